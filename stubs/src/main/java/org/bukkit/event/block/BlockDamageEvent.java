// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockDamageEvent extends BlockEvent implements Cancellable {
    public BlockDamageEvent(Block block) {
        super(block);
    }
}
