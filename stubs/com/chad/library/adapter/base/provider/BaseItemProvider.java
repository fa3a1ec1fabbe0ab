package com.chad.library.adapter.base.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (provider.BaseItemProvider): one kind of row of a
 * MultipleItemRvAdapter, with its view type, its layout, its binding and its tap handling.
 * mContext is the context of the row being bound or tapped.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(@NonNull V helper, T data, int position);

    /** A tap on the row, when the adapter has no OnItemClickListener. */
    public void onClick(V helper, T data, int position) {
    }
}
