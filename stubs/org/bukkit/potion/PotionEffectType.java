// Stand-in for the Paper API.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION, STRENGTH, SPEED, JUMP_BOOST, GLOWING;

    /**
     * This stub matches only the exact upper-case constant name, whereas Bukkit ignores case.
     */
    public static PotionEffectType getByName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
