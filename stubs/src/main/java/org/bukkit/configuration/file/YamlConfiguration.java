// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> root = new Yaml().load(in);
            if (root != null) config.root = root;
        } catch (IOException e) {
            // A missing file loads as an empty config.
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        // Bukkit creates missing parent folders first; this stub throws instead.
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml().dump(root, out);
        }
    }
}
