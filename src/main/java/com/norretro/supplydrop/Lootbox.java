/*
 * Loads the weighted loot table from the "loot" config list and hands out rewards from it. The
 * constructor builds each LootItem and sums the weights into totalWeight. DropReward draws one
 * reward through getNextItem, drops its item at the location and runs its commands from the
 * console for a player, keeping the draw in the static reward field.
 */
package com.norretro.supplydrop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandException;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

public class Lootbox {

    public Util util;
    private final List<LootItem> LootItems;
    private final Random r;
    private int totalWeight;
    public static LootItem reward;

    public Lootbox(Util utilities) {
        this.LootItems = new ArrayList<>();
        // Starts at 1, so the total is one more than the sum of item weights; items weighted 5 and
        // 5 give 11.
        this.totalWeight = 1;
        this.r = new Random();
        this.util = utilities;

        util.log("Creating Lootbox...");
        try {
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, Object>> hm = (ArrayList<LinkedHashMap<String, Object>>) util.getConfigValue("loot");
            for (Object li : hm.toArray()) {
                @SuppressWarnings("unchecked")
                LinkedHashMap<String, Object> entry = (LinkedHashMap<String, Object>) li;
                // An invalid entry throws out of the loop, so later entries are not loaded while
                // earlier ones stay.
                this.LootItems.add(new LootItem(entry));
                this.totalWeight += this.LootItems.get(this.LootItems.size() - 1).weight;
                util.log("Loot Item: " + this.LootItems.get(this.LootItems.size() - 1).toString());
            }
            util.log("Loot Box size: " + hm.size() + ", total weight: " + this.totalWeight);
        } catch (InvalidConfigurationException e) {
            util.log(e.getMessage(), true);
        }
    }

    public boolean DropReward(Location loc, Player player) {

        Lootbox.reward = this.getNextItem();

        // Without a given player, the first player within 150 blocks of loc in util.world is used.
        if (player == null)
            player = util.world.getNearbyPlayers(loc, 150).stream().findFirst().orElse(null);
        if (player == null) {
            util.log("Could not find player near " + Util.getLoc(loc), true);
            return false;
        }

        if (Lootbox.reward.item != null && Lootbox.reward.item.getType() != Material.AIR) {
            util.world.dropItemNaturally(loc, Lootbox.reward.item);
        }
        if (Lootbox.reward.commandList.size() > 0) {
            for (String com : Lootbox.reward.commandList) {
                /*
                 * Command replacements
                 */
                com = com.replaceAll("%Player%", player.getName());

                try {
                    // Each command runs as the console once %Player% is replaced by the player's
                    // name; the first failure stops the rest and returns false, after the item was
                    // already dropped.
                    util.plugin.getServer().dispatchCommand(util.plugin.getServer().getConsoleSender(), com);
                } catch (CommandException e) {
                    util.log("command \"" + com + "\" failed: " + e.getMessage(), false);
                    return false;
                }
            }
        }
        util.log("Winner: " + player.toString());
        return true;
    }

    public LootItem getNextItem() {
        LootItem ret;
        double next;
        double lootTierValue = 0.3;
        // Up to 200 tries: pick an item uniformly, then accept it when (weight + next) /
        // totalWeight + U - 0.5 exceeds 0.3, with next in [0, 0.3 * totalWeight) and U in [0, 1).
        // With a total of 11 and next at 0, a weight-1 item needs U above about 0.71 and a
        // weight-5 item only about 0.35, so heavier items are accepted more often. At least one
        // item must be loaded, since nextInt needs a positive bound.
        for (int safety = 0; safety < 200; safety++) {
            ret = this.LootItems.get(this.r.nextInt(this.LootItems.size()));
            double toPass = this.totalWeight * lootTierValue;
            next = (r.nextDouble() * toPass);
            double randNum = ((ret.weight + next) / this.totalWeight) + r.nextDouble() - 0.5d;
            util.log("Loot " + ret.toString());

            if (randNum > lootTierValue)
                return ret;
        }
        util.log("Could not create loot Item", false);
        return null;
    }
}
