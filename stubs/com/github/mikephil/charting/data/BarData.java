package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.x (data.BarData): the bar series of a chart, the width of a bar (in
 * x units) and how values are written above the bars.
 */
public class BarData {

    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float valueTextSize = Utils.convertDpToPixel(9f);
    private ValueFormatter valueFormatter;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** For every series. */
    public void setDrawValues(boolean enabled) {
        for (BarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Only BarData keeps the formatter, whereas MPAndroidChart hands it on to every data set.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter given, or null for plain numbers. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
