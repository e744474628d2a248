/*
 * Adds a command that gives operators a set of tagged netherite armour, and grants powers while
 * each piece is worn. Every piece stores a type string in its persistent data, and isGodArmour
 * reads that tag back, so all checks depend on the key built in onEnable. A repeating task once a
 * second reapplies configured potion effects for each worn piece, and the chestplate also makes
 * nearby players glow. The boots allow a sneak-left-click dash with a per-player cooldown and
 * cancel fall damage. Config values are read on every use, so edits take effect after a config
 * reload without rebuilding items.
 */
package me.hugo.godarmour;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public final class GodArmourPlugin extends JavaPlugin implements Listener {
    /**
     * 60 ticks is three seconds, longer than the 20-tick refresh period, so each refresh renews
     * effects before they run out.
     */
    private static final int EFFECT_DURATION_TICKS = 60;
    /**
     * The dash ring alternates between these two dust colours, one per point.
     */
    private static final Particle.DustOptions YELLOW_FLAME_DUST = new Particle.DustOptions(Color.fromRGB(255, 220, 40), 1.6F);
    private static final Particle.DustOptions ORANGE_FLAME_DUST = new Particle.DustOptions(Color.fromRGB(255, 110, 0), 1.6F);

    /**
     * Assigned in onEnable; createArmourPiece and isGodArmour both use it, so neither may run
     * before enable.
     */
    private NamespacedKey armourTypeKey;
    /**
     * Maps a player's UUID to the epoch-millisecond time their next dash is allowed; a missing
     * entry is read as 0, meaning ready.
     */
    private final Map<UUID, Long> dashCooldowns = new HashMap<>();

    @Override
    public void onEnable() {
        // Writes the bundled config only if none exists, so the effect lists and levels read later
        // have defaults.
        saveDefaultConfig();
        armourTypeKey = new NamespacedKey(this, "god_armour_type");

        Bukkit.getPluginManager().registerEvents(this, this);
        // Starts at once and repeats every 20 ticks on the main thread, the same thread the event
        // handlers use for shared state.
        Bukkit.getScheduler().runTaskTimer(this, this::applyArmourEffects, 0L, 20L);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returns false for any other command name, which lets Bukkit show that command's usage.
        if (!command.getName().equalsIgnoreCase("godarmour")) {
            return false;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }

        if (!player.isOp()) {
            player.sendMessage(Component.text("You must be OP to use this command.", NamedTextColor.RED));
            return true;
        }

        // Accepts exactly the two arguments "give all" in any letter case; every other shape gets
        // the usage line.
        if (args.length != 2 || !args[0].equalsIgnoreCase("give") || !args[1].equalsIgnoreCase("all")) {
            player.sendMessage(Component.text("Usage: /godarmour give all", NamedTextColor.RED));
            return true;
        }

        giveGodArmour(player);
        player.sendMessage(Component.text("You received the full God Armour set.", NamedTextColor.YELLOW));
        return true;
    }

    private void giveGodArmour(Player player) {
        PlayerInventory inventory = player.getInventory();

        // The type strings passed here must match the ones isGodArmour is asked for in
        // applyArmourEffects, onDash and onFallDamage.
        inventory.addItem(
                createArmourPiece(
                        Material.NETHERITE_HELMET,
                        "helmet",
                        "GOD HELMET",
                        List.of(
                                Enchantment.PROTECTION, getProtectionLevel("helmet-protection"),
                                Enchantment.UNBREAKING, 3,
                                Enchantment.MENDING, 1,
                                Enchantment.RESPIRATION, 3,
                                Enchantment.AQUA_AFFINITY, 1
                        )
                ),
                createArmourPiece(
                        Material.NETHERITE_CHESTPLATE,
                        "chestplate",
                        "GOD CHESTPLATE",
                        List.of(
                                Enchantment.PROTECTION, getProtectionLevel("chestplate-protection"),
                                Enchantment.UNBREAKING, 3,
                                Enchantment.MENDING, 1
                        )
                ),
                createArmourPiece(
                        Material.NETHERITE_LEGGINGS,
                        "leggings",
                        "GOD LEGGINGS",
                        List.of(
                                Enchantment.PROTECTION, getProtectionLevel("leggings-protection"),
                                Enchantment.UNBREAKING, 3,
                                Enchantment.MENDING, 1,
                                Enchantment.SWIFT_SNEAK, 3
                        )
                ),
                createArmourPiece(
                        Material.NETHERITE_BOOTS,
                        "boots",
                        "GOD BOOTS",
                        List.of(
                                Enchantment.PROTECTION, getProtectionLevel("boots-protection"),
                                Enchantment.UNBREAKING, 3,
                                Enchantment.MENDING, 1,
                                Enchantment.SOUL_SPEED, 3,
                                Enchantment.DEPTH_STRIDER, 3,
                                Enchantment.FEATHER_FALLING, 4
                        )
                )
        );
    }

    private int getProtectionLevel(String path) {
        // A missing key gives 3, and values below 1, such as 0 or -5, become 1; no upper limit is
        // applied.
        return Math.max(1, getConfig().getInt(path, 3));
    }

    // enchantments holds alternating enchantment / level pairs
    private ItemStack createArmourPiece(Material material, String type, String name, List<Object> enchantments) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        // Italic is turned off explicitly so the custom name does not show in the italic style
        // used for renamed items.
        meta.displayName(Component.text(name, NamedTextColor.YELLOW, TextDecoration.BOLD).decoration(TextDecoration.ITALIC, false));
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        // This tag, not the name or material, is what marks a piece, so renaming keeps its powers
        // while a look-alike without the tag has none.
        meta.getPersistentDataContainer().set(armourTypeKey, PersistentDataType.STRING, type);

        // The list must have even length, with an Enchantment at each even index and an Integer
        // level after it; the casts below depend on that order.
        for (int i = 0; i < enchantments.size(); i += 2) {
            Enchantment enchantment = (Enchantment) enchantments.get(i);
            int level = (int) enchantments.get(i + 1);
            // Passing true skips the level cap, which allows values above vanilla limits such as
            // Feather Falling 4 or a high configured Protection.
            meta.addEnchant(enchantment, level, true);
        }

        item.setItemMeta(meta);
        return item;
    }

    private void applyArmourEffects() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            PlayerInventory inventory = player.getInventory();

            // Each slot is checked on its own, so a partial set gives only the matching pieces'
            // effects.
            if (isGodArmour(inventory.getHelmet(), "helmet")) {
                applyConfiguredEffects(player, "helmet-effects");
            }

            if (isGodArmour(inventory.getLeggings(), "leggings")) {
                applyConfiguredEffects(player, "leggings-effects");
            }

            if (isGodArmour(inventory.getChestplate(), "chestplate")) {
                applyConfiguredEffects(player, "chestplate-effects");
                // Only the chestplate triggers the glow on others.
                glowNearbyPlayers(player);
            }

            if (isGodArmour(inventory.getBoots(), "boots")) {
                applyConfiguredEffects(player, "boots-effects");
            }
        }
    }

    private void applyConfiguredEffects(Player player, String path) {
        // Each list entry is a map with an "effect" name and an optional "level"; a missing or
        // empty path yields no entries and applies nothing.
        for (Map<?, ?> effectConfig : getConfig().getMapList(path)) {
            Object nameObject = effectConfig.get("effect");
            Object levelObject = effectConfig.get("level");

            if (nameObject == null) {
                continue;
            }

            // The name is upper-cased first, so "speed" in the config looks up SPEED.
            PotionEffectType effectType = PotionEffectType.getByName(nameObject.toString().toUpperCase(Locale.ROOT));
            if (effectType == null) {
                getLogger().warning("Unknown potion effect in config at " + path + ": " + nameObject);
                continue;
            }

            // A missing or non-numeric level counts as 1.
            int level = levelObject instanceof Number number ? number.intValue() : 1;
            // Config levels start at 1, but amplifiers start at 0: level 3 gives amplifier 2
            // (effect III), and level 0 or below clamps to 0.
            int amplifier = Math.max(0, level - 1);
            // Ambient, with particles hidden and the icon shown.
            player.addPotionEffect(new PotionEffect(effectType, EFFECT_DURATION_TICKS, amplifier, true, false, true));
        }
    }

    private void glowNearbyPlayers(Player wearer) {
        for (Player nearby : Bukkit.getOnlinePlayers()) {
            // Players in other worlds are skipped before measuring, since Bukkit's distance
            // methods throw when the two locations are in different worlds.
            if (nearby.equals(wearer) || !nearby.getWorld().equals(wearer.getWorld())) {
                continue;
            }

            // within 100 blocks of the wearer
            if (nearby.getLocation().distanceSquared(wearer.getLocation()) <= 10000.0) {
                nearby.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, EFFECT_DURATION_TICKS, 0, true, false, true));
            }
        }
    }

    @EventHandler
    public void onDash(PlayerInteractEvent event) {
        // The interact event fires once per hand, and the hand is null for physical actions, so
        // filtering on the main hand gives one dash per click.
        if (event.getHand() != EquipmentSlot.HAND || !event.getPlayer().isSneaking()) {
            return;
        }

        Action action = event.getAction();
        if (action != Action.LEFT_CLICK_AIR && action != Action.LEFT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();
        if (!isGodArmour(player.getInventory().getBoots(), "boots")) {
            return;
        }

        long now = System.currentTimeMillis();
        // A player with no entry reads 0 here and is always ready.
        long readyAt = dashCooldowns.getOrDefault(player.getUniqueId(), 0L);
        if (now < readyAt) {
            // Rounds remaining time up to whole seconds: 2,500 ms left gives (2500 + 999) / 1000 =
            // 3 s.
            long secondsLeft = Math.max(1L, (readyAt - now + 999L) / 1000L);
            player.sendActionBar(Component.text("Dash ready in " + secondsLeft + "s", NamedTextColor.RED));
            return;
        }

        // The cooldown is stored before launching; a configured cooldown of 0 lets the player dash
        // again at once.
        dashCooldowns.put(player.getUniqueId(), now + getDashCooldownMillis());
        // Clears fall distance already built up so the dash does not carry it.
        player.setFallDistance(0.0F);
        spawnDashParticles(player);

        Vector direction = player.getLocation().getDirection().normalize();
        // The unit look vector times 3.7 sets the speed per tick, pitch included, so looking up
        // launches the player upward.
        player.setVelocity(direction.multiply(3.7));

        player.sendActionBar(Component.text("God Boots dash!", NamedTextColor.YELLOW));
    }

    private long getDashCooldownMillis() {
        // Negative config values clamp to 0; the default of 10 seconds becomes 10,000 ms.
        return Math.max(0L, getConfig().getLong("dash-cooldown-seconds", 10L)) * 1000L;
    }

    private void spawnDashParticles(Player player) {
        // Raised a quarter block so the ring sits just above the feet.
        Location center = player.getLocation().add(0.0, 0.25, 0.0);
        World world = player.getWorld();

        world.spawnParticle(Particle.LARGE_SMOKE, center, 90, 1.3, 0.8, 1.3, 0.08);
        world.spawnParticle(Particle.SMOKE, center, 120, 1.8, 0.9, 1.8, 0.12);

        // 72 points on a circle of radius 2.4 puts one point every 5 degrees (2π / 72).
        int points = 72;
        double radius = 2.4;
        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2.0 * i) / points;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            Location point = center.clone().add(x, 0.05, z);

            world.spawnParticle(Particle.FLAME, point, 2, 0.04, 0.1, 0.04, 0.02);
            // Even points use yellow and odd points orange.
            world.spawnParticle(Particle.DUST, point, 1, 0.0, 0.0, 0.0, 0.0,
                    i % 2 == 0 ? YELLOW_FLAME_DUST : ORANGE_FLAME_DUST);
        }
    }

    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) {
            return;
        }

        // Only the boots stop fall damage; the whole event is cancelled rather than reduced.
        if (isGodArmour(player.getInventory().getBoots(), "boots")) {
            event.setCancelled(true);
            player.setFallDistance(0.0F);
        }
    }

    private boolean isGodArmour(ItemStack item, String expectedType) {
        // Empty slots, air and items without meta can never carry the tag.
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta()) {
            return false;
        }

        PersistentDataContainer container = item.getItemMeta().getPersistentDataContainer();
        String type = container.get(armourTypeKey, PersistentDataType.STRING);
        // The stored tag is lower-cased before comparison, so expectedType must be lowercase; an
        // untagged item compares against null and returns false.
        return expectedType.equals(type == null ? null : type.toLowerCase(Locale.ROOT));
    }
}
