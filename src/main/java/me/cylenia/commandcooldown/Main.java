package me.cylenia.commandcooldown;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class
 */
public final class Main extends JavaPlugin implements Listener, Runnable {

    private HashMap<String, Pair<Integer, String>> commands;
    /**
     * Maps each player to the seconds remaining and the command that started the count.
     */
    private HashMap<Player, Pair<Integer, String>> cooldown;

    /**
     * Code to be executed when server starts
     */
    @Override
    public void onEnable() {
        //Default settings
        getConfig().options().copyDefaults(true);
        // Writes the bundled config.yml only when no file exists yet, leaving existing settings
        // untouched.
        saveDefaultConfig();
        //set command list
        commands = new HashMap<>();
        cooldown = new HashMap<>();
        if (getConfig().getConfigurationSection("Commands") != null) {
            for (String command : getConfig().getConfigurationSection("Commands").getKeys(false)) {
                commands.put(command, new Pair<>(getConfig().getInt("Commands." + command + ".cooldown"), getConfig().getString("Commands." + command + ".permission")));
            }
        }
        //Register events
        getServer().getPluginManager().registerEvents(this, this);
        // Runs once immediately and then every 20 ticks, about one second at the normal 20 ticks
        // per second.
        getServer().getScheduler().runTaskTimer(this, this, 0, 20);
    }

    /**
     * Code to be executed when server shuts down
     */
    @Override
    public void onDisable() {
        commands = null;
        cooldown = null;
    }

    /**
     * Event for pre command used for cool-down of commands
     */
    @EventHandler
    public void onPreCommand(PlayerCommandPreprocessEvent e) {
        // Takes the first word minus its leading slash, so "/home set" becomes "home"; the lookup
        // in commands is case-sensitive.
        String command = e.getMessage().split(" ")[0].replaceFirst("/", "");
        if (commands.containsKey(command)) {
            // Players holding the configured permission skip the cool-down entirely and are never
            // added to the map.
            if (!e.getPlayer().hasPermission(commands.get(command).getValue())) {
                if (cooldown.containsKey(e.getPlayer())) {
                    // Each player tracks only one command at a time, so using a different limited
                    // command replaces the tracked one and starts its full cool-down.
                    if (cooldown.get(e.getPlayer()).getValue().equalsIgnoreCase(command)) {
                        e.getPlayer().sendMessage(getMessage("Messages.Cool-down", new Pair<>("{Command}", command), new Pair<>("{Seconds}", cooldown.get(e.getPlayer()).getKey() + "")));
                        e.setCancelled(true);
                    } else {
                        cooldown.put(e.getPlayer(), new Pair<>(commands.get(command).getKey(), command));
                    }
                } else {
                    cooldown.put(e.getPlayer(), new Pair<>(commands.get(command).getKey(), command));
                }
            } else {
                // The bypass notice is sent only when a non-empty message is configured.
                if (!getConfig().getString("Messages.Bypass", "").equalsIgnoreCase("")) {
                    e.getPlayer().sendMessage(getMessage("Messages.Bypass", new Pair<>("{Command}", command)));
                }
            }
        }
    }

    /**
     * Task to discount coo-down for each player
     */
    @Override
    public void run() {
        // Iterates over a copy of the keys because entries are removed and re-added inside the
        // loop, which would otherwise throw ConcurrentModificationException.
        for (Player p : new ArrayList<>(cooldown.keySet())) {
            if (cooldown.containsKey(p)) {
                Pair<Integer, String> pair = cooldown.get(p);
                cooldown.remove(p);
                // Entries count down to zero and are dropped on the following tick, so a cool-down
                // of 3 passes through 2, 1 and 0 and blocks for about four runs.
                if (pair.getKey() >= 1) {
                    cooldown.put(p, new Pair<>(pair.getKey() - 1, pair.getValue()));
                }
            }
        }
    }

    /**
     * Get a message from the config, fill in placeholders and translate colour codes to minecraft format
     *
     * @param path Config path of the message
     * @param ph   Values to be replaced
     * @return String in minecraft colour code format
     */
    public String getMessage(String path, Pair<String, String>... ph) {
        // Placeholders are replaced literally, every occurrence, in the order given.
        String message = getConfig().getString(path);
        if (message != null) {
            for (Pair<String, String> pr : ph) {
                message = message.replace(pr.getKey(), pr.getValue());
            }
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Command that reloads the config file
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equalsIgnoreCase("ccreload")) {
            if (sender.hasPermission("cc.reload")) {
                reloadConfig();
                commands = new HashMap<>();
                // A reload clears every running cool-down, not just the command list.
                cooldown = new HashMap<>();
                if (getConfig().getConfigurationSection("Commands") != null) {
                    for (String command : getConfig().getConfigurationSection("Commands").getKeys(false)) {
                        commands.put(command, new Pair<>(getConfig().getInt("Commands." + command + ".cooldown"), getConfig().getString("Commands." + command + ".permission")));
                    }
                }
                sender.sendMessage(getMessage("Messages.Reloaded"));
            } else {
                sender.sendMessage(getMessage("Messages.NoPerm"));
            }
        }
        // Always returns true, so Bukkit never prints the usage text.
        return true;
    }

    /**
     * Private class to represent objects as key values
     */
    private class Pair<K, V> {

        K key;
        V value;

        /**
         * Create a key value pair
         *
         * @param key   Key
         * @param value Value
         */
        public Pair(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Get the key
         */
        public K getKey() {
            return key;
        }

        /**
         * Get the value
         */
        public V getValue() {
            return value;
        }

        /**
         * Outputs the pair as a string
         */
        @Override
        public String toString() {
            return String.format("Pair<%s,%s>(%s,%s)", key.getClass().getName().substring(key.getClass().getName().lastIndexOf(".") + 1),
                    value.getClass().getName().substring(value.getClass().getName().lastIndexOf(".") + 1), key, value);
        }

    }

}
