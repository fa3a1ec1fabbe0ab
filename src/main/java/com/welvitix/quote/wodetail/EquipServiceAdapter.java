/*
 * Renders an equipment's past service work orders as a vertical list, with one row per history
 * entry. Tapping a row's detail view opens the detail screen for that row's work order. Text
 * fields pass through Utils, so missing values show "-", and the cost is money-formatted.
 */
package com.welvitix.quote.wodetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.quote.R;
import com.welvitix.quote.entity.WorkOrderDetailEntity;
import com.welvitix.quote.utils.Utils;

import java.util.List;

public class EquipServiceAdapter extends RecyclerView.Adapter<EquipServiceAdapter.ItemHolder> {
    /**
     * Held by reference, not copied. It must be non-null, because getItemCount reads its size.
     */
    private List<WorkOrderDetailEntity.EquipServiceHistoryEntity> mEntities;

    public static class ItemHolder extends RecyclerView.ViewHolder{
        private TextView tvWoCode;
        private TextView tvActualEndTime;
        private TextView tvDetail;
        private TextView tvVenName;
        private TextView tvServiceEng;
        private TextView tvActualTotalCost;

        public ItemHolder(View view) {
            super(view);
            tvWoCode = (TextView) view.findViewById(R.id.tvWoCode);
            tvActualEndTime = (TextView) view.findViewById(R.id.tvActualEndTime);
            tvDetail = (TextView) view.findViewById(R.id.tvDetail);
            tvVenName = (TextView) view.findViewById(R.id.tvVenName);
            tvServiceEng = (TextView) view.findViewById(R.id.tvServiceEng);
            tvActualTotalCost = (TextView) view.findViewById(R.id.tvActualTotalCost);

        }
    }

    public EquipServiceAdapter(List<WorkOrderDetailEntity.EquipServiceHistoryEntity> entities) {
        mEntities = entities;

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_quote_item_equip_service, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        final WorkOrderDetailEntity.EquipServiceHistoryEntity entity = mEntities.get(position);
        holder.tvWoCode.setText(Utils.checkStringNull(entity.getWoCode()));
        // Shown as received, without the "-" placeholder.
        holder.tvActualEndTime.setText(entity.getActualEndTime());
        holder.tvServiceEng.setText(Utils.checkStringNull(entity.getServiceEngCn()));
        holder.tvVenName.setText(Utils.checkStringNull(entity.getVenName()));
        holder.tvActualTotalCost.setText(Utils.formatMoneyString(entity.getActualTotalCost()));

        // The listener is replaced on every bind, so a recycled holder always opens the work order
        // of the entry it currently shows.
        holder.tvDetail.setOnClickListener(view -> {
            // Passing true makes the launched screen hide its llPartRoot section from the start.
            WorkOrderDetailActivity.launchActivity(holder.tvDetail.getContext(), entity.getWoHId(), true);
        });
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }
}
