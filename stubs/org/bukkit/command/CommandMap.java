// Stand-in for the Bukkit API: the members PrePay calls.
package org.bukkit.command;

public interface CommandMap
{
    boolean register(String fallbackPrefix, Command command);
}
