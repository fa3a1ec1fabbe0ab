/*
 * Lists SysCopy entries by copy name in a RecyclerView, showing "无" when a name is empty, and
 * narrows them by a text query. setData shows the given list and copies it into a snapshot. Every
 * filter pass searches that snapshot and publishes by clearing and refilling the shown list in
 * place, so a shorter query brings back rows a longer one hid.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.SysCopy;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSysCopyAdapter  extends ClickRecyclerViewAdapter<SelectSysCopyAdapter.SelectSysCopyHolder> implements Filterable {

    /**
     * Rows being bound; after setData it is the caller's own list, which publishResults clears and
     * refills.
     */
    private List<SysCopy> mDataList;
    /**
     * Snapshot of the last setData input, created on first use and then cleared and refilled;
     * every filter pass reads it.
     */
    private List<SysCopy> copyDataList;
    public SelectSysCopyAdapter(Context context) {
        super(context);
    }

    public void setData(List<SysCopy> mDataList) {
        this.mDataList = mDataList;
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        copyDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public SelectSysCopyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectSysCopyHolder(mInflater.inflate(R.layout.wz_item_selectdict, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectSysCopyHolder holder, int position) {
        // Skips binding for a position beyond the list's end, which leaves whatever text that row
        // held before.
        if(mDataList.size()<=position){
            return;
        }
        SysCopy bean = mDataList.get(position);
        holder.name.setText(TextUtils.isEmpty(bean.getCopyName())?"无":bean.getCopyName());
    }

    @Override
    public int getItemCount() {
        // Zero until setData has supplied a list.
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public Filter getFilter() {
        // Each getFilter call builds a new Filter over the adapter's current lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A fresh FilterResults has null values, so the restore below always runs and each
                // pass searches the whole snapshot.
                FilterResults result = new FilterResults();
                ArrayList<SysCopy> source = new ArrayList<>();
                if (result.values == null) {
                    //过滤前先恢复全部原始数据
                    source.addAll(copyDataList);
                }
                // Case-sensitive substring match, and a null name never matches. For example
                // "Copy 2" matches "2" but not "copy".
                if (charSequence != null && charSequence.length() != 0) {
                    String prefixString = charSequence.toString();
                    int count = source.size();
                    ArrayList<SysCopy> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        SysCopy item = source.get(i);
                        String value = item.getCopyName();
                        if (value == null) {
                            continue;
                        }
                        //名称包含关键字，或按空格拆分后某一段包含关键字，即为匹配
                        if (value.contains(prefixString)) {
                            newValues.add(item);
                        } else {
                            final String[] words = value.split(" ");
                            for (String wordStr : words) {
                                if (wordStr.contains(prefixString)) {
                                    newValues.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    //设置新的结果
                    result.values = newValues;
                    result.count = newValues.size();
                } else {
                    // An empty query publishes the snapshot list itself, restoring every row.
                    result.values = copyDataList;
                    result.count = copyDataList.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Before any setData there is no shown list, so the results are dropped.
                if (mDataList == null) {
                    return;
                }
                // Refilling in place also changes the list the caller handed to setData.
                mDataList.clear();
                mDataList.addAll((ArrayList<SysCopy>) filterResults.values);
                if (filterResults.count > 0) {
                    //有结果则刷新
                    notifyDataSetChanged();
                } else {
                    //没有结果：有关键字则刷新为空列表，否则重新设置原始数据
                    if (charSequence.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        // Reached only with an empty query and an empty snapshot, because any
                        // other case gives a positive count.
                        setData(copyDataList);
                    }
                }
            }
        };
    }

    /**
     * Holds the single name view and passes the click and long-click listeners to the parent
     * holder.
     */
    public static class SelectSysCopyHolder extends ViewHolder {

        private TextView name;

        public SelectSysCopyHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            name = itemView.findViewById(R.id.wz_tv_dict_name);
        }
    }
}
