// Stand-in for the Bukkit API: a command with its name and aliases.
package org.bukkit.command;

import java.util.List;

public abstract class Command
{
    private final String name;
    private final List<String> aliases;

    protected Command(String name, String description, String usageMessage, List<String> aliases)
    {
        this.name = name;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName()
    {
        return this.name;
    }

    public List<String> getAliases()
    {
        return this.aliases;
    }
}
