// Stand-in for the Bukkit API: the members PrePay calls.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin
{
    String getName();

    Logger getLogger();
}
