/*
 * Shows selectable items by name and filters them by a typed query. mData holds the rows on
 * screen, and mSearchResult keeps a full copy of the last list passed to setData. The Filter's
 * performFiltering builds matches from that copy, and publishResults then replaces mData's
 * contents with them.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.SelectItemData;

import java.util.ArrayList;
import java.util.List;

/***
 * 通过 filter进行搜索
 */

public  class DialogListAdapter extends BaseClickableAdapter<SelectItemData, DialogListAdapter.ViewHolder> implements Filterable {
    /**
     * Refilled on every setData call. Filtering always reads from this list, so a narrow query
     * does not shrink what later queries can match.
     */
    private    List<SelectItemData> mSearchResult; //保存原始数据

    /**
     * Created on the first getFilter call and reused after that.
     */
    Filter mSearchFilter = null;  //查询的Filter
    public DialogListAdapter(Context context,List<SelectItemData> items) {
        super(context);
        setData(items);
    }

    /**
     * The parent stores the new list first, then the copy is refilled; a null list leaves the copy
     * empty.
     */
    @Override
    public void setData(List<SelectItemData> items) {
        super.setData(items);
        if( mSearchResult == null ){
            mSearchResult = new ArrayList<>();
        }
        mSearchResult.clear();
        if( items != null ) {
            mSearchResult.addAll(items);
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sh_item_choosecompcopy_group, parent, false);
        return new ViewHolder(view ,mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if( mData == null){
            return;

        }
        holder.title.setText( mData.get(position).name);
    }

    @Override
    public Filter getFilter() {
        if( mSearchFilter != null) {
            return mSearchFilter;
        }

        // Android runs performFiltering on a worker thread and publishResults on the main thread.
        mSearchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<SelectItemData> source = new ArrayList<>();
                // A fresh FilterResults has null values, so this always copies the full list into
                // source.
                if( filterResults.values == null ) {
                    source.addAll(mSearchResult); //全部加入到查询源中
                }
                // An empty or null query returns the full copy itself rather than a filtered list.
                if ( constraint == null || constraint.length() == 0) {
                    filterResults.values = mSearchResult;
                    filterResults.count = mSearchResult.size();
                }else {
                    // 如果进行了过滤添加到list中
                    String filterString = constraint.toString() ;
                    int iSourceCount = source.size();
                    ArrayList<SelectItemData> results = new ArrayList<SelectItemData>();

                    for (int i = 0; i < iSourceCount; i++) {
                        SelectItemData data = source.get(i);
                        // Name and code are joined, so one substring test covers both; for example
                        // name "Alpha" and code "A01" give "Alpha & A01", which the query "A0"
                        // matches.
                        String filterData = data.name + " & " + data.code;

                        //过滤name和code
                        if ( !TextUtils.isEmpty(filterData) && filterData.contains(filterString)) {
                            results.add(data); continue;
                        }
                        if( !TextUtils.isEmpty(filterData) ) {
                            // Splits the joined text on spaces and tests each part for the query.
                            String[] parts= filterData.split(" ");
                            for( String part : parts){
                                if (part.contains(filterString)) {
                                    results.add(data); break;
                                }
                            }
                        }
                    }
                    filterResults.values = results;
                    filterResults.count = results.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if(mData == null ){ return; }
                // mData's contents are replaced in place, so it keeps the same list object.
                mData.clear();
                mData.addAll((List<SelectItemData>) results.values);
                // Any match, or no match for a non-empty query, redraws the list. With no match
                // for an empty query, the list is passed back through setData.
                if (results.count > 0) {
                    notifyDataSetChanged();// 全部添加完成后通知刷新
                }else {
                    if( constraint != null && constraint.length() != 0 ) {
                        notifyDataSetChanged();
                    }else {
                        setData( mSearchResult);
                    }
                }
            }
        };

        return mSearchFilter;
    }

    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        public TextView title;

        public ViewHolder(@NonNull View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            title =  itemView.findViewById(R.id.tv_grouper_title);
        }

    }
}
