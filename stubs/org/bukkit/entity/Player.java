// Stand-in for the Paper API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final boolean op;
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> activePotionEffects = new EnumMap<>(PotionEffectType.class);
    private final List<String> messages = new ArrayList<>();
    private boolean sneaking;
    private float fallDistance;
    private Vector velocity = new Vector(0.0, 0.0, 0.0);

    public Player(boolean op, Location location) {
        this.op = op;
        this.location = location;
    }

    public UUID getUniqueId() { return uniqueId; }

    public boolean isOp() { return op; }

    public PlayerInventory getInventory() { return inventory; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location.clone(); }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public float getFallDistance() { return fallDistance; }

    public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public void addPotionEffect(PotionEffect effect) { activePotionEffects.put(effect.getType(), effect); }

    public Map<PotionEffectType, PotionEffect> getActivePotionEffects() { return activePotionEffects; }

    @Override
    public void sendMessage(Component message) { messages.add(((TextComponent) message).content()); }

    /**
     * Action-bar text goes into the same list as chat here, unlike Paper, which shows it apart.
     */
    public void sendActionBar(Component message) { sendMessage(message); }

    public List<String> getMessages() { return messages; }
}
