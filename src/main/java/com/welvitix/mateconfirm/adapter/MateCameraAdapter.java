/*
 * Binds each scanned EquipInfo to a row and lets the user edit its amount through a NumView,
 * writing every change straight back into the bound item. Row clicks go through the base adapter's
 * listeners, which are passed to each holder.
 */
package com.welvitix.mateconfirm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.bean.EquipInfo;
import com.welvitix.mateconfirm.view.NumView;

/**
 * Pager of the materials scanned with the camera: name, barcode, batch and price of each, with
 * its amount edited in place.
 */
public class MateCameraAdapter extends BaseClickableAdapter<EquipInfo, MateCameraAdapter.CameraHolder> {

    public MateCameraAdapter(Context context) {
        super(context);
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CameraHolder(mInflater.inflate(R.layout.mate_item_material_camera, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CameraHolder holder, int i) {
        final EquipInfo info = mData.get(i);
        holder.tvName.setText(info.invName);
        holder.tvCode.setText(info.barCode);
        holder.tvPiHao.setText(info.batchNo);
        // Price is shown as its raw numeric text rather than as formatted money.
        holder.tvPrice.setText(String.valueOf(info.price));
        // An individually tracked item (isIndividual "1") keeps its amount of one.
        holder.numView.setEnabled(!"1".equals(info.isIndividual));
        // The limit, the amount and the listener are all reset on every bind because holders are
        // reused for different items.
        holder.numView.setMaxNum(info.getMaxAmount());
        holder.numView.setAmount(info.amount);
        // Each bind installs a listener that captures this row's item, so edits change that item's
        // amount in mData and persist after the row scrolls away.
        holder.numView.setOnNumChangeListener(new NumView.OnNumChangeListener() {
            @Override
            public void onNumChange(double num) {
                info.amount = num;
            }
        });
    }

    /**
     * Caches the text views and the NumView looked up once at inflation.
     */
    static class CameraHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName, tvCode, tvPiHao, tvPrice;
        NumView numView;

        CameraHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvPiHao = itemView.findViewById(R.id.tv_pihao);
            tvPrice = itemView.findViewById(R.id.tv_price);
            numView = itemView.findViewById(R.id.numView);
        }
    }
}
