package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norretro.supplydrop.util.Util;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigErrorsTest extends ServerTest {
    @BeforeAll
    static void startWithAMissingWorldAndABadLootEntry() throws Exception {
        start("World.Name", "nowhere", "Timer.Autostart", false, "Loot", List.of(
                Map.of("Item", "DIAMOND", "Amount", 1, "Weight", 1),
                Map.of("Item", "NOT_AN_ITEM", "Amount", 1, "Weight", 1)));
    }

    @Test
    void aBadLootEntryIsLoggedAndTheEntriesBeforeItKept() {
        assertTrue(logged("SEVERE [SupplyDrop] Invalid Material 'NOT_AN_ITEM'"));
        assertTrue(logged("Loot Item: ItemStack{DIAMOND x 1}"));
    }

    @Test
    void aMissingWorldFallsBackToTheFirstWorldTwoTicksLater() {
        assertNull(Util.world);
        ticks(2);
        assertSame(world, Util.world);
        assertTrue(logged("Failed to connected to \"nowhere\" falling back to \"world\""));
    }
}
