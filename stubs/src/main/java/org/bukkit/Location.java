// Stand-in for the Bukkit server, not the real one.
package org.bukkit;

/** Where a player stands; the stand-in has no world, so it carries nothing. */
public class Location {
}
