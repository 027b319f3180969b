/*
 * Creates PINs whose codes are not yet stored in the database. The constructor sets up one
 * PinGenerator from the plugin config. Each request then draws codes until it finds one the
 * database lacks, adds that pin and returns it.
 */
package eu.galtavio.prepay.pin;

import static eu.galtavio.prepay.config.PrePayConfigPath.*;

import eu.galtavio.prepay.PrePay;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Optional;
import java.util.UUID;

public class PinManager {

    private PrePay plugin;
    private PinGenerator generator;

    public PinManager(PrePay plugin) {
        this.plugin = plugin;
        generator = new PinGenerator(
                plugin.getConfig().getInt(PIN_GROUPS),
                plugin.getConfig().getInt(PIN_GROUP_LENGTH),
                plugin.getConfig().getString(PIN_CHARS).toCharArray());
    }

    public Optional<Pin> generateNewPin(BigDecimal value, UUID creator) {
        try {
            Pin pin = null;
            // Makes up to PIN_GENERATE_TRIES attempts, and the loop check reads that setting again
            // on each pass.
            for (int i = 0; i < plugin.getConfig().getInt(PIN_GENERATE_TRIES); i++) {
                pin = new Pin(generator.generateNewPinCode(), value, value, creator, System.currentTimeMillis());
                if (!plugin.getDB().hasPinCode(pin.getPinCode())) {
                    plugin.getDB().addPin(pin);
                    return Optional.of(pin);
                } else if (i == plugin.getConfig().getInt(PIN_GENERATE_TRIES) - 1) {
                    return Optional.empty();
                }
            }
            // Reached only when the tries setting is zero or below, so pin is still null and the
            // result is empty.
            return Optional.ofNullable(pin);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return Optional.empty();
        }
    }
}
