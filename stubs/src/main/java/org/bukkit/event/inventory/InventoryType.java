// Stand-in for the Bukkit server, not the real one.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER
}
