/*
 * Shows GysBean entries by venName and filters them by a text query. setData stores the visible
 * list through the base class and also keeps a separate full copy in copyDataList. Each getFilter
 * call builds a new Filter that matches against that copy, then replaces the contents of mData
 * with the matches and redraws. setData must run before any filtering, because copyDataList is
 * only created there.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGysAdapter extends BaseClickableAdapter<GysBean, ChooseGysAdapter.ChooseHolder> implements Filterable
{
    
    public ChooseGysAdapter(Context context) {
        super(context);
    }
    
    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseHolder(
                mInflater.inflate(R.layout.item_choose_gys, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener
        );
    }
    
    @Override
    public void onBindViewHolder(ChooseHolder holder, int position) {
        GysBean gys = mData.get(position);
        holder.name.setText(gys.venName);
    }
    
    /**
     * Full unfiltered list. It stays null until the first setData call.
     */
    private List<GysBean> copyDataList;
    
    @Override
    public void setData(List<GysBean> data) {
        // The base class stores the shown data first, and then the copy is refreshed from the same
        // input.
        super.setData(data);
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            // The list object is reused and only refilled, so any filter already holding this
            // reference sees the new contents.
            copyDataList.clear();
        }
        // Elements are copied, so clearing mData in publishResults leaves this full list intact.
        copyDataList.addAll(data);
    }
    
    @Override
    public Filter getFilter() {
        // A fresh Filter is returned each time, and no state is kept between calls other than
        // copyDataList.
        return new Filter() {
            @SuppressWarnings("unused")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A new FilterResults always has null values, so filtering always starts from a
                // snapshot of the full copy.
                List<GysBean> source = null;
                if (results.values == null) {
                    source = new ArrayList<>(copyDataList);
                }
                
                if (constraint != null && constraint.length() != 0) {
                    String text = constraint.toString();
                    int count = source.size();
                    ArrayList<GysBean> list = new ArrayList<>();
                    GysBean holder;
                    
                    for (int i = 0; i < count; i++) {
                        holder = source.get(i);
                        // A null bean or a null venName becomes "", which never contains a
                        // non-empty query, so such entries drop out of any filtered result.
                        String name = holder != null && holder.venName != null
                                ? holder.venName : "";
                        
                        // The test is case-sensitive. For example, the query "Ltd" matches "Acme
                        // Ltd" but not "acme ltd".
                        if (name != null && name.contains(text)) {
                            list.add(holder);
                        } else if (name != null) {
                            String[] nameLvs = name.split(" ");
                            for (String nl : nameLvs) {
                                if (nl.contains(text)) {
                                    list.add(holder);
                                    break;
                                }
                            }
                        }
                    }
                    
                    results.values = list;
                    results.count = list.size();
                    
                } else {
                    // An empty or null query hands back copyDataList itself, so every entry is
                    // shown again.
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                }
                return results;
            }
            
            @SuppressWarnings("unused")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (mData == null) {
                    return;
                }
                mData.clear();
                // Without values, mData stays empty after the clear.
                if (results != null && results.values != null) {
                    mData.addAll((ArrayList<GysBean>) results.values);
                }
                
                // Zero matches with a non-empty query leaves an empty list on screen. With an
                // empty query, zero means the copy is empty, and the data is reset through
                // setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(copyDataList);
                    }
                }
            }
        };
    }
    
    /**
     * Holds the single name view of an item_choose_gys row.
     */
    class ChooseHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView name;
        
        public ChooseHolder(View itemView,
                            OnItemClickListener mOnItemClickListener,
                            OnItemLongClickListener mOnItemLongClickListener)
        {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
