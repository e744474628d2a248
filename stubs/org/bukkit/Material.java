// Stand-in for the Paper API.
package org.bukkit;

public enum Material {
    AIR, NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS
}
