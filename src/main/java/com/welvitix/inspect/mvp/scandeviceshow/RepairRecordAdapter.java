/*
 * Backs a list of repair records with one row per ScanDeviceBean.RepairRecord, showing date, cost,
 * analysis, department and employee. update can swap in a new list and redraw it, and getItemCount
 * treats a null list as empty.
 */
package com.welvitix.inspect.mvp.scandeviceshow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.ScanDeviceBean;

import java.util.List;

public class RepairRecordAdapter extends RecyclerView.Adapter<RepairRecordAdapter.ItemHolder> {

    /**
     * Holds the caller's list by reference, not a copy.
     */
    private List<ScanDeviceBean.RepairRecord> mRepairRecords;

    public RepairRecordAdapter(List<ScanDeviceBean.RepairRecord> list) {
        mRepairRecords = list;
    }

    /**
     * A null argument is ignored and the current rows stay. Any other list replaces the old one,
     * and notifyDataSetChanged rebinds every row because no finer change detail is kept.
     */
    public void update(List<ScanDeviceBean.RepairRecord> repairRecords) {
        if (repairRecords != null) {
            mRepairRecords = repairRecords;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ft_inspect_item_repair_record, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int i) {
        ScanDeviceBean.RepairRecord repairRecord = mRepairRecords.get(i);
        // Each record field goes through StringUtils.isNullOrEmptyGetDefault before it is set on
        // its TextView.
        holder.repairDate.setText(StringUtils.isNullOrEmptyGetDefault(repairRecord.repairDate));
        holder.repairMoney.setText(StringUtils.isNullOrEmptyGetDefault(repairRecord.repairMoney));
        holder.repairAnalyse.setText(StringUtils.isNullOrEmptyGetDefault(repairRecord.repairAnalyse));
        holder.repairDept.setText(StringUtils.isNullOrEmptyGetDefault(repairRecord.repairDept));
        holder.repairEmp.setText(StringUtils.isNullOrEmptyGetDefault(repairRecord.repairEmp));
    }

    @Override
    public int getItemCount() {
        return mRepairRecords == null ? 0 : mRepairRecords.size();
    }

    /**
     * Finds the five TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView repairDate;
        public TextView repairMoney;
        public TextView repairAnalyse;
        public TextView repairDept;
        public TextView repairEmp;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            repairDate = itemView.findViewById(R.id.repairDate);
            repairMoney = itemView.findViewById(R.id.repairMoney);
            repairAnalyse = itemView.findViewById(R.id.repairAnalyse);
            repairDept = itemView.findViewById(R.id.repairDept);
            repairEmp = itemView.findViewById(R.id.repairEmp);
        }
    }
}
