// Stand-in for the Bukkit API (not served by Maven Central): the members PrePay calls.
package org.bukkit.plugin;

public interface PluginManager
{
    void disablePlugin(Plugin plugin);
}
