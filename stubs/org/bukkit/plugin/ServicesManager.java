// Stand-in for the Bukkit API: the members PrePay calls.
package org.bukkit.plugin;

public interface ServicesManager
{
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
