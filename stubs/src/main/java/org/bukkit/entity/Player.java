// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    /** Every sound this player heard. */
    public final List<Sound> heard = new ArrayList<>();
    private final String name;
    private final List<String> permissions;
    private Location location;

    public Player(String name, Location location, List<String> permissions) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the listed permissions count here, unlike Bukkit, where operators and permissions
        // whose default is true also pass.
        return permissions.contains(permission);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void playSound(Location l, Sound sound, float volume, float pitch) {
        heard.add(sound);
        System.out.println("[" + name + "] hears " + sound);
    }
}
