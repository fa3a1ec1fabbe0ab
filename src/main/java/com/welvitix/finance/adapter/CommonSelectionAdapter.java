/*
 * Shows a list of JSONObject rows, each displaying the string under the key given as textField,
 * and filters that list as the user types. setData keeps a second, full copy of the data, so the
 * filter can search the whole set while the base adapter's mData holds only the rows on screen.
 * The Filter builds its result from that copy, and publishResults refills mData in place and
 * rebinds.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionAdapter extends BaseClickableAdapter<JSONObject, CommonSelectionAdapter.CommonViewHolder> implements Filterable {

    /**
     * This JSON key is read both for display and for matching; a row without it shows, and is
     * matched as, an empty string.
     */
    private final String mTextField;
    /**
     * Unfiltered copy of the data, refreshed on each setData; filtering reads its rows from here.
     */
    private List<JSONObject> copyDataList;

    public CommonSelectionAdapter(Context context, String textField) {
        super(context);
        this.mTextField = textField;
    }

    @Override
    public void setData(List<JSONObject> data) {
        super.setData(data);
        //复制副本
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        // Copying into a separate list means that clearing mData during filtering leaves this full
        // set intact.
        copyDataList.addAll(data);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(mInflater.inflate(R.layout.item_common_selection, parent,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        JSONObject data = mData.get(position);
        holder.text.setText(data.optString(mTextField,""));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<JSONObject> source = new ArrayList<>();
                //初始化
                if (filterResults.values == null){
                    source.addAll(copyDataList);
                }
                ArrayList<JSONObject> filterDatas = new ArrayList<>();
                // A null or empty constraint returns the full copy, which brings every row back.
                if ( constraint == null || constraint.length() == 0) {
                    filterResults.values = copyDataList;
                    filterResults.count = copyDataList.size();
                } else {
                    // Matching is a case-sensitive substring test: with key "Fin", a row whose
                    // text is "Finance Dept" is kept and a row with "finance" is dropped.
                    String key = constraint.toString();
                    int size = source.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject t = source.get(i);
                        String tx;
                        if (t != null && t.optString(mTextField,"") != null){
                            tx = t.optString(mTextField,"");
                        }else {
                            tx = "";
                        }
                        //搜索匹配
                        if (tx != null && tx.contains(key)) {
                            filterDatas.add(t);
                        }else if (tx != null){
                            //拆分搜索
                            String[] names = tx.split(" ");
                            for (String name : names) {
                                if (name.contains(key)) {
                                    filterDatas.add(t);
                                    break;
                                }
                            }
                        }
                    }
                    // Matched rows keep the order they have in the copy.
                    filterResults.values = filterDatas;
                    filterResults.count = filterDatas.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter delivers results here on the UI thread; mData is cleared and refilled in
                // place, so the base adapter keeps the same list object.
                if (mData == null) return;
                mData.clear();
                mData.addAll((ArrayList<JSONObject>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0){
                        notifyDataSetChanged();
                    }else {
                        setData(copyDataList);
                    }
                }
            }
        };
    }

    public static class CommonViewHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView text;
        public CommonViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            text = (TextView) itemView.findViewById(R.id.item_common_text);
        }
    }
}
