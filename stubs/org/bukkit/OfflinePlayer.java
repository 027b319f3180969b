// Stand-in for the Bukkit API (not served by Maven Central): the members PrePay calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer
{
    String getName();

    UUID getUniqueId();
}
