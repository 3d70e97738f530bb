// Stand-in for the Bukkit server, not the real one.
package org.bukkit;

public enum Material {
    COMMAND_BLOCK, ENDER_EYE, LEGACY_STAINED_GLASS_PANE
}
