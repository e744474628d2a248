// Stand-in for the Paper server's scheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * This stub returns nothing, unlike Bukkit's BukkitTask, so a timer here cannot be cancelled,
     * and tasks run only when tick is called.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, currentTick++) {
            for (Task task : tasks) {
                if (currentTick >= task.firstTick() && (currentTick - task.firstTick()) % task.period() == 0) {
                    task.runnable().run();
                }
            }
        }
    }

    private record Task(Runnable runnable, long firstTick, long period) {
    }
}
