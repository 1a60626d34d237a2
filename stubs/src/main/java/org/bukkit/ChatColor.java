package org.bukkit;

/** Stand-in for Bukkit's chat colours. */
public final class ChatColor {

    /** Turn altColorChar colour codes into section-sign ones */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Upper-case codes stay as typed here; Bukkit converts them too.
        return text.replaceAll(altColorChar + "(?=[0-9a-fk-or])", "\u00A7");
    }
}
