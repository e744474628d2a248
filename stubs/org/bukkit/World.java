// Stand-in for the Paper server's World: it counts particles instead of drawing them.
package org.bukkit;

import java.util.EnumMap;
import java.util.Map;

public class World {
    private final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra,
                              Object... data) {
        particles.merge(particle, count, Integer::sum);
    }

    public Map<Particle, Integer> getParticles() { return particles; }
}
