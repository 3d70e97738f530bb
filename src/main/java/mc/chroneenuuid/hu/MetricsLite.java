package mc.chroneenuuid.hu;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The bStats client: hands on to bStats' Metrics, which the plugin jar carries relocated into this
 * package.
 */
public class MetricsLite {

    public MetricsLite(JavaPlugin plugin, int serviceId) {
        new Metrics(plugin, serviceId);
    }
}
