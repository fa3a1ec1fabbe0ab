/*
 * Shows a list of search filter entries, each a text value paired with a list of Views. Binding
 * shows only the value text. removeData and getAllViews hand those Views back to the caller,
 * either one entry's at a time or all of them at once.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterAdapter extends BaseClickableAdapter<SearchFilterAdapter.SearchFilterItem, SearchFilterAdapter.SearchFilterViewHolder> {

    public SearchFilterAdapter(Context context) {
        super(context);
    }

    /**
     * Removes the entry at position and returns its targets. notifyDataSetChanged redraws every
     * row because each entry after the removed one moves down a position. The index must be in
     * range, or remove throws.
     */
    public List<View> removeData(int position) {
        List<View> targets = this.mData.remove(position).targets;
        this.notifyDataSetChanged();
        return targets;
    }

    @Override
    public SearchFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchFilterViewHolder(this.mInflater.inflate(R.layout.item_search_filter_list,
                parent, false), this.mOnItemClickListener, this.mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SearchFilterViewHolder holder, int position) {
        holder.tv.setText(this.mData.get(position).value);
    }

    public List<View> getAllViews() {
        // An empty adapter returns null rather than an empty list, so callers must check for null.
        if (getItemCount() == 0) return null;
        List<View> views = new ArrayList<>();
        // Joins the targets in entry order; for example, entries with 2 and 1 targets give a list
        // of 3. A null targets list would make addAll throw.
        for (int i = 0; i < mData.size(); i++) {
            views.addAll(mData.get(i).targets);
        }
        return views;
    }

    public static class SearchFilterViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tv;

        public SearchFilterViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, itemClickListener, longClickListener);
            tv = (TextView) itemView.findViewById(R.id.tv_search_content);
        }
    }

    /**
     * value is the row text, and targets holds the views tied to that entry.
     */
    public static class SearchFilterItem {
        public String value;
        public List<View> targets;
    }
}
