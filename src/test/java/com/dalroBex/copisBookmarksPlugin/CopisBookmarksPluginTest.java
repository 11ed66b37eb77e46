/*
 * Runs the bookmark command end to end against the stub Bukkit classes, with a fake player whose
 * replies are collected in the list said. JUnit makes a new instance for each test, so each test
 * starts with a new plugin whose data folder lies in its own temporary directory, and enable runs
 * before the test. The player's location is read through the field at, so a test can move the
 * player between commands by reassigning it. Tests check both the chat replies and the player's
 * YAML file, named after the player's UUID and read back with YamlConfiguration.
 */
package com.dalroBex.copisBookmarksPlugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopisBookmarksPluginTest {
    @TempDir
    File plugins;
    CopisBookmarksPlugin plugin = new CopisBookmarksPlugin();
    List<String> said = new ArrayList<>();
    UUID id = UUID.randomUUID();
    /**
     * createWorld registers "world" so the plugin can find it by name; position 10.5, 64, -5.2
     * lies in block 10, 64, -6, which the assertions expect.
     */
    Location at = new Location(Bukkit.createWorld("world"), 10.5, 64, -5.2);
    /**
     * getLocation returns the field's current value, so reassigning at moves the player for later
     * commands.
     */
    Player steve = new Player() {
        public void sendMessage(String message) { said.add(message); }

        public UUID getUniqueId() { return id; }

        public Location getLocation() { return at; }
    };

    @BeforeEach
    void enable() {
        // The data folder does not exist yet, so enableMakesTheDataFolder shows that onEnable
        // creates it; init must come first to set that folder.
        plugin.init("CopisBookmarksPlugin", new File(plugins, "CopisBookmarksPlugin"));
        plugin.onEnable();
    }

    // Steve sends /bookmark with these arguments; returns the last reply.
    String run(String... args) {
        // The Command is a lambda that only supplies its name; true means the plugin handled the
        // command.
        assertTrue(plugin.onCommand(steve, () -> "bookmark", "bookmark", args));
        return said.get(said.size() - 1);
    }

    @Test
    void enableMakesTheDataFolder() {
        assertTrue(plugin.getDataFolder().isDirectory());
    }

    @Test
    void addSavesTheBlockToThePlayersFile() {
        assertEquals("Bookmark 'home' saved! Description: my base", run("add", "home", "my", "base"));
        // Block x of -100 here is what the Mine.x check expects.
        at = new Location(at.getWorld(), -100, 12, 0.5);
        run("add", "Mine");
        var saved = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), id + ".yml"));
        // The names come back in the order they were added, with their case kept.
        assertEquals("[home, Mine]", saved.getKeys(false).toString());
        assertEquals(List.of("world", 10, 64, -6, -100, "my base"), List.of(saved.getString("home.world"),
                saved.getInt("home.x"), saved.getInt("home.y"), saved.getInt("home.z"), saved.getInt("Mine.x"),
                saved.getString("home.description")));
        // Only the timestamp's shape is checked: ten digits or dashes, a space, then eight digits
        // or colons.
        assertTrue(saved.getString("home.timestamp").matches("[-\\d]{10} [:\\d]{8}"));
    }

    @Test
    void listShowsEachBookmark() {
        // A dotted name would be split into nested keys by the config path, so the list below must
        // not count it.
        run("add", "a.b");
        assertEquals("You have no bookmarks.", run("list"));
        run("add", "spot");
        said.clear();
        run("list");
        assertEquals("Your bookmarks (1/50):", said.get(0));
        // Only the start of the timestamp is checked; the full reply is given as the failure
        // message.
        assertTrue(said.get(1).startsWith("spot → world [10, 64, -6] | Desc: None | Added: 20"), said.get(1));
    }

    @Test
    void infoShowsOneBookmark() {
        run("add", "home", "my", "base");
        assertTrue(run("info", "home").startsWith("home → world [10, 64, -6] | Desc: my base | Added: 20"));
        assertEquals("Bookmark 'away' not found!", run("info", "away"));
    }

    @Test
    void delRemovesTheBookmark() {
        run("add", "home");
        assertEquals("Bookmark 'home' deleted!", run("del", "home"));
        assertEquals("Bookmark 'home' not found!", run("del", "home"));
    }

    @Test
    void missingOrUnknownArgumentsGetTheUsage() {
        assertEquals("Usage: /bookmark <add|del|list|info> [name] [description]", run());
        assertEquals("Usage: /bookmark add <name> [description]", run("add"));
        assertEquals("Usage: /bookmark del <name>", run("del"));
        assertEquals("Usage: /bookmark info <name>", run("info"));
        // "TP" is reported lowercased, so subcommands are matched regardless of case.
        assertEquals("Unknown subcommand: tp", run("TP"));
    }

    @Test
    void onlyPlayersAndBookmarkAreHandled() {
        // A sender that is not a Player, and any command other than bookmark, is refused without a
        // reply.
        assertFalse(plugin.onCommand(said::add, () -> "bookmark", "bookmark", new String[] {"list"}));
        assertFalse(plugin.onCommand(steve, () -> "spawn", "spawn", new String[] {"list"}));
        assertTrue(said.isEmpty());
    }

    @Test
    void noMoreThanFiftyBookmarks() {
        for (int i = 0; i < 50; i++) run("add", "b" + i);
        assertEquals("You reached the maximum of 50 bookmarks!", run("add", "more"));
        // The 51st bookmark must not be stored.
        assertEquals("Bookmark 'more' not found!", run("info", "more"));
    }

    @Test
    void namesAreCaseSensitive() {
        // "ADD" works because subcommands ignore case, while bookmark names keep it.
        run("ADD", "home");
        assertEquals("Bookmark 'HOME' not found!", run("info", "HOME"));
    }

    @Test
    void aWorldThatIsNotLoadedShowsItsStoredName() {
        // This world is never passed to createWorld, so Bukkit.getWorld("nether") gives null and
        // the reply must fall back to the stored name.
        at = new Location(() -> "nether", 1, 2, 3);
        run("add", "cave");
        assertTrue(run("info", "cave").startsWith("cave → nether [1, 2, 3]"));
    }
}
