/*
 * Adapter for a list of material-use records, each row with a slide-out delete button. Deletion is
 * handled here, removing the item from the base adapter's data and notifying RecyclerView. A state
 * value set from outside decides whether rows may slide open at all: state 1 locks the list, any
 * other value allows it.
 */
package com.welvitix.materialrecycling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.bean.MateListInfo;

/**
 * @Package com.welvitix.materialrecycling.adapter
 * Description:材料清单展示适配器
 */
public class MateListAdapter extends SlideClickableAdapter<MateListInfo, MateListAdapter.MateListHolder> {

    //数据状态
    private int mState;

    /**
     * Only stores the value; no refresh is triggered, so the new state applies when a row's range
     * is next asked for.
     */
    public void setmState(int mState) {
        this.mState = mState;
    }

    public MateListAdapter(Context context) {
        super(context);
    }

    @Override
    public MateListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MateListHolder(mInflater.inflate(R.layout.item_materiallist, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MateListHolder holder, int i) {
        // A final copy of the holder so the click listener can read its live position later.
        final MateListHolder mHolder = holder;
        MateListInfo data = mData.get(i);

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read at click time so removals of earlier rows do not make this row
                // delete the wrong item.
                int pos = mHolder.getAdapterPosition();
                // NO_POSITION means the row is already leaving the list, so the click is ignored
                // rather than removing at index -1.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The data is changed before notifying, so RecyclerView sees the new size; with
                // three rows, deleting position 1 makes the old position 2 become position 1.
                mData.remove(pos);
                notifyItemRemoved(pos);
            }
        });

    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (mState == 1) {//状态为1时不能滑动删除
            return 0;
        }
        return super.getHorizontalRange(holder);
    }

    public static class MateListHolder extends ClickRecyclerViewAdapter.ViewHolder {
        //姓名
        TextView tvName;
        //性别
        TextView tvSex;
        //诊疗ID
        TextView tvBillId;
        //科室
        TextView tvDept;
        //医生姓名
        TextView tvDoctorName;
        //材料领用单编号
        TextView tvMateCode;
        //领用时间
        TextView tvMateTime;
        //领用数量
        TextView tvEquipNum;
        //删除
        TextView deleteView;

        public MateListHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSex = (TextView) itemView.findViewById(R.id.tv_sex);
            tvBillId = (TextView) itemView.findViewById(R.id.tv_bill_id);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
            tvMateCode = (TextView) itemView.findViewById(R.id.tv_mate_code);
            tvMateTime = (TextView) itemView.findViewById(R.id.tv_mate_time);
            tvEquipNum = (TextView) itemView.findViewById(R.id.tv_equip_num);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
