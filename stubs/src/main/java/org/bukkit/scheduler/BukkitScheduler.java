// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// Runs delayed sync tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final TreeMap<Integer, Task> tasks = new TreeMap<>();
    private int lastId, running = -1;
    private long ticks;

    /** delay in ticks; 0 runs on the next tick too. */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(++lastId, new Task(plugin, task, ticks + Math.max(1, delay)));
        return lastId;
    }

    public boolean isCurrentlyRunning(int taskId) {
        return running == taskId;
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.values().removeIf(task -> task.owner == plugin);
    }

    /** One tick: runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        ticks++;
        for (int id : new ArrayList<>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task == null || task.due > ticks) continue;
            tasks.remove(id);
            running = id;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().log("WARNING Task #" + id + " for " + task.owner.getName() + " generated an exception: " + e);
            } finally {
                running = -1;
            }
        }
    }

    private record Task(JavaPlugin owner, Runnable runnable, long due) {
    }
}
