/*
 * Drives page-by-page loading for a RecyclerView that uses a LinearLayoutManager. On each scroll
 * it compares the visible range with the adapter item count. Once the first visible item is within
 * one screenful of the end, it calls onLoadMore with the next page number. It then waits until the
 * item count grows past the last recorded total before it can fire again.
 */
package com.welvitix.failureport.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewLoadMorelListener extends RecyclerView.OnScrollListener {

    private int lastVisibleItem;
    private int totalItemCount;
    private int visibleItemCount;
    private int firstVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;

    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starting as true means the first scroll only records the initial count and never triggers a
     * load by itself.
     */
    private boolean loading = true;

    public RecyclerViewLoadMorelListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public RecyclerViewLoadMorelListener(LinearLayoutManager linearLayoutManager, int initialPage) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.currentPage = initialPage;
    }

    /**
     * loading keeps its value, so after the total drops to 0 any later count above zero clears it
     * and re-arms loading.
     */
    public void reset() {
        currentPage = 0;
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // The pass is skipped when the child count is no larger than the visible span; for
        // example, first 10 and last 14 need at least 5 children.
        if (visibleItemCount <= (lastVisibleItem - firstVisibleItem)) {
            return;
        }

        if (loading) {
            // A load is treated as finished only once the item count exceeds previousTotal,
            // meaning new rows arrived.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: with 40 items, 8 visible and the first visible at 32, 40 minus 8 is at most 32,
        // so page 0 advances to 1 and loading blocks repeats.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // End has been reached
            currentPage++;

            onLoadMore(currentPage);

            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
