/*
 * Grid layout manager that measures every item up front, so the RecyclerView becomes as tall as
 * all of its rows. The height is the sum of row heights, and the width is whatever size the width
 * spec offers.
 */
package com.welvitix.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度自适应的fixTabRecyclerVIew
 */
public class FullHeightGridLayoutManager extends GridLayoutManager {
    public FullHeightGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FullHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullHeightGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int itemCount = getItemCount();
        int measureHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            // Fetching each position from the recycler binds every item during measure, not only
            // the visible ones.
            View view = recycler.getViewForPosition(i);
            measureChild(view, 0, 0);
          // Each row's height is taken from its first item. Example: with 3 spans and 7 items,
          // positions 0, 3 and 6 add their heights.
          if (i % getSpanCount() == 0) {
                    measureHeight += view.getMeasuredHeight();
                }
        }
        //宽度自适应
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), measureHeight);
    }
}
