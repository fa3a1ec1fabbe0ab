package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x (components.YAxis): a vertical axis, left or right of the plot.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;

    /**
     * MPAndroidChart also has a no-argument constructor, which means LEFT.
     */
    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }
}
