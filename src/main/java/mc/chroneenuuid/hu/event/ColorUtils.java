package mc.chroneenuuid.hu.event;

import org.bukkit.ChatColor;

public class ColorUtils {

    /**
     * Turns the & colour and format codes of the config texts into the § codes that chat reads.
     */
    public static String translateColorCodes(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
