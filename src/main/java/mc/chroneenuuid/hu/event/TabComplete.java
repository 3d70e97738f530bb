/*
 * Offers tab completions for the command's arguments by filtering fixed subcommands or the online
 * players' names with the case-insensitive prefix typed so far; any other argument position gets
 * an empty list.
 */
package mc.chroneenuuid.hu.event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> completions = new ArrayList<String>();
        // The first argument offers the subcommands that onCommand knows, the second argument of
        // alts the names of the online players.
        if (args.length == 1) {
            for (String sub : new String[] {"alts", "help", "menu", "reload"}) {
                // A case-insensitive prefix test: "RE" keeps only reload, an empty argument keeps
                // all four, and typed text longer than sub never matches.
                if (sub.regionMatches(true, 0, args[0], 0, args[0].length())) {
                    completions.add(sub);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("alts")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().regionMatches(true, 0, args[1], 0, args[1].length())) {
                    completions.add(player.getName());
                }
            }
        }
        return completions;
    }
}
