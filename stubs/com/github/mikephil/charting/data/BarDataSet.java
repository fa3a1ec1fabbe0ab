package com.github.mikephil.charting.data;

import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.x (data.BarDataSet): a series of bars, their fill gradients (used in
 * turn, bar by bar) and whether their values are written. The label names the series in a legend,
 * which the stand-in chart does not draw.
 */
public class BarDataSet {

    private final List<BarEntry> entries;
    private List<GradientColor> gradientColors = Collections.emptyList();
    private boolean drawValues = true;

    /**
     * The label is dropped here, whereas MPAndroidChart keeps it for the legend.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setGradientColors(List<GradientColor> gradientColors) {
        this.gradientColors = gradientColors == null ? Collections.<GradientColor>emptyList() : gradientColors;
    }

    /** The gradient of the bar at this index, or null when none was given. */
    public GradientColor getGradientColor(int index) {
        return gradientColors.isEmpty() ? null : gradientColors.get(index % gradientColors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
