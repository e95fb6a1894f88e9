/*
 * Watches a placed chest and rewards the player who collects it. Each check() returns a Runnable
 * that sorts eligible players (those without supplydrop.bypass) into absent, out of range or in
 * range, reacts to changes, then schedules a new check. One call to RescheduleDelayedTask
 * therefore starts a loop that lasts until the plug-in's tasks are cancelled. finish() ends a
 * drop: it celebrates, hands out loot, resets state, then calls the start or stop callback, and
 * both of those cancel that loop through DropTimer. The world comes from the generator's location
 * at construction.
 */
package com.norretro.supplydrop;

import com.norretro.supplydrop.config.Config;
import com.norretro.supplydrop.config.Custom_Sounds;
import com.norretro.supplydrop.config.Optimization;
import com.norretro.supplydrop.config.loot.Loot;
import com.norretro.supplydrop.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;
import java.util.function.Predicate;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitScheduler;

@SuppressWarnings("unchecked")
public class PlayerDetector {
    /**
     * Static, so checks from every detector add to one counter. It only labels log lines and is
     * reset by finish.
     */
    private static int searchCount = 0;
    public Optimization opt;
    public Custom_Sounds sounds;
    /**
     * Same rule as getPlayers: players with the bypass permission never count as nearby.
     */
    private final Predicate<Player> canPick = player -> !player.hasPermission("supplydrop.bypass");
    /**
     * When built through DropTimer, these are the lambdas that call the timer's start() and
     * stop().
     */
    private final Function startFunction, stopFunction;
    private LocationGenerator locGen;
    private World world;
    private Player winner;
    /**
     * Both statuses begin as OFFLINE, so the first check logs a change only if an eligible player
     * is online.
     */
    private Status prevStatus = Status.OFFLINE;
    private Status status = Status.OFFLINE;

    /**
     * Updated only when the status changes, so a rise is measured against the count at the
     * previous change.
     */
    private int inRangeCount = 0;

    public PlayerDetector(
            final LocationGenerator lg,
            final Optimization optimizedConfig,
            final Custom_Sounds customizedSounds,
            Function start,
            Function stop) {
        locGen = lg;
        this.world = lg.getLocation().getWorld();
        this.opt = optimizedConfig;
        this.sounds = customizedSounds;
        this.startFunction = start;
        this.stopFunction = stop;

    }

    /**
     * Straight-line distance in three dimensions, for example (0,0,0) to (3,4,0) gives 5.
     */
    static double calDis(Location loc1, Location loc2) {
        return Math.sqrt((loc2.getX() - loc1.getX()) * (loc2.getX() - loc1.getX()) + (loc2.getY() - loc1.getY()) * (loc2.getY() - loc1.getY()) + (loc2.getZ() - loc1.getZ()) * (loc2.getZ() - loc1.getZ()));
    }

    /**
     * Changes the given meta in place and returns the same object.
     */
    private static FireworkMeta getFireworkMeta(FireworkMeta meta) {

        meta.addEffect(FireworkEffect.builder().flicker(true).trail(true)
                .with(FireworkEffect.Type.STAR).with(FireworkEffect.Type.BALL)
                .with(FireworkEffect.Type.BALL_LARGE).withColor(Color.AQUA)
                .withColor(Color.YELLOW).withColor(Color.RED)
                .withColor(Color.WHITE).build());
        meta.setPower(6);
        return meta;
    }

    public void finish(Location loc, Player player) {

        Firework firework = world.spawn(loc, Firework.class);
        firework.setFireworkMeta(getFireworkMeta(firework.getFireworkMeta()));

        //Winning message
        Util.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&6&lThe supply drop has been collected!"));

        //Plays sounds for winning
        for (Player p : getPlayers()) {
            // Every eligible player hears the win sound at the winner's position, not at their
            // own.
            p.playSound(player.getLocation(), sounds.Playerwin_sound, 1.0F, 0);
        }

        //Rewards
        Config.Loot.DropReward(loc, player);

        Util.log(player.getDisplayName() + " won " + Loot.reward.toString());

        //Cleanup
        searchCount = 0;
        status = prevStatus = Status.OFFLINE;
        // Clearing isActive means DropTimer.isActive and SupplyDrop.onDisable no longer count this
        // drop as standing.
        locGen.isActive = false;
        winner = null;

        // Reads repeat from the shared timer, not the repeat flag given to check. start() clears
        // old drops and queues the next one, while stop() only clears.
        if (SupplyDrop.timer.repeat) startFunction.apply(null);
        else stopFunction.apply(null);
    }

    public void playStartSound() {
        for (Player p : world.getPlayers()) {
            p.playSound(p.getLocation(), sounds.Start_sound, 0.8F, 0);
        }
    }


