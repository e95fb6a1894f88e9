package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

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
    void placeLoot() {
        assertEquals(List.of("/sd place [location] | Console requires a location to place loot"), type("sd place"));
        assertEquals(List.of("No player with that name"), type("sd place Nobody"));
        type("sd place Steve");
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at (5.0, 64.0, 5.0)"));
        assertEquals(List.of("Placing loot at (8, 64, 8)", "[Server] Steve won the drop"), type("sd place 8 64 8"));
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at (8.0, 64.0, 8.0)"));
        type("sd place 1000 64 1000");
        assertTrue(logged("Could not find player near (1000, 64, 1000)"));

        type("tp Steve 7 64 7");
        type("sudo Steve sd place");
        assertTrue(steve.told.contains("Placing loot at your location"));
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at (7.0, 64.0, 7.0)"));
    }

    @Test
    void helpUnknownSubcommandsAndRefusalsPrintTheUsage() {
        List<String> usage = type("sd help");
        assertEquals("/sd [location|loc] - where the supply drop is", usage.get(0));
        assertEquals(usage, type("sd nonsense"));
        type("sudo Alex sd start");
        assertEquals(usage, alex.told.subList(alex.told.size() - usage.size(), alex.told.size()));
    }
}
