/*
 * Builds random PIN codes from a number of groups, each groupLength characters drawn from chars
 * with SecureRandom, with hyphens between the groups.
 */
package eu.galtavio.prepay.pin;

import java.security.SecureRandom;

public class PinGenerator {

    private int groups;
    private int groupLength;
    private char[] chars;

    public PinGenerator(int groups, int groupLength, char[] chars) {
        this.groups = groups;
        this.groupLength = groupLength;
        this.chars = chars;
    }

    public String generateNewPinCode() {
        StringBuilder pin = new StringBuilder();
        for (int i = 0; i < groups; i++) {
            for (int j = 0; j < groupLength; j++) {
                // chars must be non-empty, because nextInt(0) throws.
                pin.append(chars[new SecureRandom().nextInt(chars.length)]);
            }
            // The hyphen goes only between groups, so 3 groups of 4 give XXXX-XXXX-XXXX, which is
            // 14 characters.
            if (i != this.groups - 1)
                pin.append('-');
        }
        return pin.toString();
    }

}
