/*
 * Binds EquipInfo items to rows showing name, barcode, batch number and price, plus a NumView for
 * the quantity. Quantity edits are written straight back into each item's amount, so the adapter's
 * list holds the chosen amounts for later reading. Click and long-click listeners from
 * BaseClickableAdapter are handed to every holder.
 */
package com.welvitix.highvaluerecycling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.EquipInfo;
import com.welvitix.highvaluerecycling.view.NumView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class MateCameraAdapter extends BaseClickableAdapter<EquipInfo,MateCameraAdapter.CameraHolder>{

    public MateCameraAdapter(Context context) {
        super(context);
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CameraHolder(mInflater.inflate(R.layout.item_material_camera_2,viewGroup,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CameraHolder cameraHolder, final int i) {
        // Rows are left unfilled when the data is null or empty.
        if (mData != null && !mData.isEmpty()){
            final EquipInfo item = mData.get(i);
            cameraHolder.tvName.setText(item.invName);
            cameraHolder.tvCode.setText(item.barCode);
            cameraHolder.tvPiHao.setText(item.batchNo);
            cameraHolder.tvPrice.setText(String.valueOf(item.price));
            // Quantity editing is disabled when isIndividual is "1". Any other value, including
            // null, leaves it editable.
            cameraHolder.numView.setEnabled(!"1".equals(item.isIndividual));
            // The cap is applied before the current amount is set on the view.
            cameraHolder.numView.setMaxNum(item.getMaxAmount());
            cameraHolder.numView.setAmount(item.amount);
            // Each bind installs a listener that captures this row's item, so a recycled holder
            // writes edits into the item it currently shows.
            cameraHolder.numView.setOnNumChangeListener(new NumView.OnNumChangeListener() {
                @Override
                public void onNumChange(double num) {
                    item.amount = num;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding needs no lookups.
     */
    class CameraHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView tvName;
        TextView tvCode;
        TextView tvPiHao;
        TextView tvPrice;
        NumView numView;

        public CameraHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvPiHao = itemView.findViewById(R.id.tv_pihao);
            tvPrice = itemView.findViewById(R.id.tv_price);
            numView = itemView.findViewById(R.id.numView);
        }
    }
}
