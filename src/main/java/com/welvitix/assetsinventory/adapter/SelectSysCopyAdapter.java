/*
 * Lists SysCopy entries in item_selectdict rows and filters them by a name keyword. setData keeps
 * the given list as the shown list and fills copyDataList as the search source. Each filter run
 * matches against that copy and writes the result back into the shown list in place. Only the name
 * view of the shared row layout is bound.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSysCopyAdapter extends ClickRecyclerViewAdapter<SelectSysCopyAdapter.SelectSysCopyHolder> implements Filterable {
    private List<SysCopy> mDataList;
    private List<SysCopy> copyDataList;

    public SelectSysCopyAdapter(Context context) {
        super(context);
    }

    public void setData(List<SysCopy> data) {
        // The list is kept by reference, so filter results later rewrite the caller's list.
        mDataList = data;
        if (null == copyDataList)
            copyDataList = new ArrayList<>();
        else
            copyDataList.clear();
        copyDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public SelectSysCopyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectSysCopyHolder(mInflater.inflate(R.layout.item_selectdict, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectSysCopyHolder holder, int position) {
        // Skips binding when the position is past the end of the list, which leaves the recycled
        // row as it was.
        if (mDataList.size() <= position) return;
        SysCopy data = mDataList.get(position);
        // An empty or null name shows '无'.
        holder.name.setText(TextUtils.isEmpty(data.getCopyName()) ? "无" : data.getCopyName());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData is first called.
        return null == mDataList ? 0 : mDataList.size();
    }


    public static class SelectSysCopyHolder extends ClickRecyclerViewAdapter.ViewHolder {

        private TextView name;

        public SelectSysCopyHolder(View view, OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(view, listener, longListener);

            // Takes the name view from the dictionary row layout and uses it for the copy name.
            name = view.findViewById(R.id.tv_dict_name);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // setData must run before any filtering, since copyDataList is null until then.
                final List<SysCopy> source = new ArrayList<>(copyDataList);
                // A null or empty keyword returns the snapshot unchanged, with its full size.
                if (constraint == null || constraint.length() == 0) {
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                } else {
                    String prefixString = constraint.toString();//  关键字
                    final int count = source.size(); // 原总数据个数
                    final ArrayList<SysCopy> newValues = new ArrayList<>(); // 结果值
                    for (int i = 0; i < count; i++) {
                        final SysCopy value = source.get(i);
                        final String valueText = value.getCopyName(); // 源文本
                        // Entries without a name are left out of every keyword search.
                        if (valueText == null) continue;
                        //首先匹配字符串相同的
                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            // 处理多个单词的源文本, eg: Tom Hanks.
                            final String[] words = valueText.split(" ");  // 多个单词分割
                            final int wordCount = words.length;  // 单词总数
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].contains(prefixString)) { // 某个对单词配成功则终止
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results published before setData are ignored.
                if (null == mDataList)
                    return;
                mDataList.clear();
                mDataList.addAll((ArrayList<SysCopy>) results.values);
                // A match, or an empty result for a typed keyword, only refreshes the view; an
                // empty result for an empty keyword resets both lists through setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        // 输入为空 显示全部数据
                        setData(copyDataList);
                    }
                }
            }
        };
    }
}
