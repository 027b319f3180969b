// Stand-in for the Bukkit API: a plug-in's base class, its data folder
// plugins/<name>. init is the stand-in server's.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private Server server;
    private String name;
    private boolean enabled;
    private FileConfiguration config;
    private File configFile;

    public final void init(Server server, String name)
    {
        this.server = server;
        this.name = name;
        this.configFile = new File(new File("plugins", name), "config.yml");
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public final boolean isEnabled()
    {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled)
    {
        if(this.enabled != enabled)
        {
            this.enabled = enabled;
            if(enabled)
            {
                this.onEnable();
            }
            else
            {
                this.onDisable();
            }
        }
    }

    public final Server getServer()
    {
        return this.server;
    }

    @Override
    public final String getName()
    {
        return this.name;
    }

    @Override
    public Logger getLogger()
    {
        return Logger.getLogger(this.name);
    }

    public void saveDefaultConfig()
    {
        if(!this.configFile.exists())
        {
            this.configFile.getParentFile().mkdirs();
            try (InputStream in = this.getClass().getResourceAsStream("/config.yml"))
            {
                Files.copy(in, this.configFile.toPath());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public FileConfiguration getConfig()
    {
        if(this.config == null)
        {
            this.config = new YamlConfiguration();
            try
            {
                // Only the file is read here. Bukkit's getConfig also takes the jar's config.yml
                // as defaults, so a key missing from the file gives null or 0 in this stub instead
                // of the jar's value.
                this.config.load(this.configFile);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return this.config;
    }
}
