// Stand-in for the Bukkit API: the YAML configuration that PrePay creates.
package org.bukkit.configuration.file;

import java.io.Reader;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        YamlConfiguration config = new YamlConfiguration();
        config.root = new Yaml().load(reader);
        return config;
    }
}
