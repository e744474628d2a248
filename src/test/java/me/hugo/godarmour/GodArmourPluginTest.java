/*
 * Runs the GodArmour plugin on the stub server. Each test writes a config.yml into a JUnit
 * temporary plugins folder, loads the plugin through ExampleServer.load, joins players, and then
 * fires commands, scheduler ticks or events at it. Players must join after load, because load
 * calls Bukkit.reset and so drops any earlier players, listeners and timers. Results are read back
 * from what the stub objects record: each player's messages, effects, inventory, velocity and fall
 * distance, and each World's particle counts.
 */
package me.hugo.godarmour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ExampleServer;

class GodArmourPluginTest {
    /**
     * JUnit makes a new folder for each test, so no config carries over between tests.
     */
    @TempDir
    Path plugins;

    /**
     * Particle counts add up in this World for the whole test, and a later load does not clear
     * them.
     */
    private final World world = new World();
    private JavaPlugin plugin;

    private void load(String config) throws Exception {
        Files.createDirectories(plugins.resolve("GodArmour"));
        Files.writeString(plugins.resolve("GodArmour/config.yml"), config);
        plugin = ExampleServer.load(plugins.toFile());
    }

    // Yaw 90 faces -x.
    private Player join(boolean op, World world, double x) {
        // Everyone stands at y 64 and z 0 with pitch 0, so x alone sets the distance between
        // players, and yaw 90 gives a look direction of (-1, 0, 0).
        Player player = new Player(op, new Location(world, x, 64.0, 0.0, 90.0F, 0.0F));
        Bukkit.getOnlinePlayers().add(player);
        return player;
    }

    private void run(CommandSender sender, String... args) {
        plugin.onCommand(sender, new Command("godarmour"), "godarmour", args);
    }

    private void wear(Player player) {
        // ExampleServer.wear reads the contents by index 0 to 3, so this only works for an op
        // whose give went into an empty inventory.
        run(player, "give", "all");
        ExampleServer.wear(player);
    }

    private List<String> effects(Player player) {
        // The EnumMap returns values in PotionEffectType order, which fixes the order of the
        // expected lists.
        return player.getActivePotionEffects().values().stream()
                .map(effect -> effect.getType() + " " + effect.getAmplifier() + " " + effect.getDuration()).toList();
    }

