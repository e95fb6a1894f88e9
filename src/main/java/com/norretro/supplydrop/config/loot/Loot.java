/*
 * Loot turns a list of configuration maps into weighted loot items and hands out one reward per
 * call to DropReward. The constructor parses each map into a LootItem and adds its weight to
 * totalWeight. DropReward asks getNextItem for a randomized pick, then chooses a player, drops the
 * item at the location and runs the item's commands from the console. The last pick is kept in the
 * static reward field, which every instance shares.
 */
package com.norretro.supplydrop.config.loot;

import com.norretro.supplydrop.util.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandException;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

public class Loot
{
   /**
    * Shared by all Loot instances, it is overwritten on every DropReward call, even when that call
    * then returns false.
    */
   public static LootItem reward;
    private final List<LootItem> LootItems = new ArrayList<>();

    public Util util;

    private final Random r = new Random();
    /**
     * Starts at 1, not 0, so items weighted 3 and 7 give a total of 11.
     */
    private int totalWeight = 1;

    public Loot(ArrayList lootItems)
    {
        Util.log("Creating Lootbox...");
        try
        {
            // A non-map element or a bad material stops the loop in one of the catch blocks below,
            // and the items added before it are kept.
            for (Object li : lootItems.toArray())
            {
                LinkedHashMap<String, Object> entry = (LinkedHashMap<String, Object>) li;
                LootItems.add(new LootItem(entry));
                totalWeight += LootItems.get(LootItems.size() - 1).Weight;
                Util.log("Loot Item: " + LootItems.get(LootItems.size() - 1).toString());
            }
            Util.log("Loot Box size: " + lootItems.size() + ", total weight: " + totalWeight);
        }
        catch (InvalidConfigurationException invalidConfigurationException)
        {
            Util.log(invalidConfigurationException.getMessage(), true);
        }
        catch (Exception e)
        {
            Util.log(e.getMessage(), true);
        }
    }

    /**
     * With no player given, the nearest player within 150 blocks of loc is used. Returns false if
     * there is no player or a command throws. The item is dropped before any command runs, and
     * commands after a failing one are skipped.
     */
    public boolean DropReward(Location loc, Player player)
    {
        // The pick is made before the player check, so a call that finds no player still replaces
        // reward.
        reward = getNextItem();

        if (player == null)
        {
            // Sorting by distance puts the nearest player first, and the search only covers
            // Util.world.
            Object[] nearby = Util.world.getNearbyPlayers(loc, 150).stream()
                    .sorted(Comparator.comparingDouble(p -> p.getLocation().distance(loc))).toArray();
            if (nearby.length > 0) player = (Player) nearby[0];
        }
        if (player == null)
        {
            Util.log("Could not find player near " + Util.getLoc(loc), true);
            return false;
        }

        // An item configured as AIR is never dropped, so such an entry gives only its commands.
        if (reward.Item != null && reward.Item.getType() != Material.AIR)
            Util.world.dropItemNaturally(loc, reward.Item);

        if (reward.Commands.size() > 0)
        {
            for (String command : reward.Commands)
            {
                // Every %Player% in the command text becomes the chosen player's name.
                command = command.replaceAll("%Player%", player.getName());
                try
                {
                    Util.plugin.getServer().dispatchCommand(Util.plugin.getServer().getConsoleSender(), command);
                }
                catch (CommandException e)
                {
                    Util.log("command \"" + command + "\" failed: " + e.getMessage(), false);
                    return false;
                }
            }
        }
        Util.log(player.getDisplayName() + " won " + reward.toString());
        return true;
    }

    public LootItem getNextItem()
    {
        double lootTierValue = 0.3;
        for (int safety = 0; safety < 200; safety++)
        {
            // Picks an index uniformly, and the weight only decides whether the candidate is
            // accepted.
            var ret = LootItems.get(r.nextInt(LootItems.size()));
            double toPass = totalWeight * lootTierValue;

            double next = r.nextDouble() * toPass;
            double randNum = next + ret.Weight;
            // With totalWeight 11 and Weight 5, next falls in [0, 3.3), so the ratio lies in
            // [0.45, 0.75). The added noise in [-0.5, 0.5) can push it under 0.3, and then another
            // candidate is drawn. Heavier items pass more often.
            randNum = randNum / totalWeight + (r.nextDouble() - 0.5);

            Util.log("Loot " + ret.toString());

            if (randNum > lootTierValue) return ret;
        }
        // Reached only after 200 rejected candidates.
        Util.log("Could not create loot Item", false);
        return null;
    }
}
