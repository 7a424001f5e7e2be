/*
 * Tracks a configurable potion effect handed out as a kill punishment and restores its remaining
 * time after death or milk has removed it. One instance is built eagerly when the class loads and
 * reads the plugin settings once, so Core must be ready before get() is first called. Remaining
 * durations in ticks are kept by player UUID in memory and mirrored to punished-players.data, so
 * they survive restarts. saveDuration records a player's remaining time, reapplyRelativeEffect
 * schedules its return after the configured delay and then forgets it, and cancelDelayRunnable
 * stops a pending return.
 */
package dev.sylavo.glowingpunishment.controllers;

import dev.sylavo.glowingpunishment.Core;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PunishmentController {

    /**
     * Created when the class loads, so the constructor's config and file reads happen at that
     * point.
     */
    private static PunishmentController punishmentController = new PunishmentController();

    public static PunishmentController get() {
        return punishmentController;
    }

    private File punishedPlayersFile;
    private YamlConfiguration punishedPlayersData;

    /**
     * Punishment length in seconds, turned into ticks when applied; delay is in ticks and goes
     * straight to the scheduler.
     */
    private int duration;
    private int delay;
    private boolean killsReapply;
    private PotionEffectType effectType;
    private boolean particles;
    private int amplifier;

    private boolean drinkingMilk;
    private boolean respawning;

    /**
     * Returns true when reapplying on milk is switched off, which makes the milk listener leave
     * the drink alone.
     */
    public boolean canDrinkMilk() {
        return !drinkingMilk;
    }

    public boolean canRespawn() {
        return !respawning;
    }

    /**
     * Remaining effect ticks keyed by UUID string, filled from the data file at startup;
     * delayTaskIds holds the scheduler id of each pending reapply.
     */
    private Map<String, Integer> punishmentDurations = new HashMap<>();
    private Map<String, Integer> delayTaskIds = new HashMap<>();

    private PunishmentController() {
        FileConfiguration config = Core.get().getConfig();

        // prepare duration data file
        punishedPlayersFile = new File(Core.get().getDataFolder() + "/punished-players.data");
        if (!punishedPlayersFile.exists()) {
            punishedPlayersFile.getParentFile().mkdir();
            try {
                punishedPlayersFile.createNewFile();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Each top-level key in the file is a UUID whose int value is its saved tick count.
        punishedPlayersData = YamlConfiguration.loadConfiguration(punishedPlayersFile);
        for (String uuid : punishedPlayersData.getKeys(false)) {
            punishmentDurations.put(uuid, punishedPlayersData.getInt(uuid));
        }

        // get values
        this.duration = config.getInt("punishment-duration");
        this.delay = config.getInt("reapplying-delay");
        this.killsReapply = config.getBoolean("more-kills-reapplies-punishment");

        // Case is raised and spaces become underscores, so "night vision" looks up NIGHT_VISION.
        this.effectType = PotionEffectType.getByName(config.getString("punishment-effect").toUpperCase().replace(" ", "_"));
        this.particles = config.getBoolean("punishment-effect-particles");
        this.amplifier = config.getInt("punishment-amplifier");

        String reappliesWhen = "punishment-reapplies-when.";
        this.drinkingMilk = config.getBoolean(reappliesWhen + "drinking-milk");
        this.respawning = config.getBoolean(reappliesWhen + "respawning");
    }

    public void saveDuration(final Player player) {
        String uuid = player.getUniqueId().toString();
        // Ticks left on the active punishment effect, or 0 if the player has none.
        final int duration = getEffectDuration(player);

        punishmentDurations.put(uuid, duration);
        punishedPlayersData.set(uuid, duration);
        savePunishedPlayersData();
    }

    public boolean isPunished(Player player) {
        return player.hasPotionEffect(effectType);
    }

    public void punishPlayer(Player player) {
        boolean hasEffect = player.hasPotionEffect(effectType);

        // Without kill reapplication, an existing effect keeps its remaining time.
        if (hasEffect && !killsReapply) {
            return;
        }

        // Removing first lets the fresh full-length effect take the place of the old one; e.g. a
        // duration of 30 seconds gives 600 ticks.
        if (hasEffect) {
            player.removePotionEffect(effectType);
        }

        player.addPotionEffect(new PotionEffect(effectType, duration * 20, amplifier, false, particles), false);
    }

    public boolean hasSavedDuration(final Player player) {
        return punishmentDurations.containsKey(player.getUniqueId().toString());
    }

    public int getEffectDuration(Player player) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            if (effect.getType().equals(effectType)) {
                return effect.getDuration();
            }
        }

        return 0;
    }

    public void reapplyRelativeEffect(final Player player) {
        final String uuid = player.getUniqueId().toString();
        // Needs a saved duration for this player; callers check hasSavedDuration or save just
        // before calling.
        final int duration = punishmentDurations.get(uuid);

        BukkitRunnable delayRunnable = new BukkitRunnable() {
            public void run() {
                // Two-argument remove drops the id only if it still belongs to this task, so a
                // newer task for the same player keeps its entry.
                delayTaskIds.remove(uuid, getTaskId());

                // The saved value is already in ticks, so unlike punishPlayer it is not multiplied
                // by 20.
                player.addPotionEffect(new PotionEffect(effectType, duration, amplifier, false, particles), false);

                // Clearing the memory entry and the file entry ends the cycle, so later joins or
                // respawns do not apply it again.
                punishmentDurations.remove(uuid);
                punishedPlayersData.set(uuid, null);
                savePunishedPlayersData();
            }
        };
        delayRunnable.runTaskLater(Core.get(), delay);
        delayTaskIds.put(uuid, delayRunnable.getTaskId());

    }

    public void cancelDelayRunnable(final Player player) {
        Integer taskId = delayTaskIds.get(player.getUniqueId().toString());

        // The saved duration is kept, so a later join or respawn can schedule the return again.
        if (taskId != null) {
            Bukkit.getScheduler().cancelTask(taskId);
        }
    }

    private void savePunishedPlayersData() {
        try {
            // Rewrites the whole file each time; a failure is only printed and the in-memory map
            // is left as it was.
            punishedPlayersData.save(punishedPlayersFile);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
