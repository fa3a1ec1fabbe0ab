/*
 * Adapts a list of EquipCheck inventory orders to RecyclerView rows. setData swaps in a new list
 * and refreshes the view. onBindViewHolder turns each check into an order number, date, location
 * text, check type, creation label and state icon. AssetsOrderHolder looks up the row views once,
 * so binding only sets values. getItemCount, getDataSize and isEmpty all treat a null list as
 * empty.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetsOrderAdapter extends ClickRecyclerViewAdapter<AssetsOrderAdapter.AssetsOrderHolder>
        implements IDataAdapter<List<EquipCheck>> {

    private List<EquipCheck> mDataList = new ArrayList<>();

    public AssetsOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<EquipCheck> data) {
        // The caller's list is kept by reference, not copied, and null is accepted. Later changes
        // to that list appear only after another refresh.
        mDataList = data;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    @Override
    public AssetsOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetsOrderHolder(mInflater.inflate(R.layout.item_assets_assets_order, parent, false), mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AssetsOrderHolder holder, int position) {
        EquipCheck equipCheck = mDataList.get(position);
        holder.tvDateTime.setText(StringUtils.ifNull(equipCheck.getMakeDate(), "无"));
        // The location text uses the most specific non-empty name: location index first, then
        // store, then department, then "无". For example, department "Radiology", no store and
        // location "Room 2" shows "Room 2".
        String dept = TextUtils.isEmpty(equipCheck.getDeptName()) ? "无" : equipCheck.getDeptName();
        dept = TextUtils.isEmpty(equipCheck.getStoreName()) ? dept : equipCheck.getStoreName();
        dept = TextUtils.isEmpty(equipCheck.getLocIndexName()) ? dept : equipCheck.getLocIndexName();
        holder.tvDept.setText(dept);
        holder.tvOrder.setText(String.format("单号  %s", StringUtils.ifNull(equipCheck.getCheckNo(), "无")));
        // A check way of 0 shows the normal check label; any other value shows the blind check
        // label.
        if (equipCheck.getCheckWay() == 0) {
            holder.tvType.setText("普通盘点");
        } else {
            holder.tvType.setText("盲盘");
        }
        if ("0".equals(equipCheck.getCreateType())) {
            holder.tvCreateType.setText("院级盘点");
        } else {
            // The label is cleared explicitly because holders are reused and would otherwise keep
            // text from an earlier row.
            holder.tvCreateType.setText("");
        }
        int checkState = equipCheck.getCheckState();
        // The order of tests matters. A prepared check shows the undone icon even if its state is
        // the uncomplete state, while any later check in that state shows the doing icon.
        if (checkState == MainController.STATE_PREPARED) {
            holder.ivIcon.setImageResource(R.drawable.ic_undone);
        } else if (checkState == MainController.STATE_DOING || equipCheck.getState() == NormalCheckController.CHECK_UNCOMPLETE_STATE) {
            holder.ivIcon.setImageResource(R.drawable.ic_doing);
        } else if (checkState == MainController.STATE_COMPLETE) {
            holder.ivIcon.setImageResource(R.drawable.ic_complete);
        } else if (checkState == MainController.STATE_ERROR) {
            holder.ivIcon.setImageResource(R.drawable.ic_status_error);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class AssetsOrderHolder extends ViewHolder {
        private final TextView tvOrder;
        private final TextView tvDept;
        private final TextView tvType;
        private final TextView tvDateTime;
        private final ImageView ivIcon;
        private final TextView tvCreateType;

        public AssetsOrderHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            // The click and long-click listeners go to the base ViewHolder, and the row's views
            // are found once here so that binding only sets values.
            super(itemView, itemClickListener, itemLongClickListener);
            tvOrder = itemView.findViewById(R.id.tv_order);
            tvDept = itemView.findViewById(R.id.tv_dept);
            tvType = itemView.findViewById(R.id.tv_type);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvCreateType = itemView.findViewById(R.id.tv_create_type);
        }
    }
}
