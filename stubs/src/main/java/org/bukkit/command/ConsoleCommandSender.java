// Stand-in for the Bukkit server, not the real one.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The console: it has every permission, and its messages are printed as they are. */
public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
