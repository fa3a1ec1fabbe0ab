/*
 * Lists equipment check details for an RFID inventory scan, with an optional checkbox on each row.
 * Both lists start as copies of the data given to setData, so every row begins checked. When
 * checking is enabled, tapping a row toggles its record in checkedDataList and redraws that row.
 * getCheckedYingDatas and getUnCheckedYingDatas split the records by that membership, and each row
 * holder picks its layout once from the cached interface version.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 盘点列表的适配器
 * </pre>
 */
public class RfidScanAdapter extends ClickRecyclerViewAdapter<RfidScanAdapter.RfidViewHolder> {

    public final static String TAG = "CheckAdapter";

    /**
     * The records shown, in order; they are replaced only by setData.
     */
    private ArrayList<EquipCheckDetail> mDataList;
    /**
     * The records currently checked; membership is tested with contains and remove, which rely on
     * EquipCheckDetail equality.
     */
    private ArrayList<EquipCheckDetail> checkedDataList;//选中的数据
    private Context mContext;
    /**
     * Fixed at construction; when false, the checkbox is hidden and no toggle listener is
     * attached.
     */
    private boolean canCheck = false;

    public RfidScanAdapter(Context context) {
        this(context, false);
    }

    public RfidScanAdapter(Context context, boolean canCheck) {
        super(context);
        mDataList = new ArrayList<>();
        checkedDataList = new ArrayList<>();
        mContext = context;
        this.canCheck = canCheck;
    }

