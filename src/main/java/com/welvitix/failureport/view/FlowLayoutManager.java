/*
 * A RecyclerView layout manager that places every item in one pass and keeps its own scroll
 * position. onLayoutChildren measures and positions all items, records the total content height
 * and clamps the stored offset. scrollVerticallyBy then moves the laid-out children within the
 * range that this height allows. Both methods share mScrollOffset and mContentHeight, so scrolling
 * is bounded only after a layout has run.
 */
package com.welvitix.failureport.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new row when the next item does not fit the width,
 * like words in a paragraph. Scrolls vertically when the rows are taller than the list.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * How far the content is scrolled up, in pixels: 0 shows the top, and the largest value is
     * mContentHeight minus the view height.
     */
    private int mScrollOffset;
    /**
     * Total height of all rows plus the vertical padding, set by each layout and read by
     * scrollVerticallyBy.
     */
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items default to wrap_content, so each item keeps its own measured size in the row.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets a wrap_content RecyclerView take its height from the rows laid out
        // here.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets the loop below re-add every position from scratch while reusing the
        // same views.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Every item is created and attached, not only the visible ones, so the work grows
            // with the item count.
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemWidth = width + lp.leftMargin + lp.rightMargin;
            int itemHeight = height + lp.topMargin + lp.bottomMargin;
            // Wraps to the next row, unless the item is the first of its row.
            if (x + itemWidth > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // The stored offset is subtracted so that a relayout keeps the current scroll
            // position.
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - mScrollOffset,
                    x + lp.leftMargin + width, y + lp.topMargin + height - mScrollOffset);
            x += itemWidth;
            rowHeight = Math.max(rowHeight, itemHeight);
        }
        // Example: two rows of 40 and 50 px with 8 px padding at top and bottom give 8 + 40 + 50 +
        // 8 = 106.
        mContentHeight = y + rowHeight + getPaddingBottom();
        // Keeps the offset inside the new content, e.g. after items were removed.
        int offset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        // Shifts the children by the difference between the old offset and the clamped one. When
        // the content is shorter than the list, the offset becomes 0 and the items return to the
        // top.
        offsetChildrenVertical(mScrollOffset - offset);
        mScrollOffset = offset;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        // Clamps dy so the offset stays within 0..maxOffset. For example, with offset 100,
        // maxOffset 120 and dy 50, only 20 is consumed, and returning less than dy tells
        // RecyclerView that the edge was reached.
        int consumed = Math.max(-mScrollOffset, Math.min(dy, maxOffset - mScrollOffset));
        mScrollOffset += consumed;
        // Children move opposite to the offset: a scroll of 20 raises the offset by 20 and shifts
        // every child up by 20.
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
