/*
 * Lists warehouses for the user to choose from and marks the currently chosen one with a check
 * icon. The chosen warehouse is held in one field set from outside; setting it redraws every row,
 * and each bind compares the row's storeCode with that field to decide whether the icon shows.
 * Rows keep the base adapter's slide behaviour.
 */
package com.welvitix.materialrecycling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.bean.StoreSelect;

/**
 * @Package com.welvitix.materialrecycling.adapter
 * Description:仓库选择适配器
 */
public class StoreSelectAdapter extends SlideClickableAdapter<StoreSelect,StoreSelectAdapter.StoreSelectViewHolder> {

    /**
     * Null means nothing is chosen, so no row shows the check icon.
     */
    private StoreSelect mSelected = null;

    /**
     * 参数为已经选择的仓库
     * @param selected
     */
    public void setSelected(StoreSelect selected){
        this.mSelected = selected;
        // Every row is rebound so the icon moves off the previously chosen row as well as onto the
        // new one.
        this.notifyDataSetChanged();
    }

    public StoreSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public StoreSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoreSelectViewHolder(mInflater.inflate(R.layout.item_store_select_list, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(StoreSelectViewHolder holder, int i) {
        StoreSelect data = mData.get(i);

        holder.name.setText(StringUtils.ifNull(data.storeName,""));
        // Matching is by storeCode, not by object identity, so a separate instance with the same
        // code still shows as chosen; TextUtils.equals is also true when both codes are null.
        if(mSelected!=null&& TextUtils.equals(mSelected.storeCode,data.storeCode)){
            holder.select.setVisibility(View.VISIBLE);
        }else {
            // Hiding explicitly in the else branch keeps a recycled row from keeping the icon of
            // an earlier chosen item.
            holder.select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Delegates unchanged, so rows slide as in the base adapter, unlike the recipient list,
        // which forces 0.
        return super.getHorizontalRange(holder);
    }

    /**
     * 仓库展示viewHolder
     */
    public static class StoreSelectViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        //仓库名称
        TextView name;
        /**
         * Check icon that marks the chosen warehouse; its visibility is set on every bind.
         */
        ImageView select;
        public StoreSelectViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            name = itemView.findViewById(R.id.tv_store_name);
            select = itemView.findViewById(R.id.iv_store_select);
        }
    }
}
