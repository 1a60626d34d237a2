/*
 * One object serves as server, plugin manager and scheduler here, while Bukkit's getPluginManager
 * and getScheduler return separate objects.
 */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Bukkit server, its plugin manager and scheduler. */
public class Server {

    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> timers = new ArrayList<>();
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private JavaPlugin plugin;
    private Map<?, ?> commands;

    /** Run the plug-in jar args[0] */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File(args[0]));
        server.timers.forEach(Runnable::run);
        Scanner in = new Scanner(System.in);
        for (boolean running = true; running; ) {
            String line = in.hasNextLine() ? in.nextLine() : "stop";
            running = server.thread.submit(() -> server.console(line)).get();
        }
        server.thread.shutdown();
    }

    /** Enable the plug-in in a jar or folder */
    public JavaPlugin load(File file) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(file.getAbsoluteFile().getParent(), (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    /** Get the plugin manager: this */
    public Server getPluginManager() {
        return this;
    }

    /** Get the scheduler: this */
    public Server getScheduler() {
        return this;
    }

    /** Send events to the listener */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Run task after delay ticks of 50 ms, then each period */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Bukkit starts a timer when asked, but this stub only stores it; the timers start only
        // when main runs the stored list, and load alone leaves them unstarted.
        timers.add(() -> thread.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    /** Handle a console line; false on stop */
    public boolean console(String line) throws Exception {
        String[] words = line.split(" ", 2);
        if (line.equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("op")) {
            players.computeIfAbsent(words[1], Player::new).setOp(true);
        } else if (words.length == 2) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(players.computeIfAbsent(words[0], Player::new), words[1]);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, event);
                    }
                }
            }
            String[] args = words[1].substring(1).split(" ");
            if (!event.isCancelled() && commands.containsKey(args[0])) {
                plugin.onCommand(event.getPlayer(), new Command(), args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        }
        return true;
    }
}
