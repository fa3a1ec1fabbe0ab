/*
 * Adds or subtracts doubles through BigDecimal built from their decimal strings, which avoids
 * binary rounding drift; the one-argument forms step by 1.
 */
package com.welvitix.mateconfirm.utils;

import java.math.BigDecimal;

public class NumUtil {
    public static double add(double num, double subNum) {
        // For example, add(0.1, 0.2) gives 0.3, not 0.30000000000000004; NaN or infinite input
        // makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(num))
                .add(new BigDecimal(String.valueOf(subNum)))
                .doubleValue();
    }

    public static double add(double num) {
        return add(num, 1d);
    }

    public static double sub(double num, double subNum) {
        return new BigDecimal(String.valueOf(num))
                .subtract(new BigDecimal(String.valueOf(subNum)))
                .doubleValue();
    }

    public static double sub(double num) {
        return sub(num, 1d);
    }
}
