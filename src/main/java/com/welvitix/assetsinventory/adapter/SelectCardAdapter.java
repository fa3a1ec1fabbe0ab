/*
 * Binds EquipCheckDetail records from the base adapter's mData into item_select_card rows. Each
 * field gets a fixed label, with '无' in place of a missing value. The name falls back to the
 * dictionary name, and the holder merges spec and model into one line.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class SelectCardAdapter extends BaseClickableAdapter<EquipCheckDetail, SelectCardAdapter.SelectCardHolder> {
    public SelectCardAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectCardAdapter.SelectCardHolder(mInflater.inflate(R.layout.item_select_card, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectCardHolder holder, int position) {
        EquipCheckDetail equipCheckData = mData.get(position);
        // Uses the record's own name when it is set, else its dictionary name; if both are empty,
        // the row shows '名称: 无'.
        String equiName = TextUtils.isEmpty(equipCheckData.getEquiName()) ? equipCheckData.getEquiDictName() : equipCheckData.getEquiName();
        holder.itemCheckEquiName.setText(TextUtils.isEmpty(equiName) ? "名称: 无" : "名称: " + equiName);
        holder.itemCheckNumber.setText("编码：" + (TextUtils.isEmpty(equipCheckData.getEquiArchCode()) ? "无" : equipCheckData.getEquiArchCode()));
        holder.itemCheckNumber.setSelected(true);
        holder.setSpecAndModel(equipCheckData.getEquiSpec(), equipCheckData.getEquiModel());
        // Each of these three fields passes '无' to StringUtils.ifNull as its fallback.
        holder.itemCheckEquiHosCode.setText("院内码：" + StringUtils.ifNull(equipCheckData.getSelfCardNo(), "无"));
        holder.itemCheckEquiStartDate.setText("启动日期：" + StringUtils.ifNull(equipCheckData.getStartDate(), "无"));
        holder.itemCheckEquiUseDept.setText("使用科室：" + StringUtils.ifNull(equipCheckData.getUseDept(), "无"));
    }

    /**
     * Holds the six text views of a card row and passes the click listeners on to the base holder.
     */
    public static class SelectCardHolder extends ClickRecyclerViewAdapter.ViewHolder {

        protected TextView itemCheckNumber, itemCheckEquiName, itemCheckEquiSize, itemCheckEquiHosCode, itemCheckEquiStartDate, itemCheckEquiUseDept;

        public SelectCardHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(view, listener, longListener);
            itemCheckNumber = (TextView) view.findViewById(R.id.tv_item_check_arch_code); //档案编码
            itemCheckEquiName = (TextView) view.findViewById(R.id.tv_item_check_equi_name);  //设备名称
            itemCheckEquiSize = (TextView) view.findViewById(R.id.tv_item_check_equi_size);  //设备规格，型号
            itemCheckEquiHosCode = (TextView) view.findViewById(R.id.tv_item_check_equi_hos_code); //院内码
            itemCheckEquiStartDate = (TextView) view.findViewById(R.id.tv_item_check_start_date); //启动日期
            itemCheckEquiUseDept = (TextView) view.findViewById(R.id.tv_item_check_use_dept); //使用科室
        }

        /**
         * Builds one line from model and spec: both set gives '型号：M(S)', only spec gives '规格：S',
         * only model gives '型号：M', and neither gives '型号：无'.
         */
        void setSpecAndModel(String spec, String model) {
            if (TextUtils.isEmpty(spec)) spec = null;
            String text = TextUtils.isEmpty(model) ? (TextUtils.isEmpty(spec) ? "无" : spec) : (TextUtils.isEmpty(spec) ? model : (model + "(" + spec + ")"));
            // The label switches to '规格：' only when the spec is shown alone.
            String prefixText = TextUtils.isEmpty(model) && !TextUtils.isEmpty(spec) ? "规格：" : "型号：";
            itemCheckEquiSize.setText(prefixText + text);

        }
    }
}
