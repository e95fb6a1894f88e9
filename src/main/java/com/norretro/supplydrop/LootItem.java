/*
 * Turns one entry of the loot config into a reward: an optional item stack with a weight and an
 * optional list of console commands. The constructor rejects an unknown material by throwing, and
 * toString renders the result for the loading log.
 */
package com.norretro.supplydrop;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;

public class LootItem {

    ItemStack item;
    ArrayList<String> commandList = new ArrayList<>();
    int weight;

    public LootItem(LinkedHashMap<String, Object> li) throws InvalidConfigurationException {
        String sItem = (String) li.get("item");
        if (sItem != null) {
            // A missing amount is only logged as severe; the stack then falls back to a count of
            // 1.
            Integer amount = (Integer) li.get("amount");
            if (amount == null) SupplyDrop.getPlugin(SupplyDrop.class)
                    .util.log("item " + sItem + " is missing an amount.", true);

            // Lookup is by the upper-cased name, so "diamond" matches DIAMOND; an unknown name
            // becomes AIR and is rejected below unless the config literally said AIR.
            Material m = Material.getMaterial(sItem.toUpperCase()) != null ? Material.getMaterial(sItem.toUpperCase())
                    : Material.AIR;
            if (m == Material.AIR && !sItem.equalsIgnoreCase("AIR"))
                throw new InvalidConfigurationException("Invalid Material '" + sItem + "'");

            this.item = new ItemStack(m, amount == null ? 1 : amount);
            // Weight is clamped to 1..128, so 0 becomes 1 and 500 becomes 128; a missing weight is
            // 1. Entries without "item" keep weight 0.
            this.weight = Math.max(Math.min((int) li.getOrDefault("weight", 1), 128), 1);
        }

        // The "commands" key may hold a list or a single string; a single string fails the list
        // cast and is added as the only command.
        try {
            ArrayList<String> coms = (ArrayList<String>) li.get("commands");
            if (coms != null && !coms.isEmpty()) {
                this.commandList.addAll(coms);
            }
        } catch (ClassCastException e) {
            this.commandList.add((String) li.get("commands"));
        }
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();

        if (item != null) {
            ret.append(this.item.toString()).append(", ");
        }

        if (this.commandList.size() != 0) {
            ret.append("commands: ");
            for (String i : this.commandList) {
                ret.append(i).append(", ");
            }
            // Strips the comma and space left after the last command.
            ret = new StringBuilder(ret.substring(0, ret.length() - 2));
        }
        ret.append(". Weight: ").append(this.weight);

        return ret.toString();
    }
}
