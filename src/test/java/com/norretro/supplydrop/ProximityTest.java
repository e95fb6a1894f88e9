/*
 * Checks the fireworks that a drop sends up while a player stands near its chest. The server runs
 * with autostart off and a 200-wide border, and Steve joins at the origin along with Alex, who
 * holds supplydrop.bypass. Fireworks are counted from the world's seen records.
 */
package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProximityTest extends ServerTest {
    @BeforeAll
    static void startWithSteveAndAlexWhoBypasses() throws Exception {
        start("Timer.Autostart", false);
        type("worldborder set 200");
        type("join Steve 0 64 0");
        type("join Alex 0 64 0 supplydrop.bypass");
    }

    static long fireworks() {
        return world.seen.stream().filter(seen -> seen.startsWith("A firework rises")).count();
    }

    @Test
    void aPlayerNearTheChestSeesAFireworkEachFrequencyOfFireworksAndABypassingPlayerIsNeverCounted() {
        Location chest = drop();
        String near = xyz(chest.clone().add(3, 0, 0));
        assertEquals(3, PlayerDetector.calDis(chest, chest.clone().add(3, 0, 0)));
        type("tp Alex " + near);
        // Alex alone, three blocks away for 20 ticks, brings no firework, and the logged status
        // reads out of range.
        ticks(20);
        assertEquals(0, fireworks());
        assertTrue(logged("Status[0]: OUT_OF_RANGE"));

        type("tp Steve " + near);
        ticks(40);
        // The first firework comes within 40 ticks; at one per 40 ticks, three more over 120 ticks
        // make 4.
        assertEquals(1, fireworks());
        assertTrue(server.getPlayer("Steve").heard.contains(Sound.ENTITY_FIREWORK_LAUNCH));
        ticks(3 * 40);
        assertEquals(4, fireworks());

        type("tp Steve 0 64 0");
        ticks(40);
        // Back at the origin, Steve brings no further firework.
        assertEquals(4, fireworks());
        assertTrue(logged("Status[5]: OUT_OF_RANGE"));
    }
}
