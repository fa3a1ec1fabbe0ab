/*
 * Renders a department tree as a flat list in which each DeptItem carries its depth, its children
 * and an expanded flag. Rows are indented by depth, items with children show an arrow that
 * reflects the expanded flag, and member counts appear only on leaf rows. getItem gives
 * bounds-checked access to a row's item.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageCenterSelectDeptAdapter extends BaseClickableAdapter<ManageCenterSelectDeptAdapter.DeptItem,
        ManageCenterSelectDeptAdapter.DeptViewHolder> {
    private final Context mContext;

    public ManageCenterSelectDeptAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns null instead of throwing when the data is null or the position is outside the list.
     */
    public DeptItem getItem(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public DeptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dept, parent, false);
        return new DeptViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DeptViewHolder holder, int position) {
        DeptItem item = mData.get(position);
        holder.mTvDeptName.setText(item.deptName);
        // A count such as "(4)" shows only on leaves with more than zero members. Otherwise the
        // text is set to empty, which also clears a recycled view.
        holder.mTvCount.setText(!item.hasChildren() && item.memberCount > 0
                ? ("(" + item.memberCount + ")") : "");
        if (item.hasChildren()) {
            holder.mTvExpand.setVisibility(View.VISIBLE);
            holder.mTvExpand.setText(item.expanded ? "▾" : "▸");
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so names line up between rows
            // with and without children.
            holder.mTvExpand.setVisibility(View.INVISIBLE);
        }
        int base = mContext.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        // 按层级缩进，每级20dp
        int extra = (int) (mContext.getResources().getDisplayMetrics().density * 20.0F * item.level);
        holder.mLlRow.setPaddingRelative(extra + base, 0, base, 0);
    }

    public static class DeptItem {
        public String deptCode;
        public int deptId;
        public String deptName;
        public String superCode;
        public int memberCount;
        /**
         * Depth in the tree; level 0 gets no extra indent.
         */
        public int level;
        public boolean expanded;
        /**
         * The list is final and never replaced, so hasChildren always reflects what has been added
         * to it.
         */
        public final List<DeptItem> children = new ArrayList<>();

        public boolean hasChildren() {
            return !children.isEmpty();
        }
    }

    public static class DeptViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        LinearLayout mLlRow;
        TextView mTvExpand;
        TextView mTvDeptName;
        TextView mTvCount;

        public DeptViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                              ClickRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            mLlRow = itemView.findViewById(R.id.ll_dept_row);
            mTvExpand = itemView.findViewById(R.id.tv_expand);
            mTvDeptName = itemView.findViewById(R.id.tv_dept_name);
            mTvCount = itemView.findViewById(R.id.tv_member_count);
        }
    }
}
