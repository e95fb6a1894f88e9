/*
 * Util holds static helpers shared across the plugin. It resolves the plugin instance and its
 * logger once, when the class is first initialized. It also keeps the world that Loot drops into,
 * which is not assigned here. It formats block coordinates, logs at info, warning or severe level,
 * prints debug output only when Config.DEBUG_MODE is set, and reads configuration values.
 */
package com.norretro.supplydrop.util;

import com.norretro.supplydrop.SupplyDrop;
import com.norretro.supplydrop.config.Config;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitScheduler;

public class Util
{
    public static SupplyDrop plugin = SupplyDrop.getPlugin(SupplyDrop.class);
    private static final Logger logger = plugin.getLogger();
    public static World world;

    public static String getLoc(Location loc)
    {
        // The int cast truncates toward zero, so x = -3.7 prints as -3, not -4.
        return "(" + (int) loc.getX()
                + ", " + (int) loc.getY()
                + ", " + (int) loc.getZ() + ")";
    }

    public static void log(String info)
    {
        logger.info(info);
    }

    public static BukkitScheduler getScheduler()
    {
        return plugin.getServer().getScheduler();
    }

    /**
     * Passing false logs a warning and passing true logs a severe message, and neither path uses
     * info.
     */
    public static void log(String warning, boolean severe)
    {
        if (severe)
            logger.severe(warning);
        else
            logger.warning(warning);
    }

    public static void debug(String message, Object value)
    {
        if(Config.DEBUG_MODE)
        {
            logger.info("[Debug] " + message + ": " + value);
        }
    }

    public static Server getServer(){return plugin.getServer();}

    /**
     * Only the primitive class objects match here, so Integer.class falls through to the raw
     * value, while int.class returns the result of getInt.
     */
    public static Object getConfigValue(String key, Class<?> type)
    {
        if (String.class.equals(type)) return plugin.getConfig().getString(key);
        if (int.class.equals(type)) return plugin.getConfig().getInt(key);
        if (boolean.class.equals(type)) return plugin.getConfig().getBoolean(key);
        if (double.class.equals(type)) return plugin.getConfig().getDouble(key);
        return getConfigValue(key);
    }

    public static Object getConfigValue(String key)
    {
        return plugin.getConfig().get(key);
    }

}
