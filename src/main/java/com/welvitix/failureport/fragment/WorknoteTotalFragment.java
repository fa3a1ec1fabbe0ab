/*
 * A statistics screen for one department: it shows device counts and overtime figures, a bar chart
 * of work orders in four states, and a table of engineers. onInitView binds the views and sets up
 * the table and the chart. The controller later passes data to updateUi, which fills each part in
 * turn. Taps on the department row open a department picker, whose result goes back through
 * onActivityResult to the callback, and the last-thirty row opens a detail screen for the current
 * department.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.WorknoteTotalLastThirtyActivity;
import com.welvitix.failureport.WorknoteTotalSelectDeptActivity;
import com.welvitix.failureport.adapter.WorknoteTotalTableAdapter;
import com.welvitix.failureport.bean.WorknoteTotal;
import com.welvitix.failureport.controller.WorknoteTotalController;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorknoteTotalFragment extends BaseLazyFragment<WorknoteTotalController.WorknoteTotalUi>
        implements WorknoteTotalController.WorknoteTotalUi {

    TextView tvDept;
    TextView tvDeviceNum;
    TextView tvFailureDeviceNum;
    BarChart barChart;
    View layoutBarEmpty;
    View viewLineOvertime;
    View layoutOvertime;
    TextView tvOvertimeRcv;
    View viewLine;
    TextView tvOvertimeComplete;
    RecyclerView smartTable;

    WorknoteTotalTableAdapter mAdapter;

    private WorknoteTotalController.WorknoteTotalCallback mCallback;

    @Override
    public void showError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void setCallback(WorknoteTotalController.WorknoteTotalCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void updateUi(WorknoteTotal data, CompCopy currentComp) {
        // Missing device counts show as "0".
        tvDept.setText(currentComp.getCompName());
        tvDeviceNum.setText(StringUtils.ifNull(data.equiTotalCount, "0"));
        tvFailureDeviceNum.setText(StringUtils.ifNull(data.equiFaultTotalCount, "0"));

        // All overtime views are made visible first, because this fragment is reused across
        // refreshes; each branch below then hides only what its flag combination does not need,
        // and a combination none of them matches leaves everything shown.
        viewLineOvertime.setVisibility(View.VISIBLE);
        layoutOvertime.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        tvOvertimeComplete.setVisibility(View.VISIBLE);
        tvOvertimeRcv.setVisibility(View.VISIBLE);
        // Both flags 1 hides the whole overtime section; both 0 shows both counts; then, with
        // complete 0 and receive not 0, only the completion count is shown, and with receive 0 and
        // complete not 0, only the receiving count.
        if (data.isWarnComplete ==1 && data.isWarnReceive ==1) {
            layoutOvertime.setVisibility(View.GONE);
            viewLineOvertime.setVisibility(View.GONE);
        } else if (data.isWarnReceive == 0 && data.isWarnComplete==0) {
            tvOvertimeComplete.setText("完工超时    " + StringUtils.ifNull(data.completeOvertime, "0"));
            tvOvertimeRcv.setText("接单超时    " + StringUtils.ifNull(data.receiveOvertime, "0"));
        } else if (data.isWarnComplete == 0) {
            viewLine.setVisibility(View.GONE);
            tvOvertimeRcv.setVisibility(View.GONE);
            tvOvertimeComplete.setText("完工超时    " + StringUtils.ifNull(data.completeOvertime, "0"));
        } else if (data.isWarnReceive == 0) {
            viewLine.setVisibility(View.GONE);
            tvOvertimeComplete.setVisibility(View.GONE);
            tvOvertimeRcv.setText("接单超时    " + StringUtils.ifNull(data.receiveOvertime, "0"));
        }

        fillBarChart(data);
        fillTable(data.engInfo);
    }

    private void fillTable(WorknoteTotal.EngInfo[] engInfo) {
        // Replaces the table rows with the engineers from this response, one row per array element
        // in the same order.
        mAdapter.setData(Arrays.asList(engInfo));
    }

    @Override
    protected void onInitView(View rootView) {
        tvDept = rootView.findViewById(R.id.tv_dept);
        tvDeviceNum = rootView.findViewById(R.id.tv_device_num);
        tvFailureDeviceNum = rootView.findViewById(R.id.tv_failure_device_num);
        barChart = rootView.findViewById(R.id.chart_pie);
        layoutBarEmpty = rootView.findViewById(R.id.layout_bar_empty);
        viewLineOvertime = rootView.findViewById(R.id.view_line_over_time);
        layoutOvertime = rootView.findViewById(R.id.layout_overtime);
        tvOvertimeRcv = rootView.findViewById(R.id.tv_overtime_rcv);
        viewLine = rootView.findViewById(R.id.view_line);
        tvOvertimeComplete = rootView.findViewById(R.id.tv_overtime_complete);
        smartTable = rootView.findViewById(R.id.table_workers);

        rootView.findViewById(R.id.layout_dept).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_last_thirty).setOnClickListener(this::onViewClicked);

        // Both setups must run before updateUi, since it uses mAdapter and the configured chart.
        buildTable();
        buildBarChart();
    }

    private void buildTable() {
        smartTable.setHasFixedSize(true);
        smartTable.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a half-line-height transparent gap between rows, not a visible divider.
        smartTable.addItemDecoration(SimpleItemDecoration.create(mActivity,
                R.dimen.line_height_half, R.color.transparent));
        mAdapter = new WorknoteTotalTableAdapter(mActivity);
        smartTable.setAdapter(mAdapter);
    }

    /**
     * Titles for x positions 0 to 3, in the same order fillBarChart adds the four status values.
     */
    final String[] labels = new String[]{
            "待分配", "待接单", "维修中", "待关单"
    };

    private void buildBarChart() {
        // 设置网格背景 true表示绘制后面的网格 false不绘制
        barChart.setDrawGridBackground(false);
        // 如果为true，则在每个条形的顶部绘制值。
        barChart.setDrawValueAboveBar(true);
        // 设置是否绘制图表周围的线性边界
        barChart.setDrawBorders(false);

        barChart.getAxisRight().setEnabled(false);

        barChart.getLegend().setEnabled(false);
        // 设置图表描述内容
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        // 设置图表底部额外偏移
        barChart.setExtraBottomOffset(8f);

        XAxis xAxis = barChart.getXAxis();
        // 设置x轴的值的大小
        xAxis.setTextSize(13f);
        xAxis.setTextColor(Color.parseColor("#FF9FA3A7"));
        // 是否绘制x轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#FF9FA3A7"));
        // 是否绘制X轴上的每个格子
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole positions, so each bar gets exactly one label from
        // the labels array.
        xAxis.setGranularity(1f);
        // 设置x轴值位置在图表的下侧
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis axisLeft = barChart.getAxisLeft();
        // 设置左侧Y轴线的颜色
        axisLeft.setAxisLineColor(Color.parseColor("#FF9FA3A7"));
        // 设置Y轴左侧最小值为0
        axisLeft.setAxisMinimum(0);
        // 设置Y轴左侧值的颜色
        axisLeft.setTextColor(Color.parseColor("#FF9FA3A7"));
        // 设置Y轴左侧值的最小单位
        axisLeft.setGranularity(1f);
        // 设置Y轴网格线的颜色
        axisLeft.setGridColor(Color.parseColor("#FFD8D8D8"));
        // 绘制Y轴网格线的宽度值
        axisLeft.setGridLineWidth(0.5f);
        // 设置Y轴标签的个数: 4，第二个参数false表示不强制
        axisLeft.setLabelCount(4, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worknote_total;
    }

    private static List<GradientColor> LIST_COLORS = new ArrayList<>();

    static {
        LIST_COLORS.add(new GradientColor(ColorTemplate.rgb("#452BE8"),ColorTemplate.rgb("#2D75FB")));
        LIST_COLORS.add(new GradientColor(ColorTemplate.rgb("#FF8569"),ColorTemplate.rgb("#FE65AA")));
        LIST_COLORS.add(new GradientColor(ColorTemplate.rgb("#45E4AC"),ColorTemplate.rgb("#48D3D5")));
        LIST_COLORS.add(new GradientColor(ColorTemplate.rgb("#B967E7"),ColorTemplate.rgb("#8967F7")));
    }

    private static List<Integer> LIST_COLORS_1 = new ArrayList<>();

    static {
        LIST_COLORS_1.add(Color.parseColor("#452BE8"));
        LIST_COLORS_1.add(Color.parseColor("#FF8569"));
        LIST_COLORS_1.add(Color.parseColor("#45E4AC"));
        LIST_COLORS_1.add(Color.parseColor("#B967E7"));
    }

    /**
     * Each status count arrives as a string and is parsed to a float, so a missing or non-numeric
     * value throws here.
     */
    private void fillBarChart(WorknoteTotal data) {

        float valA = Float.parseFloat(data.waitingAllocation);
        float valB = Float.parseFloat(data.waitingReceive);
        float valC = Float.parseFloat(data.maintenancing);
        float valD = Float.parseFloat(data.waitingClosing);

        // When all four counts are zero, a placeholder replaces the chart and no data set is
        // built.
        if (valA == 0 && valB == 0 && valC == 0 && valD == 0) {
            barChart.setVisibility(View.GONE);
            layoutBarEmpty.setVisibility(View.VISIBLE);
            return;
        }

        barChart.setVisibility(View.VISIBLE);
        layoutBarEmpty.setVisibility(View.GONE);
        ArrayList<BarEntry> yValues = new ArrayList<>();
        // The x values 0 to 3 double as indexes into labels for the axis formatter below.
        yValues.add(new BarEntry(0, valA));
        yValues.add(new BarEntry(1, valB));
        yValues.add(new BarEntry(2, valC));
        yValues.add(new BarEntry(3, valD));

        BarDataSet barDataSet = new BarDataSet(yValues, "单位");

        // This is overridden by barData.setDrawValues(true) below, which applies to every set in
        // the data, so values are drawn above the bars.
        barDataSet.setDrawValues(false);

        List<GradientColor> gradientColors = new ArrayList<>();
        // A single gradient in the list gives all four bars the same blue gradient.
        gradientColors.add(new GradientColor(Color.parseColor("#452BE8"),Color.parseColor("#2D75FB")));

        barDataSet.setGradientColors(gradientColors);

        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.4f);
        barData.setDrawValues(true);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Counts are shown as whole numbers; the cast truncates, e.g. 3.0 becomes "3".
                return String.valueOf((int)value);
            }
        });
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int floatValue = (int) value;
                // Positions outside 0 to 3, which the axis range can produce, get an empty label
                // instead of an array index error.
                if (floatValue >= 0 && floatValue < labels.length) {
                    return labels[floatValue];
                }
                return "";
            }
        });

        barChart.setData(barData);
        // Redraws the chart with the new data set.
        barChart.invalidate();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_dept) {
            // Request code 1 marks the department picker's result, which onActivityResult passes
            // to the callback.
            WorknoteTotalSelectDeptActivity.launchForResult(this, mCallback.getCurrentDept(), 1);
        } else if (id == R.id.layout_last_thirty) {
            // Opens the last-thirty screen for the department the callback currently holds,
            // passing its company code.
            WorknoteTotalLastThirtyActivity.launch(mActivity, mCallback.getCurrentDept().getCompCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded without filtering, so the callback checks the request and result
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            mCallback.handleResult(requestCode, resultCode, data);
        }
    }
}
