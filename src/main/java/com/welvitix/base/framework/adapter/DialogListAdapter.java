/*
 * Shows a RecyclerView list of SelectItemData names and supports text search through Filterable.
 * setData passes the list to the base class and copies its elements into mSearchResult, which
 * serves as the search source. The filter matches each item's name and code against the query,
 * then rewrites the contents of the base class's mData with the matches and redraws. getFilter
 * creates the filter once and returns the same instance afterwards.
 */
package com.welvitix.base.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.SelectItemData;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogListAdapter extends BaseClickableAdapter<SelectItemData,DialogListAdapter.ViewHolder> implements Filterable {
    /**
     * Element copy of the list last given to setData; performFiltering searches it and returns it
     * unchanged for an empty query.
     */
    private List<SelectItemData> mSearchResult;
    Filter mSearchFilter = null;

    public DialogListAdapter(Context context, List<SelectItemData> datas) {
        super(context);
        setData(datas);
    }

    @Override
    public void setData(List<SelectItemData> data) {
        // The base class gets the list first; mSearchResult then gets its own copy, so clearing
        // mData while publishing results leaves the searchable items in place.
        super.setData(data);
        if(mSearchResult == null){
            mSearchResult = new ArrayList<>();
        }
        mSearchResult.clear();
        if(data != null) {
            mSearchResult.addAll(data);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the group-row layout of the company chooser and bind its title view.
        View view = mInflater.inflate(R.layout.item_choosecompcopy_group, parent, false);
        return new ViewHolder(view,mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Nothing is bound while the base class holds no data.
        if (mData == null) return;
        holder.title.setText(mData.get(position).name);
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily and cached in mSearchFilter.
        if(mSearchFilter != null){
            return mSearchFilter;
        }
        return (mSearchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SelectItemData> source = new ArrayList<>();
                // A fresh FilterResults has null values, so the search source is reset to the full list here.
                // Each search then runs over every item, not over the previous result.
                if (results.values == null){
                    source.clear();
                    source.addAll(mSearchResult);
                }

                // A null or empty query returns the full source list itself as the result.
                if (constraint == null || constraint.length() == 0){
                    results.values = mSearchResult;
                    results.count = mSearchResult.size();
                }else {
                    String searchStr = constraint.toString();
                    int itemCount = source.size();
                    ArrayList<SelectItemData> resultList = new ArrayList<>();
                    for (int i = 0; i < itemCount ; i++) {
                        SelectItemData data = source.get(i);
                        // Name and code are joined with " & ", so a query can match either one.
                        // For example, name "Pump" and code "P01" give "Pump & P01", which matches
                        // the query "P01". String.contains is case-sensitive.
                        String searchTag = data.name + " & " + data.code;
                        if (!TextUtils.isEmpty(searchTag) && searchTag.contains(searchStr)) {
                            resultList.add(data);
                        }else if (!TextUtils.isEmpty(searchTag)) {
                            String[] splitStr = searchTag.split(" ");
                            for (int j = 0; j < splitStr.length; j++) {
                                if (splitStr[j].contains(searchStr)) {
                                    resultList.add(data);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = resultList;
                    results.count = resultList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering. It replaces the contents of mData with
                // the result list and does nothing before any data exists.
                if (mData == null) return;
                mData.clear();
                mData.addAll((List<SelectItemData>) results.values);
                // Any match redraws the list. A non-empty query with no matches also redraws,
                // leaving the list empty.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else if (constraint.length() != 0) {
                    notifyDataSetChanged();
                } else {
                    setData(mSearchResult);
                }
            }
        });
    }

    /**
     * Passes the adapter's click and long-click listeners to the base holder and finds the title
     * text view.
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        public TextView title;
        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            title = (TextView) itemView.findViewById(R.id.tv_grouper_title);
        }
    }
}
