/*
 * Lists Engineer names with a checkbox each and allows at most one checked row. The selection is a
 * single index in mSelectedPosition, which changes when the user taps either the row or the
 * checkbox itself. Both paths set the index and call notifyDataSetChanged, and onBindViewHolder
 * then checks only the row whose position matches. getSelectedEngineer reads the result.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class SelectPersonAdapter extends BaseClickableAdapter<Engineer, SelectPersonAdapter.PersonItemViewHolder> {

    /**
     * -1 means no row is selected.
     */
    private int mSelectedPosition = -1;

    public SelectPersonAdapter(Context context) {
        super(context);
        // Assigned in the constructor, before any holder exists, so onCreateViewHolder passes this
        // listener into every row.
        this.mOnItemClickListener = new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                CheckBox item_chb = (CheckBox) view.findViewById(R.id.item_chb);
                // Flips the row's own checkbox first, and its new state then decides the
                // selection: checked selects this position, unchecked resets it to -1. For
                // example, tapping row 2 twice gives 2 and then -1. Rebinding all rows unchecks
                // any row selected before.
                item_chb.setChecked(!item_chb.isChecked());
                mSelectedPosition = item_chb.isChecked() ? position : -1;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public PersonItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonItemViewHolder(mInflater.inflate(R.layout.item_handler, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PersonItemViewHolder holder, final int position) {
        Engineer engineer = mData.get(position);
        holder.mTvName.setText(engineer.name);
        // Set from mSelectedPosition on each bind, so a recycled view never keeps an old check.
        holder.mChb.setChecked(mSelectedPosition == position);
        holder.mChb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    CheckBox chb = (CheckBox) v;
                    // The CheckBox has already toggled itself when onClick runs, so isChecked
                    // gives the new state.
                    mSelectedPosition = chb.isChecked() ? position : -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public Engineer getSelectedEngineer() {
        // Returns null when no row is selected.
        return mSelectedPosition != -1 ? mData.get(mSelectedPosition) : null;
    }

    public static class PersonItemViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        CheckBox mChb;
        TextView mTvName;
        LinearLayout ll_assis;

        public PersonItemViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                                    ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            mChb = (CheckBox) itemView.findViewById(R.id.item_chb);
            mTvName = (TextView) itemView.findViewById(R.id.item_worker_name);
            ll_assis = (LinearLayout) itemView.findViewById(R.id.ll_assist);
        }
    }

}
