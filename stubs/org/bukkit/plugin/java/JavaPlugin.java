// Stand-in for the Bukkit API (not served by Maven Central): a plug-in's base class. Its data folder is
// plugins/<name> under the working directory; init is the stand-in server's own hook.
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

    public final void init(Server server, String name)
    {
        this.server = server;
        this.name = name;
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
        File file = this.configFile();
        if(!file.exists())
        {
            file.getParentFile().mkdirs();
            try (InputStream in = this.getClass().getResourceAsStream("/config.yml"))
            {
                Files.copy(in, file.toPath());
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
                this.config.load(this.configFile());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return this.config;
    }

    private File configFile()
    {
        return new File(new File("plugins", this.name), "config.yml");
    }
}
