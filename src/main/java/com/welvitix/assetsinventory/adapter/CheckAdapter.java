/*
 * Binds inventory-check records to RecyclerView rows built from the item_check layout, and lets a
 * text query narrow the list. setData fills two lists. mDataList holds the rows on screen, and
 * copyDataList holds the full set the filter searches. Filtering rebuilds mDataList from
 * copyDataList, so clearing the query brings every record back. Each bind fills the row's text,
 * hides optional views that are empty, and ends in setYingkui, which draws either a status icon or
 * a signed count from the record's check state. CheckViewHolder works out once, from the stored
 * login info, whether rows use the extended field set.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends ClickRecyclerViewAdapter<CheckAdapter.CheckViewHolder>
        implements Filterable {
    public static final String TAG = "CheckAdapter";
    /**
     * The rows currently shown. The field is initialised here and never reassigned, so
     * publishResults and setData change its contents in place.
     */
    private ArrayList<EquipCheckDetail> mDataList = new ArrayList<>();
    /**
     * The full record set from the last setData call. It stays null until then, so setData has to
     * run before filtering, because performFiltering copies from this list.
     */
    private List<EquipCheckDetail> copyDataList;
    private Context mContext;

    public CheckAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Copies the elements into both of the adapter's own lists instead of keeping the caller's
     * list object, so later changes to that list do not reach the rows. data must be non-null,
     * since addAll is called on it.
     */
    public void setData(List<EquipCheckDetail> data) {
        mDataList.clear();
        mDataList.addAll(data);
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        copyDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_check, parent, false);
        return new CheckViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CheckViewHolder holder, int position) {
        EquipCheckDetail data = mDataList.get(position);
        // The display name prefers equiName and falls back to the dictionary name. If both are
        // empty, the row reads 名称: 无.
        String equiName = TextUtils.isEmpty(data.getEquiName()) ?
                data.getEquiDictName() : data.getEquiName();
        holder.itemCheckEquiName.setText(TextUtils.isEmpty(equiName) ? "名称: 无" : "名称: " + equiName);
        // The archive code goes in first. The block near the end of this method replaces it when
        // the archive code is empty.
        holder.itemCheckNumber.setText(TextUtils.isEmpty(data.getEquiArchCode()) ? "无" : data.getEquiArchCode());
        holder.itemCheckNumber.setSelected(true);
        // Every optional view gets its visibility set in both branches because holders are reused
        // for other records. A view hidden for one record would otherwise stay hidden for the
        // next.
        if (TextUtils.isEmpty(data.getPrice())) {
            holder.itemCheckEquiPrice.setVisibility(View.GONE);
        } else {
            holder.itemCheckEquiPrice.setVisibility(View.VISIBLE);
            holder.itemCheckEquiPrice.setText("原值: " + data.getPrice());
        }
        holder.setSpec(data.getEquiSpec());

        // The version check is cached per holder, so every bind on the same holder takes the same
        // branch. Use department shows only for check state 1; other states hide it.
        if (holder.isEqualGreater("5.1.3")) {
            holder.itemCheckBrand.setText("品牌: " + StringUtils.ifNull(data.getEquiBrand(), "无"));
            holder.itemCheckEquiHosCode.setText("院内码："+StringUtils.ifNull(data.getSelfCardNo(), "无"));
            holder.itemCheckEquiStartDate.setText("启动日期："+StringUtils.ifNull(data.getStartDate(), "无"));
            if (data.getCheckState() == 1) {
                holder.itemCheckEquiUseDept.setVisibility(View.VISIBLE);
                holder.itemCheckEquiUseDept.setText("使用科室："+StringUtils.ifNull(data.getUseDept(), "无"));
            } else {
                holder.itemCheckEquiUseDept.setVisibility(View.GONE);
            }
        } else {
            holder.itemCheckBrand.setText("品牌: " + StringUtils.ifNull(data.getEquiBrand(), "无"));
        }
        //显示老系统编码
        if (TextUtils.isEmpty(data.getOldSystemNo())) {
            // This block and the four after it follow one rule. An empty value hides the view with
            // GONE, so it takes no space, and a present value is shown after its label.
            holder.tvOldSystemNo.setVisibility(View.GONE);
        } else {
            holder.tvOldSystemNo.setVisibility(View.VISIBLE);
            holder.tvOldSystemNo.setText("旧系统编码：" + data.getOldSystemNo());
        }
        //显示别名
        if (TextUtils.isEmpty(data.getCardSelfname())) {
            holder.tvCardSelfName.setVisibility(View.GONE);
        } else {
            holder.tvCardSelfName.setVisibility(View.VISIBLE);
            holder.tvCardSelfName.setText("别名：" + data.getCardSelfname());
        }

        //显示负责人
        if (TextUtils.isEmpty(data.getPrinEmp())) {
            holder.tvPrinEmp.setVisibility(View.GONE);
        } else {
            holder.tvPrinEmp.setVisibility(View.VISIBLE);
            holder.tvPrinEmp.setText("负责人：" + data.getPrinEmp());
        }

        //显示位置信息
        if (TextUtils.isEmpty(data.getLocIndexName())) {
            holder.tvLocIndexId.setVisibility(View.GONE);
        } else {
            holder.tvLocIndexId.setVisibility(View.VISIBLE);
            holder.tvLocIndexId.setText("区域：" + data.getLocIndexName());
        }

        //显示RFIDCode
        if (TextUtils.isEmpty(data.getRfidCode())) {
            holder.tvRfidCode.setVisibility(View.GONE);
        } else {
            holder.tvRfidCode.setVisibility(View.VISIBLE);
            holder.tvRfidCode.setText("RFID：" + data.getRfidCode());
        }

        // A record without an archive code shows the dictionary icon. Its number comes from the
        // dictionary code, or from the barcode when that is empty too. Example: arch code empty,
        // dict code empty, barcode B9 gives a number of B9; all three empty gives 无.
        if (TextUtils.isEmpty(data.getEquiArchCode())) {
            holder.itemDictIcon.setVisibility(View.VISIBLE);
            String code = TextUtils.isEmpty(data.getEquiDictCode())
                    ? data.getBarCode()
                    : data.getEquiDictCode();
            holder.itemCheckNumber.setText(TextUtils.isEmpty(code) ? "无" : code);
        } else {
            holder.itemDictIcon.setVisibility(View.GONE);
        }
        // Runs last so the state icon and count reflect this record, whatever the reused holder
        // showed before.
        setYingkui(holder, data);
    }

    /**
     * Maps the check state to the row's right-hand indicator. State 0 shows the complete icon, -1
     * shows the undone icon, and any other value hides the icon and shows the count layout.
     * INVISIBLE, rather than GONE, keeps the row width the same in both cases.
     */
    private void setYingkui(CheckViewHolder holder, EquipCheckDetail data) {
        int checkState = data.getCheckState();
        if (checkState == 0) {
            holder.itemCheckIcon.setImageResource(R.drawable.ic_complete);
            holder.itemCheckYingkuiLayout.setVisibility(View.INVISIBLE);
            holder.itemCheckIcon.setVisibility(View.VISIBLE);
        } else if (checkState == -1) {
            holder.itemCheckIcon.setImageResource(R.drawable.ic_undone);
            holder.itemCheckYingkuiLayout.setVisibility(View.INVISIBLE);
            holder.itemCheckIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemCheckYingkuiLayout.setVisibility(View.VISIBLE);
            holder.itemCheckIcon.setVisibility(View.INVISIBLE);
            // The count is always shown unsigned; the sign comes from the state. Example: state 3
            // with profitAmount -2 shows a green - and 2, and state 1 with 4 shows a red + and 4.
            String number = String.valueOf(Math.abs(data.getProfitAmount()));
            holder.itemCheckYingkuiCount.setText(number);
            if (checkState == 1) {
                holder.itemCheckYingkuiFlag.setText("+");
                holder.itemCheckYingkuiFlag.setTextColor(mContext.getResources().getColor(R.color.yingkui_red));
                holder.itemCheckYingkuiCount.setTextColor(mContext.getResources().getColor(R.color.yingkui_red));
            } else if (checkState == 3) {
                holder.itemCheckYingkuiFlag.setText("-");
                holder.itemCheckYingkuiFlag.setTextColor(mContext.getResources().getColor(R.color.yingkui_green));
                holder.itemCheckYingkuiCount.setTextColor(mContext.getResources().getColor(R.color.yingkui_green));
            }
            // A zero count hides the sign, so the row shows a bare 0 instead of +0 or -0.
            if ("0".equals(number.trim())) {
                holder.itemCheckYingkuiFlag.setVisibility(View.GONE);
            } else {
                holder.itemCheckYingkuiFlag.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up every view of item_check once per holder. CheckSearchAdapter also builds its rows
     * with this holder, which is why the fields are protected and not private.
     */
    public static class CheckViewHolder extends ViewHolder {
        protected ImageView itemCheckIcon;
        protected LinearLayout itemCheckYingkuiLayout;
        protected TextView itemCheckYingkuiFlag;
        protected TextView itemCheckYingkuiCount;
        protected TextView itemCheckNumber;
        protected TextView itemCheckEquiName;
        protected TextView itemCheckBrand;
        protected TextView itemCheckEquiSize;
        protected TextView itemCheckEquiHosCode;
        protected TextView itemCheckEquiStartDate;
        protected TextView itemCheckEquiUseDept;
        protected ImageView itemDictIcon;
        protected TextView itemCheckEquiPrice;
        protected TextView tvOldSystemNo;
        protected TextView tvRfidCode;
        protected TextView tvLocIndexId;
        protected TextView tvCardSelfName;
        protected TextView tvPrinEmp;
        /**
         * Null until the first isEqualGreater call, then holds that call's result for the holder's
         * lifetime.
         */
        Boolean version = null;
        public CheckViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            itemCheckIcon = itemView.findViewById(R.id.iv_item_check_icon);
            itemCheckYingkuiLayout = itemView.findViewById(R.id.ll_item_check_yingkui_layout);
            itemCheckYingkuiFlag = itemView.findViewById(R.id.tv_item_check_yingkuiflag);
            itemCheckYingkuiCount = itemView.findViewById(R.id.tv_item_check_yingkui_count);
            itemCheckNumber = itemView.findViewById(R.id.tv_item_check_arch_code);
            itemCheckEquiName = itemView.findViewById(R.id.tv_item_check_equi_name);
            itemCheckBrand = itemView.findViewById(R.id.tv_item_check_brand);
            itemCheckEquiSize = itemView.findViewById(R.id.tv_item_check_equi_size);
            itemCheckEquiHosCode=itemView.findViewById(R.id.tv_item_check_equi_hos_code);
            itemCheckEquiStartDate=itemView.findViewById(R.id.tv_item_check_start_date);
            itemCheckEquiUseDept=itemView.findViewById(R.id.tv_item_check_use_dept);
            itemDictIcon = itemView.findViewById(R.id.tv_dict_icon);
            itemCheckEquiPrice = itemView.findViewById(R.id.tv_item_check_equi_price);
            tvOldSystemNo = itemView.findViewById(R.id.tv_item_check_old_system_no);
            tvRfidCode = itemView.findViewById(R.id.tv_item_check_rfid_code);
            tvLocIndexId = itemView.findViewById(R.id.tv_item_loc_index_id);
            tvCardSelfName = itemView.findViewById(R.id.tv_item_card_self_name);
            tvPrinEmp = itemView.findViewById(R.id.tv_item_prin_emp);

            // Visibility of the version-dependent fields is set once here because the bind code
            // only sets their text. Brand is visible in both branches.
            if (isEqualGreater("5.1.3")) {
                itemCheckBrand.setVisibility(View.VISIBLE);
                itemCheckEquiHosCode.setVisibility(View.VISIBLE);
                itemCheckEquiStartDate.setVisibility(View.VISIBLE);
            } else {
                itemCheckBrand.setVisibility(View.VISIBLE);
                itemCheckEquiHosCode.setVisibility(View.GONE);
                itemCheckEquiStartDate.setVisibility(View.GONE);
            }
        }
        /**
         * True only when platformType is 1 and compareVersion does not return -1 for the stored
         * interfaceVersion against the given version. A null interfaceVersion is compared as 0.0.
         * The first result is cached, so later calls return it whatever version they pass.
         */
        boolean isEqualGreater(String version) {
            if (this.version == null) {
                LoginInfo login = PreferenceHelper.getInstance().getLoginInfo();
                this.version = login.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(login.interfaceVersion, "0.0"), version) != -1;
            }
            return this.version;
        }
        /**
         * Uses the longer label 规格型号 under the extended layout and 规格 otherwise. A null spec shows
         * 无.
         */
        void setSpec(String spec) {
            if (isEqualGreater("5.1.3")) {
                itemCheckEquiSize.setText("规格型号: " + StringUtils.ifNull(spec, "无"));
            } else {
                itemCheckEquiSize.setText("规格: " + StringUtils.ifNull(spec, "无"));
            }
        }
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread, so only the latter touches the adapter's
        // rows.
        return new Filter() {
            //          执行查询操作
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<EquipCheckDetail> sourceList = new ArrayList<>();
                // A fresh FilterResults has null values, so this snapshot of copyDataList is
                // always taken and the search reads from it.
                if (filterResults.values == null) {
                    sourceList.addAll(copyDataList);
                }
                // A null or empty query returns the full copy itself as the result, with no
                // matching.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.values = copyDataList;
                    filterResults.count = copyDataList.size();

                } else {
                    String filterString = constraint.toString();
                    int count = sourceList.size();
                    ArrayList<EquipCheckDetail> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        EquipCheckDetail equipCheckDetail = sourceList.get(i);
                        // Joins five fields with no separator, so a query can match across a field
                        // boundary. Example: name Pump and arch code A01 give PumpA01, which
                        // contains pA0. Null fields are skipped.
                        String equiInfo = "";
                        // A null record keeps the empty string, and the query is non-empty here,
                        // so null records never match.
                        if (equipCheckDetail != null) {
                            if (equipCheckDetail.getEquiName() != null) {
                                equiInfo = equiInfo.concat(equipCheckDetail.getEquiName());
                            }
                            if (equipCheckDetail.getEquiArchCode() != null) {
                                equiInfo = equiInfo.concat(equipCheckDetail.getEquiArchCode());
                            }
                            if (equipCheckDetail.getEquiDictName() != null) {
                                equiInfo = equiInfo.concat(equipCheckDetail.getEquiDictName());
                            }
                            if (equipCheckDetail.getEquiDictCode() != null) {
                                equiInfo = equiInfo.concat(equipCheckDetail.getEquiDictCode());
                            }
                            if (equipCheckDetail.getSelfCardNo() != null) {
                                equiInfo = equiInfo.concat(equipCheckDetail.getSelfCardNo());
                            }

                        }

                        // The match is a case-sensitive substring test on the joined text.
                        if (equiInfo.contains(filterString)) {
                            newValues.add(equipCheckDetail);
                        } else {
                            String[] split = equiInfo.split(" ");
                            int length = split.length;
                            for (String s : split) {
                                if (s.contains(filterString)) {
                                    newValues.add(equipCheckDetail);
                                    break;
                                }
                            }
                        }
                    }
                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
                return filterResults;
            }

            //          通知Ui更新
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Rewrites mDataList in place with the filter's result. The cast holds because
                // both branches of performFiltering store an ArrayList.
                if (mDataList == null) {
                    return;
                }
                mDataList.clear();
                mDataList.addAll((ArrayList<EquipCheckDetail>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else if (constraint.length() == 0) {
                    setData(copyDataList);
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Returns a new list of the shown rows, leaving out the first one. Example: shown [a, b, c]
     * gives [b, c], and zero or one shown row gives an empty list.
     */
    public ArrayList<EquipCheckDetail> getmDataList() {
        ArrayList<EquipCheckDetail> list = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if(i > 0) {
                list.add(mDataList.get(i));
            }
        }
        return list;
    }
}
