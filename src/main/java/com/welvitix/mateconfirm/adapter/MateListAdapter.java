/*
 * Binds each usage-confirmation record to a row of item_materiallist and lets the user drop a row
 * by tapping its delete view, which removes it from the adapter's data list. The owner calls
 * setmState to say which list is shown, and getHorizontalRange reads that state to decide whether
 * rows slide at all. Sex codes pass through sexName before display, and the base adapter's click
 * and long-click listeners are handed to each holder when it is created.
 */
package com.welvitix.mateconfirm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.bean.MateListInfo;

/**
 * Usage-confirmation records: patient, department, doctor and advice of each. Rows slide open to
 * delete unless mState is 1 (the submitted list).
 */
public class MateListAdapter extends SlideClickableAdapter<MateListInfo, MateListAdapter.MateListHolder> {

    /**
     * List state set by setmState; 1 turns sliding off, and every other value, including the
     * default 0, keeps it.
     */
    private int mState;

    public MateListAdapter(Context context) {
        super(context);
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    @Override
    public MateListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new holder gets the listeners the base adapter holds at the moment it is created.
        return new MateListHolder(mInflater.inflate(R.layout.item_materiallist, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final MateListHolder holder, int i) {
        MateListInfo item = mData.get(i);
        holder.tvName.setText(item.patientName);
        holder.tvSex.setText(sexName(item.patientSex));
        holder.tvBillId.setText(item.patientId);
        holder.tvDept.setText(item.deptName);
        holder.tvDoctorName.setText(item.doctorName);
        holder.tvMateCode.setText(item.docAdviceId);
        holder.tvMateTime.setText(item.docAdviceDate);
        holder.tvEquipNum.setText(item.equipNum);
        // The listener is set again on every bind, so a recycled holder's delete view always acts
        // on the row it shows now.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live position instead of the bound index i, because earlier removals
                // shift rows without rebinding them; e.g. after row 0 is removed, the holder bound
                // at i = 3 sits at 2.
                int pos = holder.getAdapterPosition();
                // The holder has no current position while its removal or layout is pending, so
                // the tap is dropped rather than removing a wrong row.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mData.remove(pos);
                // Tells RecyclerView only this row left, so it can close the gap and shift the
                // later positions.
                notifyItemRemoved(pos);
            }
        });
    }

    /**
     * Sex codes as the scan screen reads them: 0 unknown, 1 male, 2 female, anything else unstated.
     */
    private static String sexName(String code) {
        // Trimming lets padded codes such as " 1 " match; null stays null and falls through to the
        // unstated text.
        String sex = code == null ? null : code.trim();
        if ("0".equals(sex)) {
            return "未知";
        } else if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "未说明";
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Returning 0 for state 1 leaves a row no distance to slide, so the delete view cannot be
        // reached in the submitted list.
        if (mState == 1) {
            return 0;
        }
        return super.getHorizontalRange(holder);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds need no findViewById;
     * deleteView gets the tap listener set in onBindViewHolder.
     */
    public static class MateListHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvSex;
        TextView tvBillId;
        TextView tvDept;
        TextView tvDoctorName;
        TextView tvMateCode;
        TextView tvMateTime;
        TextView tvEquipNum;
        TextView deleteView;

        public MateListHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSex = itemView.findViewById(R.id.tv_sex);
            tvBillId = itemView.findViewById(R.id.tv_bill_id);
            tvDept = itemView.findViewById(R.id.tv_dept);
            tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            tvMateCode = itemView.findViewById(R.id.tv_mate_code);
            tvMateTime = itemView.findViewById(R.id.tv_mate_time);
            tvEquipNum = itemView.findViewById(R.id.tv_equip_num);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
