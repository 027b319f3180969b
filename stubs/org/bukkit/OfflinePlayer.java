// Stand-in for the Bukkit API: the members PrePay calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer
{
    String getName();

    UUID getUniqueId();
}
