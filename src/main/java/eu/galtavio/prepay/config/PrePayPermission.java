package eu.galtavio.prepay.config;

/**
 * Permission node strings, one for each pin subcommand.
 */
public interface PrePayPermission
{
    // Pin generation command
    public static final String CMD_PIN_GENERATE = "prepay.generate";

    // Pin redeeming command
    public static final String CMD_PIN_REDEEM = "prepay.redeem";

    // Pin checking command
    public static final String CMD_PIN_CHECK = "prepay.check";

    // Pin buying command
    public static final String CMD_PIN_BUY = "prepay.buy";
}
