/*
 * LootItem parses one configuration map into a loot entry. An optional Item name and Amount become
 * an ItemStack, Weight is limited to a fixed range, and Commands may be given as a list or as a
 * single string. toString builds the text used in log lines.
 */
package com.norretro.supplydrop.config.loot;

import com.norretro.supplydrop.SupplyDrop;
import com.norretro.supplydrop.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;

public class LootItem
{
    public ItemStack Item;
    public ArrayList<String> Commands = new ArrayList<>();
    public int Weight;

    public LootItem(LinkedHashMap<String, Object> li) throws InvalidConfigurationException
    {
        var sItem = (String) li.get("Item");
        if (sItem != null)
        {
            Integer amount = (Integer) li.get("Amount");
            // A missing Amount is only logged, and the stack then defaults to 1 below.
            if (amount == null)
                Util.log("item " + sItem + " is missing an amount.", true);

            // The name is upper-cased first, so "diamond" resolves to DIAMOND, while an unknown
            // name becomes AIR.
            Material m = Material.getMaterial(sItem.toUpperCase()) != null ?
                    Material.getMaterial(sItem.toUpperCase()) : Material.AIR;

            // AIR counts as valid only when it is written literally, and any other unknown name
            // rejects the whole entry.
            if (m == Material.AIR && !sItem.equalsIgnoreCase("AIR"))
                throw new InvalidConfigurationException("Invalid Material '" + sItem + "'");

            Item = new ItemStack(m, amount == null ? 1 : amount);
        }

        // Clamped to 1..128, so 500 becomes 128 and 0 becomes 1; a missing Weight is 1.
        Weight = Math.max(Math.min((Integer) li.getOrDefault("Weight", 1), 128), 1);
        try
        {
            // When Commands is a plain string, this cast throws, and the catch below stores that
            // string as the only command.
            ArrayList<String> coms = (ArrayList<String>) li.get("Commands");
            if (coms != null && !coms.isEmpty())
            {
                Commands.addAll(coms);
            }
        }
        catch (ClassCastException e)
        {
            Commands.add((String) li.get("Commands"));
        }
    }

    @Override
    public String toString()
    {
        var ret = new StringBuilder();
        if (Item != null)
            ret.append(Item.toString()).append(", ");

        if (Commands.size() != 0)
        {
            ret.append("commands: ");
            for (var i : Commands)
            {
                ret.append(i).append(", ");
            }
            // Cuts off the trailing ", ", so two commands give "commands: a, b. Weight: 3".
            ret = new StringBuilder(ret.substring(0, ret.length() - 2));
        }

        ret.append(". Weight: ").append(Weight);

        return ret.toString();
    }
}
