// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Bukkit {
    private static final Map<String, World> worlds = new HashMap<>();

    public static World getWorld(String name) { return worlds.get(name); }

    /** Loads a world, as the host does. */
    public static World createWorld(String name) { return worlds.computeIfAbsent(name, n -> () -> n); }
}
