/*
 * Keeps the plugin's FileConfiguration and a Config built from it. The constructor calls reload,
 * which rebuilds Config and its static sections; on InvalidConfigurationException it prints the
 * stack trace and leaves the config field unchanged. save writes the current sections back into
 * that FileConfiguration.
 */
package com.norretro.supplydrop.config;

import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigReader {

    private FileConfiguration file;
    public Config config;

    public ConfigReader(FileConfiguration file) {
        this.file = file;
        reload();
    }

    public void reload() {
        try {
            config = new Config(this.file);
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        config.save(this.file);
    }

    private Set<String> getFields() {
        return file.getKeys(false);
    }

    private String getValue(String field) {
        return file.get(field).toString();
    }

    private void setValue(String field, String value) {
        file.set(field, value);
    }


}
