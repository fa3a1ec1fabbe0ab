/*
 * Shows each candidate record that one scanned code matched as a row of item_more_mate, with
 * patient, bill number, department, doctor and advice fields. Unlike the main list it shows no sex
 * or equipment count and has no delete action. The user's pick goes through the click listener the
 * base adapter holds, which each holder receives when it is created.
 */
package com.welvitix.mateconfirm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.bean.MateListInfo;

/**
 * The records that one scanned code matched, for the user to pick one: patient, department,
 * doctor and advice of each.
 */
public class MoreMateDialogAdapter extends BaseClickableAdapter<MateListInfo, MoreMateDialogAdapter.MoreMateHolder> {

    public MoreMateDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public MoreMateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MoreMateHolder(mInflater.inflate(R.layout.item_more_mate, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MoreMateHolder holder, int i) {
        // Fields are copied as they stand: patientId fills the view named for the bill number, and
        // a null field leaves its TextView empty.
        MateListInfo item = mData.get(i);
        holder.tvName.setText(item.patientName);
        holder.tvBillId.setText(item.patientId);
        holder.tvDept.setText(item.deptName);
        holder.tvDoctorName.setText(item.doctorName);
        holder.tvMateCode.setText(item.docAdviceId);
        holder.tvMateTime.setText(item.docAdviceDate);
    }

    static class MoreMateHolder extends ClickRecyclerViewAdapter.ViewHolder {
        /**
         * Package-visible so onBindViewHolder writes them directly.
         */
        TextView tvName, tvBillId, tvDept, tvDoctorName, tvMateCode, tvMateTime;

        MoreMateHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBillId = itemView.findViewById(R.id.tv_bill_id);
            tvDept = itemView.findViewById(R.id.tv_dept);
            tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            tvMateCode = itemView.findViewById(R.id.tv_mate_code);
            tvMateTime = itemView.findViewById(R.id.tv_mate_time);
        }
    }
}
