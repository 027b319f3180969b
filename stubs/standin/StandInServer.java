// Stand-in server, the host's part only: enables the plug-in of plugin.yml beside an in-memory Vault economy, then
// runs console lines ("pin generate 10" as the console, "Steve: pin buy 25" as Steve) until "stop" or their end.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, CommandMap, PluginManager, ServicesManager
{
    private final PrintStream out;
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    // Permissions that plugin.yml gives every player (default: true); the console holds all.
    private final Set<String> playerPermissions = new HashSet<>();
    private final Economy economy = new Bank();
    private final CommandSender console = new Sender("Console");
    private JavaPlugin plugin;

    // Where messages to senders and the economy's changes are printed
    public StandInServer(PrintStream out)
    {
        this.out = out;
    }

    public static void main(String[] args) throws Exception
    {
        StandInServer server = new StandInServer(System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
        {
            if(!line.isBlank())
            {
                server.dispatch(line);
            }
        }
        server.stop();
    }

    // Creates the plug-in that plugin.yml names and enables it.
    public JavaPlugin start() throws Exception
    {
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        ((Map<?, ?>) description.get("permissions")).forEach((name, settings) ->
        {
            if(Boolean.TRUE.equals(((Map<?, ?>) settings).get("default")))
            {
                this.playerPermissions.add((String) name);
            }
        });
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        this.plugin.init(this, (String) description.get("name"));
        this.plugin.setEnabled(true);
        return this.plugin;
    }

    public void stop()
    {
        this.plugin.setEnabled(false);
    }

    // Runs one console line, with an optional "Name: " in front to run it as that player.
    public void dispatch(String line)
    {
        CommandSender sender = this.console;
        int colon = line.indexOf(": ");
        if(colon > 0)
        {
            sender = this.getPlayer(line.substring(0, colon).trim());
            line = line.substring(colon + 2);
        }
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        Command command = this.commands.get(words[0].toLowerCase());
        if(command == null)
        {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // The label goes to execute as typed. Bukkit's command map passes it lowercased, so a
        // usage message can differ in case.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // A player by name, made on first use with the offline-mode UUID of the name.
    public Player getPlayer(String name)
    {
        return this.players.computeIfAbsent(name, PlayerSender::new);
    }

    @Override
    public PluginManager getPluginManager()
    {
        return this;
    }

    @Override
    public ServicesManager getServicesManager()
    {
        return this;
    }

    @Override
    public CommandMap getCommandMap()
    {
        return this;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id)
    {
        // A player this server has not seen has no name, as on a real server.
        return this.players.values().stream().filter(player -> player.getUniqueId().equals(id)).map(OfflinePlayer.class::cast).findFirst().orElse(new Stranger(null, id));
    }

    @Override
    public boolean register(String fallbackPrefix, Command command)
    {
        String prefix = fallbackPrefix.toLowerCase() + ":";
        for(String label : command.getAliases())
        {
            this.commands.put(label.toLowerCase(), command);
            this.commands.put(prefix + label.toLowerCase(), command);
        }
        this.commands.put(command.getName().toLowerCase(), command);
        this.commands.put(prefix + command.getName().toLowerCase(), command);
        return true;
    }

    @Override
    public void disablePlugin(Plugin plugin)
    {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
    {
        return service == Economy.class ? new RegisteredServiceProvider<>(service, service.cast(this.economy)) : null;
    }

    // A sender whose messages are printed as [Name] text, colour codes stripped.
    private class Sender implements CommandSender
    {
        private final String name;

        Sender(String name)
        {
            this.name = name;
        }

        @Override
        public void sendMessage(String message)
        {
            for(String line : message.split("\n"))
            {
                out.println("[" + this.name + "] " + ChatColor.stripColor(line));
            }
        }

        @Override
        public boolean hasPermission(String name)
        {
            // Every permission is held here, also those whose plugin.yml default is false, which
            // Bukkit's console, being op, would lack.
            return true;
        }

        public String getName()
        {
            return this.name;
        }
    }

    private record Stranger(String getName, UUID getUniqueId) implements OfflinePlayer
    {
    }

    private class PlayerSender extends Sender implements Player
    {
        private final UUID id;

        PlayerSender(String name)
        {
            super(name);
            this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean hasPermission(String name)
        {
            // Only permissions with default true count here. Unlike Bukkit, child permissions
            // listed in plugin.yml are not granted along with their parent.
            return playerPermissions.contains(name);
        }

        @Override
        public UUID getUniqueId()
        {
            return this.id;
        }
    }

    // Each deposit and withdrawal prints the account and its new balance.
    private class Bank implements Economy
    {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public double getBalance(OfflinePlayer player)
        {
            return this.balances.getOrDefault(player.getUniqueId(), 100.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount)
        {
            return this.add(player, -amount);
        }

        @Override
        public EconomyResponse depositPlayer(OfflinePlayer player, double amount)
        {
            return this.add(player, amount);
        }

        private EconomyResponse add(OfflinePlayer player, double amount)
        {
            double balance = this.getBalance(player) + amount;
            this.balances.put(player.getUniqueId(), balance);
            out.printf("[Economy] %s: %.2f%n", player.getName(), balance);
            return new EconomyResponse(Math.abs(amount), balance, EconomyResponse.ResponseType.SUCCESS, null);
        }
    }
}
