/*
 * Handles the supplydrop command. With no arguments it reports where the active drop is. Otherwise
 * it picks a branch by argument count and then by the first argument: start, stop or set the drop
 * timer, report the drop location, place loot, or run a location test. Timer state is read from
 * SupplyDrop.timer and the static DropTimer, and the sections passed along come from Config's
 * static fields. Every subcommand is matched through matchesCommandAndPermission, so permission
 * nodes apply only to player senders, and a false return makes the server show the command's usage
 * text.
 */
package com.norretro.supplydrop;

import com.norretro.supplydrop.config.Config;
import com.norretro.supplydrop.config.ConfigReader;
import com.norretro.supplydrop.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SupplyDropCommands implements CommandExecutor {

    private final Util util;
    private final ConfigReader reader;
    private final String PERM_TIMER = "supplydrop.timer";
    private final String PERM_PLACE = "supplydrop.place";
    private final String PERM_DEBUG = "supplydrop.debug";

    public SupplyDropCommands(Util util) {
        this.util = util;
        // Building the reader creates a Config from the plugin's loaded configuration. That fills
        // Config's static sections, which the subcommands below read.
        reader = new ConfigReader(Util.plugin.getConfig());
    }

    /**
     * True only when args[0] equals match, ignoring case, and, for a player sender, the permission
     * is empty or held. The console and other non-player senders skip the permission check. The
     * caller must pass at least one argument; onCommand only calls it from the switch cases for
     * one to four arguments.
     */
    private boolean matchesCommandAndPermission(CommandSender sender, String[] args, String match, String permission) {
        if (sender instanceof Player) {
            if (!permission.isEmpty() && !sender.hasPermission(permission)) {
                return false;
            }
        }
        return args[0].equalsIgnoreCase(match);
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // check inputs
        if (cmd.getName().equalsIgnoreCase("supplydrop")) {

            // With no active drop and repeat off, no message is sent here and control goes on to
            // the switch, where zero arguments reach default and return false.
            if (args.length == 0) {
                if (DropTimer.isActive()) {
                    // get(0) needs at least one entry in the drop location list whenever isActive
                    // is true; only that first location is reported.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lThe supply drop is located at &b&l " + Util.getLoc(DropTimer.getDropLocations().get(0))));
                    return true;
                } else {
                    if (SupplyDrop.timer.repeat) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4&l(&6&l!&4&l) &c&lThere is no supply drop active!)"));
                        return true;
                    }

                }
            }

            switch (args.length) {
                case 1: // One command
                    // help returns false, so the server falls back to the command's usage message.
                    if (matchesCommandAndPermission(sender, args, "help", "")) {
                        return false;
                    } else if (matchesCommandAndPermission(sender, args, "start", PERM_TIMER)) {
                        SupplyDrop.timer.start();
                        sender.sendMessage("Timer started (" + DropTimer.getTime() + " min)");
                        return true;
                    } else if (matchesCommandAndPermission(sender, args, "stop", PERM_TIMER)) {
                        SupplyDrop.timer.stop();
                        sender.sendMessage("Timer Aborted");
                        return true;
                    } else if (matchesCommandAndPermission(sender, args, "time", PERM_TIMER)) {
                        SupplyDrop.timer.setTime();
                        sender.sendMessage("Removed supply drop delay");
                        return true;
                    } else if (matchesCommandAndPermission(sender, args, "check", PERM_TIMER)) {
                        sender.sendMessage("Timer delay:" + DropTimer.getTime());
                        return true;
                    }
                    else if (matchesCommandAndPermission(sender, args, "location", "") ||
                            matchesCommandAndPermission(sender, args, "loc", "")) {
                        // Unlike the no-argument path, this answers in all three states: a drop is
                        // active, a repeat is pending, or there is no drop.
                        if (DropTimer.isActive()) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lThe supply drop is located at &b&l " + Util.getLoc(DropTimer.getDropLocations().get(0))));
                        } else {
                            if (SupplyDrop.timer.repeat) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4&l(&6&l!&4&l) &c&lPlease wait for the next supply drop!)"));
                            } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4&l(&6&l!&4&l) &c&lThere is no supply drop active!)"));
                            }
                        }
                        return true;
                    } else if (matchesCommandAndPermission(sender, args, "place", PERM_PLACE)) {
                        // No name is given, so a console sender only gets the usage hint from
                        // place.
                        return place(sender, null);
                    } else if (matchesCommandAndPermission(sender, args, "ptest", PERM_DEBUG)) {
                        // Builds a generator from the loaded config sections and two predicates,
                        // one accepting every input and one rejecting every input, then asks it
                        // for 1000 locations; the sender gets no reply.
                        LocationGenerator lg = new LocationGenerator(Util.getScheduler(), Config.Drop, Config.World, Config.Optimization, Config.Custom_Sounds, Config.Timer.Repeat_after_win, i -> true, i -> false);
                        lg.generate1000Locations();
                        return true;
                    }
                    // Reached when no subcommand matched, or when a player lacked the permission
                    // of the one that did, since a failed check just moves on to the next else-if.
                    return false;
                case 2: // Two commands
                    if (matchesCommandAndPermission(sender, args, "time", PERM_TIMER)) {
                        // For example, /sd time 15 hands 15 to setTime(int); a non-number such as
                        // abc is reported back instead.
                        setTime(sender, args);
                        return true;
                    } else if (matchesCommandAndPermission(sender, args, "place", PERM_PLACE)) {
                        // The second argument is a player name, used only when the sender is not a
                        // player.
                        return place(sender, args[1]);
                    } else if (matchesCommandAndPermission(sender, args, "time", PERM_TIMER)) {
                        SupplyDrop.timer.setTime();
                        sender.sendMessage("Removed supply drop delay");
                        return true;
                    } else if (matchesCommandAndPermission(sender, args, "location", PERM_TIMER)
                            || matchesCommandAndPermission(sender, args, "loc", PERM_TIMER)) { // Get the location of the drop
                        // Reports the first drop location while a drop is active.
                        sender.sendMessage(DropTimer.isActive() ? "Location: " + Util.getLoc(DropTimer.getDropLocations().get(0))
                                : ChatColor.translateAlternateColorCodes('&', "&4&l(&6&l!&4&l) &c&lThere is no supply drop active!)"));


                        return true;
                    }
                    return false;
                case 3:
                    // Two numbers, e.g. /sd time 10 20, go to setTime(int, int); an
                    // IllegalArgumentException thrown there has its message relayed to the sender.
                    if (matchesCommandAndPermission(sender, args, "time", PERM_TIMER)) { // Set timer fuzzy
                        try {
                            SupplyDrop.timer.setTime(Integer.parseInt(args[1]),
                                    Integer.parseInt(args[2]));
                            sender.sendMessage("Timer set for " + DropTimer.getTime() + " minutes");
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(args[1] + " or " + args[2] + " is not a valid number");
                        } catch (IllegalArgumentException ex) {
                            sender.sendMessage(ex.getMessage());
                        }

                        return true;
                    }
                    return false;
                case 4:
                    if (matchesCommandAndPermission(sender, args, "place", PERM_PLACE)) {
                        try {
                            // Coordinates are parsed as whole numbers in Util.world, e.g. /sd
                            // place 100 64 -20 drops loot at 100, 64, -20 with no player attached.
                            Location loc = new Location(Util.world, Integer.parseInt(args[1]),
                                    Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                            sender.sendMessage("Placing loot at " + Util.getLoc(loc));
                            Config.Loot.DropReward(loc, null);
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(args[1] + " or " + args[2] + " is not a valid number");
                        }
                        return true;
                    }
                // Four arguments whose first is not place fall through from case 4 to here and
                // return false.
                default:
                    return false;
            }

        }
        return false;
    }

    /**
     * Parses one minute count for setTime(int). NumberFormatException is caught first so a bad
     * number gets its own message, and any other exception from setTime is shown by its message.
     */
    private void setTime(CommandSender sender, String[] args) {
        try {
            SupplyDrop.timer.setTime(Integer.parseInt(args[1]));
            sender.sendMessage("Timer set for " + args[1] + " minutes");
        } catch (NumberFormatException ex) {
            sender.sendMessage(args[1] + " is not a valid number");
        } catch (Exception ex) {
            sender.sendMessage(ex.getMessage());
        }
    }


    /**
     * A player sender gets loot at their own location and any name is ignored; otherwise the named
     * online player gets it at theirs. It always returns true, so even a bad name shows no usage
     * text.
     */
    private boolean place(CommandSender sender, String player) {
        if (sender instanceof Player) {
            sender.sendMessage("Placing loot at your location");
            Config.Loot.DropReward(((Player) sender).getLocation(),
                    (Player) sender);
        } else if (player != null && !player.isEmpty()) {

            // Bukkit.getPlayer looks up an online player and returns null when none matches.
            Player target = Bukkit.getPlayer(player);

            if (target != null) { // So player name was valid

                target.sendMessage("Placing loot on ");
                Config.Loot.DropReward(target.getLocation(), target);
            } else { // So player name is not valid
                sender.sendMessage("No player with that name");
            }
        } else // Console / no player name
        {
            sender.sendMessage("/sd place [location] | Console requires a location to place loot");
        }
        return true;
    }
}
