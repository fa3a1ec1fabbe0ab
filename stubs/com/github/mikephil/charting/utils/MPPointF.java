package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 3.x (utils.MPPointF): a point; as a label anchor, the fractions of the
 * text's width and height that sit on the label position.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
