/*
 * Shows EquipGs entries by attribute name in a RecyclerView and filters them by text. setData
 * keeps the given list as mDataList and copies its elements into copyDataList. Each search runs
 * over copyDataList and rewrites the contents of mDataList in place, which is the same list object
 * the caller passed to setData. getFilter returns a new Filter on every call.
 */
package com.welvitix.base.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:  选择设备
 */

public class SelectEquipGsAdapter extends ClickRecyclerViewAdapter<SelectEquipGsAdapter.SelectEquipGsHolder> implements Filterable {
    /**
     * The caller's list, held by reference; rows are bound from it and filtering clears and
     * refills it.
     */
    private List<EquipGs> mDataList;
    /**
     * Element copy of the last setData list, used as the source for every search.
     */
    private List<EquipGs> copyDataList;

    public SelectEquipGsAdapter(Context context){
        super(context);
    }

    /**
     * dataList must be non-null, because its elements are copied with addAll. The copy list is
     * created once and then cleared and refilled on each call.
     */
    public void  setData(List<EquipGs> dataList){
        mDataList = dataList;
        if(copyDataList==null){
            copyDataList = new ArrayList<>();
        }else{
            copyDataList.clear();
        }
        copyDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public SelectEquipGsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_equip_gs_list, parent, false);
        return new SelectEquipGsHolder(view,mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectEquipGsHolder holder, int position) {
        // Skips binding when the position lies beyond the current list, which filtering may have
        // shortened.
        if(mDataList.size()<=position){
            return;
        }
        final EquipGs equipGs = mDataList.get(position);
        // An empty attribute name is shown as a placeholder text instead of a blank row.
        holder.name.setText(TextUtils.isEmpty(equipGs.getAttName())?"无":equipGs.getAttName());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData has been called.
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The search reads its own copy of the snapshot; mDataList is only changed in
                // publishResults on the UI thread.
                List<EquipGs> source = new ArrayList<EquipGs>(copyDataList);
                // A null or empty query returns copyDataList itself, so publishing it refills
                // mDataList with every item.
                if (constraint == null || constraint.length() == 0) {
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                }else {//否則就把在原始資料集裡一一檢查是否有包含過濾字串,若有加入暫存陣列集
                    String searchStr = constraint.toString();
                    int itemCount = source.size();
                    ArrayList<EquipGs> filterList = new ArrayList<EquipGs>();
                    for (int i=0; i<itemCount; i++){
                        EquipGs equipGs = source.get(i);
                        String searchTag = equipGs.getAttName();
                        // Items without an attribute name never match any query.
                        if (TextUtils.isEmpty(searchTag)) {
                            continue;
                        }
                        // Case-sensitive substring match on the whole attribute name.
                        if (searchTag.contains(searchStr)) {
                            filterList.add(equipGs);
                        }else {
                            String[] splitStr = searchTag.split(" ");
                            for (int j=0; j<splitStr.length; j++) { //多個英文單字拆開,似的可以搜尋部分單字
                                if (splitStr[j].contains(searchStr)) {
                                    filterList.add(equipGs);
                                    break;
                                }
                            }
                        }
                    }
                    //設定過濾結果,包含過濾後的集合大小與集合本身.
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Before setData there is no list to fill, so results are dropped.
                if (mDataList == null) return;
                // The list is cleared and refilled in place rather than replaced, so the caller's
                // list shows the filtered items as well.
                mDataList.clear();
                mDataList.addAll((ArrayList<EquipGs>)results.values);

                // Matches redraw the rows. A non-empty query with no matches also redraws, showing
                // an empty list.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else if (constraint.length() != 0) {
                    notifyDataSetChanged();
                } else {
                    setData(copyDataList);
                }
            }
        };
    }

    /**
     * Finds the name view and passes the click and long-click listeners to the base holder.
     */
    public static class SelectEquipGsHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView name;
        public SelectEquipGsHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            name = (TextView) itemView.findViewById(R.id.tv_dict_name);

        }
    }
}
