/*
 * Binds equipment check details into rows of a manual-input search list, using one of two layouts.
 * Each row holder decides once, from the cached login info, whether the server interface is new
 * enough. Its constructor shows or hides fields for that layout, and onBindViewHolder and
 * setSpecAndModel fill in text to match. The filter hook returns null, so no filtering is offered.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

public class ManualInputSearchAdapter extends BaseClickableAdapter<EquipCheckDetail, ManualInputSearchAdapter.ManualSearchItemHolder> implements Filterable {

    public ManualInputSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public ManualSearchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row click and long-click listeners come from the base adapter and are handed to each
        // holder.
        return new ManualSearchItemHolder(mInflater.inflate(R.layout.item_check_manual_input, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ManualSearchItemHolder holder, int position) {
        EquipCheckDetail data = mData.get(position);

        String equiName;
        // The display name falls back to the dictionary name when the equipment name is empty; if
        // both are empty, the row shows the no-value label.
        if (TextUtils.isEmpty(data.getEquiName())) {
            equiName = data.getEquiDictName();
        } else {
            equiName = data.getEquiName();
        }
        holder.itemCheckEquiName.setText(TextUtils.isEmpty(equiName) ? "名称: 无" : "名称: " + equiName);//设备名称
        holder.itemCheckNumber.setText("编码：" + (TextUtils.isEmpty(data.getEquiArchCode()) ? "无" : data.getEquiArchCode()));//编码
        // If the layout uses marquee ellipsizing, the selected state is what lets a long code
        // scroll.
        holder.itemCheckNumber.setSelected(true);
        holder.setSpecAndModel(data.getEquiSpec(), data.getEquiModel());//规格 型号
        // The newer layout adds the hospital code and start date, and shows the using department
        // only when it has a value.
        if (holder.isEqualGreater("5.1.3")) {//5.1.3版本调整 如果是5.1.3及以上版本
            holder.itemCheckBrand.setText("品牌: " + StringUtils.ifNull(data.getEquiBrand(), "无"));//品牌
            holder.itemCheckEquiHosCode.setText("院内码：" + StringUtils.ifNull(data.getSelfCardNo(), "无"));//院内码
            holder.itemCheckEquiStartDate.setText("启动日期：" + StringUtils.ifNull(data.getStartDate(), "无"));//启动日期
            if (TextUtils.isEmpty(data.getUseDept())) {
                holder.itemCheckEquiUseDept.setVisibility(View.GONE);//使用科室
            } else {
                holder.itemCheckEquiUseDept.setVisibility(View.VISIBLE);//使用科室
                holder.itemCheckEquiUseDept.setText("使用科室：" + data.getUseDept());//使用科室
            }
        } else {
            holder.itemCheckBrand.setText("品牌: " + StringUtils.ifNull(data.getEquiBrand(), "无"));//品牌
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    static class ManualSearchItemHolder extends ViewHolder {

        protected TextView itemCheckNumber;
        protected TextView itemCheckEquiName;
        protected TextView itemCheckBrand;
        protected TextView itemCheckEquiSize;
        protected TextView itemCheckEquiModel;
        protected TextView itemCheckEquiHosCode;//院内码
        protected TextView itemCheckEquiStartDate;//启动日期
        protected TextView itemCheckEquiUseDept;//使用科室
        /**
         * Cached result of the version check; null means it has not yet been computed for this
         * holder.
         */
        Boolean version = null;

        public ManualSearchItemHolder(View heardView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(heardView, onItemClickListener, onItemLongClickListener);
            itemCheckNumber = heardView.findViewById(R.id.tv_item_check_arch_code);//设备编码
            itemCheckEquiName = heardView.findViewById(R.id.tv_item_check_equi_name);//设备名称
            itemCheckBrand = heardView.findViewById(R.id.tv_item_check_brand);//品牌
            itemCheckEquiSize = heardView.findViewById(R.id.tv_item_check_equi_size);//规格
            itemCheckEquiModel = heardView.findViewById(R.id.tv_item_check_equi_model);//型号
            itemCheckEquiHosCode = heardView.findViewById(R.id.tv_item_check_equi_hos_code);//院内码
            itemCheckEquiStartDate = heardView.findViewById(R.id.tv_item_check_start_date);//启动日期
            itemCheckEquiUseDept = heardView.findViewById(R.id.tv_item_check_use_dept);//使用科室
            // Visibility is set once per holder here, because the check result never changes for
            // that holder; binding only updates text, apart from the department row.
            if (isEqualGreater("5.1.3")) {
                itemCheckBrand.setVisibility(View.GONE);
                itemCheckEquiModel.setVisibility(View.GONE);
                itemCheckEquiHosCode.setVisibility(View.VISIBLE);
                itemCheckEquiStartDate.setVisibility(View.VISIBLE);
            } else {
                itemCheckBrand.setVisibility(View.VISIBLE);
                itemCheckEquiModel.setVisibility(View.VISIBLE);
                itemCheckEquiHosCode.setVisibility(View.GONE);
                itemCheckEquiStartDate.setVisibility(View.GONE);
            }
        }

        /**
         * Computes the flag on the first call and returns the cached value afterwards, whatever
         * version is passed later. It is true only when platformType is 1 and the interface
         * version, taken as "0.0" when null, compares to the given one with any result other than
         * -1.
         */
        boolean isEqualGreater(String version) {
            if (this.version == null) {
                LoginInfo cacheInfo = PreferenceHelper.getInstance().getLoginInfo();
                this.version = cacheInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(cacheInfo.interfaceVersion, "0.0"), version) != -1;
            }
            return this.version;
        }

        /**
         * In the newer layout spec and model share one line: model "X1" with spec "S" gives
         * 型号：X1(S), an empty model with spec "S" gives 规格：S, and both empty give 型号：无. Older
         * layouts write spec and model on separate lines.
         */
        void setSpecAndModel(String spec, String model) {
            if (isEqualGreater("5.1.3")) {
                if (TextUtils.isEmpty(spec)) {
                    spec = null;
                }
                String name = "型号：";
                if (!TextUtils.isEmpty(model)) {
                    if (!TextUtils.isEmpty(spec)) {
                        model += "(" + spec + ")";
                    }
                } else {
                    if (TextUtils.isEmpty(spec)) {
                        model = "无";
                    } else {
                        model = spec;
                        name = "规格：";
                    }
                }
                itemCheckEquiSize.setText(name + model);
            } else {
                itemCheckEquiSize.setText("规格: " + StringUtils.ifNull(spec, "无"));//规格
                itemCheckEquiModel.setText("型号: " + StringUtils.ifNull(model, "无"));//型号
            }
        }
    }
}
