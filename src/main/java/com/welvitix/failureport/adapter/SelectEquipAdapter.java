/*
 * Renders EquipSelect records as rows of six labelled text lines in item_select_equip. Each line
 * is a fixed label plus the field value, or the label plus the "none" text when the value is
 * empty, so a row always shows every label. Clicks and long clicks go through the listeners
 * inherited from BaseClickableAdapter, which onCreateViewHolder passes into each holder.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.EquipSelect;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class SelectEquipAdapter extends BaseClickableAdapter<EquipSelect, SelectEquipAdapter.SelectEquipHolder> {

    /**
     * Read from the stored login info when the adapter is created, so PreferenceHelper must
     * already hold login info at that point.
     */
    private final int platformType = PreferenceHelper.getInstance().getLoginInfo().platformType;

    public SelectEquipAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectEquipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectEquipHolder(mInflater.inflate(R.layout.item_select_equip, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectEquipHolder holder, int position) {
        EquipSelect select = mData.get(position);
        // TextUtils.isEmpty treats null and "" alike. For example, equipCode "A12" shows
        // "设备编码：A12", while null or "" shows "设备编码：无".
        holder.equipCode.setText(TextUtils.isEmpty(select.equipCode) ? "设备编码：无" : "设备编码：" + select.equipCode);
        holder.equipArchNo.setText(TextUtils.isEmpty(select.equiArchNo) ? "卡片号：无" : "卡片号：" + select.equiArchNo);
        holder.equipName.setText(TextUtils.isEmpty(select.equipName) ? "设备名称：无" : "设备名称：" + select.equipName);
        holder.equipClass.setText(TextUtils.isEmpty(select.equipClassName) ? "类型：无" : "类型：" + select.equipClassName);
        holder.equipModel.setText(TextUtils.isEmpty(select.size) ? "规格：无" : "规格：" + select.size);
        holder.equipSize.setText(TextUtils.isEmpty(select.model) ? "型号：无" : "型号：" + select.model);
    }

    /**
     * Holds the six text views, found once for each inflated row.
     */
    class SelectEquipHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView equipCode;
        TextView equipArchNo;
        TextView equipName;
        TextView equipClass;
        TextView equipSize;
        TextView equipModel;

        public SelectEquipHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, itemClickListener, longClickListener);
            equipCode = (TextView) itemView.findViewById(R.id.tv_equip_code);
            equipArchNo = (TextView) itemView.findViewById(R.id.tv_equip_arch_no);
            equipName = (TextView) itemView.findViewById(R.id.tv_equip_name);
            equipClass = (TextView) itemView.findViewById(R.id.tv_equip_class);
            equipSize = (TextView) itemView.findViewById(R.id.tv_equip_size);
            equipModel = (TextView) itemView.findViewById(R.id.tv_equip_model);
        }
    }
}
