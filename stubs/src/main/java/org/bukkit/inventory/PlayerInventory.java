// Stand-in.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack[] getContents();
    ItemStack getHelmet();
    ItemStack getChestplate();
    ItemStack getLeggings();
    ItemStack getBoots();
    ItemStack getItemInMainHand();
}
