// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// The console, which has every permission; Player extends it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CommandSender {
    /** Every message this sender was told. */
    public final List<String> told = new ArrayList<>();

    public void sendMessage(String message) {
        told.add(message);
        System.out.println((this instanceof Player ? "[" + getName() + "] " : "") + message.replaceAll("\u00a7.", ""));
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public String getName() {
        return "CONSOLE";
    }
}
