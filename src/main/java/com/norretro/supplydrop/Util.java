/*
 * Gives the plugin's classes logging, coordinate formatting and config access through the owning
 * SupplyDrop instance.
 */
package com.norretro.supplydrop;

import com.norretro.supplydrop.config.Config;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public class Util {
    
    public SupplyDrop plugin;
    /**
     * The constructor leaves this null; it must be assigned before Lootbox.DropReward uses it to
     * find players and drop items.
     */
    public World world;
    private final Logger logger;

    public Util(SupplyDrop sd) {
        this.plugin = sd;
        this.logger = this.plugin.getLogger();
    }

    public void log(final String info) {
        this.logger.info(info);
    }

    public void log(final String warning, final boolean severe) {
        if (severe) this.logger.severe(warning);
        else this.logger.warning(warning);
    }

    public void debug(String message, Object value) {
        if (Config.DEBUG_MODE) {
            this.logger.info("[Debug] " + message + ": " + value);
        }
    }

    public static String getLoc(Location loc) {
        // The casts truncate toward zero, so an x of -3.7 prints as -3 rather than -4.
        return "(" + (int) loc.getX() + ", " + (int) loc.getY() + ", "
                + (int) loc.getZ() + ")";
    }

    public Server getServer() {
        return this.plugin.getServer();
    }

    /**
     * Only the primitive class tokens match, so int.class reads with getInt while Integer.class
     * falls through to the untyped get.
     */
    public Object getConfigValue(String key, Class<?> valueType) {
        if (String.class.equals(valueType)) {
            return this.plugin.getConfig().getString(key);
        } else if (int.class.equals(valueType)) {
            return this.plugin.getConfig().getInt(key);
        } else if (boolean.class.equals(valueType)) {
            return this.plugin.getConfig().getBoolean(key);
        } else if (double.class.equals(valueType)) {
            return this.plugin.getConfig().getDouble(key);
        } else {
            return this.getConfigValue(key);
        }
    }

    public Object getConfigValue(String key) {
        return this.plugin.getConfig().get(key);
    }
}
