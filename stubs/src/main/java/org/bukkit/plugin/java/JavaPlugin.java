// Stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.configuration.file.*;

public abstract class JavaPlugin {
    private File dataFolder;
    private FileConfiguration config;

    public final void enable(File dataFolder) {
        this.dataFolder = dataFolder;
        onEnable();
    }

    public abstract void onEnable();

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Only the data-folder file is read; Bukkit also uses the jar's config.yml as
            // defaults.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        try {
            Files.copy(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml").toPath());
        } catch (IOException exception) {
            // an existing config stays
        }
    }
}
