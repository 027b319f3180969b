package eu.galtavio.prepay.command;

import eu.galtavio.prepay.PrePay;
import eu.galtavio.prepay.config.PrePayPermission;
import eu.galtavio.prepay.config.PrePaySubCommand;
import eu.galtavio.prepay.pin.Pin;
import eu.galtavio.prepay.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The pin command with its subcommands: generate, buy, redeem and info.
 */
public class PinCommand extends Command
{

    private final PrePay plugin;

    /**
     * Class Constructor
     * @param plugin The plugin's instance
     * @param name The command's name
     * @param aliases The command's aliases
     */
    public PinCommand(PrePay plugin, String name, List<String> aliases)
    {
        super(name, "Prepaid pins", "/" + name, aliases);
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args)
    {
        // Every subcommand takes one argument, so fewer than two words answer the usage.
        String subCommand = args.length < 2 ? "" : args[0].toLowerCase();
        String permission;
        switch(subCommand)
        {
            case PrePaySubCommand.PIN_GENERATE: permission = PrePayPermission.CMD_PIN_GENERATE; break;
            case PrePaySubCommand.PIN_BUY: permission = PrePayPermission.CMD_PIN_BUY; break;
            case PrePaySubCommand.PIN_REDEEM: permission = PrePayPermission.CMD_PIN_REDEEM; break;
            case PrePaySubCommand.PIN_INFO: permission = PrePayPermission.CMD_PIN_CHECK; break;
            default:
                this.send(sender, "Messages.Usage", "%label%", label);
                return true;
        }

        if(!sender.hasPermission(permission))
        {
            this.send(sender, "Messages.No-Permission");
        }
        // Buying and redeeming move money, so only players can do them.
        else if(!(sender instanceof Player) && (subCommand.equals(PrePaySubCommand.PIN_BUY) || subCommand.equals(PrePaySubCommand.PIN_REDEEM)))
        {
            this.send(sender, "Messages.Players-Only");
        }
        else
        {
            try
            {
                switch(subCommand)
                {
                    case PrePaySubCommand.PIN_GENERATE: this.generate(sender, args[1]); break;
                    case PrePaySubCommand.PIN_BUY: this.buy((Player) sender, args[1]); break;
                    case PrePaySubCommand.PIN_REDEEM: this.redeem((Player) sender, args[1]); break;
                    default: this.info(sender, args[1]);
                }
            }
            catch (SQLException ex)
            {
                ex.printStackTrace();
                this.send(sender, "Messages.Database-Error");
            }
        }
        return true;
    }

    /**
     * Generates a pin for free, created by the player or by the console.
     */
    private void generate(CommandSender sender, String amountText)
    {
        BigDecimal amount = this.parseAmount(sender, amountText);
        if(amount != null)
        {
            this.answerNewPin(sender, this.plugin.getPinManager().generateNewPin(amount, sender instanceof Player ? ((Player) sender).getUniqueId() : null));
        }
    }

    /**
     * Generates a pin paid from the player's balance.
     */
    private void buy(Player player, String amountText)
    {
        BigDecimal amount = this.parseAmount(player, amountText);
        if(amount == null)
        {
            return;
        }
        if(BigDecimalUtils.smallerThan(BigDecimal.valueOf(this.plugin.getEconomy().getBalance(player)), amount))
        {
            this.send(player, "Messages.Not-Enough-Money");
            return;
        }

        Optional<Pin> pin = this.plugin.getPinManager().generateNewPin(amount, player.getUniqueId());
        if(pin.isPresent())
        {
            this.plugin.getEconomy().withdrawPlayer(player, amount.doubleValue());
        }
        this.answerNewPin(player, pin);
    }

    /**
     * Puts the pin's remaining value into the player's balance and sets it to 0.
     */
    private void redeem(Player player, String pinCode) throws SQLException
    {
        Optional<Pin> found = this.plugin.getDB().getPin(pinCode);
        if(!found.isPresent())
        {
            this.send(player, "Messages.Unknown-Pin");
            return;
        }

        Pin pin = found.get();
        BigDecimal value = pin.getValue();
        if(!BigDecimalUtils.greaterThan(value, BigDecimal.ZERO))
        {
            this.send(player, "Messages.Already-Redeemed");
            return;
        }

        pin.setValue(BigDecimal.ZERO);
        this.plugin.getDB().addPin(pin);
        this.plugin.getEconomy().depositPlayer(player, value.doubleValue());
        this.send(player, "Messages.Redeemed", "%amount%", this.format(value));
    }

    /**
     * Shows a pin's code, values, creator and creation date.
     */
    private void info(CommandSender sender, String pinCode) throws SQLException
    {
        Optional<Pin> found = this.plugin.getDB().getPin(pinCode);
        if(!found.isPresent())
        {
            this.send(sender, "Messages.Unknown-Pin");
            return;
        }

        Pin pin = found.get();
        String creator = this.plugin.getLangManager().getRawMessage("Messages.Console");
        if(pin.getCreator() != null)
        {
            // A player the server has never seen has no name, so the UUID is shown instead.
            creator = this.plugin.getServer().getOfflinePlayer(pin.getCreator()).getName();
            creator = creator == null ? pin.getCreator().toString() : creator;
        }
        this.send(sender, "Messages.Info", "%pin%", pin.getPinCode(), "%value%", this.format(pin.getValue()), "%initial_value%", this.format(pin.getInitialValue()), "%creator%", creator, "%created%", this.plugin.getLangManager().getTimeFormat().format(new Date(pin.getCreated())));
    }

    // Utility methods

    /**
     * @return The amount if it is a number greater than 0, else null after telling the sender
     */
    private BigDecimal parseAmount(CommandSender sender, String amountText)
    {
        try
        {
            BigDecimal amount = new BigDecimal(amountText);
            if(BigDecimalUtils.greaterThan(amount, BigDecimal.ZERO))
            {
                return amount;
            }
        }
        catch (NumberFormatException ex)
        {
            // Answered below, like an amount of 0 or less.
        }
        this.send(sender, "Messages.Invalid-Amount");
        return null;
    }

    private void answerNewPin(CommandSender sender, Optional<Pin> pin)
    {
        if(pin.isPresent())
        {
            this.send(sender, "Messages.Pin-Created", "%pin%", pin.get().getPinCode(), "%amount%", this.format(pin.get().getValue()));
        }
        else
        {
            this.send(sender, "Messages.No-Free-Pin");
        }
    }

    private String format(BigDecimal amount)
    {
        return this.plugin.getLangManager().getDecimalFormat().format(amount);
    }

    /**
     * Sends a lang.yml message, replacing each placeholder with the value after it.
     */
    private void send(CommandSender sender, String key, String... replacements)
    {
        String message = this.plugin.getLangManager().getMessage(key);
        for(int i = 0; i < replacements.length; i += 2)
        {
            message = message.replace(replacements[i], replacements[i + 1]);
        }
        sender.sendMessage(message);
    }
}
