// Stand-in for the Paper API.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    /**
     * This stub drops the display name, the unbreakable flag and the item flags, which Bukkit
     * stores on the meta.
     */
    public void displayName(Component displayName) {
    }

    public void setUnbreakable(boolean unbreakable) {
    }

    public void addItemFlags(ItemFlag... flags) {
    }

    public Map<Enchantment, Integer> getEnchants() { return enchants; }

    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { enchants.put(enchantment, level); }

    public PersistentDataContainer getPersistentDataContainer() { return persistentDataContainer; }
}
