package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 3.x (utils.Transformer): maps chart values to pixels within the plot
 * area of a ViewPortHandler, for the value ranges of the data being drawn.
 */
public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xMax = 1f;
    private float yMin;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Takes each axis's minimum and maximum, where MPAndroidChart's takes xChartMin, deltaX,
     * deltaY and yChartMin.
     */
    public void prepareMatrixValuePx(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax > xMin ? xMax : xMin + 1f;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1f;
    }

    public float pixelX(float x) {
        return viewPortHandler.contentLeft()
                + (x - xMin) * (viewPortHandler.contentRight() - viewPortHandler.contentLeft()) / (xMax - xMin);
    }

    public float pixelY(float y) {
        return viewPortHandler.contentBottom()
                - (y - yMin) * (viewPortHandler.contentBottom() - viewPortHandler.contentTop()) / (yMax - yMin);
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }
}
