// Stand-in for the Paper server: it loads the plugin and plays one op's session.
package example;

import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public final class ExampleServer {
    public static JavaPlugin load(File pluginsFolder) throws Exception {
        // This stub empties Bukkit on every load, dropping the players, listeners and timers of
        // any earlier load; a real server keeps that state when it enables a plugin.
        Bukkit.reset();
        YamlConfiguration description =
                YamlConfiguration.loadConfiguration(new InputStreamReader(ExampleServer.class.getResourceAsStream("/plugin.yml")));
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    // The player puts on the pieces received, in order.
    public static void wear(Player player) {
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> items = inventory.getContents();
        inventory.setHelmet(items.get(0));
        inventory.setChestplate(items.get(1));
        inventory.setLeggings(items.get(2));
        inventory.setBoots(items.get(3));
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load(new File("plugins"));
        World world = new World();
        Player player = new Player(true, new Location(world, 0.0, 64.0, 0.0, 30.0F, -20.0F));
        Bukkit.getOnlinePlayers().add(player);
        plugin.onCommand(player, new Command("godarmour"), "godarmour", new String[] {"give", "all"});
        wear(player);
        Bukkit.getScheduler().tick(20);
        player.setSneaking(true);
        for (int click = 0; click < 2; click++) {
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND));
        }
        EntityDamageEvent fall = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL);
        Bukkit.getPluginManager().callEvent(fall);

        player.getInventory().getContents().forEach(item -> System.out.println(item.getType() + " " + item.getItemMeta().getEnchants()));
        player.getActivePotionEffects().values().forEach(System.out::println);
        Vector velocity = player.getVelocity();
        System.out.printf("Dash velocity (%.2f, %.2f, %.2f), %.2f blocks per tick%n", velocity.getX(), velocity.getY(), velocity.getZ(),
                velocity.length());
        System.out.println(world.getParticles() + "\nFall damage cancelled: " + fall.isCancelled() + "\n" + player.getMessages());
    }
}
