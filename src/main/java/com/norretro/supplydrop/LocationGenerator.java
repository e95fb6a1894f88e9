package com.norretro.supplydrop;

import com.norretro.supplydrop.config.Custom_Sounds;
import com.norretro.supplydrop.config.Drop;
import com.norretro.supplydrop.config.Optimization;
import com.norretro.supplydrop.config.World;
import com.norretro.supplydrop.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Scheduled once per drop: run() picks a spot, places the chest and starts the PlayerDetector.
 */
public class LocationGenerator implements Runnable {
    private static final Random r = new Random();
    /**
     * Surfaces the crate may rest on. An empty list makes modifyLocation accept any surface.
     */
    public ArrayList<Material> spawnOnList = new ArrayList<>(Arrays.asList(
            Material.AIR,
            Material.STONE,
            Material.COBBLESTONE,
            Material.ENDER_STONE,
            Material.NETHER_BRICK,
            Material.NETHERRACK,
            Material.GLOWSTONE,
            Material.SOUL_SAND,
            Material.PACKED_ICE,
            Material.ICE,
            Material.GRAVEL,
            Material.LOG,
            Material.SAND,
            Material.SANDSTONE,
            Material.DIRT,
            Material.GRASS,
            Material.GRASS_PATH,
            Material.GRAVEL,
            Material.WOOD,
            Material.LEAVES,
            Material.LEAVES_2,
            Material.WATER_LILY,
            Material.SNOW_BLOCK,
            Material.MYCEL,
            Material.PURPUR_BLOCK,
            Material.PURPUR_PILLAR,
            Material.PURPUR_SLAB,
            Material.PURPUR_STAIRS
    ));
    /**
     * If the block at the candidate position is listed here, modifyLocation keeps that position
     * instead of moving one up.
     */
    public ArrayList<Material> spawnInsideList = new ArrayList<>(Arrays.asList(
            Material.VINE,
            Material.LONG_GRASS,
            Material.SAPLING,
            Material.TORCH,
            Material.CROPS,
            Material.SNOW,
            Material.SUGAR_CANE,
            Material.SUGAR_CANE_BLOCK,
            Material.CARROT,
            Material.POTATO
    ));
    /**
     * Surfaces the crate is lifted above rather than resting on; getHighestPointWithMaterial
     * climbs past them.
     */
    public ArrayList<Material> spawnBelowList = new ArrayList<>(Arrays.asList(
            Material.LEAVES,
            Material.LEAVES_2,
            Material.VINE,
            Material.WATER_LILY,
            Material.WEB,
            Material.HUGE_MUSHROOM_1,
            Material.HUGE_MUSHROOM_2,
            Material.PUMPKIN,
            Material.CAKE,
            Material.MELON_BLOCK,
            Material.NETHER_WARTS,
            Material.CHORUS_PLANT,
            Material.CHORUS_FLOWER
    ));

    private final ArrayList<Material> waters = new ArrayList<>(Arrays.asList(Material.WATER, Material.STATIONARY_WATER));
    private final ArrayList<Material> lavas = new ArrayList<>(Arrays.asList(Material.LAVA, Material.STATIONARY_LAVA));
    private final World worldOptions;
    private final Drop dropOptions;
    private final Optimization opt;
    private final Custom_Sounds sounds;
    private final BukkitScheduler scheduler;
    private final boolean repeat;
    public PlayerDetector detector;
    public boolean isActive = false;
    private Location loc;
    private Function start;
    private Function stop;
    /**
     * attempts counts nested retries in modifyLocation; maxAttempts (500) caps them, which also
     * bounds the recursion depth.
     */
    private int attempts = 1;
    private int maxAttempts = 500;
    /**
     * Tally of block types under each first-choice spot, reported by generate1000Locations.
     */
    private Map<Material, Integer> startSurfaces = new HashMap<>();


    /**
     * Create a location generator.
     *
     * @param drop                    Options for how the chest will be placed and can act
     * @param world                   Options for the world
     * @param optimizedConfig         Optimization options mainly regarding performance
     * @param customizedSounds        Sound variables
     * @param restart_after_find_loot determine whether to repeat generation
     */
    public LocationGenerator(BukkitScheduler scheduler,
                             final Drop drop,
                             final World world,
                             final Optimization optimizedConfig,
                             final Custom_Sounds customizedSounds,
                             final boolean restart_after_find_loot,
                             final Function stopFunc,
                             final Function startFunc) {

        //Instance fields.
        this.scheduler = scheduler;
        this.dropOptions = drop;
        this.worldOptions = world;
        this.opt = optimizedConfig;
        this.sounds = customizedSounds;
        this.repeat = restart_after_find_loot;
        this.start = startFunc;
        this.stop = stopFunc;
        loc = new Location(Util.world, 0, 0, 0);

        // When player builds are not ignored, the lift-over blocks become resting surfaces unless
        // vegetation is ignored, in which case the inside list is emptied instead. Water and lava
        // may then join both lists. Ignoring player builds empties spawnOnList, so any surface is
        // accepted.
        if (!drop.Ignore_player_builds) {
            if (!drop.Ignore_vegetation) {
                spawnOnList.addAll(spawnBelowList);
                spawnBelowList.clear();
            } else {
                spawnInsideList.clear();
            }
            //Check conditions
            if (dropOptions.Ignore_water) {
                spawnBelowList.addAll(waters);
                spawnInsideList.addAll(waters);
            }
            if (dropOptions.Ignore_lava) {
                spawnBelowList.addAll(lavas);
                spawnInsideList.addAll(lavas);
            }
        } else {
            spawnOnList.clear();
        }

    }

    public Location getLocation() {
        return loc;
    }


