// Stand-in for the Bukkit server, not the real one.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK
}