    public void setData(List<EquipCheckDetail> data) {
        mDataList.clear();
        checkedDataList.clear();
        mDataList.addAll(data);
        // Seeding the checked list with the same records marks every row as checked after each
        // setData call.
        checkedDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RfidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RfidViewHolder(mInflater.inflate(R.layout.item_rfid_scan, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RfidViewHolder holder, final int position) {
        final EquipCheckDetail data = mDataList.get(position);

        String equiName;
        if (TextUtils.isEmpty(data.getEquiName())) {
            equiName = data.getEquiDictName();
        } else {
            equiName = data.getEquiName();
        }
        holder.itemCheckEquiName.setText(TextUtils.isEmpty(equiName) ? "名称: 无" : "名称: " + equiName);//设备名称
        // The code line starts with the archive code; when that is empty, it is overwritten below
        // by the dictionary code, then the bar code, then the no-value label.
        holder.itemCheckNumber.setText(TextUtils.isEmpty(data.getEquiArchCode()) ? "无" : data.getEquiArchCode());//编码
        holder.itemCheckNumber.setSelected(true);
        holder.setSpecAndModel(data.getEquiSpec(), data.getEquiModel());//规格 型号
        holder.itemCheckUseDept.setText("使用科室: " + StringUtils.ifNull(data.getUseDept(), "无"));//使用科室
        holder.itemCheckDeptName.setText("归口科室: " + StringUtils.ifNull(data.getDeptName(), "无"));//归口科室
        holder.itemCheckBrand.setText("品牌: " + StringUtils.ifNull(data.getEquiBrand(), "无")); //品牌
        // The RFID code label reuses the archive code.
        holder.itemCheckEquiHosCode.setText("RFID码：" + StringUtils.ifNull(data.getEquiArchCode(), "无"));//院内码
        if (TextUtils.isEmpty(data.getEquiArchCode())) {
            String name = TextUtils.isEmpty(data.getEquiDictCode()) ? data.getBarCode() : data.getEquiDictCode();
            holder.itemCheckNumber.setText(TextUtils.isEmpty(name) ? "无" : name);
        }

        // Any check state other than -1 counts as already counted and takes priority over the
        // surplus tag; otherwise a surplus amount above 0 with a book amount of 0 shows the
        // surplus tag, and any other row hides the tag.
        if (data.getCheckState() != -1) {
            holder.tag.setText("已盘点");
            holder.tag.setTextColor(mContext.getResources().getColor(R.color.colorTextBlue));
            holder.tag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tag_blue));
            holder.tag.setVisibility(View.VISIBLE);
        } else if (data.getProfitAmount() > 0 && data.getAcctAmount() == 0) {//盘盈数量>0 且 账面数量为0
            holder.tag.setText("盘盈");
            holder.tag.setTextColor(mContext.getResources().getColor(R.color.colorTextOrange));
            holder.tag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tag_orange));
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.GONE);
        }

        holder.checkBox.setVisibility(canCheck ? View.VISIBLE : View.GONE);
        // The checkbox only mirrors membership in checkedDataList; the tap handler on the whole
        // row is what changes that membership.
        holder.checkBox.setChecked(checkedDataList.contains(data));
        if (canCheck) {
            // A view keeps only one click listener, so this replaces any listener set on the row
            // before; the position captured here is the one at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedDataList.contains(data)) {
                        checkedDataList.remove(data);
                    } else {
                        checkedDataList.add(data);
                    }
                    // Only the tapped row is rebound, which refreshes its checkbox.
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class RfidViewHolder extends ViewHolder {

        protected TextView itemCheckNumber;
        protected TextView itemCheckEquiName;
        protected TextView itemCheckBrand;
        protected TextView itemCheckEquiSize;
        protected TextView itemCheckEquiModel;
        protected TextView itemCheckEquiHosCode;

        protected TextView itemCheckUseDept;
        protected TextView itemCheckDeptName;

        protected AppCompatCheckBox checkBox;
        protected TextView tag;

        Boolean version = null;

        public RfidViewHolder(View heardView, OnItemClickListener onItemClickListener,
                              OnItemLongClickListener onItemLongClickListener) {
            super(heardView, onItemClickListener, onItemLongClickListener);
            itemCheckNumber = heardView.findViewById(R.id.tv_item_check_arch_code);//设备编码
            itemCheckEquiName = heardView.findViewById(R.id.tv_item_check_equi_name);//设备名称
            itemCheckBrand = heardView.findViewById(R.id.tv_item_check_brand);//品牌
            itemCheckEquiSize = heardView.findViewById(R.id.tv_item_check_equi_size);//规格
            itemCheckEquiModel = heardView.findViewById(R.id.tv_item_check_equi_model);//型号
            itemCheckEquiHosCode = heardView.findViewById(R.id.tv_item_check_equi_hos_code);//院内码
            itemCheckUseDept = heardView.findViewById(R.id.tv_item_check_use_dept);//使用科室
            itemCheckDeptName = heardView.findViewById(R.id.tv_item_check_dept_name);//归口科室

            checkBox = heardView.findViewById(R.id.checkbox);//复选框
            tag = heardView.findViewById(R.id.tv_tag);//状态标签
            // Newer interfaces hide brand and model and show the RFID code line; setSpecAndModel
            // then puts the model text into the spec line.
            if (isEqualGreater("5.1.3")) {
                itemCheckBrand.setVisibility(View.GONE);
                itemCheckEquiModel.setVisibility(View.GONE);
                itemCheckEquiHosCode.setVisibility(View.VISIBLE);
            } else {
                itemCheckBrand.setVisibility(View.VISIBLE);
                itemCheckEquiModel.setVisibility(View.VISIBLE);
                itemCheckEquiHosCode.setVisibility(View.GONE);
            }
        }

        /**
         * Computes the flag on the first call and caches it: true only when platformType is 1 and
         * the interface version, defaulting to "0.0", compares with any result other than -1.
         */
        boolean isEqualGreater(String version) {
            if (this.version == null) {
                LoginInfo cacheInfo = PreferenceHelper.getInstance().getLoginInfo();
                this.version = cacheInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(cacheInfo.interfaceVersion, "0.0"), version) != -1;
            }
            return this.version;
        }

        /**
         * Newer layout example: model "X1" and spec "S" print 型号：X1(S); no model with spec "S"
         * prints 规格：S; neither prints 型号：无.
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

    /**
     * Returns the live checked list, so changes made by the caller also change the adapter's
     * selection.
     */
    public ArrayList<EquipCheckDetail> getCheckedYingDatas() {
        return checkedDataList;
    }

    public ArrayList<EquipCheckDetail> getUnCheckedYingDatas() {
        // A copy of all records minus every record equal to a checked one; for example, five shown
        // with two checked gives three.
        ArrayList<EquipCheckDetail> cloneData = new ArrayList<>(mDataList);
        cloneData.removeAll(checkedDataList);
        return cloneData;
    }
}
