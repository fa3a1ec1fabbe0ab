/*
 * Shows a list of SysStore entries in a RecyclerView, each row with the store name and one of four
 * rotating icons, and filters the rows by a keyword. setData makes the given list the displayed
 * list and copies its items into copyDataList, which keeps the full set. The Filter from getFilter
 * matches against that copy on a worker thread. publishResults then replaces the contents of the
 * displayed list with the matches and refreshes the view. setData has to run before filtering so
 * the copy holds something to search.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.SysStore;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreAdapter extends ClickRecyclerViewAdapter<ChooseStoreAdapter.StoreItemViewHolder> implements Filterable {
    
    /**
     * Rows are bound from this list; after setData it is the caller's own list object, and the
     * filter clears and refills it in place.
     */
    List<SysStore> mDataList = new ArrayList<>();
    /**
     * Unfiltered copy of the last data given to setData; every filter pass searches this, so
     * widening the keyword again brings hidden rows back.
     */
    List<SysStore> copyDataList = new ArrayList<>();
    
    /**
     * Icons are cycled by row position, e.g. row 5 uses index 5 % 4 = 1, the second drawable.
     */
    int leixings[] = new int[]{
            R.drawable.wz_icon_leixing1,
            R.drawable.wz_icon_leixing2,
            R.drawable.wz_icon_leixing3,
            R.drawable.wz_icon_leixing4
    };
    
    public ChooseStoreAdapter(Context context) {
        super(context);
    }
    
    @Override
    public StoreItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreItemViewHolder(mInflater.inflate(R.layout.wz_item_choose_dept_store, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }
    
    @Override
    public void onBindViewHolder(@NonNull StoreItemViewHolder holder, int position) {
        SysStore sysStore = mDataList.get(position);
        holder.name.setText(sysStore.getStoreName());
        holder.icon.setImageResource(leixings[position % 4]);
    }
    
    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;
        return mDataList.size();
    }
    
    public void setData(List<SysStore> data) {
        mDataList = data;
        // Clearing first stops the backup from piling up items from earlier calls; copying rather
        // than sharing the reference keeps the full set when the filter empties mDataList.
        copyDataList.clear();
        copyDataList.addAll(data);
        notifyDataSetChanged();
    }
    
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Fresh snapshot of the full set on each call, so the loop reads a private list.
                ArrayList<SysStore> source = new ArrayList<>();
                if (results.values == null) {
                    source.addAll(copyDataList);
                }
                // A null or empty keyword returns the whole backup list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                } else {
                    String filterStr = charSequence.toString();
                    int size = source.size();
                    ArrayList<SysStore> filters = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        SysStore sysStore = source.get(i);
                        String name = sysStore.getStoreName();
                        // Case-sensitive substring match on the whole name, e.g. keyword "East"
                        // matches "North East Depot" but not "north east depot".
                        if (name.contains(filterStr)) {//包含关键字的直接匹配
                            filters.add(sysStore);
                        } else {//将名称按照空格分隔,进行关键字匹配
                            String[] split = name.split(" ");
                            for (String s : split) {
                                if (s.contains(filterStr)) {
                                    filters.add(sysStore);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = filters;
                    results.count = filters.size();
                }
                return results;
            }
            
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (mDataList == null) {
                    return;
                }
                // The matches replace the list's contents, not its reference, so the object handed
                // to setData changes as well.
                mDataList.clear();
                mDataList.addAll(((ArrayList<SysStore>) filterResults.values));
                // No matches with a typed keyword shows an empty list; no matches with an empty
                // keyword reloads the backup through setData.
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (charSequence.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(copyDataList);
                    }
                }
            }
        };
    }
    
    /**
     * Holds the icon and name views of one row; clicks are handled by the base holder, which gets
     * the adapter's listeners in onCreateViewHolder.
     */
    public static class StoreItemViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private ImageView icon;
        private TextView name;
        
        public StoreItemViewHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            icon = itemView.findViewById(R.id.wz_iv_icon);
            name = itemView.findViewById(R.id.wz_tv_name);
        }
    }
    
    
}
