/*
 * Base adapter that keeps the inflater and the item click and long-click listeners for subclasses,
 * plus a ViewHolder that reports those events with the item position. Listeners reach a holder
 * only through its constructor. Subclasses must therefore pass getOnItemClickListener() and
 * getOnItemLongClickListener() when creating holders. Setting a listener later does not reach
 * holders already created.
 */
package com.welvitix.libs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView适配器基类：持有LayoutInflater和条目的点击、长按监听，
 * ViewHolder把条目的点击、长按连同位置报给监听。
 */
public abstract class ClickRecyclerViewAdapter<VH extends ClickRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public ClickRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }

    /**
     * Registers itself as the item view's click and long-click handler and forwards both events
     * with the position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        protected OnItemClickListener mOnItemClickListener;
        protected OnItemLongClickListener mOnItemLongClickListener;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener,
                          OnItemLongClickListener onItemLongClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            mOnItemLongClickListener = onItemLongClickListener;
            // The handler is attached only when a listener exists, so items with no click listener
            // are not made clickable.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (onItemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getLayoutPosition is the position in the RecyclerView's latest layout. Inside a
                // HeaderAndFooterWrapper it therefore counts header rows as well.
                mOnItemClickListener.onItemClickListener(v, getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener this returns false, leaving the long press unconsumed.
            return mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClickListener(v, getLayoutPosition());
        }
    }
}
