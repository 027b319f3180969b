/*
 * Holds one PIN record: its code, the remaining value, the starting value, the creator's UUID and
 * a creation time. PinManager builds each new pin with value and initialValue equal and then
 * stores it through the plugin's database.
 */
package eu.galtavio.prepay.pin;

import java.math.BigDecimal;
import java.util.UUID;

public class Pin {

    private String pinCode;
    private BigDecimal value;
    /**
     * PinManager sets this equal to value at creation, so it keeps the starting amount even after
     * setValue changes the balance.
     */
    private BigDecimal initialValue;
    private UUID creator;
    /**
     * Epoch milliseconds; PinManager fills it from System.currentTimeMillis().
     */
    private long created;

    /**
     * Leaves every field null or zero, so a caller must fill the record through the setters.
     */
    public Pin() {}

    public Pin(String pinCode, BigDecimal value, BigDecimal initialValue, UUID creator, long created) {
        this.pinCode = pinCode;
        this.value = value;
        this.initialValue = initialValue;
        this.creator = creator;
        this.created = created;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(BigDecimal initialValue) {
        this.initialValue = initialValue;
    }

    public UUID getCreator() {
        return creator;
    }

    public void setCreator(UUID creator) {
        this.creator = creator;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
