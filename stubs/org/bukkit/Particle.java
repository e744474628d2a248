// Stand-in for the Paper API.
package org.bukkit;

public enum Particle {
    SMOKE, LARGE_SMOKE, FLAME, DUST;

    public record DustOptions(Color color, float size) {
    }
}
