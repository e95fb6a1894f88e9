// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// The materials that SupplyDrop names, and the items of its bundled config.yml.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, ENDER_STONE, NETHER_BRICK, NETHERRACK, GLOWSTONE, SOUL_SAND, PACKED_ICE, ICE,
    GRAVEL, LOG, SAND, SANDSTONE, DIRT, GRASS, GRASS_PATH, WOOD, LEAVES, LEAVES_2, WATER_LILY, SNOW_BLOCK,
    MYCEL, PURPUR_BLOCK, PURPUR_PILLAR, PURPUR_SLAB, PURPUR_STAIRS, VINE, LONG_GRASS, SAPLING, TORCH, CROPS,
    SNOW, SUGAR_CANE, SUGAR_CANE_BLOCK, CARROT, POTATO, WEB, HUGE_MUSHROOM_1, HUGE_MUSHROOM_2, PUMPKIN, CAKE,
    MELON_BLOCK, NETHER_WARTS, CHORUS_PLANT, CHORUS_FLOWER, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA,
    CHEST, DIAMOND, GOLDEN_APPLE;

    /** null when no material has that name. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
