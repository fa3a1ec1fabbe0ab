/*
 * Rows for MateListInfo entries with a slide-out delete. Tapping delete removes the entry from the
 * adapter's own list and animates its removal, with no callback to other code. mState set to 1
 * locks every row against sliding. Click and long-click listeners are passed into each holder.
 */
package com.welvitix.highvaluerecycling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;

public class MateListAdapter extends SlideClickableAdapter<MateListInfo, MateListAdapter.MateListHolder> {

    public MateListAdapter(Context context) {
        super(context);
    }

    /**
     * A value of 1 disables sliding. Any other value, including the default 0, keeps the base
     * range. It is read on every getHorizontalRange call, so there is no stored copy to refresh.
     */
    private int mState;
    public void setmState(int mState) {
        this.mState = mState;
    }

    @Override
    public MateListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MateListHolder(mInflater.inflate(R.layout.item_materiallist_2, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final MateListHolder beanHolder, int i) {
        MateListInfo item = mData.get(i);
        beanHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. NO_POSITION means the holder no longer matches
                // an item, and returning here avoids calling remove(-1).
                int pos = beanHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removing the item before notifyItemRemoved keeps the list and the animation in
                // step. Notifying first would let RecyclerView see a stale count.
                mData.remove(pos);
                notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder viewHolder) {
        if (mState == 1){
            return 0;
        }
        return super.getHorizontalRange(viewHolder);
    }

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

        public MateListHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSex = itemView.findViewById(R.id.tv_sex);
            tvBillId = itemView.findViewById(R.id.tv_bill_id);
            tvDept = itemView.findViewById(R.id.tv_dept);
            tvDept = itemView.findViewById(R.id.tv_dept);
            tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            tvMateCode = itemView.findViewById(R.id.tv_mate_code);
            tvMateTime = itemView.findViewById(R.id.tv_mate_time);
            tvEquipNum = itemView.findViewById(R.id.tv_equip_num);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
