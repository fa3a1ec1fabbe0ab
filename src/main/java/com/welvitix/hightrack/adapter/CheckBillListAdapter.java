/*
 * Binds check bills (CheckBillInfo) into rows of item_check_bill. onCreateViewHolder inflates a
 * row and passes the adapter's click and long-click listeners into BillItemHolder.
 * onBindViewHolder fills the holder's views from the bill at that position, and getHorizontalRange
 * reports no slide distance for any row.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.adapter.SlideClickableAdapter;

public class CheckBillListAdapter extends SlideClickableAdapter<CheckBillInfo, CheckBillListAdapter.BillItemHolder> {

    public CheckBillListAdapter(Context context) {
        super(context);
    }

    @Override
    public BillItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillItemHolder(mInflater.inflate(R.layout.item_check_bill, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(BillItemHolder holder, int position) {
        CheckBillInfo info = mData.get(position);
        // Prefixes the check number with an order-number label; a null checkNo shows as the text
        // "null" because of string concatenation.
        holder.tvBill.setText("单号：" + info.checkNo);
        holder.tvOffice.setText(info.venName);
        holder.tvWarehose.setText(info.storeName);
        // A missing makeDate shows an empty string rather than "null".
        holder.tvTime.setText(StringUtils.ifNull(info.makeDate, ""));
        // Any state of 1 or more counts as complete, while 0 or a negative value shows the undone
        // icon.
        if (info.state >= 1) {
            holder.ivState.setImageResource(R.drawable.ic_complete);
        } else {
            holder.ivState.setImageResource(R.drawable.ic_undone);
        }
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Always 0, so rows of this list have no sliding width, unlike OutBillListAdapter, which
        // measures its row's second child.
        return 0;
    }

    /**
     * Holds the row's views, looked up once at creation so that binding does not search the view
     * tree again.
     */
    public static class BillItemHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ImageView ivState;
        TextView tvBill;
        TextView tvTime;
        TextView tvWarehose;
        TextView tvOffice;

        public BillItemHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            ivState = itemView.findViewById(R.id.iv_state);
            tvBill = itemView.findViewById(R.id.tv_bill);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvWarehose = itemView.findViewById(R.id.tv_warehose);
            tvOffice = itemView.findViewById(R.id.tv_office);
        }
    }
}
