/*
 * Shows selectable entries in a list and narrows them with a search on name or code. The
 * constructor keeps the context and loads the data. setData copies every entry into mSearchResult,
 * and the filter searches that copy on a worker thread, then publishes the matches into the shown
 * list on the UI thread. One filter is created on first use and reused by every later getFilter
 * call.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvitix.hr.R;
import com.welvitix.hr.bean.SelectItemData;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogListAdapter extends BaseClickableAdapter<SelectItemData, DialogListAdapter.ViewHolder> implements Filterable {

    /**
     * Full copy of the entries from the last setData. It is the search source and is kept apart
     * from the displayed list.
     */
    private List<SelectItemData> mSearchResult;
    private Context context;

    public DialogListAdapter(Context context, List<SelectItemData> data) {
        super(context);
        this.context=context;
        setData(data);
    }

    /**
     * Accepts null and then leaves the copy empty.
     */
    @Override
    public void setData(List<SelectItemData> data) {
        super.setData(data);
        if (mSearchResult == null) {
            mSearchResult = new ArrayList<>();
        }
        mSearchResult.clear();
        if (data != null) {
            mSearchResult.addAll(data);
        }
    }

    @Override
    public DialogListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_choosecompcopy_group, parent, false);
        return new ViewHolder(view,mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DialogListAdapter.ViewHolder holder, int position) {
        if(mData==null){
            return;
        }
        SelectItemData groupList = mData.get(position);
        // Rows with isLast "1" are indented four spaces and drawn black, and rows with "0" are
        // drawn light gray. Any other value sets only the text and leaves the view's current
        // color.
        if ("1".equals(groupList.isLast)) {
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.black));
            holder.title.setText("    "+groupList.name);
        }else if ("0".equals(groupList.isLast)) {
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.colorTextGrayLighter));
            holder.title.setText(groupList.name);
        }else {
            holder.title.setText(groupList.name);
        }
    }

    //implements for Filter method start
    Filter mSearchFilter = null;

    /**
     * Because the filter is cached, every caller shares one Filter instance for successive
     * queries.
     */
    @Override
    public Filter getFilter() {
        if (mSearchFilter != null) {
            return mSearchFilter;
        }
        mSearchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResult = new FilterResults();
                List<SelectItemData> source = new ArrayList<>();
                // A fresh FilterResults always has null values, so the search source is reset to the
                // full list before every search.
                if (filterResult.values == null) {
                    source.addAll(mSearchResult);
                }
                if (constraint == null || constraint.length() == 0) {
                    // 如果搜索框内容为空，就恢复原始数据
                    filterResult.values = mSearchResult;
                    filterResult.count = mSearchResult.size();
                } else {
                    // The key joins name and code with " & ". For name "HR" and code "H01" the key
                    // is "HR & H01", so "H01" matches by code, "HR" by name, and "R & H" across
                    // the separator. A null name or code is appended as "null". Matching is
                    // case-sensitive.
                    String filterString = constraint.toString();
                    int count = source.size();
                    List<SelectItemData> filterList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        SelectItemData json = source.get(i);
                        StringBuilder sb = new StringBuilder();
                        sb.append(json.name).append(" & ").append(json.code);
                        String key = sb.toString();
                        if (!TextUtils.isEmpty(key) && key.contains(filterString)) {
                            filterList.add(json);
                        } else if (!TextUtils.isEmpty(key)) {
                            // Also tries each space-separated part of the key, stopping at the
                            // first hit so an entry is added at most once.
                            String[] searchParam = key.split(" ");
                            int paramLength = searchParam.length;
                            for (String s : searchParam) {
                                if (s.contains(filterString)) {
                                    filterList.add(json);
                                    break;
                                }
                            }
                        }

                    }
                    filterResult.values = filterList;
                    filterResult.count = filterList.size();
                }
                return filterResult;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (mData == null) {
                    return;
                }
                mData.clear();
                mData.addAll((List<SelectItemData>) results.values);
                // Nonempty results only refresh. A real query with no hits refreshes and shows an
                // empty list. An empty query over an empty copy goes through setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(mSearchResult);
                    }
                }
            }
        };
        return mSearchFilter;
    }
    //implements for Filter method end

    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        public TextView title;
        public ViewHolder(View itemView,ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            title=(TextView)itemView.findViewById(R.id.tv_grouper_title);
        }
    }
}
