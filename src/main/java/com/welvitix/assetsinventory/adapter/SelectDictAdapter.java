/*
 * Lists SysEquiDict dictionary entries in item_selectdict rows and filters them by name. setData
 * keeps the given list as the shown list and copies it into copyDataList. Each filter run searches
 * that copy and rewrites the shown list in place. After setData and after most published results,
 * the optional OnFilterResultListener is called so the host can react to the new set of rows.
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
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDictAdapter extends BaseClickableAdapter<SysEquiDict, SelectDictAdapter.SelectDictHolder> implements Filterable {
    /**
     * Rows are read from this field rather than from the base adapter's data, and it stays null
     * until setData is first called.
     */
    private List<SysEquiDict> mDataList;
    /**
     * Holds a snapshot of every entry given to setData and serves as the search source.
     */
    private List<SysEquiDict> copyDataList;
    private OnFilterResultListener onFilterResultListener;


    public SelectDictAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<SysEquiDict> data) {
        // The caller's list is kept by reference, so a later filter clears and refills it.
        mDataList = data;
        if (null == copyDataList)
            copyDataList = new ArrayList<>();
        else
            copyDataList.clear();

        copyDataList.addAll(mDataList);
        notifyDataSetChanged();
        if (null != onFilterResultListener) onFilterResultListener.onFilterResult();
    }

    @Override
    public SelectDictHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectDictHolder(mInflater.inflate(R.layout.item_selectdict, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectDictHolder holder, int position) {
        SysEquiDict data = mDataList.get(position);
        // Every bind sets all four detail views visible and fills each one with its value or '无'.
        holder.tv_dictClass.setVisibility(View.VISIBLE);
        holder.tv_dictCode.setVisibility(View.VISIBLE);
        holder.tv_dictModel.setVisibility(View.VISIBLE);
        holder.tv_dictSpec.setVisibility(View.VISIBLE);
        holder.tv_dictClass.setText("分类：" + (TextUtils.isEmpty(data.getEquiClassName()) ? "无" : data.getEquiClassName()));
        holder.tv_dictCode.setText("编码：" + (TextUtils.isEmpty(data.getEquiDictCode()) ? "无" : data.getEquiDictCode()));
        holder.tv_dictname.setText("名称：" + (TextUtils.isEmpty(data.getEquiDictName()) ? "无" : data.getEquiDictName()));
        holder.tv_dictModel.setText("型号：" + (TextUtils.isEmpty(data.getEquiModel()) ? "无" : data.getEquiModel()));
        holder.tv_dictSpec.setText("规格：" + (TextUtils.isEmpty(data.getEquiSpec()) ? "无" : data.getEquiSpec()));

    }

    @Override
    public int getItemCount() {
        // Reports zero rows before the first setData instead of reading the null list.
        return null == mDataList ? 0 : mDataList.size();
    }


    public static class SelectDictHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tv_dictname, tv_dictClass, tv_dictCode, tv_dictModel, tv_dictSpec;

        public SelectDictHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(view, listener, longListener);
            tv_dictname = view.findViewById(R.id.tv_dict_name);
            tv_dictClass = view.findViewById(R.id.tv_dict_class);
            tv_dictCode = view.findViewById(R.id.tv_dict_code);
            tv_dictModel = view.findViewById(R.id.tv_dict_model);
            tv_dictSpec = view.findViewById(R.id.tv_dict_spec);

        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, and each one reads copyDataList and writes
        // mDataList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The search runs over a copy of the snapshot taken at the start of the call.
                final List<SysEquiDict> source = new ArrayList<>();
                if (results.values == null) {
                    source.addAll(copyDataList);
                }
                // A null or empty keyword returns the snapshot itself with its full size.
                if (constraint == null || constraint.length() == 0) {
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                } else {
                    String prefixString = constraint.toString();//  关键字
                    final int count = source.size(); // 原总数据个数
                    final ArrayList<SysEquiDict> newValues = new ArrayList<>(); // 结果值
                    for (int i = 0; i < count; i++) {
                        final SysEquiDict value = source.get(i);
                        // A null name counts as an empty string, so that entry matches no
                        // non-empty keyword.
                        final String valueText = value.getEquiDictName() == null ? "" : value.getEquiDictName(); // 源文本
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
                // Results that arrive before setData has provided a list are dropped.
                if (null == mDataList)
                    return;
                mDataList.clear();
                mDataList.addAll((ArrayList<SysEquiDict>) results.values);
                // A non-empty result, or an empty result for a typed keyword, refreshes the rows
                // and tells the listener. An empty result for an empty keyword resets through
                // setData, which calls the listener itself.
                if (results.count > 0) {
                    notifyDataSetChanged();
                    if (null != onFilterResultListener) onFilterResultListener.onFilterResult();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                        if (null != onFilterResultListener) onFilterResultListener.onFilterResult();
                    } else {
                        // 输入为空 显示全部数据
                        setData(copyDataList);
                    }
                }
            }
        };
    }

    /**
     * Called after the shown rows change, either from setData or from a published filter result.
     */
    public interface OnFilterResultListener {
        void onFilterResult();
    }

    public void setOnFilterResultListener(OnFilterResultListener resultListener) {
        onFilterResultListener = resultListener;
    }

}
