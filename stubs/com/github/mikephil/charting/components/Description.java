package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x (components.Description): the chart's description text; it has no
 * text of its own here, so nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
