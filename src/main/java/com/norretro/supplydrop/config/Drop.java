/*
 * Holds four Ignore_ flags, read from a config section or given directly to the second
 * constructor. Each map value is cast to boolean, so a missing key fails with NullPointerException
 * and a non-boolean value with ClassCastException.
 */
package com.norretro.supplydrop.config;

import java.util.LinkedHashMap;

public class Drop {
    public boolean Ignore_player_builds;
    public boolean Ignore_vegetation;
    public boolean Ignore_water;
    public boolean Ignore_lava;


    public Drop(LinkedHashMap<String, Object> drop_config) {
        Ignore_player_builds = (boolean) drop_config.get("Ignore_player_builds");
        Ignore_vegetation = (boolean) drop_config.get("Ignore_vegetation");
        Ignore_water = (boolean) drop_config.get("Ignore_water");
        Ignore_lava = (boolean) drop_config.get("Ignore_lava");
    }

    public Drop(boolean builds, boolean vegetation, boolean water, boolean lava) {
        Ignore_player_builds = builds;
        Ignore_vegetation = vegetation;
        Ignore_water = water;
        Ignore_lava = lava;
    }
}
