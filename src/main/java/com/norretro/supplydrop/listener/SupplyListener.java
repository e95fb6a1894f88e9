/*
 * SupplyListener protects supply drop chests while DropTimer reports a drop as active. Opening a
 * chest whose location is among the drop locations is cancelled, and DropTimer.finishDetector is
 * told which drop was opened and by which player. Breaking or damaging such a chest is cancelled.
 * Any explosion whose block list contains a chest is cancelled as a whole.
 */
package com.norretro.supplydrop.listener;

import com.norretro.supplydrop.DropTimer;
import com.norretro.supplydrop.util.Util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class SupplyListener implements Listener
{
    private final Util util;
    private final Material lootBlock = Material.CHEST;

    public SupplyListener(Util util)
    {
        this.util = util;
    }

    @EventHandler
    public void onInventoryOpenEvent(InventoryOpenEvent e)
    {
        Util.log("Event Fire");
        if (DropTimer.isActive() &&
                e.getInventory().getHolder() instanceof Chest)
        {
            // The lookup uses Location equality, so a stored drop location must exactly match the
            // chest's block location.
            int index = DropTimer.getDropLocations().indexOf(
                    ((Chest) e.getInventory().getHolder()).getLocation());

            if (index != -1)
            {
                // The chest's inventory is never shown, and the reward is handled by
                // finishDetector instead.
                e.setCancelled(true);
                DropTimer.finishDetector(index, (Player) e.getPlayer());
            }
        }
    }

    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent e)
    {
        this.tryCancelBreakChest(e);
    }

    @EventHandler
    public void onBlockDamageEvent(BlockDamageEvent e)
    {
        this.tryCancelBreakChest(e);
    }

    // The below 2 methods keep active supply drop chests from being broken and explosions from destroying chests.

    private void tryCancelBreakChest(BlockEvent e)
    {
        // The cast is valid because both callers pass cancellable block events.
        if (DropTimer.isActive() &&
                e.getBlock().getType().equals(lootBlock) &&
                DropTimer.getDropLocations().contains(e.getBlock().getLocation()))
        {
            ((Cancellable) e).setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityExplodeEvent(EntityExplodeEvent e)
    {
        // A single chest cancels the explosion completely, so no other block it would destroy is
        // broken either.
        for (Block b : e.blockList())
        {
            if (b.getType().equals(lootBlock))
                e.setCancelled(true);
        }
    }
}
