// Stand-in for a Minecraft server: runs the plug-in on the commands typed on standard input, from
// the console or, given <player> <world> <x> <y> <z>, that player.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        var commands = (Map<String, Map<String, Object>>) description.get("commands");
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File("plugins", name));
        plugin.onEnable();

        CommandSender sender = System.out::println;
        if (args.length == 5) {
            // From the name, as on an offline-mode server: the same in every run.
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + args[0]).getBytes());
            Location at = new Location(Bukkit.createWorld(args[1]), Double.parseDouble(args[2]),
                    Double.parseDouble(args[3]), Double.parseDouble(args[4]));
            sender = new Player() {
                public void sendMessage(String message) { System.out.println(message); }

                public UUID getUniqueId() { return id; }

                public Location getLocation() { return at; }
            };
        }

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().replaceFirst("^/", "").split(" ");
            String label = words[0].toLowerCase();
            // Only the lowercased command name is looked up; a real server also matches the
            // aliases listed in plugin.yml.
            var command = commands.get(label);
            if (command == null) System.out.println("Unknown command: " + words[0]);
            else if (!plugin.onCommand(sender, () -> label, words[0], Arrays.copyOfRange(words, 1, words.length)))
                System.out.println(String.valueOf(command.get("usage")).replace("<command>", words[0]));
        }
        plugin.onDisable();
    }
}
