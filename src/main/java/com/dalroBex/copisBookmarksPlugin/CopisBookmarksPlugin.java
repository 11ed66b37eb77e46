/*
 * Keeps per-player location bookmarks, each player in one YAML file named by their UUID inside the
 * plugin data folder, and serves the bookmark command with add, del, list and info subcommands.
 * Every call loads that file fresh, then reads it or changes it, and add and del write it straight
 * back, so no bookmark state is held in memory between commands. Each bookmark is a top-level
 * section named after the bookmark, holding the world name, block coordinates, an optional
 * description and a formatted timestamp.
 */
package com.dalroBex.copisBookmarksPlugin;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class CopisBookmarksPlugin extends JavaPlugin {

    /**
     * Cap on top-level keys in a player's file. It is checked before the name is looked at, so at
     * 50 even re-saving an existing name is refused.
     */
    private static final int MAX_BOOKMARKS = 50;
    /**
     * Timestamps are stored as text in this form, so list and info print them as-is without
     * parsing.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onEnable() {
        // Creates the folder that holds the per-player files.
        if (!getDataFolder().exists()) getDataFolder().mkdirs();
        getLogger().info("CopisBookmarksPlugin v1.1 enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("CopisBookmarksPlugin disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders such as the console get false, which makes Bukkit print the command's
        // usage text.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;

        // Keying the file by UUID rather than player name keeps bookmarks across name changes.
        File playerFile = new File(getDataFolder(), player.getUniqueId() + ".yml");
        // A player with no file yet gets an empty configuration, so list reports no bookmarks and
        // add starts a new file.
        FileConfiguration config = YamlConfiguration.loadConfiguration(playerFile);

        if (!command.getName().equalsIgnoreCase("bookmark")) return false;
        if (args.length == 0) {
            player.sendMessage("Usage: /bookmark <add|del|list|info> [name] [description]");
            return true;
        }

        // Only the subcommand is lowercased; names keep their case, so "Home" and "home" are
        // separate bookmarks.
        String sub = args[0].toLowerCase();

        switch (sub) {
            case "add":
                if (args.length < 2) {
                    player.sendMessage("Usage: /bookmark add <name> [description]");
                    return true;
                }

                // getKeys(false) returns only top-level names, which is one entry per bookmark.
                if (config.getKeys(false).size() >= MAX_BOOKMARKS) {
                    player.sendMessage("You reached the maximum of " + MAX_BOOKMARKS + " bookmarks!");
                    return true;
                }

                String nameAdd = args[1];
                // Dots separate path levels in Bukkit configuration, so "a.b" would nest inside a
                // bookmark "a" instead of becoming its own entry.
                if (nameAdd.contains(".")) {
                    player.sendMessage("Bookmark names can't contain dots!");
                    return true;
                }
                String description = "";
                if (args.length > 2) {
                    StringBuilder sb = new StringBuilder();
                    // Joins the remaining words with single spaces, e.g. "add home my base" gives
                    // the description "my base".
                    for (int i = 2; i < args.length; i++) sb.append(args[i]).append(" ");
                    description = sb.toString().trim();
                }

                Location loc = player.getLocation();
                // An existing bookmark of the same name is overwritten field by field, with its
                // position and time replaced.
                config.set(nameAdd + ".world", loc.getWorld().getName());
                config.set(nameAdd + ".x", loc.getBlockX());
                config.set(nameAdd + ".y", loc.getBlockY());
                config.set(nameAdd + ".z", loc.getBlockZ());
                // Null removes the key instead of storing an empty string, which makes list and
                // info fall back to "None".
                config.set(nameAdd + ".description", description.isEmpty() ? null : description);
                // Uses the server's default time zone.
                config.set(nameAdd + ".timestamp", DATE_FORMAT.format(LocalDateTime.now()));

                try {
                    config.save(playerFile);
                    player.sendMessage("Bookmark '" + nameAdd + "' saved! Description: " + (description.isEmpty() ? "None" : description));
                } catch (IOException e) {
                    player.sendMessage("Failed to save bookmark!");
                    e.printStackTrace();
                }
                break;

            case "del":
                if (args.length < 2) {
                    player.sendMessage("Usage: /bookmark del <name>");
                    return true;
                }

                String nameDel = args[1];
                if (config.contains(nameDel)) {
                    // Setting the section to null removes the bookmark and all its fields in one
                    // step; the change only persists once save succeeds.
                    config.set(nameDel, null);
                    try {
                        config.save(playerFile);
                        player.sendMessage("Bookmark '" + nameDel + "' deleted!");
                    } catch (IOException e) {
                        player.sendMessage("Failed to delete bookmark!");
                        e.printStackTrace();
                    }
                } else {
                    player.sendMessage("Bookmark '" + nameDel + "' not found!");
                }
                break;

            case "list":
                Set<String> keys = config.getKeys(false);
                if (keys.isEmpty()) {
                    player.sendMessage("You have no bookmarks.");
                } else {
                    player.sendMessage("Your bookmarks (" + keys.size() + "/" + MAX_BOOKMARKS + "):");
                    for (String key : keys) {
                        World w = Bukkit.getWorld(config.getString(key + ".world"));
                        // A missing coordinate reads as 0 rather than failing.
                        int x = config.getInt(key + ".x");
                        int y = config.getInt(key + ".y");
                        int z = config.getInt(key + ".z");
                        // The default applies only when the key is absent, as add leaves it when
                        // there is no description.
                        String desc = config.getString(key + ".description", "None");
                        String time = config.getString(key + ".timestamp", "Unknown");
                        // Fall back to the stored name when the world is not loaded
                        player.sendMessage(key + " → " + (w != null ? w.getName() : config.getString(key + ".world")) + " [" + x + ", " + y + ", " + z + "] | Desc: " + desc + " | Added: " + time);
                    }
                }
                break;

            case "info":
                if (args.length < 2) {
                    player.sendMessage("Usage: /bookmark info <name>");
                    return true;
                }

                String nameInfo = args[1];
                if (config.contains(nameInfo)) {
                    // Same lookup and output format as one line of list, with the same fallback to
                    // the stored world name.
                    World w = Bukkit.getWorld(config.getString(nameInfo + ".world"));
                    int x = config.getInt(nameInfo + ".x");
                    int y = config.getInt(nameInfo + ".y");
                    int z = config.getInt(nameInfo + ".z");
                    String desc = config.getString(nameInfo + ".description", "None");
                    String time = config.getString(nameInfo + ".timestamp", "Unknown");
                    player.sendMessage(nameInfo + " → " + (w != null ? w.getName() : config.getString(nameInfo + ".world")) + " [" + x + ", " + y + ", " + z + "] | Desc: " + desc + " | Added: " + time);
                } else {
                    player.sendMessage("Bookmark '" + nameInfo + "' not found!");
                }
                break;

            default:
                player.sendMessage("Unknown subcommand: " + sub);
                break;
        }

        // Returning true for every handled case keeps Bukkit from also printing the usage text.
        return true;
    }
}
