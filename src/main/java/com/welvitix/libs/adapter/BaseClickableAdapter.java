/*
 * Adapter base that owns a list of items and reports its size to the RecyclerView. setData swaps
 * in the whole list, turning null into an empty list, and refreshes every row. Subclasses create
 * and bind the holders.
 */
package com.welvitix.libs.adapter;

import android.content.Context;

import com.welvitix.libs.switcher.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的ClickRecyclerViewAdapter
 */
public abstract class BaseClickableAdapter<T, VH extends ClickRecyclerViewAdapter.ViewHolder>
        extends ClickRecyclerViewAdapter<VH> implements IDataAdapter<List<T>> {

    protected List<T> mData = new ArrayList<>();

    public BaseClickableAdapter(Context context) {
        super(context);
    }

    /**
     * 替换全部数据并刷新
     */
    @Override
    public void setData(List<T> data) {
        // The caller's list is stored directly, so later edits to it need another notify before
        // they show.
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
