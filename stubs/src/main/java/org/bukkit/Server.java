// Stand-in for a Bukkit server, which can't be had here: worlds, players, plug-ins loaded through their
// plugin.yml, 20 ticks a second, and console commands that stand for the rest of the game.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** Every line the server and its plug-ins logged. */
    public final List<String> log = new ArrayList<>();
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final CommandSender console = new CommandSender();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public Server(String... worldNames) {
        // Each new server replaces the last, where Bukkit's setServer throws when a server is
        // already set.
        Bukkit.server = this;
        for (String name : worldNames) {
            worlds.add(new World(name));
        }
    }

    /** java -jar bukkit-standin.jar [WORLD...], in a folder with plugins/*.jar. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(args.length > 0 ? args : new String[] {"world"});
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                if (!line.isBlank()) server.type(server.console, line);
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), (Map<String, Map<String, Object>>) description.get("commands"));
        pluginManager.plugins.add(plugin);
        log("Enabling " + plugin.getName());
        plugin.onEnable();
        return plugin;
    }

    /**
     * Only calls onDisable on each plug-in, where Bukkit's disabling also cancels the plug-in's
     * scheduled tasks and unregisters its listeners.
     */
    public void stop() {
        for (JavaPlugin plugin : pluginManager.plugins) {
            log("Disabling " + plugin.getName());
            plugin.onDisable();
        }
    }

    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** A line typed by a sender: a command that throws is answered and logged, as the game does. */
    public void type(CommandSender sender, String line) {
        try {
            dispatchCommand(sender, line);
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            log("SEVERE " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        String label = words[0].toLowerCase();
        for (JavaPlugin plugin : pluginManager.plugins) {
            for (Command command : plugin.commands.values()) {
                if (command.getName().equals(label) || command.aliases.contains(label)) {
                    boolean done;
                    try {
                        done = command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
                    } catch (Throwable e) {
                        throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + plugin.getName(), e);
                    }
                    if (!done) {
                        for (String usage : command.usage.replace("<command>", label).split("\n")) {
                            sender.sendMessage(usage);
                        }
                    }
                    return true;
                }
            }
        }
        return runGameCommand(sender, label, words);
    }

    /** The game's side, each only as far as the plug-in needs; they act in the first world. */
    private boolean runGameCommand(CommandSender sender, String label, String[] words) {
        World world = worlds.get(0);
        Player player = words.length > 1 ? getPlayer(words[1]) : null;
        switch (label) {
            case "join":
                players.add(new Player(words[1], at(world, words, 2), Arrays.asList(words).subList(5, words.length)));
                broadcastMessage(words[1] + " joined the game");
                return true;
            case "tp":
                player.teleport(at(world, words, 2));
                return true;
            case "sudo":
                type(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                return true;
            case "open": {
                Block block = at(world, words, 2).getBlock();
                if (block.getType() != Material.CHEST) {
                    sender.sendMessage("There is no chest there");
                    return true;
                }
                InventoryOpenEvent event = new InventoryOpenEvent(player, new Inventory(new Chest(block)));
                pluginManager.callEvent(event);
                player.sendMessage(event.isCancelled() ? "The chest does not open" : "You open the chest");
                return true;
            }
            case "break": {
                Block block = at(world, words, 2).getBlock();
                BlockDamageEvent damage = new BlockDamageEvent(block);
                BlockBreakEvent breaking = new BlockBreakEvent(block);
                pluginManager.callEvent(damage);
                pluginManager.callEvent(breaking);
                if (!damage.isCancelled() && !breaking.isCancelled()) block.setType(Material.AIR);
                player.sendMessage(block.getType() == Material.AIR ? "The block breaks" : "The block holds");
                return true;
            }
            case "explode": {
                List<Block> blocks = new ArrayList<>();
                for (int x = -2; x <= 2; x++) {
                    for (int y = -2; y <= 2; y++) {
                        for (int z = -2; z <= 2; z++) {
                            Block block = at(world, words, 1).add(x, y, z).getBlock();
                            if (block.getType() != Material.AIR) blocks.add(block);
                        }
                    }
                }
                EntityExplodeEvent event = new EntityExplodeEvent(blocks);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) blocks.forEach(block -> block.setType(Material.AIR));
                sender.sendMessage(event.isCancelled() ? "The explosion is cancelled" : blocks.size() + " blocks blown up");
                return true;
            }
            case "setblock":
                at(world, words, 1).getBlock().setType(Material.valueOf(words[4].toUpperCase()));
                return true;
            case "fill":
                for (int x = Integer.parseInt(words[1]); x <= Integer.parseInt(words[4]); x++) {
                    for (int y = Integer.parseInt(words[2]); y <= Integer.parseInt(words[5]); y++) {
                        for (int z = Integer.parseInt(words[3]); z <= Integer.parseInt(words[6]); z++) {
                            world.getBlockAt(x, y, z).setType(Material.valueOf(words[7].toUpperCase()));
                        }
                    }
                }
                return true;
            case "worldborder":
                world.getWorldBorder().setSize(Double.parseDouble(words[2]));
                sender.sendMessage("World border set to " + words[2] + " blocks wide");
                return true;
            case "say":
                broadcastMessage("[Server] " + String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
                return true;
            default:
                sender.sendMessage("Unknown command");
                return false;
        }
    }

    private static Location at(World world, String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    /**
     * Returns nothing here, where Bukkit's broadcastMessage returns how many players received the
     * message.
     */
    public void broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    /**
     * Only an exact, case-insensitive name matches, where Bukkit's getPlayer also takes the
     * closest online name that starts with the given text.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /**
     * Hands out the live list that join appends to, where Bukkit returns an unmodifiable view.
     */
    public List<Player> getOnlinePlayers() {
        return players;
    }

    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) return world;
        }
        return null;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
