/*
 * Holds a list header row with three tappable text views and one tappable linear layout. Each tap
 * passes the tapped view's own resource id to a single OnHeadItemViewClickListener, so the
 * receiver tells the taps apart by comparing against R ids. Only the two-argument constructor sets
 * that listener, and it gives the superclass null item-click and long-click listeners.
 */
package com.welvitix.hr.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class MailListMainHeaderHolder extends ClickRecyclerViewAdapter.ViewHolder{
    public interface OnHeadItemViewClickListener{
        void onItemViewClick(int id);
    }
    TextView tvPhone;
    TextView tvFrind;
    TextView tvGroup;
    LinearLayout llZuZhi;

    /**
     * Stays null if the three-argument constructor is used directly; any of the four taps then
     * throws NullPointerException.
     */
    private OnHeadItemViewClickListener listener;
    public MailListMainHeaderHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
        tvPhone = itemView.findViewById(R.id.tv_phone);
        tvFrind = itemView.findViewById(R.id.tv_friend);
        tvGroup = itemView.findViewById(R.id.tv_group);
        llZuZhi = itemView.findViewById(R.id.ll_zuzhi);

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports R.id.tv_phone; the other three handlers work the same way with their own
                // ids.
                listener.onItemViewClick(tvPhone.getId());
            }
        });

        tvFrind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemViewClick(tvFrind.getId());
            }
        });

        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemViewClick(tvGroup.getId());
            }
        });

        llZuZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemViewClick(llZuZhi.getId());
            }
        });
    }

    public MailListMainHeaderHolder(View itemView, MailListMainHeaderHolder.OnHeadItemViewClickListener listener) {
        // Chains to the full constructor first. Its click handlers read listener only when a tap
        // happens, so setting the field afterwards still takes effect.
        this(itemView,null,null);
        this.listener=listener;
    }



}
