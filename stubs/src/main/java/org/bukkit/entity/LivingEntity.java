// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.entity;

public class LivingEntity {
    public Player killer;

    public Player getKiller() {
        return killer;
    }
}
