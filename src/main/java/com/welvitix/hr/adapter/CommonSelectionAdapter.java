/*
 * Lists JSON items for a selection screen and narrows them with a text search. setData keeps a
 * private snapshot of every item. The filter searches that snapshot on a worker thread and
 * publishes the matches into the shown list on the UI thread. The layout and the way each row
 * reads its JSON depend on whether a code field is set and on the mode, and binding checks the
 * same conditions.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.hr.CommonSelectionActivity;
import com.welvitix.hr.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionAdapter extends BaseClickableAdapter<JSONObject, CommonSelectionAdapter.CommonViewHolder> implements Filterable {
    /**
     * Key in each JSON item whose value is both the row text and the search key.
     */
    private String mTextField;
    private String mTextFieldCode;
    private String mCodeTitle;
    private String mValueTitle;
    private int mMode;
    /**
     * Snapshot of all items from the last setData call. Filtering always searches this snapshot,
     * never the list currently shown.
     */
    private List<JSONObject> copyDataList;

    /**
     * Leaves the code field, both titles and the mode unset, so rows show only the text field.
     */
    public CommonSelectionAdapter(Context context, String textField) {
        super(context);
        mTextField = textField;
    }

    public CommonSelectionAdapter(Context context, String textField, String textFieldCode, String titleCode, String titleText, int mode) {
        super(context);
        mTextField = textField;
        mTextFieldCode = textFieldCode;
        mCodeTitle = titleCode;
        mValueTitle = titleText;
        mMode = mode;
    }

    /**
     * Copies the items into the snapshot instead of keeping the caller's list, so clearing and
     * refilling the shown list during filtering leaves the searched items intact. A null list
     * throws here, because addAll rejects null.
     */
    @Override
    public void setData(List<JSONObject> list) {
        super.setData(list);
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        copyDataList.addAll(list);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Two-line layout only when a code field is set and the mode is neither 1 nor 2
        if (StringUtils.isEmpty(mTextFieldCode) || CommonSelectionActivity.MODE_MIX == mMode || CommonSelectionActivity.MODE_ONLY_NAME == mMode) {
            view = mInflater.inflate(R.layout.hr_item_common_selection, parent, false);
        } else {
            view = mInflater.inflate(R.layout.hr_item_common_selection_twoline, parent, false);
        }
        return new CommonViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        JSONObject bean = mData.get(position);
        // Branch order matters: with no code field the mode is ignored. Only the last branch
        // writes holder.code, and it runs exactly when the two-line layout was inflated. For
        // {"name":"Finance","code":"F01"}, mix mode shows "F01 Finance" and name-only shows
        // "Finance". Otherwise the titles prefix each value, so "Name: " and "Code: " give "Name:
        // Finance" and "Code: F01". Missing keys bind as empty strings.
        if (StringUtils.isEmpty(mTextFieldCode)) {
            String text = bean.optString(mTextField, "");
            holder.text.setText(text);
        } else if (CommonSelectionActivity.MODE_MIX == mMode) {
            String title = bean.optString(mTextField, "");
            String code = bean.optString(mTextFieldCode, "");
            holder.text.setText(code + " " + title);
        } else if (CommonSelectionActivity.MODE_ONLY_NAME == mMode) {
            String title = bean.optString(mTextField, "");
            holder.text.setText(title);
        } else {
            String text = bean.optString(mTextField, "");
            holder.text.setText(mValueTitle + text);
            String code = bean.optString(mTextFieldCode, "");
            holder.code.setText(mCodeTitle + code);
        }
    }

    //implements for Filter method start
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResult = new FilterResults();
                List<JSONObject> source = new ArrayList<>();
                // A fresh FilterResults always has null values, so every pass first resets the
                // search source to the full snapshot. A new query is run against all items, never
                // against the previous result.
                if (filterResult.values == null) {
                    source.addAll(copyDataList);
                }
                if (constraint == null || constraint.length() == 0) {
                    // 如果搜索框内容为空，就恢复原始数据
                    filterResult.values = copyDataList;
                    filterResult.count = copyDataList.size();
                } else {
                    // Matching is a case-sensitive substring test on the text field. With query
                    // "Fin", "Finance" matches and "finance" does not. A null item yields an empty
                    // key and is never matched.
                    String filterString = constraint.toString();
                    int count = source.size();
                    List<JSONObject> filterList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        JSONObject json = source.get(i);

                        String temp = "";
                        if (json != null && json.optString(mTextField, "") != null) {
                            temp = json.optString(mTextField, "");
                        }
                        if (temp == null) {
                            continue;
                        }
                        if (temp.contains(filterString)) {
                            filterList.add(json);
                        } else {
                            // Each space-separated word is tried as well, stopping at the first
                            // hit so an item is added at most once.
                            String[] array = temp.split(" ");
                            for (String arr : array) {
                                if (arr.contains(filterString)) {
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
                mData.addAll((ArrayList<JSONObject>) results.values);
                // Nonempty results only refresh. A query with no hits also refreshes and leaves
                // the list empty. Only an empty query over an empty snapshot goes through setData.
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
    //implements for Filter method end

    public static class CommonViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView text, code;

        public CommonViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            text = (TextView) itemView.findViewById(R.id.item_common_text);
            code = (TextView) itemView.findViewById(R.id.item_common_code);
        }
    }
}
