/*
 * Lists scan results (EquipCheckDetail) with a code and a name per row in a RecyclerView. It
 * starts with an empty list, so addData works before any setData call. setData swaps in the
 * caller's list, and getmDataList hands back that same object, so outside changes to it reach the
 * rows after the next refresh.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Description：盘点扫描列表的适配器
 */
public class ScannerListItemAdapter extends ClickRecyclerViewAdapter {

    ArrayList<EquipCheckDetail> mDataList;

    public ScannerListItemAdapter(Context context) {
        super(context);
        mDataList = new ArrayList<>();
    }

    /**
     * Passing null here makes getItemCount and addData throw, since neither checks for null.
     */
    public void setData(ArrayList<EquipCheckDetail> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }


    public void addData(EquipCheckDetail detail) {
        // Appends at the end, so rows stay in scan order, unlike the newest-first order in
        // GunScanAdapter; every row is rebound.
        mDataList.add(detail);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.wz_item_scanner_alpha,parent,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EquipCheckDetail equipCheckDetail = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An id of 0 shows the no-code label; any other id is shown in decimal, e.g. 42 shows as
        // "42".
        viewHolder.itemCode.setText(String.valueOf(equipCheckDetail.getInvId()==0?"编码(无)":equipCheckDetail.getInvId()));
        // A null or empty name shows the no-name label.
        viewHolder.itemModel.setText(TextUtils.isEmpty(equipCheckDetail.getInvName()) ? "名称(无)" : equipCheckDetail.getInvName());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list, not a copy; edits made through it appear only after
     * notifyDataSetChanged.
     */
    public ArrayList<EquipCheckDetail> getmDataList() {
        return mDataList;
    }

    /**
     * Caches the code and name views of one scan row; the listeners go to the base holder.
     */
    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {


        private TextView itemCode;
        private TextView itemModel;

        public ViewHolder(@NonNull View itemView,OnItemClickListener listener,OnItemLongClickListener longClickListener) {
            super(itemView,listener,longClickListener);
            itemCode = (TextView) itemView.findViewById(R.id.wz_tv_item_scanner_code);
            itemModel = (TextView) itemView.findViewById(R.id.wz_tv_item_scanner_model);
        }
    }
}
