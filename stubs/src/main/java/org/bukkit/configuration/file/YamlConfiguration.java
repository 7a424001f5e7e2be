// Stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            // Malformed YAML throws here; Bukkit logs it and continues.
            config.map = Objects.requireNonNullElse(new Yaml().load(reader), config.map);
        } catch (IOException exception) {
            // missing: empty
        }
        return config;
    }
}
