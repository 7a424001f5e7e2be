// Stand-in.
package org.bukkit;

public enum Material {
    /**
     * Two constants; Bukkit lists every item.
     */
    MILK_BUCKET, BREAD
}
