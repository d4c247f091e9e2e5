// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.inventory;

public class PlayerInventory {
    final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    // -1 when every slot is taken.
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }
}
