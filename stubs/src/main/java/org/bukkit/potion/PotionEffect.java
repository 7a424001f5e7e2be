// Stand-in.
package org.bukkit.potion;

/**
 * Bukkit's accessors are getAmplifier, isAmbient and hasParticles.
 */
public record PotionEffect(PotionEffectType getType, int getDuration, int amplifier, boolean ambient, boolean particles) {
}
