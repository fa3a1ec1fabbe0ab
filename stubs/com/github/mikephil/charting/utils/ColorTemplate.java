package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart 3.x (utils.ColorTemplate): colours from text.
 */
public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** An opaque colour from "#RRGGBB" (the "#" is optional). */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
