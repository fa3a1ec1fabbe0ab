/*
 * Formats a float to two decimals: 3.456f becomes 3.46, and 0.5f becomes 0.50.
 */
package com.welvitix.hightrack.utils;

import java.text.DecimalFormat;

public class FloatUtils {
    public static String savePoint2(float value) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(value);
    }
}
