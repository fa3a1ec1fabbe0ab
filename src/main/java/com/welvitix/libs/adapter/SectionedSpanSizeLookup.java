/*
 * Sizes grid cells for the sectioned adapter: header and footer positions take the layout
 * manager's full span count and items take one span, so with 3 spans every section starts on its
 * own row and its items fill 3 per row.
 */
package com.welvitix.libs.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格中组头、组尾占满一行，条目占一格
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    protected GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
