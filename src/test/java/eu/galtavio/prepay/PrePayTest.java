/*
 * Runs PrePay end to end. Each test writes a config.yml made from the jar's default, drops the
 * test tables and starts the plugin through StandInServer. It then sends command lines as the
 * console or as a named player. Checks read the printed text from one shared buffer, the balances
 * of the in-memory economy, and the stored pins, read both through the plugin's own database code
 * and through a direct JDBC connection. After each test the plugin is disabled again.
 */
package eu.galtavio.prepay;

import static org.junit.jupiter.api.Assertions.*;

import eu.galtavio.prepay.pin.Pin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

// PrePay in the stand-in server against MariaDB, on the tables test_pin and test_pindata.
class PrePayTest
{
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Every message the server sends to a sender, and each balance change of its economy, is
     * printed into out, which run reads back.
     */
    private final StandInServer server = new StandInServer(new PrintStream(out, true));
    private PrePay plugin;

    // Starts PrePay on new tables, with the default config.yml changed by pairs of old and new text.
    private void start(String... changes) throws Exception
    {
        // Each prepay_ in the default config becomes test_, so the plugin's tables are the ones
        // dropped below and looked up by the checks.
        String config = new String(PrePay.class.getResourceAsStream("/config.yml").readAllBytes()).replace("prepay_", "test_");
        for(int i = 0; i < changes.length; i += 2)
        {
            // Each pair replaces every match of its old text, in order, so start("Port: 3306",
            // "Port: 1") leaves a config whose port is 1.
            config = config.replace(changes[i], changes[i + 1]);
        }
        Files.createDirectories(Path.of("plugins", "PrePay"));
        // The file must exist before start, because saveDefaultConfig copies the jar's config.yml
        // only when there is none, and so these changes are kept.
        Files.writeString(Path.of("plugins", "PrePay", "config.yml"), config);
        try (Connection con = connect())
        {
            // Dropping both tables before each start makes init create them again, so every test
            // begins with no pins.
            con.createStatement().execute("DROP TABLE IF EXISTS test_pin, test_pindata");
        }
        plugin = (PrePay) server.start();
    }

    @AfterEach
    void stop()
    {
        // setEnabled(false) runs onDisable and closes the plugin's database. After a start that
        // already disabled the plugin, it does nothing, because setEnabled acts only on a change.
        server.stop();
    }

    private Connection connect() throws SQLException
    {
        // A separate JDBC connection, used to drop tables and count rows without going through the
        // plugin's code.
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/prepay", "prepay", "prepay");
    }

    // Runs a console line and gives what it printed.
    private String run(String line)
    {
        // The buffer is reset first so the returned text holds only what this one line printed.
        out.reset();
        server.dispatch(line);
        return out.toString();
    }

    private String message(String key)
    {
        // Gives the expected text as the server prints it: colour codes stripped and %label%
        // filled with pin, the label most lines use.
        return ChatColor.stripColor(plugin.getLangManager().getMessage(key)).replace("%label%", "pin");
    }

    private String code(String answer)
    {
        // Matches four groups of four characters from A to Z and 2 to 9, joined by dashes. The
        // whole answer is the failure message, so a missing code shows what was printed.
        Matcher matcher = Pattern.compile("[A-Z2-9]{4}(-[A-Z2-9]{4}){3}").matcher(answer);
        assertTrue(matcher.find(), answer);
        return matcher.group();
    }

    private Pin pin(String code) throws SQLException
    {
        // Reads the pin through the plugin's own database code and fails the test when it is not
        // stored.
        return plugin.getDB().getPin(code).orElseThrow();
    }

    @Test
    void startMakesTablesAndRegistersConfiguredCommand() throws Exception
    {
        // A lang.yml that is not valid YAML is written before start, and the test expects the
        // plugin to start anyway.
        Path lang = Files.createDirectories(Path.of("plugins", "PrePay")).resolve("lang.yml");
        Files.writeString(lang, "Settings: [");
        // Renames the command to tpin and its listed alias prepaid to tprepaid.
        start("Name: pin", "Name: tpin", "- prepaid", "- tprepaid");
        try (Connection con = connect(); ResultSet tables = con.getMetaData().getTables("prepay", null, "test_pin%", null))
        {
            // Two tables match test_pin%: test_pin and test_pindata.
            assertTrue(tables.next() && tables.next());
        }
        // The file is deleted again so later tests start without it.
        Files.delete(lang);
        // The label reaches the usage text as typed, so /pin becomes /tpin.
        assertTrue(run("tpin").contains(message("Messages.Usage").replace("/pin", "/tpin")));
        // Aliases can also be reached with the plugin-name prefix, and that whole word is the
        // label.
        assertTrue(run("prepay:tprepaid").contains("/prepay:tprepaid <generate"));
    }

