// Stand-in for the Bukkit API: the members PrePay calls, as in Paper's API.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server
{
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    CommandMap getCommandMap();

    OfflinePlayer getOfflinePlayer(UUID id);
}
