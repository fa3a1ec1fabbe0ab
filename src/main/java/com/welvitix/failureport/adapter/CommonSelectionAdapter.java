/*
 * Lists JSON objects and shows, for each one, the string stored under the field name given at
 * construction. A text filter matches against that same field. setData keeps a full copy in
 * copyDataList, and each getFilter call builds a new Filter that searches the copy and then
 * refills mData with the matches. Clicks are handled by the base class listeners that are passed
 * to each holder.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionAdapter extends BaseClickableAdapter<JSONObject, CommonSelectionAdapter.CommonViewHolder> implements Filterable {

    /**
     * The JSON key read from every object, both for the row text and for matching.
     */
    private final String mTextField;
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
        // Elements are copied, so the full list survives mData being cleared during filtering.
        copyDataList.addAll(data);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(
                mInflater.inflate(R.layout.item_common_selection_failure, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener
        );
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        JSONObject object = mData.get(position);
        // An object without this key shows as an empty row rather than failing.
        String text = object.optString(mTextField, "");
        holder.text.setText(text);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unused")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Matching always runs on a snapshot of copyDataList, and mData is only changed in
                // publishResults. That is why setData must have run first.
                List<JSONObject> source = new ArrayList<>(copyDataList);

                if (constraint != null && constraint.length() != 0) {
                    String text = constraint.toString(),
                            itemStr;
                    int count = source.size();
                    ArrayList<JSONObject> list = new ArrayList<>();
                    JSONObject holder;

                    for (int i = 0; i < count; i++) {
                        holder = source.get(i);
                        // A null object is treated as an empty string, which no non-empty query
                        // matches.
                        itemStr = holder != null && holder.optString(mTextField, "") != null
                                ? holder.optString(mTextField, "") : "";

                        // Case-sensitive. For example, with mTextField "name", the query "Pump"
                        // matches {"name":"Main Pump"} but not {"name":"main pump"}.
                        if (itemStr != null && itemStr.contains(text)) {
                            list.add(holder);
                        } else if (itemStr != null) {
                            String[] nameLvs = itemStr.split(" ");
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
                    // An empty or null query restores every object by returning copyDataList
                    // itself.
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
                // The cast holds for both branches of performFiltering, since each puts an
                // ArrayList into values.
                mData.addAll((ArrayList<JSONObject>) results.values);

                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result for a real query shows an empty list. An empty result for an
                    // empty query means the copy is empty, and the data is reset through setData.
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
     * Static, so it holds no reference to the adapter, only the row's text view.
     */
    public static class CommonViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView text;

        public CommonViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            text = (TextView) itemView.findViewById(R.id.item_common_text);
        }
    }
}
