/*
 * Checks the answers of the sd subcommands on a server that all methods share. It is booted with
 * autostart and Timer.Repeat_after_win off and the DIAMONDS loot, with Steve at (5, 64, 5) holding
 * supplydrop.place and Alex at the origin without it. Replies are compared line for line with what
 * the console, or a player reached through sudo, was told.
 */
package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    static Player steve, alex;

    @BeforeAll
    static void startWithSteveWhoMayPlaceAndAlexWhoMayNot() throws Exception {
        start("Timer.Autostart", false, "Timer.Repeat_after_win", false, "Loot", DIAMONDS);
        type("join Steve 5 64 5 supplydrop.place");
        type("join Alex 0 64 0");
        steve = server.getPlayer("Steve");
        alex = server.getPlayer("Alex");
    }

    @Test
    void timerCommandsAnswerAndAWordOrANegativeNumberIsRefused() {
        assertEquals(List.of("Timer set for 5 minutes"), type("sd time 5"));
        assertEquals(List.of("Timer started (5 min)"), type("sd start"));
        // Five minutes at 20 ticks a second is 6000 ticks: after 5999 no drop is active, and the
        // 6000th tick brings one.
        ticks(5 * 60 * 20 - 1);
        assertFalse(DropTimer.isActive());
        ticks(1);
        Location chest = DropTimer.getDropLocations().get(0);
        assertEquals(List.of("Timer Aborted"), type("sd stop"));
        assertEquals(Material.AIR, chest.getBlock().getType());

        // A bare sd time clears the delay, which sd check then reports as 0.
        assertEquals(List.of("Removed supply drop delay"), type("sd time"));
        assertEquals(List.of("Timer delay:0"), type("sd check"));
        // For 0 0 the two-number form replies with either 0 or 1 minutes, so twenty tries are each
        // matched against both.
        for (int i = 0; i < 20; i++) {
            assertTrue(type("sd time 0 0").get(0).matches("Timer set for [01] minutes"));
        }
        assertEquals(List.of("x is not a valid number"), type("sd time x"));
        assertEquals(List.of("Cannot have negative time"), type("sd time -3"));
        // With two numbers the error names both words, even though only x fails to parse.
        assertEquals(List.of("x or 4 is not a valid number"), type("sd time x 4"));
        assertEquals(List.of("Cannot have negative time"), type("sd time -5 -3"));
    }

    @Test
    void aClaimWithoutRepeatAfterWinStopsTheTimer() {
        Location chest = drop();
        type("open Steve " + xyz(chest));
        // With Timer.Repeat_after_win false, 100 ticks after the claim still leave no drop
        // locations.
        ticks(100);
        assertTrue(DropTimer.getDropLocations().isEmpty());
        List<String> none = List.of("\u00a74\u00a7l(\u00a76\u00a7l!\u00a74\u00a7l) \u00a7c\u00a7lThere is no supply drop active!)");
        assertEquals(none, type("sd loc"));
        assertEquals(none, type("sd loc 1"));
    }

    @Test
    void placeLoot() {
        // The console has no position of its own, so a bare sd place is refused with this usage
        // line.
        assertEquals(List.of("/sd place [location] | Console requires a location to place loot"), type("sd place"));
        assertEquals(List.of("No player with that name"), type("sd place Nobody"));
        type("sd place Steve");
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at (5.0, 64.0, 5.0)"));
        // Alex, at the origin about 1.4 blocks from (1, 64, 1), is named in place of Steve, who
        // stands at (5, 64, 5) about 5.7 blocks away.
        assertEquals(List.of("Placing loot at (1, 64, 1)", "[Server] Alex won the drop"), type("sd place 1 64 1"));
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at (1.0, 64.0, 1.0)"));
        type("sd place 1000 64 1000");
        // No player stands near (1000, 64, 1000), so the attempt only leaves a log line.
        assertTrue(logged("Could not find player near (1000, 64, 1000)"));

        type("tp Steve 7 64 7");
        // Run as Steve, a bare sd place uses Steve's own spot, which is now (7, 64, 7).
        type("sudo Steve sd place");
        assertTrue(steve.told.contains("Placing loot at your location"));
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at (7.0, 64.0, 7.0)"));
    }

    @Test
    void helpUnknownSubcommandsAndRefusalsPrintTheUsage() {
        List<String> usage = type("sd help");
        assertEquals("/sd [location|loc] - where the supply drop is", usage.get(0));
        // An unknown subcommand and Alex's refused sd start both yield the same lines as sd help;
        // Alex's copy is the last lines he was told.
        assertEquals(usage, type("sd nonsense"));
        type("sudo Alex sd start");
        assertEquals(usage, alex.told.subList(alex.told.size() - usage.size(), alex.told.size()));
    }
}
