package org.bukkit.command;

/** Stand-in for a Bukkit command sender. */
public interface CommandSender {

    /** Tell the sender a message */
    void sendMessage(String message);

    /** Whether the sender has the permission */
    boolean hasPermission(String permission);
}
