/*
 * Shows a bar chart of per-department values handed over by the controller through updateData, one
 * bar per list item. Each bar's height is parsed from monthNum and its x-axis label is built from
 * deptNameAll. onInitView finds the chart and styles it once, and fillData rebuilds the entries,
 * colours and label formatter on every update. The custom renderer then draws each label one
 * character per line. The company code the controller asks for comes from the fragment arguments
 * under "comp_code", and controller errors are shown as toasts.
 */
package com.welvitix.failureport.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WorknoteTotalDept;
import com.welvitix.failureport.controller.WorknoteTotalLastThirtyController;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WorknoteTotalLastThirtyFragment extends BaseLazyFragment<WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyUi> implements WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyUi{

    private WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyCallback mCallback;
    BarChart barChart;

    @Override
    protected void onInitView(View view) {
        barChart = view.findViewById(R.id.bar_chart);
        // Must run after barChart is assigned, since every styling call dereferences it.
        buildBarChart();
    }

    private void buildBarChart() {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);//边框
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);//示例
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        // The large bottom offset leaves room under the plot for the vertical labels, which grow
        // by one text line per character of the department name.
        barChart.setExtraBottomOffset(250);

        //x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(13f);
        xAxis.setTextColor(Color.parseColor("#FF9FA3A7"));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#FFD8D8D8"));
        xAxis.setDrawGridLines(false);
        // A step of 1 keeps x-axis labels on whole numbers, so each label lines up with one bar
        // index and one entry in the data list.
        xAxis.setGranularity(1f);//需要最小步长时设置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Replaces the default label renderer so the newline-separated labels produced in fillData
        // are drawn as stacked lines instead of a single line.
        barChart.setXAxisRenderer(new CustomXAxisRenderer(barChart.getViewPortHandler(), xAxis,
                barChart.getTransformer(YAxis.AxisDependency.LEFT)));

        //y轴
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisLineColor(Color.parseColor("#FF9FA3A7"));
        // The axis starts at 0 so bar heights are measured from zero rather than from the smallest
        // value.
        yAxis.setAxisMinimum(0);
        yAxis.setTextColor(Color.parseColor("#FF9FA3A7"));
        yAxis.setGranularity(1f);
        yAxis.setGridLineWidth(0.5f);
        yAxis.setGridColor(Color.parseColor("#FFD8D8D8"));
        // false lets the library pick up to about 6 labels rather than forcing exactly 6.
        yAxis.setLabelCount(6,false);

    }

    @Override
    public String getCompCodeParam() {
        // Requires arguments to have been set on the fragment; a missing key yields an empty
        // string.
        return getArguments().getString("comp_code", "");
    }

    @Override
    public void updateData(List<WorknoteTotalDept> datas) {
        fillData(datas);
    }

    private void fillData(final List<WorknoteTotalDept> datas) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // The x value is the list index, which is what lets the axis formatter map a label
            // back to datas. A null or non-numeric monthNum makes parseFloat throw.
            entries.add(new BarEntry(i, Float.parseFloat(datas.get(i).monthNum)));
        }
        BarDataSet barDataSet = new BarDataSet(entries, "单位");
        barDataSet.setDrawValues(false);
        // Calls on barData below apply to every data set it holds, so the later
        // setDrawValues(true) takes effect over the false set on barDataSet just above, and values
        // are drawn.
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.4f);
        //设置是否显示数据
        barData.setDrawValues(true);
        //设置数据显示大小
        barData.setValueTextSize(10);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Casting truncates toward zero, so a value of 3.7 is shown as "3".
                return String.valueOf((int) value);
            }
        });
        // With a single gradient in the list, every bar is painted with the same colour pair.
        List<GradientColor> list= new ArrayList<>();
        GradientColor gradientColor1 = new GradientColor(Color.parseColor("#452BE8"), Color.parseColor("#2D75FB"));
        list.add(gradientColor1);

        barDataSet.setGradientColors(list);

        // The formatter captures this call's datas, so labels always follow the latest list.
        // Indices outside the list or blank names give an empty label.
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int)value;
                if(index >=0 && index <datas.size()){
                    String deptName = datas.get(index).deptNameAll;
                    if(!StringUtils.isEmpty(deptName))
                    {
                        //每个字符单独一行,使标签竖向显示
                        String[] temps=deptName.split("");
                        StringBuilder sb=new StringBuilder();
                        for(int i=0;i<temps.length;i++)
                        {
                            sb.append(temps[i]).append("\n");
                        }
                        return sb.toString();
                    }
                }
                return "";
            }
        });

        barChart.setData(barData);
        // Forces the chart to redraw with the newly set data.
        barChart.invalidate();

    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mActivity,error);
    }

    @Override
    public void setCallback(WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worknotetotal_lastthirty;
    }

    /**
     * Inner class so it can be built inside the fragment; it only changes how each label is drawn,
     * not where labels are placed.
     */
    class CustomXAxisRenderer extends XAxisRenderer{

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String[] temp=formattedLabel.split("\n");
            for(int i=0;i<temp.length;i++){
                float curY = y + i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, temp[i], x, curY, mAxisLabelPaint, anchor, angleDegrees);
            }
        }
    }
}
