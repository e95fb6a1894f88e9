// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// A YAML mapping: a nested mapping is read as a section, a list stays a list.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class MemorySection {
    protected final Map<String, Object> map;

    public MemorySection(Map<String, Object> map) {
        this.map = map;
    }

    public Object get(String path) {
        Object value = map.get(path);
        return value instanceof Map ? new MemorySection((Map<String, Object>) value) : value;
    }

    public void set(String path, Object value) {
        map.put(path, value);
    }

    public MemorySection createSection(String path, Map<?, ?> values) {
        map.put(path, new LinkedHashMap<>(values));
        return (MemorySection) get(path);
    }

    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    /** deep adds the keys of nested sections as dotted paths. */
    public Map<String, Object> getValues(boolean deep) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        for (String key : map.keySet()) {
            values.put(key, get(key));
            if (deep && get(key) instanceof MemorySection section) {
                section.getValues(true).forEach((path, value) -> values.put(key + "." + path, value));
            }
        }
        return values;
    }

    public String getString(String path) {
        return get(path) == null ? null : get(path).toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }
}
