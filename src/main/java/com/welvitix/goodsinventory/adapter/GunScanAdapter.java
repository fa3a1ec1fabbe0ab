/*
 * Lists scanned EquipCheckDetail items newest first in a RecyclerView, each row showing a code
 * line and a name line. The list is created lazily by addData, which inserts every new scan at the
 * top, while updateData overwrites one entry in place. Until the first addData, the item count is
 * zero.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GunScanAdapter extends RecyclerView.Adapter<GunScanAdapter.GunScanHolder> {
    
    private Context mContext;
    private List<EquipCheckDetail> mDataList;
    
    public GunScanAdapter(Context context) {
        mContext = context;
    }
    
    public void addData(EquipCheckDetail data) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        // Inserting at index 0 puts the latest scan first; the full refresh also rebinds every row
        // that moved down.
        mDataList.add(0, data);
        notifyDataSetChanged();
    }
    
    @Override
    public GunScanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params are set here to make the row fill the width
        // and wrap its height.
        View view = View.inflate(mContext, R.layout.wz_item_gunscan, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new GunScanHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull GunScanHolder holder, int position) {
        EquipCheckDetail equipCheckDetail = mDataList.get(position);
        // Concatenating with "" turns the id into text, so the first argument to ifNull is never a
        // null reference.
        holder.gunScanItemText.setText("编码:" + StringUtils.ifNull(equipCheckDetail.getInvId() + "", equipCheckDetail.getBarCode()));
        holder.gunScanItemName.setText("名称:" + StringUtils.ifNull(equipCheckDetail.getInvName(), "无"));
    }
    
    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;
        return mDataList.size();
    }
    
    /**
     * invId is used as a list position, not searched for; it must be within 0 to size-1, and
     * addData must have run first, because mDataList starts out null.
     */
    public void updateData(EquipCheckDetail goodsAssets, Integer invId) {
        mDataList.set(invId, goodsAssets);
        notifyDataSetChanged();
    }
    
    class GunScanHolder extends RecyclerView.ViewHolder {
        
        TextView gunScanItemText;
        TextView gunScanItemName;
        
        public GunScanHolder(@NonNull View itemView) {
            super(itemView);
            gunScanItemText = itemView.findViewById(R.id.wz_tv_gunscan_item_text);
            gunScanItemName = itemView.findViewById(R.id.wz_tv_gunscan_item_name);
        }
    }
}
