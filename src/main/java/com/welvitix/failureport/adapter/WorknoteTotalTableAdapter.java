/*
 * Renders a four-column table of per-engineer work-order counts: a fixed header row first, then
 * one row per WorknoteTotal.EngInfo from the base adapter's data. Every row uses the same layout,
 * and the header is told apart only by being at position 0. Because of that header, data indices
 * are shifted by one between getItemCount and onBindViewHolder.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WorknoteTotal;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class WorknoteTotalTableAdapter extends BaseClickableAdapter<WorknoteTotal.EngInfo, WorknoteTotalTableAdapter.ViewHolder> {

    /**
     * Grey is used for header cells and dark for data cells. Both colours are set on every bind,
     * because a recycled holder may still carry the other kind of row's colour.
     */
    final int colorTitle = Color.parseColor("#8C8C8C");
    final int colorContent = Color.parseColor("#262626");

    public WorknoteTotalTableAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_worknote_total_table, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    /**
     * One extra item for the header, so an empty data list still shows the header row.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position==0) {
            // Header labels: engineer, waiting to be accepted, under repair, waiting to be closed.
            holder.col1.setText("工程师");
            holder.col1.setTextColor(colorTitle);
            holder.col2.setText("待接单");
            holder.col2.setTextColor(colorTitle);
            holder.col3.setText("维修中");
            holder.col3.setTextColor(colorTitle);
            holder.col4.setText("待关单");
            holder.col4.setTextColor(colorTitle);
        } else {
            // Position 1 maps to the first data item: with two engineers, positions 1 and 2 read
            // indices 0 and 1.
            WorknoteTotal.EngInfo item = mData.get(position-1);
            holder.col1.setText(item.endName);
            holder.col1.setTextColor(colorContent);
            holder.col2.setText(item.engWaitingReceive);
            holder.col2.setTextColor(colorContent);
            holder.col3.setText(item.engMaintenancing);
            holder.col3.setTextColor(colorContent);
            holder.col4.setText(item.engWaitingClose);
            holder.col4.setTextColor(colorContent);
        }
    }

    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView col1, col2, col3, col4;

        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            col1 = itemView.findViewById(R.id.col_1);
            col2 = itemView.findViewById(R.id.col_2);
            col3 = itemView.findViewById(R.id.col_3);
            col4 = itemView.findViewById(R.id.col_4);
        }
    }
}
