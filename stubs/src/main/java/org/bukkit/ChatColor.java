package org.bukkit;

/** Stand-in for Bukkit's chat colours. */
public final class ChatColor {

    /** Put the section sign for altColorChar before a colour code */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(altColorChar + "(?=[0-9a-fk-or])", "\u00A7");
    }
}
