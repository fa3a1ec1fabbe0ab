/*
 * Flattens a list of sections into one RecyclerView position space, where each section is a
 * header, its items and an optional footer. Subclasses report the counts through getSectionCount,
 * getItemCountForSection and hasFooterInSection. setupIndices turns those counts into four
 * parallel per-position tables, which getItemCount, getItemViewType, onBindViewHolder and the
 * position queries then read. The tables are built lazily on first use and rebuilt by an observer
 * on every notify call, so a subclass must call a notify method after its data changes or lookups
 * keep the old layout.
 */
package com.welvitix.libs.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表适配器：每组一个组头、若干条目和可选的组尾。
 * H组头、VH条目、F组尾的ViewHolder；条目绑定时给出组序号和组内序号。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are negative values, so a subclass that overrides the view-type hooks can use zero and
     * above for its own types without clashing.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** 每个位置所在的组 */
    private int[] sectionForPosition;
    /** 每个位置在组内的序号（组头、组尾为-1） */
    private int[] positionWithinSection;
    /**
     * When isHeader and isFooter are both false the position is an item row; at most one of them
     * is true for any position.
     */
    private boolean[] isHeader;
    private boolean[] isFooter;
    /**
     * Number of positions, equal to the length of every table.
     */
    private int count;

    public SectionedRecyclerViewAdapter() {
        // Registered in the constructor so every notifyDataSetChanged or range notification
        // rebuilds all tables; the given ranges are ignored and the whole layout is recomputed
        // from the subclass counts.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }
        });
    }

    /**
     * 按当前的组数、条目数计算每个位置的组、组内序号
     */
    private void setupIndices() {
        // Example: two sections, the first with 2 items and a footer and the second with 1 item
        // and no footer, give count 6 and positions header0, (0,0), (0,1), footer0, header1,
        // (1,0).
        count = countItems();
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        isHeader = new boolean[count];
        isFooter = new boolean[count];
        // index advances once per header, item and footer, in the same order countItems summed
        // them, so it ends exactly at count.
        int index = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            set(index++, true, false, s, -1);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                set(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                set(index++, false, true, s, -1);
            }
        }
    }

    /**
     * Writes one row across all four tables; headers and footers pass -1 as the in-section
     * position.
     */
    private void set(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    private int countItems() {
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return total;
    }

    /**
     * sectionForPosition doubles as the built flag; the tables are not built in the constructor,
     * where a subclass's own fields would not yet be set.
     */
    private void ensureIndices() {
        if (sectionForPosition == null) {
            setupIndices();
        }
    }

    @Override
    public int getItemCount() {
        ensureIndices();
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Dispatch goes through the overridable type predicates, so a subclass that returns its
        // own header or footer types must also override the matching predicate, or those holders
        // are created as items.
        if (isSectionHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (isSectionFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The casts hold only if each onCreate hook returns the holder type for its kind; a mismatch
     * fails here with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (isHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            return getSectionHeaderViewType(section);
        } else if (isFooter[position]) {
            return getSectionFooterViewType(section);
        }
        return getSectionItemViewType(section, positionWithinSection[position]);
    }

    protected int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }

    protected int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }

    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }

    /**
     * 该位置是否为组头
     */
    public boolean isSectionHeaderPosition(int position) {
        // A position outside 0 to count-1 throws ArrayIndexOutOfBoundsException, and so does the
        // footer query below.
        ensureIndices();
        return isHeader[position];
    }

    /**
     * 该位置是否为组尾
     */
    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return isFooter[position];
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
