/*
 * Reads three boolean timer switches from a config section. Each key must be present and boolean,
 * or the unboxing cast throws.
 */
package com.norretro.supplydrop.config;

import java.util.LinkedHashMap;

public class Timer {
    public boolean Autostart;
    public boolean Repeat_after_win;
    public boolean Continual_drop_on_timer;

    public Timer(LinkedHashMap<String, Object> timer_config) {
        Autostart = (boolean) timer_config.get("Autostart");
        Repeat_after_win = (boolean) timer_config.get("Repeat_after_win");
        Continual_drop_on_timer = (boolean) timer_config.get("Continual_drop_on_timer");
    }
}
