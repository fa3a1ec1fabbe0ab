/*
 * Renders engineers as a single-choice list in which at most one row is checked, tracked by
 * mSelectedPosition with -1 meaning none. A row click and a direct checkbox click both set that
 * position and then refresh every row, so binding unchecks the previously chosen row.
 * getSelectedEngineer reads the same position.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class ManageCenterSelectPersonAdapter extends BaseClickableAdapter<Engineer,
        ManageCenterSelectPersonAdapter.SelectPersonViewHolder> {
    private int mSelectedPosition = -1;

    public ManageCenterSelectPersonAdapter(Context context) {
        super(context);
        // The row click listener is assigned here, so it is in place before any holder is created
        // and passed to it.
        mOnItemClickListener = new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                CheckBox chb = view.findViewById(R.id.item_chb);
                chb.setChecked(!chb.isChecked());
                // Clicking the checked row unchecks it and clears the choice to -1. The full
                // refresh then rebinds every row against the new position.
                mSelectedPosition = chb.isChecked() ? position : -1;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public SelectPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_handler, parent, false);
        return new SelectPersonViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectPersonViewHolder holder, int position) {
        Engineer engineer = mData.get(position);
        // Duty type 1 shows 组长, 2 shows 工程师, and any other value shows both.
        String duty = engineer.dutyType == 1 ? "组长" :
                engineer.dutyType == 2 ? "工程师" : "组长、工程师";
        holder.mTvDuty.setText(duty);
        holder.mTvName.setText(engineer.name);
        holder.mChb.setChecked(mSelectedPosition == position);
        // A new listener is set on each bind so it captures this row's current position, replacing
        // the one left from a recycled row; the checkbox has already toggled itself when onClick
        // runs.
        holder.mChb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    CheckBox click = (CheckBox) v;
                    mSelectedPosition = click.isChecked() ? position : -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public Engineer getSelectedEngineer() {
        // Returns null when nothing is chosen; otherwise it returns the item at the stored index.
        return mSelectedPosition != -1 ? mData.get(mSelectedPosition) : null;
    }

    public static class SelectPersonViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        CheckBox mChb;
        TextView mTvName;
        TextView mTvDuty;

        public SelectPersonViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                                      ClickRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            mChb = itemView.findViewById(R.id.item_chb);
            mTvName = itemView.findViewById(R.id.item_worker_name);
            mTvDuty = itemView.findViewById(R.id.item_worker_duty);
        }
    }
}
