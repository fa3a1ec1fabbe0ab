/*
 * Shows a searchable list of JSONObject rows, each displayed by the string stored under one field
 * name chosen at construction. setData both replaces the shown data and keeps a private copy of
 * it. getFilter's performFiltering matches the constraint against that copy, and publishResults
 * writes the matching rows back into the shown list. The copy is the only full source of rows, so
 * setData must run before any filtering.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.hightrack.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 一般列表选择适配器
 */
public class CommonSelectionAdapter extends BaseClickableAdapter<JSONObject, CommonSelectionAdapter.CommonViewHolder> implements Filterable {

    /**
     * Key looked up in each JSONObject for both display and matching; a row that lacks it displays
     * and matches as an empty string.
     */
    private final String mTextField;
    /**
     * Full list kept apart from mData, which filtering overwrites; it is null until the first
     * setData.
     */
    private List<JSONObject> copyDataList;

    public CommonSelectionAdapter(Context context, String textField) {
        super(context);
        mTextField = textField;
    }

    @Override
    public void setData(List<JSONObject> data) {
        super.setData(data);
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        // data must be non-null, since addAll on null throws. The copy is its own list, so later
        // adds or removes on the caller's list do not change it.
        copyDataList.addAll(data);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(mInflater.inflate(R.layout.item_common_selection, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        // optString with a default of "" keeps a row without the field from showing "null".
        String text = mData.get(position).optString(mTextField, "");
        holder.text.setText(text);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<JSONObject> source = new ArrayList<>();
                // A new FilterResults always starts with null values, so the search source is reset
                // to the full copy on every call. Each constraint therefore searches the whole list,
                // not the previous result.
                if (filterResults.values == null) {
                    source.addAll(copyDataList);
                }
                // A null or empty constraint returns the saved full copy itself rather than a
                // filtered list.
                if (TextUtils.isEmpty(constraint) || constraint.length() == 0) {
                    //没有过滤的内容，则使用源数据
                    filterResults.values = copyDataList;
                    filterResults.count = copyDataList.size();
                } else {
                    String filterString = constraint.toString();
                    // source holds the full list at this point, because of the reset above.
                    int count = source.size();
                    ArrayList<JSONObject> newValues = new ArrayList<>();

                    for (int i = 0; i < count; i++) {
                        JSONObject obj = source.get(i);

                        String filterText = "";
                        if (obj != null && obj.optString(mTextField, "") != null) {
                            filterText = obj.optString(mTextField, "");
                        }

                        // Matching is a case-sensitive substring search, so the constraint "ab"
                        // keeps a row whose text is "x abc". A null row yields filterText "" and
                        // is dropped for any non-empty constraint.
                        if (filterText != null && filterText.contains(filterString)) {
                            newValues.add(obj);
                        } else if (filterText != null) {
                            //检查关键字
                            String[] array = filterText.split(" ");
                            for (String keyWord : array) {
                                if (keyWord.contains(filterString)) {
                                    newValues.add(obj);
                                    break;
                                }
                            }
                        }
                    }

                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs performFiltering off the main thread and this method on the main
                // thread, so the shown list is only changed here.
                if (mData == null) {
                    return;
                }
                // Clearing and refilling replaces the shown rows with exactly the filter result.
                mData.clear();
                // 显示过滤结果
                mData.addAll((ArrayList<JSONObject>) results.values);
                // With no matches and a non-empty constraint, the list is shown empty; with an
                // empty constraint, setData is called with the saved copy.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() == 0) {
                        setData(copyDataList);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    public static class CommonViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView text;

        public CommonViewHolder(View itemView, OnItemClickListener onItemClickListener,
                                OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            text = itemView.findViewById(R.id.item_common_text);
        }
    }
}
