/*
 * Shows a list of SysStore entries, each row with the store name and a fixed type icon, and
 * narrows that list by a text query. setData keeps the given list as the shown data and fills a
 * separate full copy. The filter matches each query against that copy, and publishResults rewrites
 * the shown list in place. setData therefore has to run before filtering, or the copy is empty and
 * nothing is published.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.bean.SysStore;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreAdapter extends BaseClickableAdapter<SysStore, ChooseStoreAdapter.StoreItemViewHolder> implements Filterable {

    /**
     * Full, unfiltered list of stores, refilled by each setData call; every query is matched
     * against it, and an empty query hands it back whole.
     */
    List<SysStore> copyDataList = new ArrayList<>();
    /**
     * Row icons by type; binding always uses index 1, so every row shows the second drawable.
     */
    int[] leixings = {
            R.drawable.icon_leixing1,
            R.drawable.icon_leixing2,
            R.drawable.icon_leixing3,
            R.drawable.icon_leixing4,
    };

    public ChooseStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public StoreItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreItemViewHolder(
                mInflater.inflate(R.layout.item_choose_dept_store, parent, false)
                , mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(StoreItemViewHolder holder, int position) {
        SysStore bean = mData.get(position);
        holder.name.setText(bean.getStoreName());
        holder.icon.setImageResource(leixings[1]);
    }

    @Override
    public void setData(List<SysStore> data) {
        // The caller's list itself becomes the shown data and is later cleared and refilled by
        // publishResults, while copyDataList holds its own copy of the elements.
        mData = data;
        copyDataList.clear();
        copyDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; Android runs performFiltering on a worker thread
        // and then passes its result to publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<SysStore> source = new ArrayList<>();
                //results.values此时为空，先用复制的数据源填充source
                if (results.values == null) {
                    // Fill a local list from the full copy before matching, so a new query
                    // searches every store rather than the previous matches.
                    source.addAll(copyDataList);
                }
                //当文本不为空时，对source进行过滤，并将过滤后结果传值给result
                if (charSequence != null && charSequence.length() != 0) {
                    // Matching is case-sensitive on the raw text: for the query "A", the name
                    // "Main A" matches by contains, while "main a" does not.
                    String str = charSequence.toString();
                    int count = source.size();
                    ArrayList<SysStore> dataList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        SysStore data = source.get(i);
                        String showName = data.getStoreName();
                        //如果包含子字符串则认定存在，将此对象添加到dataList中
                        if (showName.contains(str)) {
                            dataList.add(data);
                        } else {
                            //否则对showName按空格进行分词，判断实体类的showName是否存在该子字符串
                            String[] nameList = showName.split(" ");
                            for (String name : nameList) {
                                if (name.contains(str)) {
                                    dataList.add(data);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = dataList;
                    results.count = dataList.size();
                    //当charSequence为空时，直接将复制的数据源返回给result
                } else {
                    // An empty or null query returns the full copy list itself, not a new list.
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Results are copied into mData rather than replacing it, so the list passed to
                // setData changes with every query; with no data set yet, nothing is published.
                if (mData != null) {
                    mData.clear();
                    mData.addAll((ArrayList<SysStore>) results.values);
                } else {
                    return;
                }
                // With matches, or with no matches for a non-empty query, the view just refreshes
                // from the rewritten mData, which may now be empty.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    //如果没有符合的数据，判断charSequence是否为空，不为空还是刷新一下，否则直接填充复制的数据
                    if (charSequence.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(copyDataList);
                    }
                }
            }
        };
    }

    public static class StoreItemViewHolder extends ViewHolder {

        private ImageView icon;
        private TextView name;

        public StoreItemViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener longClickListener) {
            super(itemView, onItemClickListener, longClickListener);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
