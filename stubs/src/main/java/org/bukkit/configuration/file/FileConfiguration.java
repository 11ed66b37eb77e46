// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A dotted path such as "home.world" names a key in a section. */
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    // The section holding the path's last key, or null; create makes the missing ones.
    @SuppressWarnings("unchecked")
    private Map<String, Object> section(String path, boolean create) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map) && create) section.put(keys[i], next = new LinkedHashMap<String, Object>());
            section = next instanceof Map ? (Map<String, Object>) next : null;
        }
        return section;
    }

    private static String lastKey(String path) { return path.substring(path.lastIndexOf('.') + 1); }

    /** A null value removes the path with all below it. */
    public void set(String path, Object value) {
        Map<String, Object> section = section(path, value != null);
        if (value != null) section.put(lastKey(path), value);
        else if (section != null) section.remove(lastKey(path));
    }

    private Object get(String path) {
        Map<String, Object> section = section(path, false);
        return section == null ? null : section.get(lastKey(path));
    }

    public boolean contains(String path) { return get(path) != null; }

    /** Top-level keys only, in the order they were added. */
    public Set<String> getKeys(boolean deep) { return root.keySet(); }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) { return Objects.toString(get(path), def); }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
}
