/*
 * Renders Equip2 records in item_select_equip2 rows with three labelled lines for code, name and
 * size. An empty value shows the label followed by the "none" text. The holder finds its three
 * views once and passes the inherited click listeners to the base holder, so row clicks go to
 * whoever set those listeners.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class SelectEquipAdapter2 extends BaseClickableAdapter<Equip2, SelectEquipAdapter2.SelectEquipHolder2> {

    /**
     * Read from PreferenceHelper's login info at construction, so login info must be present
     * before this adapter is created.
     */
    private final int platformType = PreferenceHelper.getInstance().getLoginInfo().platformType;

    public SelectEquipAdapter2(Context context) {
        super(context);
    }

    @Override
    public SelectEquipHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectEquipHolder2(mInflater.inflate(R.layout.item_select_equip2, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectEquipHolder2 holder, int position) {
        Equip2 equip = mData.get(position);
        // Each getter is called twice, once for the empty test and once for the text. For example,
        // an empty name shows "设备名称：无".
        holder.equipCode.setText(TextUtils.isEmpty(equip.getEquipCode()) ? "设备编码：无" : "设备编码：" + equip.getEquipCode());
        holder.equipName.setText(TextUtils.isEmpty(equip.getEquipName()) ? "设备名称：无" : "设备名称：" + equip.getEquipName());
        holder.equipSize.setText(TextUtils.isEmpty(equip.getEquipSize()) ? "规格：无" : "规格：" + equip.getEquipSize());
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class SelectEquipHolder2 extends ClickRecyclerViewAdapter.ViewHolder {
        TextView equipCode;
        TextView equipName;
        TextView equipSize;


        public SelectEquipHolder2(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                                  ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, itemClickListener, longClickListener);
            equipCode = (TextView) itemView.findViewById(R.id.tv_equip_code);
            equipName = (TextView) itemView.findViewById(R.id.tv_equip_name);
            equipSize = (TextView) itemView.findViewById(R.id.tv_equip_size);
        }
    }
}
