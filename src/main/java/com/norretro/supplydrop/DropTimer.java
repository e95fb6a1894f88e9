/*
 * Schedules supply drops. Each start() clears every existing drop, creates one LocationGenerator
 * and queues it on the Bukkit scheduler to run after the configured delay in minutes. The delay
 * and the generator list are static, so every instance and the static queries share one state. The
 * generator's callbacks call back into start() or stop(), which is how a collected drop leads to
 * the next one.
 */
package com.norretro.supplydrop;

import com.norretro.supplydrop.config.Config;
import com.norretro.supplydrop.config.Custom_Sounds;
import com.norretro.supplydrop.config.Drop;
import com.norretro.supplydrop.config.Optimization;
import com.norretro.supplydrop.config.Timer;
import com.norretro.supplydrop.config.World;
import com.norretro.supplydrop.util.Util;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

@SuppressWarnings("unused")
public class DropTimer {
    /**
     * Minutes between start() and the drop. setTime changes it only for the next start(), not for
     * a task already queued.
     */
    private static int delay;
    /**
     * Holds the generators made by start() until stop() clears them. Indexes used with
     * getDropLocations and getDetectors follow this order.
     */
    private static ArrayList<LocationGenerator> locationGenList = new ArrayList<>();
    private final BukkitScheduler scheduler = Util.getScheduler();
    private final Timer timeOptions = Config.Timer;
    public boolean repeat;
    private int id;
    private Drop drop = Config.Drop;
    private World worldOptions;
    private Optimization opt = Config.Optimization;
    private Custom_Sounds sounds;

    public DropTimer(Config config) {
        worldOptions = Config.World;
        sounds = Config.Custom_Sounds;
        delay = opt.Delay_between_drops;
        repeat = timeOptions.Repeat_after_win;
        if (timeOptions.Autostart) {
            start();
        }
    }

    public static boolean isActive() {
        for (LocationGenerator lg : locationGenList) {
            // A generator's isActive becomes true when it places its chest and false again when
            // its detector finishes.
            if (lg.isActive) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<Location> getDropLocations() {
        ArrayList<Location> ret = new ArrayList<>();
        for (LocationGenerator lg : locationGenList) {
            // A generator that has not run yet still holds the origin location set in its
            // constructor.
            ret.add(lg.getLocation());
        }
        return ret;
    }

    public static ArrayList<PlayerDetector> getDetectors() {
        ArrayList<PlayerDetector> ret = new ArrayList<>();
        for (LocationGenerator lg : locationGenList) {
            // detector is assigned only when a generator runs, so entries for pending generators
            // are null.
            ret.add(lg.detector);
        }
        return ret;
    }

    public static void finishDetector(int index, Player p) {
        Util.debug("Index value", index);
        Util.debug("Drop size", DropTimer.getDropLocations().size());
        // The chest is turned to air before finish, which then spawns its firework at the same
        // spot.
        Util.world.getBlockAt(getDropLocations()
                .get(index))
                .setType(Material.AIR);
        getDetectors().get(index).finish(getDropLocations().get(index), p);
    }

    public static int getTime() {
        return delay;
    }

    public void setTime(int time) {
        if (time >= 0) delay = time;
        else throw new IllegalArgumentException("Cannot have negative time");
    }

    public boolean start() {
        // stop cancels every task of the plug-in, so the check below normally finds the old id no
        // longer running.
        stop();
        if (!scheduler.isCurrentlyRunning(id)) {
            LocationGenerator lg = new LocationGenerator(
                    scheduler,
                    drop,
                    worldOptions,
                    opt,
                    sounds,
                    repeat,
                    i -> stop(),
                    j -> start());
            locationGenList.add(lg);
            // Minutes become ticks at 20 ticks per second, so a delay of 5 gives 6000 ticks.
            id = scheduler.scheduleSyncDelayedTask(Util.plugin, lg, delay * 20L * 60L);
        } else {
            Util.log("The countdown is already running");
        }
        return true;
    }


    public boolean stop() {
        // Cancels the pending drop and any detector check loop, since all of them are scheduled
        // under this plug-in.
        scheduler.cancelTasks(Util.plugin);
        Util.log("Size " + getDropLocations().size());
        for (Location l : getDropLocations()) {
            Util.log("Location " + Util.getLoc(l));
            Util.world.getBlockAt(l).setType(Material.AIR);
        }
        locationGenList.clear();
        return true;
    }

    public void setTime() {
        delay = 0;
    }


    /**
     * Reversed bounds are swapped and equal bounds widen by one: 3 and 7 give 3 to 7, 4 and 4 give
     * 4 or 5. A negative result resets delay to 0 and throws.
     */
    public void setTime(int minRand, int maxRand) {
        if (minRand > maxRand) {
            int temp = minRand;
            minRand = maxRand;
            maxRand = temp;
        } else if (minRand == maxRand) {
            maxRand++;
        }
        // nextInt(n) gives 0 to n-1, so the extra 1 makes maxRand reachable. With 3 and 7,
        // nextInt(5) gives 0 to 4, plus 3.
        DropTimer.delay = new Random().nextInt((maxRand - minRand) + 1) + minRand;
        if (delay < 0) {
            delay = 0;
            throw new IllegalArgumentException("Cannot have negative time");
        }

    }

}