    private void click(Player player, Action action, EquipmentSlot hand) throws Exception {
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, action, hand));
    }

    @Test
    void enableWritesTheDefaultConfig() throws Exception {
        ExampleServer.load(plugins.toFile());
        assertTrue(Files.exists(plugins.resolve("GodArmour/config.yml")));
    }

    @Test
    void commandGivesTheSetToAnOpOnly() throws Exception {
        load("helmet-protection: 0\nchestplate-protection: 10\n");
        Player op = join(true, world, 0.0);
        Player nonOp = join(false, world, 0.0);
        StringBuilder console = new StringBuilder();
        // A lambda is a CommandSender but not a Player, so it acts as the console.
        run(message -> console.append(((TextComponent) message).content()), "give", "all");
        run(nonOp, "give", "all");
        run(op, "give");
        // Only this call gives the set, so the inventory holds exactly one set.
        run(op, "give", "all");
        assertFalse(plugin.onCommand(op, new Command("other"), "other", new String[] {"give", "all"}));
        assertEquals("Only players can use this command.", console.toString());
        assertEquals(List.of("You must be OP to use this command."), nonOp.getMessages());
        assertEquals(List.of("Usage: /godarmour give all", "You received the full God Armour set."), op.getMessages());
        List<ItemStack> items = op.getInventory().getContents();
        // A configured level of 0 comes out as 1 on the helmet, and the leggings and boots, which
        // the config leaves out, get 3.
        assertEquals(List.of("NETHERITE_HELMET 1", "NETHERITE_CHESTPLATE 10", "NETHERITE_LEGGINGS 3", "NETHERITE_BOOTS 3"),
                items.stream().map(item -> item.getType() + " " + item.getItemMeta().getEnchants().get(Enchantment.PROTECTION)).toList());
        assertEquals(4, items.get(3).getItemMeta().getEnchants().get(Enchantment.FEATHER_FALLING));
    }

    @Test
    void wornPiecesGiveEffectsAndTheChestplateGlow() throws Exception {
        // Only the first helmet entry survives; the unknown name and the entry with no effect are
        // dropped. The expected amplifier is the level minus one, with 0 or a missing level
        // counting as 1: strength 3 gives 2, jump boost 2 gives 1 and speed gives 0.
        load("helmet-effects: [{effect: night_vision, level: 0}, {effect: no_such_effect}, {level: 2}]\n"
                + "chestplate-effects: [{effect: strength, level: 3}]\nleggings-effects: [{effect: speed}]\n"
                + "boots-effects: [{effect: jump_boost, level: 2}]\n");
        Player wearer = join(true, world, 0.0);
        // The expected lists show that swapped, 100 blocks away with the wearer's boots in its
        // helmet slot, gets only GLOWING, while farAway at 101 blocks gets nothing.
        Player swapped = join(false, world, 100.0);
        Player farAway = join(false, world, 101.0);
        // Location.distanceSquared throws for players in different worlds, so the tick below would
        // throw if this player were measured against the wearer.
        Player elsewhere = join(false, new World(), 0.0);
        wear(wearer);
        swapped.getInventory().setHelmet(wearer.getInventory().getBoots());
        // One tick is enough only because the plugin's timer is due at tick 0 of the fresh
        // scheduler.
        Bukkit.getScheduler().tick(1);
        assertEquals(List.of("NIGHT_VISION 0 60", "STRENGTH 2 60", "SPEED 0 60", "JUMP_BOOST 1 60"), effects(wearer));
        assertEquals(List.of("GLOWING 0 60"), effects(swapped));
        assertEquals(List.of(), effects(farAway));
        assertEquals(List.of(), effects(elsewhere));
    }

    @Test
    void bootsDashOnSneakingLeftClick() throws Exception {
        load("");
        Player player = join(true, world, 0.0);
        player.setSneaking(true);
        click(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND);
        wear(player);
        // Set to 5 so the assertion below can show that the dash resets fall distance to 0.
        player.setFallDistance(5.0F);
        player.setSneaking(false);
        // Each of these four clicks misses one condition (sneaking, main hand, left click, air),
        // and none of them dashes.
        click(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND);
        player.setSneaking(true);
        click(player, Action.LEFT_CLICK_AIR, EquipmentSlot.OFF_HAND);
        click(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        click(player, Action.LEFT_CLICK_BLOCK, EquipmentSlot.HAND);
        click(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND);
        assertEquals(List.of("You received the full God Armour set.", "God Boots dash!", "Dash ready in 10s"), player.getMessages());
        // The look direction is (-1, 0, 0), so the dash pushes the player 3.7 along x, toward
        // where the player faces.
        assertEquals(-3.7, player.getVelocity().getX(), 1e-9);
        assertEquals(0.0F, player.getFallDistance());
        assertEquals("{SMOKE=120, LARGE_SMOKE=90, FLAME=144, DUST=72}", world.getParticles().toString());

        load("dash-cooldown-seconds: -5\n");
        // The new plugin instance has a negative cooldown, and the player keeps its worn set.
        // Three messages came before the reload, so index 4 is the second message produced after
        // it.
        click(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND);
        click(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND);
        assertEquals("God Boots dash!", player.getMessages().get(4));
    }

    @Test
    void bootsCancelFallDamageOnly() throws Exception {
        load("");
        Player wearer = join(true, world, 0.0);
        wear(wearer);
        assertTrue(cancelled(wearer, DamageCause.FALL));
        assertFalse(cancelled(wearer, DamageCause.ENTITY_ATTACK));
        assertFalse(cancelled(join(true, world, 0.0), DamageCause.FALL));
    }

    private boolean cancelled(Player player, DamageCause cause) throws Exception {
        EntityDamageEvent event = new EntityDamageEvent(player, cause);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }
}
