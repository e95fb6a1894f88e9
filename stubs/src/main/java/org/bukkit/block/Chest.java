// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.InventoryHolder;

public class Chest implements InventoryHolder {
    private final Block block;

    public Chest(Block block) {
        this.block = block;
    }

    public Location getLocation() {
        return block.getLocation();
    }
}
