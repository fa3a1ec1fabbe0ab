package com.github.mikephil.charting.model;

/**
 * Stand-in for MPAndroidChart 3.x (model.GradientColor): a bar fill from startColor at the top of
 * the bar to endColor at its foot.
 */
public class GradientColor {

    private final int startColor;
    private final int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
