/*
 * Lists Dept objects as plain name rows for choosing a department, binding getDeptName into the
 * simple item layout. Clicks go to the listeners the base adapter hands each DeptViewHolder.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.Dept;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class DeptAdapter extends BaseClickableAdapter<Dept, DeptAdapter.DeptViewHolder> {

    public DeptAdapter(Context context) {
        super(context);
    }

    @Override
    public DeptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeptViewHolder(mInflater.inflate(R.layout.item_simple_layout, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DeptViewHolder holder, int position) {
        // Rows come from the base adapter's mData, which its setData fills; only the department
        // name is shown.
        Dept dept = mData.get(position);
        holder.mName.setText(dept.getDeptName());
    }

    public static class DeptViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mName;

        public DeptViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
