// Stand-in for the Bukkit server, not the real one.
package org.bukkit.inventory;

/** What a player sees while an inventory is open. */
public class InventoryView {

    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public String getTitle() {
        return topInventory.getTitle();
    }
}
