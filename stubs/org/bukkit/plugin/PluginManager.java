// Stand-in for the Bukkit API: the members PrePay calls.
package org.bukkit.plugin;

public interface PluginManager
{
    void disablePlugin(Plugin plugin);
}
