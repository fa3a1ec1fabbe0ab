/*
 * Adapter for CheckBillInfo rows inflated from item_check_dtl, with the click and long-click
 * listeners passed into each holder. It supplies only the slide range: getHorizontalRange measures
 * the row the same way OutBillListAdapter does, and onBindViewHolder sets no content.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;

public class OutEditBillAdapter extends SlideClickableAdapter<CheckBillInfo, OutEditBillAdapter.EditItemHolder> {

    public OutEditBillAdapter(Context context) {
        super(context);
    }

    @Override
    public EditItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditItemHolder(mInflater.inflate(R.layout.item_check_dtl, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Returns the layout width of the root LinearLayout's second child, or 0 when the holder
        // or root is of another type. For a LinearLayout root, the child at index 1 must exist.
        if (holder instanceof EditItemHolder
                && holder.itemView instanceof LinearLayout) {
            LinearLayout ll_parent = (LinearLayout) holder.itemView;
            View linearLayout = ll_parent.getChildAt(1);
            return linearLayout.getLayoutParams().width;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(EditItemHolder holder, int position) {

    }

    /**
     * Keeps no view references; only the base holder's click wiring is used.
     */
    public static class EditItemHolder extends ClickRecyclerViewAdapter.ViewHolder {

        public EditItemHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
        }
    }
}
