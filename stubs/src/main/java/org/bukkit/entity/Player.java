package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for a Bukkit player; an operator has every permission. */
public class Player implements CommandSender {

    private final String name;
    private boolean op;

    /** Create a player */
    public Player(String name) {
        this.name = name;
    }

    /** Make the player an operator or not */
    public void setOp(boolean op) {
        this.op = op;
    }

    /** Print the message after the name */
    @Override
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    /** Whether the player is an operator */
    @Override
    public boolean hasPermission(String permission) {
        // The permission name is ignored; Bukkit checks it.
        return op;
    }
}
