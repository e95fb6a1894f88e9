/*
 * Exercises claiming, protecting and locating a supply drop on one server that all three methods
 * share. The server is booted with Timer.Autostart off, a 200-wide world border and the single
 * DIAMONDS loot entry, with Steve joined at the origin. Each method begins with drop(), which
 * clears the delay, starts the timer, ticks once and returns the first drop location. Console
 * lines such as open, break and explode drive the game side. Results are read back from the
 * console's replies, Steve's heard sounds, the world's seen records and the server log.
 */
package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norretro.supplydrop.util.Util;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClaimTest extends ServerTest {
    static Player steve;

    @BeforeAll
    static void startWithSteveOnline() throws Exception {
        start("Timer.Autostart", false, "Loot", DIAMONDS);
        type("worldborder set 200");
        type("join Steve 0 64 0");
        steve = server.getPlayer("Steve");
    }

    @Test
    void openingTheDropChestClaimsIt() {
        Location chest = drop();
        type("tp Steve " + xyz(chest.clone().add(0, 0, 2)));
        // The open line fires an InventoryOpenEvent for Steve on the chest block; type returns
        // only what the console was told meanwhile, which includes the broadcast from the loot
        // entry's say command.
        List<String> told = type("open Steve " + xyz(chest));

        assertEquals(Material.AIR, chest.getBlock().getType());
        assertTrue(told.contains("\u00a76\u00a7lThe supply drop has been collected!"));
        assertTrue(steve.heard.contains(Sound.UI_TOAST_CHALLENGE_COMPLETE));
        assertTrue(world.seen.contains("ItemStack{DIAMOND x 2} dropped at " + chest));
        assertTrue(told.contains("[Server] Steve won the drop"));
        assertTrue(logged("Steve won ItemStack{DIAMOND x 2}"));

        assertTrue(type("sd").get(0).endsWith("There is no supply drop active!)"));
        assertTrue(type("sd loc").get(0).endsWith("Please wait for the next supply drop!)"));
        // One tick after the claim a chest stands at the first drop location again; CommandsTest,
        // which sets Timer.Repeat_after_win to false, finds no location even 100 ticks after a
        // claim.
        ticks(1);
        assertEquals(Material.CHEST, DropTimer.getDropLocations().get(0).getBlock().getType());
    }

    @Test
    void theDropChestIsNeitherBrokenNorBlownUpButOtherBlocksAre() {
        Location chest = drop();
        type("break Steve " + xyz(chest));
        // Only the drop chest is shielded: the explosion around it is cancelled as a whole, while
        // the explosion further down, away from any drop, goes ahead.
        assertEquals(List.of("The explosion is cancelled"), type("explode " + xyz(chest)));
        assertEquals(Material.CHEST, chest.getBlock().getType());

        type("setblock 150 64 150 CHEST");
        type("break Steve 150 64 150");
        assertEquals(Material.AIR, world.getBlockAt(150, 64, 150).getType());
        // The 5 × 5 × 5 cube around y 63 spans y 61 to 65; 75 non-air blocks fill three layers of
        // 25, y 61 to 63, since the chest at y 64 was just broken.
        assertEquals(List.of("75 blocks blown up"), type("explode 150 63 150"));
    }

    @Test
    void whereIsTheDrop() {
        String at = Util.getLoc(drop());
        assertTrue(type("sd").get(0).endsWith(at));
        assertTrue(type("sd loc").get(0).endsWith(at));
        assertTrue(type("sd location").get(0).endsWith(at));
        assertEquals(List.of("Location: " + at), type("sd loc 1"));
    }
}
