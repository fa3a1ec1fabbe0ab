/*
 * Lists scanned equipment records, newest first, with each row showing a code and a name. addData
 * creates the list lazily and puts each record at the front. updateData replaces the record at a
 * given index, so it needs addData to have run first and an index inside the current size.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GunScanAdapter extends RecyclerView.Adapter<GunScanAdapter.GunScanHolder> {

    private List<EquipCheckDetail> mDataList;
    private Context mContext;

    public GunScanAdapter(Context context){
        this.mContext=context;
    }

    public void addData(EquipCheckDetail data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Inserting at index 0 keeps the latest scan at the top; the whole list is redrawn after
        // each insert.
        mDataList.add(0, data);
        notifyDataSetChanged();
    }

    @Override
    public GunScanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it gets explicit layout params: full width,
        // with its height wrapping its content.
        View view=View.inflate(mContext,R.layout.item_gunscan,null);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new GunScanHolder(view);
    }

    @Override
    public void onBindViewHolder(GunScanHolder holder, int position) {
        EquipCheckDetail data=mDataList.get(position);
        // Shows the archive code, falling back to the bar code when the archive code is null.
        holder.gunScanItemText.setText(""+StringUtils.ifNull(data.getEquiArchCode(),data.getBarCode()));
        holder.gunScanItemName.setText(StringUtils.ifNull(data.getEquiName(),"无"));
    }

    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    public void updateData(EquipCheckDetail data, Integer position) {
        // The Integer position is unboxed here; replacing by index leaves the list size unchanged.
        mDataList.set(position, data);
        notifyDataSetChanged();

    }

    class GunScanHolder extends RecyclerView.ViewHolder{

        TextView gunScanItemText;
        TextView gunScanItemName;

        public GunScanHolder(View itemView) {
            super(itemView);
            gunScanItemText=itemView.findViewById(R.id.tv_gunscan_item_text);
            gunScanItemName=itemView.findViewById(R.id.tv_gunscan_item_name);
        }
    }


}
