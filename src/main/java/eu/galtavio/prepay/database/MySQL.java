package eu.galtavio.prepay.database;

import java.io.Closeable;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import eu.galtavio.prepay.pin.Pin;
import eu.galtavio.prepay.utils.UUIDUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

/**
 * This is where everything MySQL related will happen like connecting to the database, pulling data and saving data.
 * This system will make use of HikariCP (A lightweight connection pool).
 */
public class MySQL implements Closeable
{

    private HikariConfig hikariConfig;
    private String tablePrefix;

    private HikariDataSource dataSource;

    /**
     * Class Constructor
     * @param hikariConfig HikariCP Configuration Data
     * @param tablePrefix The database table name prefix
     */
    public MySQL(HikariConfig hikariConfig, String tablePrefix)
    {
        this.hikariConfig = hikariConfig;
        this.tablePrefix = tablePrefix;
    }

    /**
     * Initialize Database
     * @return True if initialized correctly, false otherwise
     */
    public boolean init()
    {
        try
        {
            // Building the data source opens the pool, so bad connection settings fail here. Any
            // exception makes init return false instead of throwing.
            this.dataSource = new HikariDataSource(this.hikariConfig);

            // If this throws, the pool stays open; close() still shuts it down because dataSource
            // is already set.
            this.createTables();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void close()
    {
        // Null when init was never called or the pool could not be built.
        if(this.dataSource != null)
        {
            this.dataSource.close();
        }
    }

    // Database Stuff

    /**
     * Creates database tables for the plugin if they do not exist already.
     * @throws SQLException if any database errors occurred
     */
    private void createTables() throws SQLException
    {
        PreparedStatement stmt = null;

        try (Connection con = this.dataSource.getConnection())
        {
            // pindata must be created first, because the pin table's foreign key references it.
            stmt = con.prepareStatement("CREATE TABLE IF NOT EXISTS " + this.getTableName("pindata") + " (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, created BIGINT NOT NULL, creator CHAR(32))");
            stmt.execute();

            // ON DELETE CASCADE: deleting a pindata row also deletes its pin row. Values are
            // DECIMAL(34,2), so amounts are stored to two decimal places.
            stmt = con.prepareStatement("CREATE TABLE IF NOT EXISTS " + this.getTableName("pin") + " (pin VARCHAR(255) PRIMARY KEY, initial_value DECIMAL(34,2) NOT NULL, value DECIMAL(34,2) NOT NULL, pindata INT UNIQUE NOT NULL, FOREIGN KEY (pindata) REFERENCES " + this.getTableName("pindata") + "(id) ON DELETE CASCADE)");
            stmt.execute();
        }
        finally
        {
            if(stmt != null)
            {
                stmt.close();
            }
        }
    }

    /**
     * Adds the pin parameter to the database.
     * @param pin The pin data to write in the database
     * @throws SQLException if any database errors occurred
     */
    public void addPin(Pin pin) throws SQLException
    {
        PreparedStatement stmt = null;

        try (Connection con = this.dataSource.getConnection())
        {
            stmt = con.prepareStatement("INSERT INTO " + this.getTableName("pindata") + " (created, creator) VALUES (?,?) ON DUPLICATE KEY UPDATE created=?, creator=?");
            stmt.setLong(1, pin.getCreated());
            // The creator column is CHAR(32), and a null creator is stored as SQL NULL.
            stmt.setString(2, pin.getCreator() == null ? null : UUIDUtils.trimUUID(pin.getCreator()));
            stmt.setLong(3, pin.getCreated());
            stmt.setString(4, pin.getCreator() == null ? null : UUIDUtils.trimUUID(pin.getCreator()));
            stmt.execute();

            // LAST_INSERT_ID() is tied to the connection, so this has to run on the same
            // connection and right after the pindata insert. That links the pin to the row just
            // created.
            stmt = con.prepareStatement("INSERT INTO " + this.getTableName("pin") + " (pin, initial_value, value, pindata) VALUES (?,?,?,LAST_INSERT_ID()) ON DUPLICATE KEY UPDATE pin=?, initial_value=?, value=?");
            // Codes are stored without dashes, e.g. "AB-CD" is stored as "ABCD".
            stmt.setString(1, pin.getPinCode().replace("-", ""));
            stmt.setBigDecimal(2, pin.getInitialValue());
            stmt.setBigDecimal(3, pin.getValue());
            stmt.setString(4, pin.getPinCode().replace("-", ""));
            stmt.setBigDecimal(5, pin.getInitialValue());
            stmt.setBigDecimal(6, pin.getValue());
            stmt.execute();
        }
        finally
        {
            if(stmt != null)
            {
                stmt.close();
            }
        }
    }

    /**
     * Try to get a pin from the database. If it exists, it will be returned
     * @param pinCode The pin code to search in the database
     * @return If the pin code is present in the database, the pin data is returned
     * @throws SQLException if any database errors occurred
     */
    public Optional<Pin> getPin(String pinCode) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try (Connection con = this.dataSource.getConnection())
        {
            Pin pin = new Pin();

            stmt = con.prepareStatement("SELECT * FROM " + this.getTableName("pin") + " WHERE pin=? LIMIT 1");
            // Dashes are stripped the same way addPin strips them, so a code matches with or
            // without them.
            stmt.setString(1, pinCode.replace("-", ""));
            rs = stmt.executeQuery();

            if(rs.next())
            {
                // Keeps the code as the caller passed it, dashes included, not the stored form.
                pin.setPinCode(pinCode);
                pin.setInitialValue(rs.getBigDecimal("initial_value"));
                pin.setValue(rs.getBigDecimal("value"));

                int dataId = rs.getInt("pindata");

                stmt = con.prepareStatement("SELECT created,creator FROM " + this.getTableName("pindata") + " WHERE id=? LIMIT 1");
                stmt.setInt(1, dataId);
                rs = stmt.executeQuery();

                // If the linked pindata row is missing, no pin is returned at all.
                if(rs.next())
                {
                    pin.setCreated(rs.getLong("created"));
                    pin.setCreator(rs.getString("creator") == null ? null : UUIDUtils.untrimUUID(rs.getString("creator")));

                    return Optional.of(pin);
                }
            }
        }
        finally
        {
            if(stmt != null)
            {
                stmt.close();
            }
            if(rs != null)
            {
                rs.close();
            }
        }

        // Reached when no pin row matches or its pindata row is missing.
        return Optional.empty();
    }

    /**
     * Checks if a Pin Code already exists
     * @param pinCode The pin code to search in the database
     * @return True if the pin code exists, false otherwise
     * @throws SQLException if any database errors occurred
     */
    public boolean hasPinCode(String pinCode) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean next;

        try (Connection con = this.dataSource.getConnection())
        {
            stmt = con.prepareStatement("SELECT * FROM " + this.getTableName("pin") + " WHERE pin=? LIMIT 1");
            // Dashes are stripped the same way addPin strips them, so a code matches with or
            // without them.
            stmt.setString(1, pinCode.replace("-", ""));
            rs = stmt.executeQuery();

            next = rs.next();
        }
        finally
        {
            if(stmt != null)
            {
                stmt.close();
            }
            if(rs != null)
            {
                rs.close();
            }
        }

        return next;
    }

    // Utility methods

    /**
     * Get the tablePrefix + the provided table name (e.g. MySQL table prefix = 'prefix_' and table name = 'pin', this
     * method will return 'prefix_pin').
     * @param table Name of the Table
     * @return tablePrefix + tableName (e.g. prefix_pin)
     */
    private String getTableName(String table)
    {
        return this.tablePrefix + table;
    }

}
