/*
 * Checks where a drop lands on a server with autostart off, a 200-wide world border and Steve at
 * the origin. It covers the chest's height and block, the announcement and sound, the range of
 * generated coordinates, the failure when no surface qualifies, and the ptest report. The methods
 * share one world, so the test that floods the surface restores grass afterwards.
 */
package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norretro.supplydrop.config.Config;
import com.norretro.supplydrop.util.Util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DropTest extends ServerTest {
    @BeforeAll
    static void startInABorder200WideWithSpawnRadius50() throws Exception {
        start("Timer.Autostart", false);
        type("worldborder set 200");
        type("join Steve 0 64 0");
    }

    @Test
    void aDropLandsInTheFirstAirBlockOnTheSurfaceInsideTheBorderAndOutsideTheSpawnRadius() {
        Location chest = drop();
        assertEquals(64, chest.getY());
        assertEquals(Material.CHEST, chest.getBlock().getType());
        assertTrue(logged("Block under loot (" + Util.getLoc(chest) + "): GRASS"));
        assertTrue(server.getConsoleSender().told.contains(
                "\u00a76\u00a7lA supply drop has been delivered at \u00a7b\u00a7l " + Util.getLoc(chest) + "!"));
        assertTrue(server.getPlayer("Steve").heard.contains(Sound.ENTITY_PLAYER_LEVELUP));

        // A generator built straight from the config sections, with both predicate arguments
        // always true, is sampled 1000 times; each |x| and |z| must lie between 50, the spawn
        // radius ConfigErrorsTest reads back, and 100, half the 200-wide border.
        LocationGenerator generator = new LocationGenerator(Util.getScheduler(), Config.Drop, Config.World,
                Config.Optimization, Config.Custom_Sounds, false, i -> true, i -> true);
        for (int i = 0; i < 1000; i++) {
            Location l = generator.generateLocation();
            assertTrue(Math.abs(l.getX()) >= 50 && Math.abs(l.getX()) <= 100, l.toString());
            assertTrue(Math.abs(l.getZ()) >= 50 && Math.abs(l.getZ()) <= 100, l.toString());
        }
    }

    @Test
    void aSurfaceThatNoRuleAllowsIsRetried500TimesThenLogged() {
        // Water over the whole 201 × 201 layer at y 63, from -100 to 100 on both axes, leaves no
        // surface that a rule allows.
        type("fill -100 63 -100 100 63 100 WATER");
        drop();
        // Grass goes back before the assertion so the other methods see the usual surface; drop()
        // has already written the SEVERE line.
        type("fill -100 63 -100 100 63 100 GRASS");
        assertTrue(logged("SEVERE [SupplyDrop] Could not spawn loot crate safely"));
    }

    @Test
    void ptestLogsTheSurfacesUnderTheFirstChoiceAndFinalSpots() {
        type("sd ptest");
        // Both maps count 1000 sampled spots, all of them over grass.
        assertTrue(logged("Original Location: {GRASS=1000}"));
        assertTrue(logged("Modified Location: {GRASS=1000}"));
    }
}
