/*
 * Bukkit entry point. It reads the config, creates the shared DropTimer that other classes reach
 * through the static timer field, finds the configured world, and registers the command and
 * listener. The world lookup may finish two ticks later, falling back to the server's first world.
 * On disable, standing chests are turned to air so none stay behind after a shutdown or reload.
 */
package com.norretro.supplydrop;

import com.norretro.supplydrop.config.Config;
import com.norretro.supplydrop.config.ConfigReader;
import com.norretro.supplydrop.config.Drop;
import com.norretro.supplydrop.config.Optimization;
import com.norretro.supplydrop.listener.SupplyListener;
import com.norretro.supplydrop.util.Util;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

@SuppressWarnings({"unchecked", "unused"})
public class SupplyDrop extends JavaPlugin {
    // Static so PlayerDetector.finish can read repeat without holding a reference to the plug-in.
    public static DropTimer timer;
    public Util util;
    public ConfigReader config;

    @Override
    public void onEnable() {
        try {
            config = loadConfig();
        } catch (IOException e) {
            getLogger().severe(e.getMessage());
        }
        // DropTimer's autostart cancels all of this plug-in's tasks, the world retry among them, so
        // the world is looked up after it; the drop reads Util.world only when it runs.
        timer = new DropTimer(config.config);
        loadWorldReference();

        getCommand("supplydrop").setExecutor(new SupplyDropCommands(util));
        Util.getServer().getPluginManager().registerEvents(new SupplyListener(util), this);
    }

    private ConfigReader loadConfig() throws IOException {
        // Writes the in-memory config to the given path. saveDefaultConfig then copies the bundled
        // config.yml into the data folder only if no file is there yet.
        getConfig().save("config.yml");
        saveDefaultConfig();
        return new ConfigReader(getConfig());

    }

    /**
     * Request reference to world from server.
     * Depends on Multi-World
     */
    private void loadWorldReference() {
        try {
            // getWorld returns null rather than throwing when no loaded world has that name.
            Util.world = getServer().getWorld(this.config.config.World.Name);
            if (Util.world == null) {
                // Has the multi-world plugin loaded it yet?
                BukkitScheduler scheduler = Bukkit.getScheduler();
                // A single retry after 2 ticks gives world-loading plug-ins time to register the
                // world. No further retries follow.
                scheduler.scheduleSyncDelayedTask(this, () -> {
                            Util.world = getServer().getWorld(this.config.config.World.Name);
                            if (Util.world != null) {
                                Util.log("Connected to " + this.config.config.World.Name);
                            } else {
                                Util.log("Couldn't find Multiverse-Core", false);
                                String requestedName = this.config.config.World.Name;
                                if (getServer().getWorlds().size() > 0) {
                                    // The fallback writes the chosen world's name into the config,
                                    // so later lookups and log lines use it.
                                    Util.world = getServer().getWorlds().get(0);
                                    this.config.config.World.Name = Util.world.getName();
                                    Util.log("Failed to connected to " + "\"" + requestedName + "\"" + " falling back to " +
                                            "\"" + this.config.config.World.Name + "\"", false);
                                } else {
                                    Util.log("Failed to connected to " + "\"" + requestedName + "\"" + " no worlds exist to fall back on", true);
                                }
                            }
                        }
                        , 2L);
            }

        } catch (Exception e) {
            // Any exception from the lookup ends here and is only logged. Util.world keeps
            // whatever value it had.
            Util.log("No world exists with name '" + this.config.config.World.Name + "'");
        }

    }


    @Override
    public void onDisable() {
        //remove anything that remains upon reset
        if (DropTimer.isActive()) {
            // Once any drop is active, every listed generator's location is set to air, pending
            // ones included.
            for (Location l : DropTimer.getDropLocations()) {
                Util.world.getBlockAt(l).setType(Material.AIR);
            }
        }
    }


    /**
     * Creates a location generator with the current configuration.
     */
    public void runLocationGenerationTest() {
        BukkitScheduler scheduler = Bukkit.getScheduler();
        // Both callbacks just return true and repeat is false, so this generator neither restarts
        // nor stops a timer.
        LocationGenerator generator = new LocationGenerator(
                scheduler,
                config.config.Drop,
                config.config.World,
                config.config.Optimization,
                config.config.Custom_Sounds,
                false,
                (i) -> true,
                (i) -> true
        );
    }

}
