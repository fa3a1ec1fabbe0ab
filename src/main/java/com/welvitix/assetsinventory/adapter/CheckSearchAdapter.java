/*
 * Shows inventory-check records in the same item_check rows, reusing CheckAdapter.CheckViewHolder,
 * and filters them by a text query. Unlike CheckAdapter, setData keeps the caller's list object as
 * mDataList and copies only into copyDataList, so filtering clears and refills the caller's own
 * list. Binding fills the name, number, spec and version-dependent fields, then setYingkui draws
 * the check-state icon or signed count. The EquipCheck given to the constructor is stored in
 * mData.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckSearchAdapter extends ClickRecyclerViewAdapter<com.welvitix.assetsinventory.adapter.CheckAdapter.CheckViewHolder>
        implements Filterable {
    /**
     * The caller's list passed to setData, not a copy. It is null before the first setData call.
     */
    private List<EquipCheckDetail> mDataList;
    private List<EquipCheckDetail> copyDataList;
    private Context mContext;
    private EquipCheck mData;

    public CheckSearchAdapter(Context context, EquipCheck mData) {
        super(context);
        this.mData = mData;
        mContext = context;
    }

    /**
     * data must be non-null. It becomes the shown list directly, and its elements are copied into
     * copyDataList so the filter always has the full set.
     */
    public void setData(List<EquipCheckDetail> data) {
        mDataList = data;
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        copyDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public com.welvitix.assetsinventory.adapter.CheckAdapter.CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_check, parent, false);
        // The holder's protected view fields are reachable here because both adapters share a
        // package.
        return new com.welvitix.assetsinventory.adapter.CheckAdapter.CheckViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(com.welvitix.assetsinventory.adapter.CheckAdapter.CheckViewHolder holder, int position) {
        EquipCheckDetail data = mDataList.get(position);
        String archCode = data.getEquiArchCode();
        String equiName = TextUtils.isEmpty(data.getEquiName()) ?
                data.getEquiDictName() : data.getEquiName();
        // With no archive code, the name is always the dictionary name, even when equiName is set.
        if (TextUtils.isEmpty(archCode)) {
            data.getEquiDictCode();
            equiName = data.getEquiDictName();
        }
        holder.itemCheckEquiName.setText(TextUtils.isEmpty(equiName) ? "名称: 无" : "名称: " + equiName);
        // The number is the archive code, else the dictionary code, else the barcode. Example:
        // arch empty and dict code D7 shows D7.
        holder.itemCheckNumber.setText(TextUtils.isEmpty(data.getEquiArchCode()) ?
                TextUtils.isEmpty(data.getEquiDictCode()) ? data.getBarCode() : data.getEquiDictCode()
                : data.getEquiArchCode());
        holder.itemCheckNumber.setSelected(true);
        holder.setSpec(data.getEquiSpec());

        // Same version branch as CheckAdapter. The holder caches the check, so each bind on one
        // holder goes the same way. Use department shows only for check state 1.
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
        setYingkui(holder, data);
    }

    /**
     * State 0 shows the complete icon and -1 the undone icon. Any other state shows the absolute
     * profitAmount, with a red + for state 1 and a green - for state 3. Example: state 1 with
     * amount 5 shows a red + and 5.
     */
    private void setYingkui(com.welvitix.assetsinventory.adapter.CheckAdapter.CheckViewHolder holder, EquipCheckDetail data) {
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

        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setData has supplied a list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Filter getFilter() {
        // Matches the same five joined fields as CheckAdapter's filter. setData must have run
        // first, because copyDataList is read here.
        return new Filter() {
//          执行查询操作
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Always true for a fresh FilterResults, so the search source is the full copy
                // before matching.
                List<EquipCheckDetail> source = new ArrayList<>();
                if (filterResults.values == null) {
                    source.addAll(copyDataList);
                }
                // A null or empty query returns the full copy unchanged.
                if (constraint == null|| constraint.length() == 0) {
                    filterResults.values = copyDataList;
                    filterResults.count = copyDataList.size();

                } else {
                    String filterString = constraint.toString();
                    int count = source.size();
                    ArrayList<EquipCheckDetail> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        EquipCheckDetail equipCheckDetail = source.get(i);
                        // Fields are joined with no separator. Example: dict name Bed plus self
                        // card no 12 gives Bed12, so the query d1 matches.
                        String equiInfo = "";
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

                        // The match is a case-sensitive substring test. A null record yields an
                        // empty string and so never matches the non-empty query.
                        if (equiInfo != null && equiInfo.contains(filterString)) {
                            newValues.add(equipCheckDetail);
                        } else if (equiInfo != null) {
                            String[] split = equiInfo.split(" ");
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
                // Returns early only before setData. After that, the clear and addAll rewrite the
                // caller's list object directly.
                if (mDataList == null) {
                    return;
                }
                mDataList.clear();
                mDataList.addAll((ArrayList<EquipCheckDetail>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else if (constraint == null || constraint.length() == 0) {
                    setData(copyDataList);
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }


}
