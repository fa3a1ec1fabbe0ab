package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.x (charts.BarChart): a vertical bar chart. It draws the left y axis
 * (line, grid lines and labels at rounded steps from its lowest value), the x axis (line and labels
 * through its XAxisRenderer), each bar filled with its gradient, and the bar values above (or
 * inside) the bars. No touch, zoom, animation, legend, description or right axis.
 */
public class BarChart extends View {

    private static final int DEFAULT_BAR_COLOR = Color.rgb(140, 234, 255);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * The right axis only keeps its settings and is never drawn, unlike the library, which draws
     * it by default.
     */
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend is never drawn here, while the library shows it by default.
     */
    private final Legend legend = new Legend();
    /**
     * The description is stored but never drawn. The library writes its text in a corner of the
     * chart by default.
     */
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawValueAboveBar = true;
    private boolean drawBorders;
    private boolean drawGridBackground;
    private float extraBottomOffset;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Extra space below the plot, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * The axis argument is ignored, and one transformer serves both sides. The library keeps one
     * transformer per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        if (entries.isEmpty()) {
            paint.setShader(null);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(Utils.convertDpToPixel(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        float dataXMin = Float.MAX_VALUE;
        float dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE;
        float dataYMax = -Float.MAX_VALUE;
        for (BarEntry entry : entries) {
            dataXMin = Math.min(dataXMin, entry.getX());
            dataXMax = Math.max(dataXMax, entry.getX());
            dataYMin = Math.min(dataYMin, entry.getY());
            dataYMax = Math.max(dataYMax, entry.getY());
        }
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, dataYMin);
        float yStep = step(Math.max(dataYMax, yMin) - yMin, axisLeft);
        float yMax = Math.max(yMin + yStep, (float) Math.ceil(dataYMax / yStep) * yStep);
        float halfBar = data.getBarWidth() / 2f;

        // plot area: room for the y labels at the left, the values on top, the x labels below
        float[] yTicks = ticks(yMin, yMax, yStep);
        paint.setShader(null);
        paint.setTextSize(axisLeft.getTextSize());
        float yLabelWidth = 0f;
        if (axisLeft.isEnabled()) {
            for (float tick : yTicks) {
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(format(axisLeft.getValueFormatter(), tick, yStep)));
            }
        }
        float gap = Utils.convertDpToPixel(6f);
        float xLabelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * 1.5f + gap : 0f;
        float top = getPaddingTop() + data.getValueTextSize() * 1.5f + gap
                + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f);
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f);
        float left = getPaddingLeft() + yLabelWidth + gap;
        float right = getWidth() - getPaddingRight() - gap;
        if (right <= left || bottom <= top) {
            return;
        }
        viewPortHandler.setContentRect(left, top, right, bottom);
        transformer.prepareMatrixValuePx(dataXMin - halfBar, dataXMax + halfBar, yMin, yMax);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, yTicks, yStep);
        drawBars(canvas);
        drawXAxis(canvas, dataXMin, dataXMax);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private List<BarEntry> entries() {
        List<BarEntry> all = new ArrayList<>();
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                all.addAll(set.getEntries());
            }
        }
        return all;
    }

    private void drawYAxis(Canvas canvas, float[] ticks, float step) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        float left = viewPortHandler.contentLeft();
        paint.setShader(null);
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getGridColor());
            paint.setStrokeWidth(axisLeft.getGridLineWidth());
            for (float tick : ticks) {
                float y = transformer.pixelY(tick);
                canvas.drawLine(left, y, viewPortHandler.contentRight(), y, paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth());
            canvas.drawLine(left, viewPortHandler.contentTop(), left, viewPortHandler.contentBottom(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextSize(axisLeft.getTextSize());
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (float tick : ticks) {
            float baseline = transformer.pixelY(tick) - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(format(axisLeft.getValueFormatter(), tick, step), left - Utils.convertDpToPixel(4f),
                    baseline, paint);
        }
    }

    private void drawBars(Canvas canvas) {
        float halfBar = data.getBarWidth() / 2f;
        float base = transformer.pixelY(Math.max(0f, axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : 0f));
        base = Math.min(base, viewPortHandler.contentBottom());
        ValueFormatter formatter = data.getValueFormatter();
        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float left = transformer.pixelX(entry.getX() - halfBar);
                float right = transformer.pixelX(entry.getX() + halfBar);
                float top = Math.min(base, transformer.pixelY(entry.getY()));
                float bottom = Math.max(base, transformer.pixelY(entry.getY()));
                GradientColor gradient = set.getGradientColor(i);
                paint.setStyle(Paint.Style.FILL);
                if (gradient != null) {
                    // The gradient runs from the start colour at the upper edge to the end colour
                    // at the lower edge. The library's bar gradient starts at the bar's bottom.
                    paint.setShader(new LinearGradient(left, top, left, bottom, gradient.getStartColor(),
                            gradient.getEndColor(), Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(null);
                    // Without a gradient, every bar takes this fixed colour, and no colour set on
                    // the data set is read, unlike the library.
                    paint.setColor(DEFAULT_BAR_COLOR);
                }
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setShader(null);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.rgb(63, 63, 63));
                    paint.setTextSize(data.getValueTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    float offset = Utils.convertDpToPixel(4.5f);
                    float y = drawValueAboveBar ? top - offset : top + offset + data.getValueTextSize();
                    canvas.drawText(format(formatter, entry.getY(), 1f), (left + right) / 2f, y, paint);
                }
            }
        }
    }

    private void drawXAxis(Canvas canvas, float dataXMin, float dataXMax) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float step = step(dataXMax - dataXMin, xAxis);
        float[] positions = ticks((float) Math.ceil(dataXMin / step) * step, dataXMax, step);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(xAxis.getGridLineWidth());
            for (float x : positions) {
                float px = transformer.pixelX(x);
                canvas.drawLine(px, viewPortHandler.contentTop(), px, viewPortHandler.contentBottom(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? viewPortHandler.contentBottom()
                    : viewPortHandler.contentTop();
            canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        xAxisRenderer.renderAxisLabels(canvas, positions);
    }

    /** A round step (1, 2 or 5 times a power of ten, not below the granularity) for about labelCount labels. */
    private static float step(float range, AxisBase axis) {
        float granularity = axis.getGranularity();
        if (range <= 0f) {
            return Math.max(granularity, 1f);
        }
        double raw = range / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        return (float) Math.max(granularity, nice * magnitude);
    }

    private static float[] ticks(float from, float to, float step) {
        int count = Math.max(0, (int) Math.floor((to - from) / step + 1e-4) + 1);
        float[] ticks = new float[count];
        for (int i = 0; i < count; i++) {
            ticks[i] = from + i * step;
        }
        return ticks;
    }

    private static String format(ValueFormatter formatter, float value, float step) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        if (step >= 1f && value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }
}
