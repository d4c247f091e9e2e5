// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit;

public enum Material {
    AIR(0), IRON_AXE(258), DIAMOND_SWORD(276);

    final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
