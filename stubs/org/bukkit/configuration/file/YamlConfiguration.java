// Stand-in for the Bukkit API (not served by Maven Central): the YAML configuration that PrePay creates.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration
{
}
