package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's plug-in base. */
public abstract class JavaPlugin {

    private Server server;
    private File file;
    private ConfigurationSection config;

    /** Set the server and data folder */
    public void init(Server server, File dataFolder) {
        this.server = server;
        file = new File(dataFolder, "config.yml");
        reloadConfig();
    }

    /** Code to be executed on enable */
    public abstract void onEnable();

    /** Code to be executed on disable */
    public abstract void onDisable();

    /** Handle a command of plugin.yml */
    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

    /** Get the server */
    public Server getServer() {
        return server;
    }

    /** Get the config last read */
    public ConfigurationSection getConfig() {
        return config;
    }

    /** Write the jar's config.yml if no file is there */
    public void saveDefaultConfig() {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Read the data folder's config.yml, else the jar's */
    public void reloadConfig() {
        // Bukkit reads the file with the jar's config as defaults; here keys missing from the file
        // stay missing.
        try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
            config = new ConfigurationSection(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
