/*
 * Holds the dotted configuration paths the plugin reads, grouped into MySQL connection details,
 * connection pool limits, pin generator settings and the pin command's name and aliases.
 */
package eu.galtavio.prepay.config;

/**
 * Each field is a constant, so the paths are shared by any class that refers to this interface.
 */
public interface PrePayConfigPath
{
    // MySQL Connection Details
    public static final String MYSQL_HOST = "MySQL.Host";
    public static final String MYSQL_PORT = "MySQL.Port";
    public static final String MYSQL_DATABASE = "MySQL.Database";
    public static final String MYSQL_USERNAME = "MySQL.Username";
    public static final String MYSQL_PASSWORD = "MySQL.Password";
    public static final String MYSQL_TABLE_PREFIX = "MySQL.Table-Prefix";

    // MySQL advanced connection details
    public static final String MYSQL_MIN_CONNECTIONS = "MySQL.Advanced.Min-Connections";
    /**
     * Dots mark nesting, so these pool limits sit under an Advanced section inside the MySQL
     * section.
     */
    public static final String MYSQL_MAX_CONNECTIONS = "MySQL.Advanced.Max-Connections";

    // Pin Generator
    public static final String PIN_GROUPS = "Pin-Generator.Groups";
    public static final String PIN_GROUP_LENGTH = "Pin-Generator.Group-Length";
    public static final String PIN_CHARS = "Pin-Generator.Allowed-Characters";
    public static final String PIN_GENERATE_TRIES = "Pin-Generator.Generate-Tries";

    // Pin Command
    public static final String CMD_PIN_NAME = "Commands.Pin.Name";
    public static final String CMD_PIN_ALIASES = "Commands.Pin.Aliases";
}
