// Stand-in for the Paper API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;

    public void addItem(ItemStack... items) {
        contents.addAll(List.of(items));
    }

    /**
     * This stub returns the live list of added items, with no empty slots and no armour, unlike
     * Bukkit's fixed-size slot array.
     */
    public List<ItemStack> getContents() { return contents; }

    public ItemStack getHelmet() { return helmet; }

    public void setHelmet(ItemStack helmet) { this.helmet = helmet; }

    public ItemStack getChestplate() { return chestplate; }

    public void setChestplate(ItemStack chestplate) { this.chestplate = chestplate; }

    public ItemStack getLeggings() { return leggings; }

    public void setLeggings(ItemStack leggings) { this.leggings = leggings; }

    public ItemStack getBoots() { return boots; }

    public void setBoots(ItemStack boots) { this.boots = boots; }
}
