package com.norretro.supplydrop.config;

import com.norretro.supplydrop.config.loot.Loot;
import com.norretro.supplydrop.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The sections are static. Each construction replaces all of them globally, so the most recently
 * loaded file wins.
 */
public class Config {
    public static World World;
    public static Custom_Sounds Custom_Sounds;
    public static Timer Timer;
    public static Optimization Optimization;
    public static Drop Drop;
    public static Loot Loot;

    public static Boolean DEBUG_MODE;
    /**
     * The Loot list as it was read, bad entries included, for save to write back.
     */
    private static ArrayList LootEntries;

    public Config(FileConfiguration file) throws InvalidConfigurationException {
        // Each section is read from the top-level key equal to its class's simple name, for
        // example "Custom_Sounds". getValues(true) flattens nested keys into dotted paths. A
        // missing section makes getValues fail on null, and a non-section value fails the cast.
        World = new World((LinkedHashMap<String, Object>) ((MemorySection) file.get(World.class.getSimpleName())).getValues(true));
        Custom_Sounds = new Custom_Sounds((LinkedHashMap<String, Object>) ((MemorySection) file.get(Custom_Sounds.class.getSimpleName())).getValues(true));
        Timer = new Timer((LinkedHashMap<String, Object>) ((MemorySection) file.get(Timer.class.getSimpleName())).getValues(true));
        Optimization = new Optimization((LinkedHashMap<String, Object>) ((MemorySection) file.get(Optimization.class.getSimpleName())).getValues(true));
        Drop = new Drop((LinkedHashMap<String, Object>) ((MemorySection) file.get(Drop.class.getSimpleName())).getValues(true));

        // Loot is stored as a list, not a section, so it is read without the MemorySection
        // conversion.
        LootEntries = (ArrayList) file.get(Loot.class.getSimpleName());
        Util.log("Loot " + LootEntries.toString());
        Loot = new Loot(LootEntries);


        // getBoolean returns false when the key is absent.
        DEBUG_MODE = file.getBoolean("DEBUG_MODE");
    }

    /**
     * Writes each section under the same key it was read from, in the form the constructor reads
     * back: a section of the fields by name, and Loot as its list. This updates only the in-memory
     * FileConfiguration.
     */
    public void save(FileConfiguration file) {
        file.createSection(World.class.getSimpleName(), values(World));
        file.createSection(Custom_Sounds.class.getSimpleName(), values(Custom_Sounds));
        file.createSection(Timer.class.getSimpleName(), values(Timer));
        file.createSection(Optimization.class.getSimpleName(), values(Optimization));
        file.createSection(Drop.class.getSimpleName(), values(Drop));
        file.set(Loot.class.getSimpleName(), LootEntries);
        file.set("DEBUG_MODE", DEBUG_MODE);
    }

    /**
     * A section's public fields by name, each field being named as its key; enums by their names.
     */
    private static Map<String, Object> values(Object section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field field : section.getClass().getFields()) {
            try {
                Object value = field.get(section);
                values.put(field.getName(), value instanceof Enum ? ((Enum<?>) value).name() : value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }


}
