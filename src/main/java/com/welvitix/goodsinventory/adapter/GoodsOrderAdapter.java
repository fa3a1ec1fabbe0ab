/*
 * Renders inventory check orders (EquipCheck) as RecyclerView rows, with the data list and click
 * listeners supplied by BaseClickableAdapter. Each row shows the day part of the make date, the
 * store name, the check number, a label for the check way and a tag whose text and colors depend
 * on the isCom flag.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class GoodsOrderAdapter extends BaseClickableAdapter<EquipCheck, GoodsOrderAdapter.AssetsOrderHolder> {
    
    
    public GoodsOrderAdapter(Context context) {
        super(context);
    }
    
    @Override
    public AssetsOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssetsOrderHolder(mInflater.inflate(R.layout.wz_item_assets_order, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener);
    }
    
    @Override
    public void onBindViewHolder(@NonNull AssetsOrderHolder holder, int position) {
        EquipCheck equipCheck = mData.get(position);
        // Keeps the text before the first space, so a "day time" value shows only the day;
        // getMakeDate must not return null here.
        holder.tvDateTime.setText(equipCheck.getMakeDate().split(" ")[0]);
        holder.tvDept.setText("仓库：" + StringUtils.ifNull(equipCheck.getStoreName(), "无"));
        holder.tvOrder.setText(String.format("单号  %s", StringUtils.ifNull(equipCheck.getCheckNo(), "无")));
        // Check ways 0 and 1 get their own labels; every other value, including negatives, falls
        // through to the last label.
        if (equipCheck.getCheckWay() == 0) {
            holder.tvType.setText("普通盘点");
        } else if (equipCheck.getCheckWay() == 1) {
            holder.tvType.setText("抽盘");
        } else {
            holder.tvType.setText("盲盘");
        }
        // Comparing with the literal "1" first means a null isCom simply takes the else branch.
        if ("1".equals(equipCheck.getIsCom())) {
            holder.tvTag.setText("代销");
            // Text color and background are set in both branches because holders are recycled and
            // would otherwise keep the previous row's style.
            holder.tvTag.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.colorTextYellow));
            holder.tvTag.setBackgroundResource(R.drawable.bg_trans_yellow_corner);
        } else {
            holder.tvTag.setText("物资");
            holder.tvTag.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlue));
            holder.tvTag.setBackgroundResource(R.drawable.bg_trans_blue_corner);
        }
    }
    
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    
    
    /**
     * Caches the five text views of one order row; click handling comes from the base holder.
     */
    public static class AssetsOrderHolder extends ClickRecyclerViewAdapter.ViewHolder {
        
        private final TextView tvOrder;
        private final TextView tvDept;
        private final TextView tvType;
        private final TextView tvTag;
        private final TextView tvDateTime;
        
        
        public AssetsOrderHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            tvOrder = itemView.findViewById(R.id.wz_tv_order);
            tvDept = itemView.findViewById(R.id.wz_tv_dept);
            tvType = itemView.findViewById(R.id.wz_tv_type);
            tvTag = itemView.findViewById(R.id.wz_tag);
            tvDateTime = itemView.findViewById(R.id.wz_tv_datetime);
        }
    }
    
    
}
