// Stand-in for the Paper API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static List<Player> onlinePlayers;
    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;

    static {
        reset();
    }

    public static void reset() {
        onlinePlayers = new ArrayList<>();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
    }

    /**
     * This stub hands out a mutable list that tests add players to, unlike Bukkit, whose
     * online-player collection is read-only.
     */
    public static List<Player> getOnlinePlayers() { return onlinePlayers; }

    public static PluginManager getPluginManager() { return pluginManager; }

    public static BukkitScheduler getScheduler() { return scheduler; }
}
