/*
 * Lists companies (CompCopy) from the base adapter's data and marks at most one of them as
 * selected. The selection is held in current and matched by company code. After setCurrent, the
 * full refresh moves the check icon to the new match and hides it on every other row. Click
 * handling comes from the listeners the base class passes into each holder.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class WorknoteTotalSelectDeptItemAdapter extends BaseClickableAdapter<CompCopy, WorknoteTotalSelectDeptItemAdapter.ItemAdapter> {

    /**
     * Null means no row is marked.
     */
    private CompCopy current;

    public WorknoteTotalSelectDeptItemAdapter(Context context) {
        super(context);
    }

    public void setCurrent(CompCopy current) {
        this.current = current;
        notifyDataSetChanged();
    }

    @Override
    public ItemAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemAdapter(mInflater.inflate(R.layout.item_adapter_worknotetotal_layout, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ItemAdapter holder, int position) {
        CompCopy item = mData.get(position);
        holder.name.setText(StringUtils.ifNull(item.getCompName(), "无"));
        // Matches by compCode, not by object identity, so a separately built CompCopy with the
        // same code still selects the row.
        if (current!=null && current.getCompCode().equals(item.getCompCode())) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    public static class ItemAdapter extends ClickRecyclerViewAdapter.ViewHolder {

        TextView name;
        ImageView image;

        public ItemAdapter(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            name = itemView.findViewById(R.id.text_name);
            image = itemView.findViewById(R.id.iv_selected);
        }
    }

}
