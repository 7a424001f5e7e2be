// Stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.potion.*;

public class Player {
    private final String name;
    public double health = 20;
    public boolean dead, online;
    public final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    public Player(String name) {
        this.name = name;
    }

    public UUID getUniqueId() {
        // Derived from the name here; real players keep account UUIDs.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public double getHealth() {
        return health;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (!force && hasPotionEffect(effect.getType())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }
}
