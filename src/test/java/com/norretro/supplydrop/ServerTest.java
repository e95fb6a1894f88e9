package com.norretro.supplydrop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server with the plug-in loaded from the test classpath by its plugin.yml:
 * one server a test class, which surefire runs in a JVM of its own.
 */
abstract class ServerTest {
    static final Path CONFIG = Path.of("plugins", "SupplyDrop", "config.yml");
    /** One loot entry, so that a claim's reward is known. */
    static final List<Map<String, Object>> DIAMONDS = List.of(Map.of(
            "Item", "DIAMOND", "Amount", 2, "Weight", 1, "Commands", List.of("say %Player% won the drop")));
    static Server server;
    static World world;

    /** Writes the bundled config.yml with each "Section.Key", value pair set into the plug-in folder, and starts. */
    @SuppressWarnings("unchecked")
    static void start(Object... settings) throws Exception {
        Map<String, Object> config = new Yaml().load(ServerTest.class.getResourceAsStream("/config.yml"));
        for (int i = 0; i < settings.length; i += 2) {
            String[] path = ((String) settings[i]).split("\\.");
            Map<String, Object> section = path.length == 1 ? config : (Map<String, Object>) config.get(path[0]);
            section.put(path[path.length - 1], settings[i + 1]);
        }
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, new Yaml().dump(config));
        boot();
    }

    static void boot() throws Exception {
        server = new Server("world");
        world = server.getWorld("world");
        server.loadPlugin(ServerTest.class.getClassLoader());
    }

    /** What the console is told after it types the line. */
    static List<String> type(String line) {
        List<String> told = server.getConsoleSender().told;
        int before = told.size();
        server.type(server.getConsoleSender(), line);
        return List.copyOf(told.subList(before, told.size()));
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    static boolean logged(String text) {
        return server.log.stream().anyMatch(line -> line.contains(text));
    }

    /** Starts a drop with no delay and returns where its chest is. */
    static Location drop() {
        type("sd time");
        type("sd start");
        ticks(1);
        return DropTimer.getDropLocations().get(0);
    }

    static String xyz(Location l) {
        return (int) l.getX() + " " + (int) l.getY() + " " + (int) l.getZ();
    }
}
