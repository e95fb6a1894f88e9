// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit;

public class WorldBorder {
    private final World world;
    private double size = 6.0E7;

    WorldBorder(World world) {
        this.world = world;
    }

    /** A new location each time, centred on 0, 0. */
    public Location getCenter() {
        return new Location(world, 0, 0, 0);
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
