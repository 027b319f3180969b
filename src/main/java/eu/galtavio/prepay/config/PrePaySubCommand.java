package eu.galtavio.prepay.config;

/**
 * Subcommand names under the pin command.
 */
public interface PrePaySubCommand
{
    // Pin generation command
    public static final String PIN_GENERATE = "generate";

    // Pin redeeming command
    public static final String PIN_REDEEM = "redeem";

    // Pin checking command
    public static final String PIN_INFO = "info";

    // Pin buying command
    public static final String PIN_BUY = "buy";
}
