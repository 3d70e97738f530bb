// Stand-in for the Bukkit server, not the real one.
package org.bukkit.configuration.file;

/**
 * Holds only a header and the copyDefaults flag, unlike Bukkit's class, which also has indent and
 * other options.
 */
public class YamlConfigurationOptions {

    private String header;
    private boolean copyDefaults;

    public String header() {
        return header;
    }

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }
}
