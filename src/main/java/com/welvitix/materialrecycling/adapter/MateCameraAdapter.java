/*
 * Shows each material taken out during a camera-driven outbound step as a row with name, barcode,
 * batch and price, plus a quantity stepper. Rows are built from the EquipInfo list held by the
 * base adapter. Edits made in the stepper are written straight back into that row's EquipInfo, so
 * whoever owns the list reads the chosen amounts from the same objects afterwards.
 */
package com.welvitix.materialrecycling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.bean.EquipInfo;
import com.welvitix.materialrecycling.view.NumView;

/**
 * @Package com.welvitix.materialrecycling.adapter
 * Description:开启摄像头出库材料信息展示适配器
 */
public class MateCameraAdapter extends BaseClickableAdapter<EquipInfo, MateCameraAdapter.CameraHolder> {

    public MateCameraAdapter(Context context) {
        super(context);
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CameraHolder(mInflater.inflate(R.layout.item_material_camera, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CameraHolder holder, int i) {
        // With no data there is nothing to bind, so the row is left as inflated rather than
        // calling get on an empty list.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        final EquipInfo info = mData.get(i);
        holder.tvName.setText(info.invName);
        holder.tvCode.setText(info.barCode);
        holder.tvPiHao.setText(info.batchNo);
        // The price is shown with plain String.valueOf, without the money formatting the check
        // adapter uses.
        holder.tvPrice.setText(String.valueOf(info.price));
        // Items whose isIndividual is "1" get a disabled stepper, so their amount cannot be
        // changed here; any other value, including null, leaves it enabled.
        holder.numView.setEnabled(!"1".equals(info.isIndividual));
        holder.numView.setMaxNum(info.getMaxAmount());
        holder.numView.setAmount(info.amount);
        // Each bind installs a listener that captures the EquipInfo bound at this moment, so
        // stepper changes land on the item the row currently shows.
        holder.numView.setOnNumChangeListener(new NumView.OnNumChangeListener() {
            @Override
            public void onNumChange(double num) {
                info.amount=num;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class CameraHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tvName, tvCode, tvPiHao, tvPrice;
        //数量增减控件
        NumView numView;

        public CameraHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);

            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvPiHao = itemView.findViewById(R.id.tv_pihao);
            tvPrice = itemView.findViewById(R.id.tv_price);
            numView = itemView.findViewById(R.id.numView);
        }

    }
}
