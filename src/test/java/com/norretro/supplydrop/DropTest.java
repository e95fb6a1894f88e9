package com.norretro.supplydrop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DropTest extends ServerTest {
    @BeforeAll
    static void startInABorder200Wide() throws Exception {
        start("Timer.Autostart", false);
        type("worldborder set 200");
    }

    @Test
    void ptestLogsTheSurfacesUnderTheFirstChoiceAndFinalSpots() {
        type("sd ptest");
        assertTrue(logged("Original Location: {"));
        assertTrue(logged("Modified Location: {"));
    }
}
