/*
 * Sets only the bottom offset of each item, converting the dp value with the item's display
 * density. The last item gets the gap too, because no position is checked.
 */
package com.welvitix.base.framework.widget;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 10dp gap below every item of a list, so that card rows stand apart.
 */
public class RecyclerViewBottomItemDecoration extends RecyclerView.ItemDecoration {
    private static final int GAP_DP = 10;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The pixel value is truncated: 10dp at density 2.75 is 27.5, which becomes 27 px.
        outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP,
                view.getResources().getDisplayMetrics());
    }
}
