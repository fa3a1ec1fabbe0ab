/*
 * Binds out-bills (CheckBillInfo) into card rows with a delete view. onBindViewHolder wires the
 * card to the shared item-click listener and the delete view to an OnDeleteBtnClickListener, both
 * with the row's position. getHorizontalRange reports how far a row can slide by reading the width
 * of the row root's second child.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;

public class OutBillListAdapter extends SlideClickableAdapter<CheckBillInfo, OutBillListAdapter.BillItemHolder> {

    /**
     * Must be set through setOnDeleteBtnClickListener before the first delete tap, since the
     * delete handler calls it directly.
     */
    private OnDeleteBtnClickListener onDeleteBtnClickListener;

    public OutBillListAdapter(Context context) {
        super(context);
    }

    @Override
    public BillItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillItemHolder(mInflater.inflate(R.layout.item_out_bill, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(BillItemHolder holder, final int position) {
        // The card's click is routed by hand to mOnItemClickListener with the bound position, so
        // the item-click listener must also be set before the first card tap.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(v,position);
            }
        });
        // Delete reports only the position; the adapter does not change its own data here.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBtnClickListener.onDeleteBtnClicked(position);
            }
        });
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Only a BillItemHolder whose root is a LinearLayout gets a range, and its child at index
        // 1 must exist. A MATCH_PARENT or WRAP_CONTENT width would come back as the constant -1 or
        // -2.
        if (holder instanceof BillItemHolder
                && holder.itemView instanceof LinearLayout) {
            LinearLayout ll_parent = (LinearLayout) holder.itemView;
            View linearLayout = ll_parent.getChildAt(1);
            return linearLayout.getLayoutParams().width;
        }
        // Any other holder or root type gets no slide distance.
        return 0;
    }

    /**
     * Holds the row's views, including the card that takes item clicks and the delete view.
     */
    public static class BillItemHolder extends ClickRecyclerViewAdapter.ViewHolder {
        CardView cardView;
        ImageView ivState;
        TextView tvBill;
        TextView tvTime;
        TextView tvWarehose;
        TextView tvOffice;
        TextView tvDel;

        public BillItemHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            cardView = itemView.findViewById(R.id.cardView);
            ivState = itemView.findViewById(R.id.iv_state);
            tvBill = itemView.findViewById(R.id.tv_bill);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvWarehose = itemView.findViewById(R.id.tv_warehose);
            tvOffice = itemView.findViewById(R.id.tv_office);
            tvDel = itemView.findViewById(R.id.item_delete_btn);
        }
    }

    public interface OnDeleteBtnClickListener {
       void onDeleteBtnClicked(int position);
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener onDeleteBtnClickListener) {
        this.onDeleteBtnClickListener = onDeleteBtnClickListener;
    }
}
