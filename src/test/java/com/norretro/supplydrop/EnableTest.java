/*
 * Runs two methods in a fixed order on one server. The first deletes any config and boots, then
 * checks that the bundled config.yml is written byte for byte, that the world is connected, and
 * that the timer autostarts at 30 minutes, so the chest appears on tick 36000. The second stops
 * the server and checks that disabling removes that same chest, so it needs the first to have run.
 */
package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norretro.supplydrop.util.Util;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EnableTest extends ServerTest {
    @Test
    @Order(1)
    void enableWritesTheBundledConfigConnectsRegistersAndAutostarts() throws Exception {
        Files.deleteIfExists(CONFIG);
        boot();
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(CONFIG));
        assertTrue(logged("Loot Box size: 3"));
        assertSame(world, Util.world);
        assertEquals(List.of("Timer delay:30"), type("sd check"));

        // 30 minutes at 20 ticks a second is 36000 ticks; one tick short of that, no drop is
        // active yet.
        ticks(30 * 60 * 20 - 1);
        assertFalse(DropTimer.isActive());
        ticks(1);
        assertEquals(Material.CHEST, DropTimer.getDropLocations().get(0).getBlock().getType());
    }

    @Test
    @Order(2)
    void disableRemovesTheActiveChest() {
        Location chest = DropTimer.getDropLocations().get(0);
        server.stop();
        assertEquals(Material.AIR, chest.getBlock().getType());
    }
}