    @Test
    void badDatabaseSettingsDisable() throws Exception
    {
        // With port 1 the connection is expected to fail. onEnable then disables the plugin before
        // the command is registered, so the line finds no command.
        start("Port: 3306", "Port: 1");
        assertFalse(plugin.isEnabled());
        assertTrue(run("pin").contains("Unknown command"));
    }

    @Test
    void generateStoresPinFromConsole() throws Exception
    {
        start();
        // The console is not a Player, so the pin is stored with a null creator.
        Pin pin = pin(code(run("pin generate 10")));
        // The test expects the stored value to come back with two decimal places, 10 read as
        // 10.00.
        assertEquals("10.00", pin.getValue().toPlainString());
        assertNull(pin.getCreator());
    }

    @Test
    void buyWithdrawsAndStoresPinOfPlayer() throws Exception
    {
        start();
        // Every account of the economy starts at 100, so buying 25 leaves Steve 75.
        Pin pin = pin(code(run("Steve: pin buy 25")));
        assertEquals(75.0, plugin.getEconomy().getBalance(server.getPlayer("Steve")));
        assertEquals("25.00", pin.getValue().toPlainString());
        assertEquals(server.getPlayer("Steve").getUniqueId(), pin.getCreator());
    }

    @Test
    void redeemDepositsOnceWithoutDashes() throws Exception
    {
        start();
        // The dashes are stripped, and the test expects the pin to be found by its bare 16
        // characters too.
        String code = code(run("pin generate 10")).replace("-", "");
        assertTrue(run("Alex: pin redeem " + code).contains("10.00"));
        // The second redeem finds value 0 and deposits nothing, so Alex ends at 100 + 10 = 110.
        assertTrue(run("Alex: pin redeem " + code).contains(message("Messages.Already-Redeemed")));
        assertEquals(110.0, plugin.getEconomy().getBalance(server.getPlayer("Alex")));
        // Redeeming zeroes the value but keeps the initial value of 10.
        assertEquals("0.00", pin(code).getValue().toPlainString());
        assertEquals("10.00", pin(code).getInitialValue().toPlainString());
    }

    @Test
    void infoShowsValuesCreatorAndDate() throws Exception
    {
        start();
        // Steve buys, then the console asks for info on that code. Steve's name can be found
        // because he has already run a line.
        String info = run("pin info " + code(run("Steve: pin buy 25")));
        assertTrue(info.contains("25.00 of 25.00") && info.contains("Steve"), info);
        // Compares the creation date with today in the MM/dd/yyyy form the test expects from the
        // configured time format.
        assertTrue(info.contains(new SimpleDateFormat("MM/dd/yyyy").format(new Date())), info);
        // A pin made by the console names its creator with the Messages.Console text.
        assertTrue(run("pin info " + code(run("pin generate 5"))).contains("Creator: Console"));
    }

    @Test
    void mistakesAnswerAndChangeNothing() throws Exception
    {
        start();
        // Pairs of input line and expected message key. "pin generate" has one argument word,
        // fewer than two, so it gets Usage. Steve lacks the generate permission, the console may
        // not buy, and "buy 1000" is more than Steve's 100.
        String[] cases = {"pin", "Usage", "pin foo", "Usage", "pin generate", "Usage", "Steve: pin generate 5", "No-Permission",
            "pin buy 5", "Players-Only", "Steve: pin buy abc", "Invalid-Amount", "Steve: pin buy 0", "Invalid-Amount",
            "Steve: pin buy 1000", "Not-Enough-Money", "Steve: pin redeem ZZZZ", "Unknown-Pin", "pin info ZZZZ", "Unknown-Pin"};
        for(int i = 0; i < cases.length; i += 2)
        {
            assertTrue(run(cases[i]).contains(message("Messages." + cases[i + 1])), cases[i]);
        }
        // No mistake moved money or stored a pin: Steve still holds the starting 100, and test_pin
        // has no rows.
        assertEquals(100.0, plugin.getEconomy().getBalance(server.getPlayer("Steve")));
        try (Connection con = connect(); ResultSet rows = con.createStatement().executeQuery("SELECT COUNT(*) FROM test_pin"))
        {
            assertTrue(rows.next());
            assertEquals(0, rows.getInt(1));
        }
    }

    @Test
    void takenCodeIsNotOverwritten() throws Exception
    {
        // One group of one character taken from the single character A allows only the code A.
        start("Groups: 4", "Groups: 1", "Group-Length: 4", "Group-Length: 1", "Characters: ABCDEFGHJKLMNPQRSTUVWXYZ23456789", "Characters: A");
        run("pin generate 5");
        // The second generate finds no free code and answers No-Free-Pin instead of replacing the
        // first pin, which keeps 5.00.
        assertTrue(run("pin generate 7").contains(message("Messages.No-Free-Pin")));
        assertEquals("5.00", pin("A").getValue().toPlainString());
    }
}
