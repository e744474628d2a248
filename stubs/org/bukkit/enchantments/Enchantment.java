// Stand-in for the Paper API.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION, UNBREAKING, MENDING, RESPIRATION, AQUA_AFFINITY, SWIFT_SNEAK, SOUL_SPEED, DEPTH_STRIDER, FEATHER_FALLING
}
