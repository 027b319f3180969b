// Stand-in for the Bukkit API: the members PrePay calls.
package org.bukkit.command;

public interface CommandSender
{
    void sendMessage(String message);

    boolean hasPermission(String name);
}
