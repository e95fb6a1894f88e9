// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// A flat world computed on demand (stone, dirt up to y 62, grass at y 63, air above) plus the blocks
// set since; what players would see of effects and dropped items is printed and kept in seen.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    public final List<String> seen = new ArrayList<>();
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final WorldBorder border = new WorldBorder(this);

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    public Material getTypeAt(int x, int y, int z) {
        Material terrain = y > 63 || y < 0 ? Material.AIR : y == 63 ? Material.GRASS : y > 58 ? Material.DIRT : Material.STONE;
        return blocks.getOrDefault(List.of(x, y, z), terrain);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location l) {
        return getBlockAt((int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
    }

    /** The first air block above the highest block that isn't air. */
    public Block getHighestBlockAt(Location l) {
        int x = (int) Math.floor(l.getX()), y = 256, z = (int) Math.floor(l.getZ());
        while (y > 0 && getTypeAt(x, y - 1, z) == Material.AIR) {
            y--;
        }
        return getBlockAt(x, y, z);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (player.getLocation().getWorld() == this) players.add(player);
        }
        return players;
    }

    public Collection<Player> getNearbyPlayers(Location l, double radius) {
        return getNearbyPlayers(l, radius, player -> true);
    }

    public Collection<Player> getNearbyPlayers(Location l, double radius, Predicate<Player> predicate) {
        ArrayList<Player> players = new ArrayList<>();
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(l) <= radius && predicate.test(player)) players.add(player);
        }
        return players;
    }

    /** Only fireworks are spawned. */
    public <T> T spawn(Location l, Class<T> type) {
        show("A firework rises at " + l);
        return type.cast(new org.bukkit.entity.Firework());
    }

    public void spawnParticle(Particle particle, Location l, int count) {
        show(count + " " + particle + " particles at " + l);
    }

    public void playSound(Location l, Sound sound, float volume, float pitch) {
        show("Sound " + sound + " at " + l);
    }

    public void dropItemNaturally(Location l, ItemStack item) {
        show(item + " dropped at " + l);
    }

    private void show(String what) {
        seen.add(what);
        System.out.println(what);
    }
}
