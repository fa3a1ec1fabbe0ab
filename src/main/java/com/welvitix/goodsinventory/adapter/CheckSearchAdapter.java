/*
 * Shows the check-detail rows of one check in a searchable list, with the same plus and minus
 * counting as CheckAdapter but without a header row. mDataList is what the RecyclerView displays
 * and is the very list passed to setData, while copyDataList is a snapshot of all rows that each
 * search filters from. getFilter matches the query against the item name joined to its code and
 * swaps the result into mDataList. A saved count goes through CheckNumStatusUtil,
 * EquipCheckDetailService and an OnYingkuiChangeEvent, and rows removed by a callback leave both
 * lists.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.event.Event;
import com.welvitix.goodsinventory.utils.CheckNumStatusUtil;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CheckSearchAdapter extends ClickRecyclerViewAdapter<ClickRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Displayed rows; assigned by reference in setData, so filtering and removals change the
     * caller's list as well.
     */
    private List<EquipCheckDetail> mDataList;
    /**
     * Snapshot of every row from the last setData, minus rows removed by a callback; empty queries
     * restore the display from it.
     */
    private List<EquipCheckDetail> copyDataList;
    private EquipCheck mData;
    private boolean isBlindCheck = false;//是否盲盘
    private EquipCheckDetailService service;
    private Context mContext;
    /**
     * Last difference total read from the service; this adapter has no header, so it is only sent
     * out in the event.
     */
    private double mYingkuiProgress;

    public CheckSearchAdapter(Context context, EquipCheck data) {
        super(context);
        mData = data;
        mContext = context;
        service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
    }

    /**
     * Must run before the first search, since performFiltering reads copyDataList and getItemCount
     * returns 0 while mDataList is null.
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
    public int getItemViewType(int position) {
        EquipCheckDetail equipCheckDetail = mDataList.get(position);
        // Book amounts of 1 or more give TYPE_ITEM_WITHCOUNT and smaller ones TYPE_ITEM, e.g. 0.5
        // gives TYPE_ITEM; both types get the same layout below.
        if (equipCheckDetail.getAcctAmount() >= 1) {
            return CheckAdapter.TYPE_ITEM_WITHCOUNT;
        } else {
            return CheckAdapter.TYPE_ITEM;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ignores viewType, so every row is a CheckViewWithCountHolder and the counter block in
        // onBindViewHolder runs for all rows.
        return new CheckAdapter.CheckViewWithCountHolder(mInflater.inflate(R.layout.wz_item_check_withcount, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions index mDataList directly, as there is no header placeholder here.
        final EquipCheckDetail equipCheckDetail = mDataList.get(position);
        CheckAdapter.CheckViewHolder viewHolder = (CheckAdapter.CheckViewHolder) holder;


        if (TextUtils.isEmpty(equipCheckDetail.getInvName())) {
            viewHolder.itemCheckEquiName.setText("名称: 无");
        } else {
            viewHolder.itemCheckEquiName.setText("名称: " + equipCheckDetail.getInvName());
        }
        if (TextUtils.isEmpty(equipCheckDetail.getInvCode() + ""))
            viewHolder.itemCheckNumber.setText("无");
        else
            viewHolder.itemCheckNumber.setText(equipCheckDetail.getInvCode() + "");
        if (TextUtils.isEmpty(equipCheckDetail.getLocationName())) {
            viewHolder.itemLocation.setText("货位: 无");
        } else {
            viewHolder.itemLocation.setText("货位: " + equipCheckDetail.getLocationName());
        }
        viewHolder.itemCheckNumber.setSelected(true);

        if (TextUtils.isEmpty(equipCheckDetail.getSepc())) {
            viewHolder.itemCheckEquiSize.setText("型号: 无");
        } else {
            viewHolder.itemCheckEquiSize.setText("型号: " + equipCheckDetail.getSepc());
        }
        if (TextUtils.isEmpty(equipCheckDetail.getModel())) {
            viewHolder.itemCheckEquiModel.setText("规格: 无");
        } else {
            viewHolder.itemCheckEquiModel.setText("规格: " + equipCheckDetail.getModel());
        }

        if (holder instanceof CheckAdapter.CheckViewWithCountHolder) {
            if (equipCheckDetail.getIsIndividual() == 0) {
                ((CheckAdapter.CheckViewWithCountHolder) holder).itemSingle.setVisibility(View.GONE);
            } else {
                ((CheckAdapter.CheckViewWithCountHolder) holder).itemSingle.setVisibility(View.VISIBLE);
            }
            String acctAmount;
            if (isBlindCheck()) {
                ((CheckAdapter.CheckViewWithCountHolder) holder).acctCount.setText("账面数量(无)");
            } else {
                acctAmount = String.format("/%s", equipCheckDetail.getUnitName());
                if (TextUtils.isEmpty(equipCheckDetail.getUnitName())) acctAmount = "";
                ((CheckAdapter.CheckViewWithCountHolder) holder).acctCount.setText("账面数量:" + equipCheckDetail.getAcctAmount() + acctAmount);
            }
            ((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.setText(StringUtils.bigDouble2String(equipCheckDetail.getChkAmount()));
            ((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ((CheckAdapter.CheckViewWithCountHolder) holder).ibtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the displayed count and adds 1, e.g. 7 becomes 8; at or above the
                    // limit only a 数量过大 toast is shown.
                    double it = Double.parseDouble(((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.getText().toString().trim());
                    if (it < 9.9999999899E08) {
                        BigDecimal bgAdd = new BigDecimal(it);
                        BigDecimal bgAdded = bgAdd.add(new BigDecimal(1));
                        double newValue = bgAdded.doubleValue();
                        setNumLimit(position, holder, newValue, equipCheckDetail);
                    } else {
                        Toast.makeText(mContext, "数量过大", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ((CheckAdapter.CheckViewWithCountHolder) holder).ibtnSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts 1 and clamps at zero, e.g. a count of 0 stays 0.
                    double it = Double.parseDouble(((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.getText().toString().trim());
                    BigDecimal bgSub = new BigDecimal(it);
                    BigDecimal bgSubed = bgSub.subtract(new BigDecimal(1));
                    double newValue = bgSubed.doubleValue();
                    if (newValue < 0) {
                        newValue = 0;
                    }
                    setNumLimit(position, holder, newValue, equipCheckDetail);
                }
            });

        }
    }

    /**
     * Same flow as in CheckAdapter: a new CheckNumStatusUtil per press, the listener set before
     * onNumChange, and one callback handling the result.
     */
    private void setNumLimit(int position, final RecyclerView.ViewHolder holder, double newValue, EquipCheckDetail equipCheckDetail) {
        CheckNumStatusUtil util = new CheckNumStatusUtil(mContext);
        util.setStatusListener(new CheckNumStatusUtil.CheckNumStatusListener() {
            @Override
            public void delete(EquipCheckDetail data) {
                service.delete(data);
                // position indexes the currently filtered list; the same row also leaves copyDataList.
                copyDataList.remove(mDataList.remove(position));
                notifyDataSetChanged();
            }

            @Override
            public void saveNeedDeleteData(EquipCheckDetail data) {
                // Saves first, then drops the row from both lists so a later empty query does not
                // bring it back.
                service.save(data);
                copyDataList.remove(mDataList.remove(position));
                notifyDataSetChanged();
            }

            @Override
            public void cancleDelete(double oldValue, EquipCheckDetail data) {
                ((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.setText(StringUtils.bigDouble2String(oldValue));
            }

            @Override
            public void individualOut(double normalValue, EquipCheckDetail data) {
                ((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.setText(
                        StringUtils.bigDouble2String(normalValue));
            }

            // Stores the count, marks local state 1 and sets PAN_YING, PAN_KUI or NORMAL from
            // count minus book amount, e.g. 6.0 against 5.0 gives 1.0 and PAN_YING.
            @Override
            public void normal(double newValue, EquipCheckDetail data) {
                ((CheckAdapter.CheckViewWithCountHolder) holder).tvCheckNum.setText(StringUtils.bigDouble2String(newValue));
                //设置盘点数量,设置本地数据状态
                data.setChkAmount(newValue);
                data.setLocalAppState(1);
                BigDecimal bgChkAmount = new BigDecimal(Double.toString(newValue));
                BigDecimal bgAcctAmount = new BigDecimal(Double.toString(data.getAcctAmount()));
                double v = bgChkAmount.subtract(bgAcctAmount).doubleValue();
                if (v > 0) { //盘盈
                    data.setCheckState(EquipCheckDetail.PAN_YING);
                } else if (v < 0) { //盘亏
                    data.setCheckState(EquipCheckDetail.PAN_KUI);
                } else { //账面相等
                    data.setCheckState(EquipCheckDetail.NORMAL);
                }
                service.save(data);
                // Re-reads the check-wide total after the save and posts it; the event is the only
                // way the new total leaves this adapter.
                mYingkuiProgress = service.getTotalCheckNum(data.getCheckId(), data.getIsCom());
                GoodsApplication.getEventBus().post(new Event.OnYingkuiChangeEvent(mYingkuiProgress));
            }
        });
        //数量变化
        util.onNumChange(newValue, equipCheckDetail);
    }


    @Override
    public int getItemCount() {
        // Covers the time before setData, when mDataList is still null.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Filter getFilter() {
        // Per android.widget.Filter, performFiltering runs on a worker thread and publishResults
        // on the main thread; each getFilter call builds a new Filter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<EquipCheckDetail> source = new ArrayList<>();
                // This block runs on every call, since a fresh FilterResults has no values.
                // source is filled from the full snapshot, so each search starts from all rows
                // rather than from the previous result.
                if (results.values == null) {
                    source.addAll(copyDataList);
                }
                if (constraint == null || constraint.length() == 0) {
                    // An empty query returns the snapshot list itself, not a copy.
                    results.values = copyDataList;
                    results.count = copyDataList.size();
                } else {
                    String prefixString = constraint.toString();
                    final int count = source.size();
                    final ArrayList<EquipCheckDetail> values = new ArrayList<>();

                    for (int i = 0; i < count; i++) {

                        final EquipCheckDetail value = source.get(i);
                        String valueText = null;
                        // The searchable text is the name followed directly by the code, e.g. name
                        // Bolt and code 1203 give Bolt1203, so the query t12 matches across the
                        // join; a null name leaves only the code, and null rows never match.
                        if (value != null && value.getInvName() != null) {
                            valueText = value.getInvName().concat(value.getInvCode() + "");
                        } else if (value != null) {
                            valueText = "" + value.getInvCode();
                        }

                        // First match against the whole, non-splitted value
                        if (valueText != null && valueText.contains(prefixString)) {
                            values.add(value);
                        } else if (valueText != null) {
                            // Falls back to matching each space-separated word of the text.
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].contains(prefixString)) {
                                    values.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = values;
                    results.count = values.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Before setData there is no list to fill.
                if (mDataList == null) return;
                mDataList.clear();
                // Replaces the displayed rows in place with the filtered ones, so mDataList keeps
                // its identity.
                mDataList.addAll((ArrayList<EquipCheckDetail>) results.values);

                // A non-empty result, or a non-empty query with no matches, just redraws; an empty
                // result for an empty query reloads from the snapshot through setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(copyDataList);
                    }
                }
            }
        };
    }

    public boolean isBlindCheck() {
        return isBlindCheck;
    }

    public void setBlindCheck(boolean blindCheck) {
        isBlindCheck = blindCheck;
    }

}
