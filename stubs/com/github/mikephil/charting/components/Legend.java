package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x (components.Legend): the chart's legend. The screens turn it off;
 * the stand-in chart draws none.
 */
public class Legend extends ComponentBase {
}
