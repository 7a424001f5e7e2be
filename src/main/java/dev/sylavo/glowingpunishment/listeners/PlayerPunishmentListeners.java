/*
 * Bukkit event handlers that give the punishment effect to a player who lands a lethal hit on
 * another player, and keep it from being escaped through death, milk or leaving. Each handler
 * defers to the shared PunishmentController: death and milk save the remaining ticks, respawn and
 * join schedule their return, and quit cancels a pending return while leaving the saved time in
 * place for the next join.
 */
package dev.sylavo.glowingpunishment.listeners;

import dev.sylavo.glowingpunishment.controllers.PunishmentController;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerPunishmentListeners implements Listener {

    private PunishmentController punishmentController = PunishmentController.get();

    /**
     * Runs last and only for uncancelled hits, so the final damage is what the victim really
     * takes.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onVictimDeath(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
            return;
        }

        // A hit counts as lethal when final damage reaches current health; e.g. 4.0 damage against
        // 4.0 health punishes the damager, 3.5 does not.
        if (event.getFinalDamage() < ((Player) event.getEntity()).getHealth()) {
            return;
        }

        punishmentController.punishPlayer((Player) event.getDamager());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPunishedDeath(PlayerDeathEvent event) {
        // Acts only when reapplying on respawn is enabled.
        if (punishmentController.canRespawn()) {
            return;
        }

        Player player = event.getEntity();

        if (punishmentController.hasSavedDuration(player)) { // cancel a still pending reapply before saving again
            punishmentController.cancelDelayRunnable(player);
        }

        // Reads the remaining ticks while the effect is still present on the dying player.
        if (punishmentController.isPunished(player)) {
            punishmentController.saveDuration(player);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPunishedRespawn(PlayerRespawnEvent event) {
        final Player player = event.getPlayer();

        if (punishmentController.canRespawn()) {
            return;
        }

        if (!punishmentController.hasSavedDuration(player)) {
            return;
        }

        punishmentController.reapplyRelativeEffect(player);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onMilkDrink(final PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();

        // Skips when milk reapplication is off or the consumed item is not milk.
        if (punishmentController.canDrinkMilk() || event.getItem().getType() != Material.MILK_BUCKET) {
            return;
        }

        if (!punishmentController.isPunished(player)) {
            return;
        }

        // The event fires before the milk is consumed, so the remaining ticks are saved while the
        // effect still exists, then their return is scheduled after the delay.
        punishmentController.saveDuration(player);
        punishmentController.reapplyRelativeEffect(player);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onDelayedLeaving(final PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (!punishmentController.hasSavedDuration(player)) { // nothing pending
            return;
        }

        // Stops the pending return; the saved ticks stay in the file for the join handler.
        punishmentController.cancelDelayRunnable(player);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onDelayedLeftJoined(final PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Dead players get the effect back through the respawn handler instead.
        if (!punishmentController.hasSavedDuration(player) || player.isDead()) { // player left before the saved punishment was re-applied
            return; // player might have joined dead after duration had been saved
        }

        punishmentController.reapplyRelativeEffect(player);
    }
}
