/*
 * Comparison helpers built on BigDecimal.compareTo, which ignores scale, so 1.0 and 1.00 count as
 * equal.
 */
package eu.galtavio.prepay.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    public static boolean smallerThan(BigDecimal x, BigDecimal y) {
        return x.compareTo(y) == -1;
    }

    public static boolean greaterThan(BigDecimal x, BigDecimal y) {
        return x.compareTo(y) == 1;
    }

    public static boolean isEquals(BigDecimal x, BigDecimal y) {
        return x.compareTo(y) == 0;
    }
}
