/*
 * A plain GridLayoutManager subclass; the constructor only passes the context and span count on,
 * so the full height comes from auto-measure alone.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for picture lists placed inside a scrolling page. With a wrap_content height the
 * RecyclerView's auto-measure lays out every row, so the grid takes its full height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
