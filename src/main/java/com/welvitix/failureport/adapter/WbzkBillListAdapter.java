/*
 * Fills one bill row with several values. These are the unit and department, the time range, the
 * equipment code and name, the bill code and name, and a countdown in days. A colored task-type
 * label is built from billType and the total standard rate.
 */
package com.welvitix.failureport.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WbzkBillListItem;
import com.welvitix.libs.utils.StringUtils;

public class WbzkBillListAdapter extends BaseQuickAdapter<WbzkBillListItem, BaseViewHolder> {
    /**
     * The label colours are parsed once per adapter instead of on every bind.
     */
    private final int Red = Color.parseColor("#FF6D70");
    private final int Blue = Color.parseColor("#503CDE");
    private final int Green = Color.parseColor("#35CB96");
    public WbzkBillListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WbzkBillListItem item) {
        // A null name becomes empty, so a missing department shows as "UnitName-".
        helper.setText(R.id.tv_dept, StringUtils.ifNull(item.compName,"") + "-" + StringUtils.ifNull(item.deptName,""));
        helper.setText(R.id.tv_datetime, item.beginTime + "-" + item.endTime);
        helper.setText(R.id.tv_code, item.equipCode);
        helper.setText(R.id.tv_name, item.equipName);
        helper.setText(R.id.tv_bill_no, item.billCode);
        helper.setText(R.id.tv_task_name, item.billName);
        helper.setText(R.id.tv_daojishi, item.countdownDays + "天");
        String title;
        int color;
        // billType 0 gives the red label, 1 the blue one, and any other value the green one.
        if(item.billType == 0){
            color = Red;
            title = "内保";
        }else if(item.billType == 1){
            color = Blue;
            title = "外保";
        }else {
            color = Green;
            title = "质控";
        }

        // For example, billType 1 with totalStandardRate 85 shows the blue label text followed by
        // "85%".
        title = title + item.totalStandardRate + "%";
        helper.setText(R.id.tv_task_type, title);
        helper.setTextColor(R.id.tv_task_type, color);
    }
}