    /**
     * Each call builds a new Runnable, and each branch schedules the next one; IN_RANGE also spawns
     * the effect.
     */
    public Runnable check(final BukkitScheduler scheduler, final boolean repeat) {
        Util.debug("Started check" + searchCount, this.status);
        Util.debug("search" + searchCount, this.status);
        return new Runnable() {
            /** Method to check players exist in range*/
            public Status playersExistInRange(int range) {
                Collection<Player> players = getPlayers();
                // With no eligible player in the world the result is OFFLINE, which the switch
                // answers with the online-check interval.
                if (players.size() == 0) return Status.OFFLINE;
                // The chest counts as reached only by eligible players within the firework range
                // of its location.
                Collection<Player> nearby = world.getNearbyPlayers(locGen.getLocation(), range, canPick);
                return nearby.size() > 0 ? Status.IN_RANGE : Status.OUT_OF_RANGE;
            }

            @Override
            public void run() {
                // see if there are any players around:
                //           true = > IN_RANGE
                //           false  = > OUT_OF_RANGE


                prevStatus = status;
                // The old status is saved before the new one is computed, so the comparison below
                // sees transitions.
                status = playersExistInRange(opt.Range_of_fireworks);


                //On status changes
                if (prevStatus != status) {

                    //Plays sounds
                    int previous = inRangeCount;
                    // Queried again because playersExistInRange returns only a status, not a
                    // count.
                    Collection<Player> nearby = world.getNearbyPlayers(
                            locGen.getLocation(),
                            opt.Range_of_fireworks,
                            canPick);
                    inRangeCount = nearby.size();
                    // Example: going from out of range (count 0) to in range with 2 players plays
                    // the near sound to both of them.
                    if (previous < inRangeCount) {
                        for (Player p : nearby) {
                            p.playSound(p.getLocation(), sounds.Passivenear_sound, 1.0F, 0);
                        }

                    }

                    //Log
                    if (winner != null) {
                        Util.log("Status" + "[" + searchCount + "]: " + status + ", Winner: " + "[" + winner.getName() + "]");
                    } else {
                        Util.log("Status" + "[" + searchCount + "]: " + status);
                    }

                    //Notifies if player is online or not
                    notifySound();
                }

                // Incremented on every run, not only when the status changes.
                searchCount++;

                switch (status) {
                    case OUT_OF_RANGE:
                        // Out of range also polls at the firework interval. Only OFFLINE and
                        // STARTED use the online-check interval.
                        RescheduleDelayedTask(scheduler, repeat, opt.Frequency_of_fireworks);
                        break;
                    case IN_RANGE:
                        // When FastAsyncWorldEdit is loaded, smoke and totem particles are shown
                        // instead of a firework.
                        if (Util.getServer().getPluginManager().getPlugin("FastAsyncWorldEdit") == null) {
                            Firework f = world.spawn(locGen.getLocation(), Firework.class);
                            f.setFireworkMeta(getFireworkMeta(f.getFireworkMeta()));
                        } else {
                            world.spawnParticle(Particle.SMOKE_LARGE, locGen.getLocation(), 70);
                            world.spawnParticle(Particle.TOTEM, locGen.getLocation(), 12);
                        }
                        world.playSound(locGen.getLocation(), sounds.Passivenear_sound, 0.5F, 1);
                        RescheduleDelayedTask(scheduler, repeat, opt.Frequency_of_fireworks);
                        break;

                    default:
                        // Reached by OFFLINE and STARTED.
                        RescheduleDelayedTask(scheduler, repeat, opt.Frequency_of_online_checks);
                        break;
                }
            }
        };
    }

    /**
     * delay is in ticks. Each scheduled check schedules the next one, so a single call starts the
     * loop.
     */
    public void RescheduleDelayedTask(BukkitScheduler scheduler, boolean repeat, int
            delay) {
        // check() runs now, so its debug lines are written at scheduling time rather than when the
        // task runs.
        scheduler.scheduleSyncDelayedTask(Util.plugin, check(scheduler, repeat), delay);
    }

    /* Notification */
    public void notifySound() {
        for (Player p : world.getPlayers()) {
            //Plays sound of supply drop generated
            if (status == Status.STARTED) {
                p.playSound(p.getLocation(), sounds.Start_sound, 1.0F, 0);
            }
        }
    }


    /**
     * Builds a new list on each call, used for the OFFLINE test and the win sound.
     */
    private ArrayList<Player> getPlayers() {
        ArrayList<Player> players = new ArrayList<>();
        for (Player p : world.getPlayers()) {
            if (!p.hasPermission("supplydrop.bypass")) {
                players.add(p);
            }
        }
        Util.debug("Player count", players.size());
        return players;
    }

    enum Status {OFFLINE, OUT_OF_RANGE, IN_RANGE, STARTED}
}
