// Stand-in.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Two of Bukkit's six priorities.
     */
    LOWEST, MONITOR
}