    /**
     * Generates a random location based on the Configuration
     *
     * @return a location within the border radius
     */
    public Location generateLocation() {
        WorldBorder border = Util.world.getWorldBorder();
        loc.add(border.getCenter().clone());
        Location newLoc = border.getCenter();
        // Offset in [-(size/2 - Spawn_radius), size/2 - Spawn_radius); locAvoidSpawn adds
        // Spawn_radius away from the centre. Example: size 1000, radius 50, nextDouble 0.75 gives
        // 225, then floor(c + 225) + 50 = c + 275; nextDouble 0.25 gives -225, then c - 275.
        Supplier<Double> randLocInBorder = () -> (r.nextDouble() * 2 - 1) * (border.getSize() / 2 - worldOptions.Spawn_radius);
        BiFunction<Double, Double, Double> locAvoidSpawn = (current, randNum) -> Math.floor(current + randNum) +
                (worldOptions.Spawn_radius * (randNum > 0 ? 1 : -1));

        newLoc.setX(locAvoidSpawn.apply(newLoc.getX(), randLocInBorder.get()));
        newLoc.setZ(locAvoidSpawn.apply(newLoc.getZ(), randLocInBorder.get()));
        // The first air block above the surface, where modifyLocation expects to start.
        newLoc.setY(Util.world.getHighestBlockAt(newLoc).getY());
        // Location.subtract moves the location itself, so the surface is read from a clone.
        Material below = newLoc.clone().subtract(0, 1, 0).getBlock().getType();
        // putIfAbsent returns null for a new key, which stays at 1; a known key is incremented.
        if (startSurfaces.putIfAbsent(below, 1) != null) {
            startSurfaces.replace(below, startSurfaces.get(below) + 1);
        }
        Location ret = modifyLocation(newLoc);
        // Reset only after the whole retry chain unwinds, so each new search starts its count at
        // 1.
        attempts = 1;
        return ret;
    }

    /**
     * Checks for closest safe location to spawn loot crate.
     * Loot crate can collide with parts of end island.
     * Moves up if needs too.
     *
     * @param l original location the loot crate is trying to be placed at
     * @return the closest safe and valid location to put loot crate found, unless error occurs
     */
    private Location modifyLocation(final Location l) {

        boolean passed = false;
        // Void worlds skip surface checks; a Y below 5 becomes a random 0 to 94.
        if (World.World_Terrain_Type.VOID == worldOptions.Type) {
            if (l.getY() < 5) {
                l.setY(r.nextInt(95));
            }
            return l;
        }
        //Get the block it is trying to spawn on
        Material below = l.subtract(0, 1, 0).getBlock().getType();

        //Move up past blocks the crate should not rest on
        if (spawnBelowList.contains(below)) {
            // subtract changes l itself: the climb starts two blocks below the incoming position,
            // and below is then read one block under the new Y.
            l.setY(getHighestPointWithMaterial(l.subtract(0, 1, 0).getBlock().getType(), l));
            below = l.subtract(0, 1, 0).getBlock().getType();
        }

        //If all blocks are allowed then no point in trying anything else.
        if (spawnOnList.isEmpty()) return l;


        Util.debug("Block under loot (" + Util.getLoc(l) + ")", below);

        // Accepted only on a listed surface with no inside-list block at l; the result is one
        // block up.
        if (spawnOnList.contains(below)) {
            //If good material then check if it is there are no colliding materials
            if (!spawnInsideList.contains(l.getBlock().getType())) {
                return l.add(0, 1, 0);
            }
        } else {
            //If around long enough exit this.
            if (attempts < maxAttempts) {
                attempts++;
                return generateLocation();
            }
            Util.log("Could not spawn loot crate safely", true);
        }
        return l;

    }

    /**
     * Steps up one block at a time while the block is m or Y is under 5;
     * returns the first block Y past both.
     */
    private int getHighestPointWithMaterial(Material m, Location l) {
        while (Util.world.getBlockAt(l).getType() == m || l.getY() < 5) {
            l.add(0, 1, 0);
        }
        return l.getBlockY();
    }

    @Override
    public void run() {
        loc = generateLocation();
        Material type = Util.world.getBlockAt((int) loc.getX(), (int) loc.getY() - 1, (int) loc.getZ()).getType();
        Util.log("Block under loot (" + Util.getLoc(loc) + "): " + type);

        //Creates the event detector object after drop location is generated.
        detector = new PlayerDetector(this, opt, sounds, start, stop);
        //Places chest
        Util.world.getBlockAt(loc).setType(Material.CHEST);
        //Log everything
        Util.log("Loot placed at " + Util.getLoc(loc) + " in " + attempts + " attempts");
        // &-codes are turned into colour codes before broadcasting.
        Util.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&6&lA supply drop has been delivered at &b&l " + Util.getLoc(loc) + "!"));
        detector.playStartSound();
        attempts = 1;
        isActive = true;
        //Starts the detection of players
        detector.RescheduleDelayedTask(scheduler, repeat, 20);
    }

    /**
     * Diagnostic: compares surfaces under first-choice spots with those under final spots over
     * 1000 runs; retries also feed startSurfaces.
     */
    public void generate1000Locations() {
        Map<Material, Integer> appearances = new HashMap<>();
        startSurfaces.clear();
        for (int i = 0; i < 1000; i++) {
            Location l = generateLocation();
            Material below = l.subtract(0, 1, 0).getBlock().getType();
            if (appearances.putIfAbsent(below, 1) != null) {
                appearances.replace(below, appearances.get(below) + 1);
            }
        }
        Util.log("Original Location: " + startSurfaces.toString());
        Util.log("Modified Location: " + appearances.toString());
    }
}
