package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.x (data.BarEntry): one bar, at x, as high as y.
 */
public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
