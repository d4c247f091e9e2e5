// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGHEST
}
