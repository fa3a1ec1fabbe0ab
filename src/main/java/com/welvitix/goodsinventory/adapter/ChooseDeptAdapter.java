/*
 * Shows departments in a RecyclerView, each with its name and one of four type icons, and narrows
 * them with a name filter. mDataList is the shown list and copyDataList the full set from the last
 * setData. The filter searches the copy and writes the matches back into mDataList. The view
 * holder receives the click listeners held by the ClickRecyclerViewAdapter base.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.SysDept;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptAdapter extends ClickRecyclerViewAdapter<ChooseDeptAdapter.DeptItemViewHolder>implements Filterable {
    List<SysDept> mDataList;
    List<SysDept> copyDataList = new ArrayList<>();
    /**
     * Icons are picked by position modulo 4. Positions 0, 4 and 8 share the first icon, and
     * position 5 gets the second.
     */
    int[] leixings = {R.drawable.wz_icon_leixing1, R.drawable.wz_icon_leixing2, R.drawable.wz_icon_leixing3, R.drawable.wz_icon_leixing4};

    public ChooseDeptAdapter(Context context) {
        super(context);
    }

    /**
     * The list is kept by reference and also copied into copyDataList, so later filtering clears
     * and refills the caller's list.
     */
    public void setData(List<SysDept> list) {
        this.mDataList = list;
        copyDataList.clear();
        copyDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public DeptItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeptItemViewHolder(this.mInflater.inflate(R.layout.wz_item_choose_dept_store, parent, false), this.mOnItemClickListener, this.mOnItemLongClickListener);
    }
    @Override
    public void onBindViewHolder(DeptItemViewHolder holder, int position) {
        SysDept store = mDataList.get(position);
        holder.name.setText(store.getDeptName());
        holder.icon.setImageResource(leixings[position%4]);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * A new Filter is built on each call. It reads copyDataList, so every query searches the full
     * set rather than the previous result.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<SysDept> source = new ArrayList<>();
                if (results.values == null) {
                    source.addAll(copyDataList);
                }
                if (constraint == null || constraint.length() == 0) {
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                } else {
                    String filterString = constraint.toString();
                    int len = source.size();
                    ArrayList<SysDept> list = new ArrayList<SysDept>();
                    // A department is kept when its name contains the query, and each match is
                    // added once, in source order.
                    for (int j = 0; j < len; j++) {
                        SysDept store = source.get(j);
                        String value = store.getDeptName();
                        if (!value.contains(filterString)) {
                            String[] array = value.split(" ");
                            for (String filterValue : array) {
                                if (filterValue.contains(filterString)) {
                                    list.add(store);
                                    break;
                                }
                            }
                        } else {
                            list.add(store);
                        }
                    }
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Before any setData there is no list to fill, so the results are dropped.
                if (mDataList == null)
                    return;
                mDataList.clear();
                mDataList.addAll((ArrayList<SysDept>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result for an empty query means copyDataList itself is empty.
                    if (constraint.length() != 0)
                        notifyDataSetChanged();
                    else
                        setData(copyDataList);
                }

            }
        };
    }

    /**
     * Holds the icon and name views and passes both click listeners to the base holder.
     */
    public static class DeptItemViewHolder extends ViewHolder {
        private ImageView icon;
        private TextView name;

        public DeptItemViewHolder(View convertView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(convertView, mOnItemClickListener, mOnItemLongClickListener);
            this.icon = (ImageView) convertView.findViewById(R.id.wz_iv_icon);
            this.name = (TextView) convertView.findViewById(R.id.wz_tv_name);
        }
    }
}
