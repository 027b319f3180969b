package eu.galtavio.prepay.lang;

import eu.galtavio.prepay.utils.FileUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class LangManager
{

    // The plugin's prefix
    private String prefix;
    // The lang.yml file
    private final File langFile;
    // The YAML configuration file, lang.yml basically
    private YamlConfiguration langConfig;
    // The time format in use
    private SimpleDateFormat timeFormat;
    // The number format
    private DecimalFormat decimalFormat;

    /**
     * When initiated, it searches for the language file, loads it and assigns values.
     * @param plugin The plugin's instance.
     */
    public LangManager(Plugin plugin)
    {
        // Relative to the working directory: plugins/<plugin name>/lang.yml.
        this.langFile = new File("plugins" + File.separatorChar + plugin.getName() + File.separatorChar + "lang.yml");

        // If the lang.yml file does not exist, export it from the resource folder
        if(!this.langFile.exists())
        {
            try
            {
                // Export errors are only printed; the load below then falls back to the bundled file.
                FileUtils.exportResource("/lang.yml", this.langFile, plugin.getClass());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        this.langConfig = new YamlConfiguration();
        try
        {
            this.langConfig.load(this.langFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A malformed or missing lang.yml falls back to the bundled one.
            this.langConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getClass().getResourceAsStream("/lang.yml")));
        }

        // Color codes in the prefix are translated once here, so getMessage can insert it as is.
        this.prefix = ChatColor.translateAlternateColorCodes('&', this.langConfig.getString("Settings.Prefix"));

        try
        {
            // A missing key or an invalid pattern throws. Both fall back to the default, because
            // any exception is caught.
            this.timeFormat = new SimpleDateFormat(this.langConfig.getString("Settings.Time-Format"));
        }
        catch (Exception ex)
        {
            plugin.getLogger().warning(this.langConfig.getString("Settings.Time-Format")+" is not a valid time format! Switching to default...");
            this.timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        }

        try
        {
            // As with the time format, a null or malformed pattern switches to "#,##0.00".
            this.decimalFormat = new DecimalFormat(this.langConfig.getString("Settings.Decimal-Format"));
        }
        catch (Exception ex)
        {
            plugin.getLogger().warning(this.langConfig.getString("Settings.Decimal-Format")+" is not a valid number format! Switching to default...");
            this.decimalFormat = new DecimalFormat("#,##0.00");
        }
    }

    /**
     * Get the message from the lang.yml file
     * @param key The lang.yml path to the message
     * @return The parsed and translated message
     */
    public String getMessage(String key)
    {
        String value;
        if(this.langConfig.isList(key))
        {
            // A list in the file becomes a multi-line message, one line per entry.
            value = String.join("\n", this.langConfig.getStringList(key));
        }
        else
        {
            value = this.langConfig.getString(key);
        }

        // The prefix is inserted after color translation, since it is already translated. A
        // literal "\n" in the text becomes a real line break.
        return ChatColor.translateAlternateColorCodes('&', value).replace("%prefix%", this.prefix).replace("\\n", "\n");
    }

    /**
     * Get the message as it is in the lang.yml file, with color codes and line breaks translated but without
     * inserting the prefix.
     * @param key The lang.yml path to the message
     * @return The message as in the file
     */
    public String getRawMessage(String key)
    {
        // Unlike getMessage, list values are not joined here, and %prefix% is left untouched.
        return ChatColor.translateAlternateColorCodes('&', this.langConfig.getString(key).replace("\\n", "\n"));
    }

    /**
     * Get the plugin's configured prefix for inserting in messages
     * @return This plugin's messages' prefix
     */
    public String getPrefix()
    {
        return prefix;
    }

    /**
     * Get the configured SimpleDateFormat to parse a timestamp into a readable date.
     * @return The SimpleDateFormat defined in the configuration file
     */
    public SimpleDateFormat getTimeFormat()
    {
        return timeFormat;
    }

    /**
     * Get the configured DecimalFormat to parse big decimal
     * @return The DecimalFormat defined in the configuration file
     */
    public DecimalFormat getDecimalFormat()
    {
        return decimalFormat;
    }
}
