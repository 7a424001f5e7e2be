// Stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Holds only the material; no amount or metadata.
 */
public record ItemStack(Material getType) {
}
