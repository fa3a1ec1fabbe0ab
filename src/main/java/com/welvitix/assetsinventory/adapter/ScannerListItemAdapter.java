/*
 * Lists EquipCheckDetail records in a RecyclerView, one item_scanner_alpha row each, showing the
 * archive code and the name. Rows are read from mDataList: setData swaps that list and addData
 * appends to it, and both redraw the whole list. The base adapter's click and long-click listeners
 * are passed to each ViewHolder when it is created.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;

public class ScannerListItemAdapter extends ClickRecyclerViewAdapter {
    ArrayList<EquipCheckDetail> mDataList = new ArrayList<>();
    public ScannerListItemAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addData calls append to that same list.
     */
    public void setData(ArrayList<EquipCheckDetail> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(EquipCheckDetail data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_scanner_alpha, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EquipCheckDetail check = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An empty or null code or name shows fixed placeholder text instead of a blank field.
        viewHolder.itemCode.setText(TextUtils.isEmpty(check.getEquiArchCode()) ? "编码(无)" : check.getEquiArchCode());
        viewHolder.itemModel.setText(TextUtils.isEmpty(check.getEquiName()) ? "名称(无)" : check.getEquiName());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list, so changes the caller makes to it show up after the next refresh.
     */
    public ArrayList<EquipCheckDetail> getmDataList() {
        return mDataList;
    }

    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        private TextView itemCode, itemModel;

        public ViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(view, listener, longListener);

            itemCode = view.findViewById(R.id.tv_item_scanner_code);
            itemModel = view.findViewById(R.id.tv_item_scanner_model);
        }
    }
}
