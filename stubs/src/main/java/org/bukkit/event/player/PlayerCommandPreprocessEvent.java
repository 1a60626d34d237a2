package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's event for a command a player typed. */
public class PlayerCommandPreprocessEvent {

    private final Player player;
    /**
     * Final, with no setMessage, unlike Bukkit's event.
     */
    private final String message;
    private boolean cancelled;

    /** Create the event */
    public PlayerCommandPreprocessEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    /** Get the player */
    public Player getPlayer() {
        return player;
    }

    /** Get the whole line */
    public String getMessage() {
        return message;
    }

    /** Whether the command is stopped */
    public boolean isCancelled() {
        return cancelled;
    }

    /** Stop the command or not */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
