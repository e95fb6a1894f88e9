/*
 * Reads the world name, terrain type and spawn radius from a config section, or takes them
 * directly. Type is upper-cased before valueOf, so "hell" becomes HELL. An empty or null Name
 * falls back to "World", but only once Type has parsed.
 */
package com.norretro.supplydrop.config;

import com.norretro.supplydrop.util.Util;

import java.util.LinkedHashMap;

public class World {
    public String Name;
    public World_Terrain_Type Type;
    public int Spawn_radius;

    public World(LinkedHashMap<String, Object> world_config) {
        Name = (String) world_config.get("Name");
        Type = World_Terrain_Type.valueOf(((String) world_config.get("Type")).toUpperCase());
        Spawn_radius = (int) world_config.get("Spawn_radius");

        //SANITY CHECK on input values, fall-back to defaults if needed
        if (Name == null || Name.isEmpty()) {
            Name = "World";
            Util.log("World Name is empty, falling back to \"World\"");
        }

    }

    public World(String name, World_Terrain_Type type, int spawnRadius) {
        Name = name;
        Type = type;
        Spawn_radius = spawnRadius;
    }

    public enum World_Terrain_Type {
        OVERWORLD, VOID, HELL
    }
}
