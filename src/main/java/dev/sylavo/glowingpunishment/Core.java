/*
 * Plugin entry point: on enable it publishes itself for Core.get(), writes the bundled default
 * config if none exists yet, and registers the punishment listeners.
 */
package dev.sylavo.glowingpunishment;

import dev.sylavo.glowingpunishment.listeners.PlayerPunishmentListeners;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    private static Core core;

    public static Core get() {
        return core;
    }

    @Override
    public void onEnable() {
        core = this;
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(new PlayerPunishmentListeners(), this);
    }
}
