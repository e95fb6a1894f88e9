/*
 * Boots with World.Name naming a world that does not exist and with three loot entries: DIAMOND
 * with no Amount, a Commands-only entry with no Amount or Weight, and an entry whose Item is no
 * Material. It then checks what the loader logged, how the world is resolved two ticks later, and
 * that a save followed by a reload reads the sections back.
 */
package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norretro.supplydrop.config.Config;
import com.norretro.supplydrop.util.Util;

import java.util.List;
import java.util.Map;

import org.bukkit.Sound;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigErrorsTest extends ServerTest {
    @BeforeAll
    static void startWithAMissingWorldAndLootEntriesWithoutAmountOrWeightThenABadOne() throws Exception {
        start("World.Name", "nowhere", "Loot", List.of(
                Map.of("Item", "DIAMOND", "Weight", 1),
                Map.of("Commands", "say hi"),
                Map.of("Item", "NOT_AN_ITEM", "Amount", 1, "Weight", 1)));
    }

    @Test
    void aMissingAmountOrWeightCountsOneAndABadLootEntryIsLoggedWithTheEntriesBeforeItKept() {
        // The DIAMOND entry is logged as missing an amount yet is kept as one diamond, and the
        // Commands entry is kept with weight 1.
        assertTrue(logged("SEVERE [SupplyDrop] item DIAMOND is missing an amount."));
        assertTrue(logged("Loot Item: ItemStack{DIAMOND x 1}, . Weight: 1"));
        assertTrue(logged("Loot Item: commands: say hi. Weight: 1"));
        assertTrue(logged("SEVERE [SupplyDrop] Invalid Material 'NOT_AN_ITEM'"));
    }

    @Test
    void aMissingWorldFallsBackToTheFirstWorldTwoTicksLaterThoughTheTimerAutostarts() {
        // Util.world is still null right after boot and becomes the server's first world after two
        // ticks, with the fallback logged.
        assertNull(Util.world);
        ticks(2);
        assertSame(world, Util.world);
        assertTrue(logged("Failed to connected to \"nowhere\" falling back to \"world\""));
    }

    @Test
    void savedSectionsAreReadBack() {
        Util.plugin.config.save();
        // Only log lines written by the reload are searched, from this index on, so the boot's
        // identical line cannot satisfy the check.
        int before = server.log.size();
        Util.plugin.config.reload();
        assertEquals(50, Config.World.Spawn_radius);
        assertEquals(Sound.ENTITY_PLAYER_LEVELUP, Config.Custom_Sounds.Start_sound);
        assertTrue(server.log.subList(before, server.log.size()).contains("INFO [SupplyDrop] Loot Item: commands: say hi. Weight: 1"));
    }
}
