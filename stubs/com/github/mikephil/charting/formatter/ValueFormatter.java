package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart 3.x (formatter.ValueFormatter): writes a value (an axis position or a
 * bar's value) as the text shown for it.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
