// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    /** The commands of plugin.yml by name. */
    public final Map<String, Command> commands = new LinkedHashMap<>();
    private Server server;
    private String name;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server that loads this plug-in, before onEnable. */
    public void init(Server server, String name, Map<String, Map<String, Object>> commandDescriptions) {
        this.server = server;
        this.name = name;
        logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                server.log(record.getLevel() + " [" + name + "] " + record.getMessage());
            }
        };
        if (commandDescriptions != null) commandDescriptions.forEach((command, description) -> commands.put(command, new Command(command, description)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin plugin : Bukkit.getServer().getPluginManager().plugins) {
            if (type.isInstance(plugin)) return type.cast(plugin);
        }
        throw new IllegalArgumentException(type.getName() + " is not loaded");
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    private File getConfigFile() {
        return new File(new File("plugins", name), "config.yml");
    }

    /** Read once: the file in the plug-in folder, or the bundled config.yml while there is none. */
    public FileConfiguration getConfig() {
        try {
            if (config == null) config = new FileConfiguration(getConfigFile().exists()
                    ? new FileInputStream(getConfigFile()) : getClass().getClassLoader().getResourceAsStream("config.yml"));
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the bundled config.yml into the plug-in folder when none is there. */
    public void saveDefaultConfig() {
        try {
            if (getConfigFile().exists()) return;
            getConfigFile().getParentFile().mkdirs();
            Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), getConfigFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
