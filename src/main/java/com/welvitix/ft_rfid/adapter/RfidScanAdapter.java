/*
 * Keeps its own list of check-sheet details and binds each one to a row of the scan item layout.
 * The name falls back from equiName to equiDictName, missing text fields fall back to 无, and a tag
 * is shown or hidden based on the check state and amounts. setData replaces the whole list and
 * redraws every row.
 */
package com.welvitix.ft_rfid.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.ft_rfid.databinding.FtRfidItemRfidScanBinding;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a check sheet on an RFID screen, each with its read status (rfidStatusDes) and a
 * tag for counted (已盘点) or surplus (盘盈) assets.
 */
public class RfidScanAdapter extends RecyclerView.Adapter<RfidScanAdapter.RfidViewHolder> {

    /**
     * Owned by the adapter. Later changes to the list passed to setData do not appear until
     * setData is called again.
     */
    private final ArrayList<EquipCheckDetail> mDataList = new ArrayList<>();

    /**
     * Shows a copy of the given list; null shows nothing.
     */
    public void setData(List<EquipCheckDetail> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        // A full refresh with no per-item change events, so every row is rebound even when
        // unchanged.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RfidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RfidViewHolder(FtRfidItemRfidScanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RfidViewHolder holder, int position) {
        EquipCheckDetail data = mDataList.get(position);
        FtRfidItemRfidScanBinding b = holder.binding;
        // An empty or null equiName falls back to equiDictName; when that is null too, the row
        // shows 名称: 无.
        String equiName = TextUtils.isEmpty(data.getEquiName()) ? data.getEquiDictName() : data.getEquiName();
        b.tvItemCheckEquiName.setText("名称: " + StringUtils.ifNull(equiName, "无"));
        b.tvItemCheckArchCode.setText(StringUtils.ifNull(data.getEquiArchCode(), "无"));
        b.tvItemCheckBrand.setText("品牌: " + StringUtils.ifNull(data.getEquiBrand(), "无"));
        b.tvItemCheckEquiSize.setText("规格: " + StringUtils.ifNull(data.getEquiSpec(), "无"));
        b.tvItemCheckEquiModel.setText("型号: " + StringUtils.ifNull(data.getEquiModel(), "无"));
        b.tvItemCheckEquiHosCode.setText("RFID码：" + StringUtils.ifNull(data.getRfidCode(), "无"));
        b.tvScanStatus.setText(StringUtils.ifNull(data.rfidStatusDes, ""));
        // Counted wins over surplus: checkState 0 shows 已盘点 even with profitAmount 1 and
        // acctAmount 0. Only checkState -1 with profitAmount 1 and acctAmount 0 shows 盘盈.
        if (data.getCheckState() != -1) {
            b.tvTag.setText("已盘点");
            b.tvTag.setVisibility(View.VISIBLE);
        } else if (data.getProfitAmount() > 0 && data.getAcctAmount() == 0) {
            b.tvTag.setText("盘盈");
            b.tvTag.setVisibility(View.VISIBLE);
        } else {
            // Every branch sets the tag's visibility, so a recycled row never keeps the tag of the
            // item it showed before.
            b.tvTag.setVisibility(View.GONE);
        }
        b.checkbox.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class RfidViewHolder extends RecyclerView.ViewHolder {
        final FtRfidItemRfidScanBinding binding;

        RfidViewHolder(FtRfidItemRfidScanBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
