/*
 * Backs a RecyclerView for one inventory check: row 0 is a header with totals, and the rows after
 * it are check-detail rows with plus and minus buttons for the counted quantity. setData copies
 * the caller's rows into mDataList behind an inserted placeholder, so adapter positions are one
 * higher than input indexes, and getmDataList strips the placeholder again. Each button press
 * computes a new count and hands it to a fresh CheckNumStatusUtil, whose callback decides whether
 * the row is saved with a surplus, loss or even state, deleted, or reset. A save re-reads the
 * total difference from EquipCheckDetailService, refreshes the cached header holder and posts an
 * OnYingkuiChangeEvent on the app event bus.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.event.Event;
import com.welvitix.goodsinventory.utils.CheckNumStatusUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends BaseClickableAdapter<EquipCheckDetail, ClickRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the header placeholder at index 0 followed by the rows from setData; the adapter fills
     * this list itself, so later changes to the caller's list do not reach it.
     */
    private ArrayList<EquipCheckDetail> mDataList = new ArrayList<>();
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_ITEM_WITHCOUNT = 3;
    private int mCheckProgress;
    /**
     * Difference total shown in the header; set by setData and replaced after each saved count
     * with the value from getTotalCheckNum.
     */
    private double mYingkuiProgress;
    /**
     * Header total, shown only when checkWay is 0.
     */
    private double mTotalAcctAmount;
    private boolean isBlindCheck = false;//是否盲盘
    private final EquipCheckDetailService service;
    /**
     * Set when row 0 is bound; the save callback passes this holder to updateProgressData, so row
     * 0 must have been bound before any count changes.
     */
    private CheckViewTitleHolder titleHolder;
    private Context mContext;
    /**
     * Selects which value the header total line shows; see updateProgressData.
     */
    private int checkWay;

    public CheckAdapter(Context context) {
        super(context);
        mContext = context;
        service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
    }

    /**
     * Replaces all rows. Example: a list of 3 details gives 4 items, the placeholder at 0 and the
     * details at 1 to 3. The placeholder is a new EquipCheckDetail whose only set field is its
     * NO_CHECK state, and position 0 is always bound as the header.
     */
    public void setData(List<EquipCheckDetail> data, int checkWay, int progress, double yingkuiProgress, double mTotalAcctAmount) {
        mCheckProgress = progress;
        mYingkuiProgress = yingkuiProgress;
        this.mTotalAcctAmount = mTotalAcctAmount;
        this.checkWay = checkWay;
        mDataList.clear();
        mDataList.addAll(data);
        //添加一条标题数据
        EquipCheckDetail equipCheckDetail = new EquipCheckDetail();
        equipCheckDetail.setCheckState(EquipCheckDetail.NO_CHECK);
        // Inserting at index 0 after addAll shifts every detail up by one position, matching
        // getItemViewType, which treats only position 0 as the title.
        mDataList.add(0, equipCheckDetail);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_ITEM is never returned here; every non-header row uses the layout with counter
        // buttons.
        if (position == 0)
            return TYPE_TITLE;
        else return TYPE_ITEM_WITHCOUNT;
    }

    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            // The header gets null as its long-click listener, while detail rows get
            // mOnItemLongClickListener.
            return new CheckViewTitleHolder(mInflater.inflate(R.layout.wz_item_check_title, parent, false), mOnItemClickListener, null);
        }
        return new CheckViewWithCountHolder(mInflater.inflate(R.layout.wz_item_check_withcount, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, final int position) {
        final EquipCheckDetail equipCheckDetail = mDataList.get(position);
        if (position == 0) {
            // Caches the header holder so quantity saves can refresh the totals later without a
            // rebind.
            titleHolder = (CheckViewTitleHolder) holder;
            updateProgressData(titleHolder);
        } else {
            // Rows after 0 are always CheckViewWithCountHolder instances, created by
            // onCreateViewHolder for TYPE_ITEM_WITHCOUNT.
            CheckViewHolder viewHolder = (CheckViewHolder) holder;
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
            if (TextUtils.isEmpty(equipCheckDetail.getModel())) {
                viewHolder.itemCheckEquiSize.setText("型号: 无");
            } else {
                viewHolder.itemCheckEquiSize.setText("型号: " + equipCheckDetail.getModel());
            }
            if (TextUtils.isEmpty(equipCheckDetail.getSepc())) {
                viewHolder.itemCheckEquiModel.setText("规格: 无");
            } else {
                viewHolder.itemCheckEquiModel.setText("规格: " + equipCheckDetail.getSepc());
            }
        }

        // Row 0 is a CheckViewTitleHolder, so this block runs only for detail rows.
        if (holder instanceof CheckViewWithCountHolder) {
            CheckViewWithCountHolder withCountHolder = (CheckViewWithCountHolder) holder;
            // An isIndividual value of 0 hides the marker; any other value shows it.
            if (equipCheckDetail.getIsIndividual() == 0) {
                withCountHolder.itemSingle.setVisibility(View.GONE);
            } else {
                withCountHolder.itemSingle.setVisibility(View.VISIBLE);
            }
            String acctAmount;
            // In a blind check the book quantity is hidden; otherwise the label shows the amount
            // followed by /unit, e.g. a unit named box ends the text in /box, and an empty unit
            // name drops the slash part.
            if (isBlindCheck()) {
                withCountHolder.acctCount.setText("账面数量(无)");
            } else {
                acctAmount = String.format("/%s", equipCheckDetail.getUnitName());
                if (TextUtils.isEmpty(equipCheckDetail.getUnitName())) acctAmount = "";
                withCountHolder.acctCount.setText("账面数量:" + equipCheckDetail.getAcctAmount() + acctAmount);
            }
            // The counter shows the stored check amount; the buttons below read this text back as
            // their starting value.
            withCountHolder.tvCheckNum.setText(StringUtils.bigDouble2String(equipCheckDetail.getChkAmount()));
            withCountHolder.tvCheckNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            withCountHolder.ibtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from the displayed count rather than the model and adds 1, e.g. 4
                    // becomes 5; values at or above the limit only show a 数量过大 toast and change
                    // nothing.
                    double it = Double.parseDouble(((CheckViewWithCountHolder) holder).tvCheckNum.getText().toString().trim());
                    if (it < 9.9999999899E08) {
                        BigDecimal bgAdd = new BigDecimal(it);
                        BigDecimal bgAdded = bgAdd.add(new BigDecimal(1));
                        double newValue = bgAdded.doubleValue();
                        // position and equipCheckDetail are captured when the row was last bound,
                        // and setNumLimit acts on that position and object.
                        setNumLimit(position, holder, newValue, equipCheckDetail);
                    } else {
                        Toast.makeText(mContext, "数量过大", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            withCountHolder.ibtnSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts 1 and clamps at zero, e.g. 0.5 gives -0.5 and is raised to 0, so
                    // the count never goes negative.
                    double it = Double.parseDouble(((CheckViewWithCountHolder) holder).tvCheckNum.getText().toString().trim());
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
     * Creates a new CheckNumStatusUtil per press and registers the listener before calling
     * onNumChange, which picks the callback. delete and saveNeedDeleteData remove the row at
     * position from mDataList after the service call; cancleDelete and individualOut only reset
     * the counter text; normal saves the new amount.
     */
    private void setNumLimit(int position, final RecyclerView.ViewHolder holder, double newValue, EquipCheckDetail equipCheckDetail) {
        CheckNumStatusUtil util = new CheckNumStatusUtil(mContext);
        util.setStatusListener(new CheckNumStatusUtil.CheckNumStatusListener() {
            @Override
            public void delete(EquipCheckDetail data) {
                service.delete(data);
                mDataList.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void saveNeedDeleteData(EquipCheckDetail data) {
                service.save(data);
                mDataList.remove(position);
                notifyDataSetChanged();
            }

            // Restores the counter text to the value util supplies without touching the data or
            // the database.
            @Override
            public void cancleDelete(double oldValue, EquipCheckDetail data) {
                ((CheckViewWithCountHolder) holder).tvCheckNum.setText(StringUtils.bigDouble2String(oldValue));
            }

            @Override
            public void individualOut(double normalValue, EquipCheckDetail data) {
                ((CheckViewWithCountHolder) holder).tvCheckNum.setText(
                        StringUtils.bigDouble2String(normalValue));
            }

            // Stores the new count, marks the row as locally changed with state 1, and classifies
            // it against the book amount.
            @Override
            public void normal(double newValue, EquipCheckDetail data) {
                ((CheckViewWithCountHolder) holder).tvCheckNum.setText(StringUtils.bigDouble2String(newValue));
                //设置盘点数量,设置本地数据状态
                data.setChkAmount(newValue);
                data.setLocalAppState(1);
                // Building BigDecimal from Double.toString compares the decimal forms, e.g. count
                // 3.0 against book 5.0 gives -2.0 and PAN_KUI, while 5.0 against 5.0 gives 0 and
                // NORMAL.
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
                // The total is re-read from the service for this check after the save, so the
                // header and the event reflect all saved rows rather than a running sum.
                mYingkuiProgress = service.getTotalCheckNum(data.getCheckId(), data.getIsCom());
                updateProgressData(titleHolder);
                GoodsApplication.getEventBus().post(new Event.OnYingkuiChangeEvent(mYingkuiProgress));
            }
        });
        //数量变化
        util.onNumChange(newValue, equipCheckDetail);
    }

    /**
     * Both fields show absolute values. Example: difference -3 with checkWay 1 shows 3 in both
     * fields; with checkWay 0 and a total of 120 it shows 3 and 120.
     */
    private void updateProgressData(CheckViewTitleHolder holder) {
        holder.yingkuiCount.setVisibility(View.VISIBLE);
        holder.yingkuiCount.setText(StringUtils.bigDouble2String(Math.abs(mYingkuiProgress)));
        holder.totalCount.setText(StringUtils.bigDouble2String(checkWay != 0 ? Math.abs(mYingkuiProgress) : mTotalAcctAmount));
    }

    @Override
    public int getItemCount() {
        // Counts the header placeholder too, so it is one more than the number of details.
        return mDataList.size();
    }

    /**
     * Returns a new list of the details without the placeholder at index 0; an adapter with no
     * rows yields an empty list.
     */
    public ArrayList<EquipCheckDetail> getmDataList() {
        ArrayList<EquipCheckDetail> temps = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (i > 0) {
                temps.add(mDataList.get(i));
            }
        }
        return temps;
    }

    public boolean isBlindCheck() {
        return isBlindCheck;
    }

    public void setBlindCheck(boolean blindCheck) {
        isBlindCheck = blindCheck;
    }

    /**
     * Caches the text views of one detail row so binding does not look them up again.
     */
    public static class CheckViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        protected TextView itemCheckTitle;
        protected TextView itemCheckNumber;
        protected TextView itemCheckEquiName;
        protected TextView itemCheckEquiSize;
        protected TextView itemCheckEquiModel;
        protected TextView itemDictIcon;
        protected TextView itemLocation;
        protected TextView itemSingle;

        public CheckViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {

            super(itemView, listener, longClickListener);
            itemCheckTitle = itemView.findViewById(R.id.wz_tv_item_check_title);
            itemCheckNumber = itemView.findViewById(R.id.wz_tv_item_check_arch_code);
            itemCheckEquiName = itemView.findViewById(R.id.wz_tv_item_check_equi_name);
            itemCheckEquiSize = itemView.findViewById(R.id.wz_tv_item_check_brand);
            itemCheckEquiModel = itemView.findViewById(R.id.wz_tv_item_check_equi_model);
            itemDictIcon = itemView.findViewById(R.id.wz_tv_dict_icon);
            itemLocation = itemView.findViewById(R.id.wz_tv_item_check_location);
            itemSingle = itemView.findViewById(R.id.wz_tv_item_check_single);
        }
    }

    /**
     * Header row views; totalCount and yingkuiCount are written by updateProgressData.
     */
    public static class CheckViewTitleHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView totalCount;
        TextView yingkuiCount;
        LinearLayout yingkuiLayout;

        public CheckViewTitleHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            totalCount = itemView.findViewById(R.id.wz_tv_normalcheck_totalcount);
            yingkuiCount = itemView.findViewById(R.id.wz_tv_normalcheck_yingkui_count);
            yingkuiLayout = itemView.findViewById(R.id.wz_normalcheck_title_yingkuilayout);
        }
    }

    /**
     * Adds the book-quantity label, counter text and plus and minus buttons; CheckSearchAdapter
     * also creates this holder for its rows.
     */
    public static class CheckViewWithCountHolder extends CheckViewHolder {

        TextView acctCount;
        ImageButton ibtnAdd;
        ImageButton ibtnSub;
        TextView tvCheckNum;

        public CheckViewWithCountHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            acctCount = itemView.findViewById(R.id.wz_item_acct_count);
            ibtnAdd = itemView.findViewById(R.id.wz_ibtn_add);
            ibtnSub = itemView.findViewById(R.id.wz_ibtn_sub);
            tvCheckNum = itemView.findViewById(R.id.wz_tv_check_num);
        }
    }


}
