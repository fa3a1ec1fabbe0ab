/*
 * Lists lend types as checkboxes with at most one checked, for choosing a search filter.
 * setSelectPosition toggles the selection, and every bind redraws the checked state from
 * mSelectedPosition. getSelectedPosition reads the result.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.LendType;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class LendTypeSearchAdapter
        extends BaseClickableAdapter<LendType, LendTypeSearchAdapter.LendTypeSearchViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    private int mSelectedPosition = -1;

    public LendTypeSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public LendTypeSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LendTypeSearchViewHolder(mInflater.inflate(R.layout.oes_item_lend_type_search, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(LendTypeSearchViewHolder holder, int position) {
        LendType lendType = mData.get(position);
        holder.item.setText(lendType.getTypeName());
        // The type id rides on the checkbox as its tag.
        holder.item.setTag(lendType.getTypeId());

        // Set on every bind so a recycled view never keeps a stale check.
        holder.item.setChecked(mSelectedPosition == position);
    }

    public void setSelectPosition(int position) {
        // Toggle: choosing 2 then 4 selects 4, while choosing 2 again clears it to -1. The full
        // refresh unchecks the previously checked row.
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
        } else {
            mSelectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public static class LendTypeSearchViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        CheckBox item;

        public LendTypeSearchViewHolder(View itemView,
                                        ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                                        ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);

            item = itemView.findViewById(R.id.type_item);
        }
    }
}
