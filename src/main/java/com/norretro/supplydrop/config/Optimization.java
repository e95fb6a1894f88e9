/*
 * Holds four integer tuning values, read from a config section or passed directly. The map
 * constructor first logs the section's first value, which throws on an empty section. It then
 * unboxes each key to int, so a missing key fails with NullPointerException and a non-integer
 * value with ClassCastException; no range is checked.
 */
package com.norretro.supplydrop.config;

import com.norretro.supplydrop.util.Util;

import java.util.LinkedHashMap;

public class Optimization {
    public int Delay_between_drops;
    public int Frequency_of_online_checks;
    public int Frequency_of_fireworks;
    public int Range_of_fireworks;

    public Optimization(LinkedHashMap<String, Object> optimize_config) {
        Util.log("Config: " + optimize_config.values().toArray()[0].toString());
        Delay_between_drops = (int) optimize_config.get("Delay_between_drops");
        Frequency_of_online_checks = (int) optimize_config.get("Frequency_of_online_checks");
        Frequency_of_fireworks = (int) optimize_config.get("Frequency_of_fireworks");
        Range_of_fireworks = (int) optimize_config.get("Range_of_fireworks");
    }

    public Optimization(int delay, int checks, int fireworks, int range) {
        Delay_between_drops = delay;
        Frequency_of_online_checks = checks;
        Frequency_of_fireworks = fireworks;
        Range_of_fireworks = range;
    }
}
