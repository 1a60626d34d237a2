package org.bukkit.configuration;

import java.util.*;

/** Stand-in for Bukkit's YAML config, its own options. */
public record ConfigurationSection(Map<String, ?> values) {

    /** Get the options: this */
    public ConfigurationSection options() {
        return this;
    }

    /** Copy defaults or not: there are none */
    public void copyDefaults(boolean copy) {
    }

    /** Get the section at path, or null */
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, ?>) map) : null;
    }

    /** Get the keys, not deep ones */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    /** Get the number at path, or 0 */
    public int getInt(String path) {
        // Bukkit also parses numeric text; here it gives 0.
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    /** Get the text at path, or null */
    public String getString(String path) {
        return getString(path, null);
    }

    /** Get the text at path, or def */
    public String getString(String path, String def) {
        return Objects.toString(get(path), def);
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }
}
