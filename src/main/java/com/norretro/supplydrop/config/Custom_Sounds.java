/*
 * Turns four sound names from a config section into Bukkit Sound values. Each name must match a
 * Sound constant exactly, because Sound.valueOf throws an exception for an unknown or missing
 * name.
 */
package com.norretro.supplydrop.config;

import java.util.LinkedHashMap;

import org.bukkit.Sound;

public class Custom_Sounds {
    public Sound Playernear_sound;
    public Sound Playerwin_sound;
    public Sound Passivenear_sound;
    public Sound Start_sound;

    public Custom_Sounds(LinkedHashMap<String, Object> sounds_config) {
        Playernear_sound = Sound.valueOf((String) sounds_config.get("Playernear_sound"));
        Playerwin_sound = Sound.valueOf((String) sounds_config.get("Playerwin_sound"));
        Passivenear_sound = Sound.valueOf((String) sounds_config.get("Passivenear_sound"));
        Start_sound = Sound.valueOf((String) sounds_config.get("Start_sound"));
    }
}
