// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    final Material type;
    ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public ItemStack(int type, int amount, short data) {
        this(Material.getMaterial(type), amount);
    }

    public Material getType() {
        return type;
    }

    // A copy, as on the server: changes count only once set back. AIR has none.
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.copy();
    }
}
