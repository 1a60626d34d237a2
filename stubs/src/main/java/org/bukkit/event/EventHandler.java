package org.bukkit.event;

import java.lang.annotation.*;

/** Stand-in for Bukkit's mark on an event handler. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
