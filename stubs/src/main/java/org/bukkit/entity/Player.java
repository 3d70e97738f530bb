// Stand-in for the Bukkit server, not the real one.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** An online player: what it would see is printed as "[name] text". */
public class Player implements CommandSender {

    private final String name;
    private final UUID uuid;
    private InventoryView openInventory;

    public Player(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return new Location();
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public boolean hasPermission(String node) {
        return Bukkit.getServer().isGranted(name, node);
    }

    @Override
    public void sendMessage(String message) {
        for (String line : message.split("\n")) {
            Bukkit.getServer().print("[" + name + "] " + line);
        }
    }

    public void kickPlayer(String message) {
        // Unlike Bukkit, which fires kick and quit events, this only drops the player from the
        // server's list and prints the line.
        Bukkit.getServer().quit(this);
        Bukkit.getServer().print(name + " kicked: " + message);
    }

    public void openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        sendMessage("menu opened: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                sendMessage(slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public void closeInventory() {
        openInventory = null;
        sendMessage("menu closed");
    }

    /** The stand-in has no client whose view could fall behind, so there is nothing to send. */
    public void updateInventory() {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }
}
