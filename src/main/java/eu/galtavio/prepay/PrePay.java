package eu.galtavio.prepay;

import static eu.galtavio.prepay.config.PrePayConfigPath.*;

import com.zaxxer.hikari.HikariConfig;

import eu.galtavio.prepay.command.PinCommand;
import eu.galtavio.prepay.database.MySQL;
import eu.galtavio.prepay.lang.LangManager;
import eu.galtavio.prepay.pin.PinManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: loads the configuration and language files, connects to the database, hooks the Vault
 * economy and registers the pin command.
 */
public class PrePay extends JavaPlugin
{

    private LangManager langManager;
    private MySQL db;
    private Economy economy;
    private PinManager pinManager;

    @Override
    public void onEnable()
    {
        this.saveDefaultConfig();
        this.langManager = new LangManager(this);

        FileConfiguration config = this.getConfig();
        HikariConfig hikariConfig = new HikariConfig();
        hikariConfig.setJdbcUrl("jdbc:mysql://" + config.getString(MYSQL_HOST) + ":" + config.getString(MYSQL_PORT) + "/" + config.getString(MYSQL_DATABASE));
        hikariConfig.setUsername(config.getString(MYSQL_USERNAME));
        hikariConfig.setPassword(config.getString(MYSQL_PASSWORD));
        hikariConfig.setMinimumIdle(config.getInt(MYSQL_MIN_CONNECTIONS));
        hikariConfig.setMaximumPoolSize(config.getInt(MYSQL_MAX_CONNECTIONS));

        this.db = new MySQL(hikariConfig, config.getString(MYSQL_TABLE_PREFIX));
        if(!this.db.init())
        {
            this.getLogger().severe("Could not connect to MySQL, check the MySQL settings in config.yml. Disabling...");
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        this.economy = this.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        this.pinManager = new PinManager(this);
        this.getServer().getCommandMap().register(this.getName(), new PinCommand(this, config.getString(CMD_PIN_NAME), config.getStringList(CMD_PIN_ALIASES)));
    }

    @Override
    public void onDisable()
    {
        if(this.db != null)
        {
            this.db.close();
        }
    }

    /**
     * Get the database
     * @return The MySQL database of the plugin
     */
    public MySQL getDB()
    {
        return db;
    }

    /**
     * Get the language manager
     * @return The LangManager holding the messages of lang.yml
     */
    public LangManager getLangManager()
    {
        return langManager;
    }

    /**
     * Get the Vault economy
     * @return The economy that players pay with
     */
    public Economy getEconomy()
    {
        return economy;
    }

    /**
     * Get the pin manager
     * @return The PinManager that generates new pins
     */
    public PinManager getPinManager()
    {
        return pinManager;
    }
}
