/*
 * Binds fault-report work notes to list rows that each have a select checkbox and buttons to
 * withdraw, view the flow and confirm. Selection lives in one SparseBooleanArray keyed by woHId
 * cast to int, and the adapter and every holder share it by reference. Holders write it on
 * checkbox clicks, selectAll writes it for rows with status below 5, getSelectedIds reads it and
 * setData clears it. Listeners are copied into each holder when it is created, so set them before
 * the RecyclerView creates holders. Button icons are built once in the constructor and reused on
 * every bind.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 故障上报列表
 *
 */
public class GrouperFailureViewAdapter extends BaseClickableAdapter<Worknote, GrouperFailureViewAdapter.FailureDispatchViewHolder> {

    /**
     * Bounds are set in the constructor because setCompoundDrawables draws a drawable at its own
     * bounds; without them the icon would not show.
     */
    private final Drawable ICON_CANCEL_ENABLE;
    private final Drawable ICON_CANCEL_DISABLE;
    private final Drawable ICON_CONFIRM_NORMAL;
    private final Drawable ICON_CONFIRM_DISABLE;
    OnDispatchCancelListener mOnDispatchCancelListener;
    OnViewFlowListener mOnViewFlowListener;
    OnConfirmListener mOnConfirmListener;
    /**
     * Key is woHId cast to int and value is the checked state; a missing key reads as false.
     */
    SparseBooleanArray mCacheSelected;
    private Context mContext;
    String serverPort;
    /**
     * Read once at construction; a value of 1 makes bind manage the freeze label.
     */
    int platformType;
    public GrouperFailureViewAdapter(Context context) {
        super(context);
        // Kept so bind can resolve button text colors.
        this.mContext=context;
        //按钮颜色 S
        ICON_CANCEL_ENABLE = context.getResources().getDrawable(R.drawable.ic_cancel);
        ICON_CANCEL_ENABLE.setBounds(new Rect(0, 0, ICON_CANCEL_ENABLE.getMinimumWidth(), ICON_CANCEL_ENABLE.getMinimumHeight()));

        ICON_CANCEL_DISABLE = context.getResources().getDrawable(R.drawable.ic_back_enable_false);
        ICON_CANCEL_DISABLE.setBounds(new Rect(0, 0, ICON_CANCEL_DISABLE.getMinimumWidth(), ICON_CANCEL_DISABLE.getMinimumHeight()));

        int colorWhite = context.getResources().getColor(R.color.colorTextWhite);
        int colorGray = context.getResources().getColor(R.color.colorTextGray);
        // mutate() gives this drawable its own state, so the white filter here and the gray filter
        // on the second ic_correct instance don't overwrite each other through a shared resource
        // state.
        ICON_CONFIRM_NORMAL = context.getResources().getDrawable(R.drawable.ic_correct).mutate();
        ICON_CONFIRM_NORMAL.setBounds(new Rect(0, 0, ICON_CONFIRM_NORMAL.getMinimumWidth(), ICON_CONFIRM_NORMAL.getMinimumHeight()));
        ICON_CONFIRM_NORMAL.setColorFilter((colorWhite), PorterDuff.Mode.SRC_IN);

        ICON_CONFIRM_DISABLE = context.getResources().getDrawable(R.drawable.ic_correct).mutate();
        ICON_CONFIRM_DISABLE.setBounds(new Rect(0, 0, ICON_CONFIRM_DISABLE.getMinimumWidth(), ICON_CONFIRM_DISABLE.getMinimumHeight()));
        ICON_CONFIRM_DISABLE.setColorFilter(colorGray, PorterDuff.Mode.SRC_IN);
        //按钮颜色 E

        mCacheSelected = new SparseBooleanArray();
        platformType= LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
    }

    /**
     * 数据列表更新 清空缓存
     *
     * @param data 列表数据
     */
    @Override
    public void setData(List<Worknote> data) {
        // The old keys refer to woHIds of the previous list, so without clearing, getSelectedIds
        // would still return rows that are no longer shown.
        super.setData(data);
        if (mCacheSelected != null) {
            mCacheSelected.clear();
        }
    }

    /**
     * Touches only rows with status below 5, the same rows whose checkbox bind enables; other rows
     * keep their cached value. For example, statuses 3, 5 and 2 with true mark the first and third
     * ids. notifyDataSetChanged then rebinds so the checkboxes show the new state; an empty list
     * does nothing.
     */
    public void selectAll(boolean isSelectedAll) {
        if (getItemCount() > 0) {
            for (Worknote v : mData
            ) {
                if(v.status<5){
                    mCacheSelected.put((int) v.woHId, isSelectedAll);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的故障单数据
     *
     * @return ids
     */
    public List<Long> getSelectedIds() {
        // Keeps only entries whose value is true, in ascending key order because
        // SparseBooleanArray keeps its keys sorted. For example, {7:true, 9:false, 12:true} gives
        // [7, 12]; unchecked rows stay in the map as false and are skipped.
        List<Long> selectedIds = new ArrayList<>();
        int size = mCacheSelected.size();
        for (int i = 0; i < size; i++) {
            if (mCacheSelected.valueAt(i)) {
                selectedIds.add((long) mCacheSelected.keyAt(i));
            }
        }
        return selectedIds;
    }

    public void setOnDispatchCancelListener(OnDispatchCancelListener listener) {
        this.mOnDispatchCancelListener = listener;
    }

    public void setOnViewFlowListener(OnViewFlowListener listener) {
        this.mOnViewFlowListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    @Override
    public FailureDispatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the listener references as they are at this moment, so calling a setter
        // later doesn't reach holders that already exist.
        return new FailureDispatchViewHolder(mInflater.inflate(R.layout.item_failure_dispatch_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener,
                mOnDispatchCancelListener, mOnViewFlowListener, mOnConfirmListener, mCacheSelected);
    }

    @Override
    public void onBindViewHolder(FailureDispatchViewHolder holder, int position) {
        Worknote ticket = mData.get(position);

        // Stored so the click handlers report this row's position and the checkbox writes under
        // this ticket's id.
        holder.position = position;
        holder.worknote = ticket;

        holder.mTvDept.setText(StringUtils.ifNull(ticket.findDepartment, "无"));
        holder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(ticket.equipCode, "无"));
        holder.mTvEquipName.setText(ticket.equipName);
        holder.mTvTime.setText(StringUtils.tranc(ticket.findTime, "",10));
        holder.mTvFailureDesc.setText("描述：" + StringUtils.ifNull(ticket.failureDesc, "无"));

        // Only the string "1" counts as high urgency; any other non-null value shows as normal,
        // and null hides the urgency line.
        boolean isHighUrgency = "1".equals(ticket.urgency);

        if(ticket.urgency!=null){
            holder.mTvUrgency.setVisibility(View.VISIBLE);
            String urg="紧急程度："+(isHighUrgency ? "紧急" : "普通");
            if(isHighUrgency){
                SpannableString spannableString=new SpannableString(urg);
                // The span starts at 5, the length of the "紧急程度：" prefix, so only the level word
                // up to urg.length() (7) turns red.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(),R.color.colorRed)),5,urg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvUrgency.setText(spannableString);
            }else{
                holder.mTvUrgency.setText(urg);
            }

        }else{
            holder.mTvUrgency.setVisibility(View.GONE);
        }


        // Both branches set a color, so a recycled row that was urgent doesn't keep the red code.
        holder.mTvEquipCode.setTextColor(isHighUrgency ? ContextCompat.getColor(holder.itemView.getContext(),R.color.colorRed) : Color.BLACK);

        // The confirm button is shown only when confirmUser is non-empty.
        holder.mBtnConfirm.setVisibility(TextUtils.isEmpty(ticket.confirmUser) ? View.GONE : View.VISIBLE);
        //已被确认或状态为61时，不允许点击确认
        if ( ticket.confirmed|| ticket.status==61) {
            // Each branch sets all five properties, so a recycled holder never keeps the previous
            // row's enabled look.
            holder.mBtnConfirm.setEnabled(false);
            holder.mBtnConfirm.setClickable(false);
            holder.mBtnConfirm.setBackgroundResource(R.drawable.bg_enable_false_color);
            holder.mBtnConfirm.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
            holder.mBtnConfirm.setCompoundDrawables(ICON_CONFIRM_DISABLE, null, null, null);
        } else {
            holder.mBtnConfirm.setEnabled(true);
            holder.mBtnConfirm.setClickable(true);
            holder.mBtnConfirm.setBackgroundResource(R.drawable.bg_middlebtn_blue2);
            holder.mBtnConfirm.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
            holder.mBtnConfirm.setCompoundDrawables(ICON_CONFIRM_NORMAL, null, null, null);
        }

       // Rows with no cache entry, such as every row right after setData, show as unchecked.
       holder.mChbSelect.setChecked(mCacheSelected.get((int) ticket.woHId));

        // The freeze label is handled only when platformType is 1, and it shows only for
        // freezeState "1".
        if(platformType==1){
            if(ticket.freezeState!=null&&ticket.freezeState.equals("1")){
                holder.mTvFreeze.setVisibility(View.VISIBLE);
            }else{
                holder.mTvFreeze.setVisibility(View.GONE);
            }
        }


        // Status below 5 enables both the checkbox and the withdraw button, matching the filter in
        // selectAll; status 4 is active and status 5 is greyed out.
        if (ticket.status<5) {
            holder.mChbSelect.setEnabled(true);
            holder.mBtnDispatchCancel.setEnabled(true);
            holder.mBtnDispatchCancel.setCompoundDrawables(ICON_CANCEL_ENABLE, null, null, null);
            holder.mBtnDispatchCancel.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            holder.mBtnDispatchCancel.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
        } else {
            holder.mChbSelect.setEnabled(false);
            holder.mBtnDispatchCancel.setEnabled(false);
            holder.mBtnDispatchCancel.setCompoundDrawables(ICON_CANCEL_DISABLE, null, null, null);
            holder.mBtnDispatchCancel.setBackgroundResource(R.drawable.bg_enable_false_right_color);
            holder.mBtnDispatchCancel.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
        }

        // Only null hides the hospital label; an empty compName still leaves it visible.
        if(ticket.compName!=null) {
            holder.item_hospital.setVisibility(View.VISIBLE);
            holder.item_hospital.setText(ticket.compName);
        }else{
            holder.item_hospital.setVisibility(View.GONE);
        }

        // overtimeStatus "4" and "5" each pick one of two overtime images; any other value, null
        // included, hides the image.
        if("4".equals(ticket.overtimeStatus)){
            holder.mIvOverTime.setVisibility(View.VISIBLE);
            holder.mIvOverTime.setBackgroundResource(R.drawable.receiveovertime);
        }else if("5".equals(ticket.overtimeStatus)){
            holder.mIvOverTime.setVisibility(View.VISIBLE);
            holder.mIvOverTime.setBackgroundResource(R.drawable.dealovertime);
        }else{
            holder.mIvOverTime.setVisibility(View.GONE);
        }

    }

    /**
     * Listeners and the selection map are captured once at construction, and worknote and position
     * are refreshed on every bind.
     */
    public static class FailureDispatchViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView item_hospital;
        TextView mTvDept;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;
        TextView mTvUrgency;
        TextView mBtnConfirm;
        TextView mTvFreeze;
        ImageView mIvOverTime;
        DrawableCenterTextView mBtnDispatchCancel;
        OnDispatchCancelListener mOnDispatchCancelListener;
        OnViewFlowListener mOnViewFlowListener;
        OnConfirmListener mOnConfirmListener;
        SparseBooleanArray mCacheSelected;
        CheckBox mChbSelect;

        private Worknote worknote;
        /**
         * The adapter position from the latest bind, passed to each listener.
         */
        private int position;

        public FailureDispatchViewHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener,
                                         OnDispatchCancelListener onDispatchCancelListener, OnViewFlowListener onViewFlowListener,
                                         OnConfirmListener onConfirmListener, SparseBooleanArray cacheSelected) {
            super(view, onItemClickListener, longClickListener);
            mOnDispatchCancelListener = onDispatchCancelListener;
            mOnViewFlowListener = onViewFlowListener;
            mOnConfirmListener = onConfirmListener;
            mCacheSelected = cacheSelected;
            mChbSelect=view.findViewById(R.id.item_chb);
            mIvOverTime = view.findViewById(R.id.iv_isback);
            mTvDept = view.findViewById(R.id.item_dept);
            mTvEquipCode = view.findViewById(R.id.item_equip_code);
            mTvEquipName = view.findViewById(R.id.item_equip_name);
            mTvTime = view.findViewById(R.id.item_time);
            mTvFailureDesc = view.findViewById(R.id.item_failure_desc);
            mTvUrgency = view.findViewById(R.id.item_urgency);
            mBtnDispatchCancel = view.findViewById(R.id.btn_dispatch);
            mBtnConfirm = view.findViewById(R.id.btn_confirm);
            mTvFreeze=view.findViewById(R.id.item_freeze);
            item_hospital=view.findViewById(R.id.item_hospital);

            // Handlers are registered once and read position and worknote when clicked, so
            // rebinding a recycled holder needs no new listeners.
            view.findViewById(R.id.btn_dispatch).setOnClickListener(this::onClickDispatchCancel);
            view.findViewById(R.id.btn_check_flow).setOnClickListener(this::onClickCheckFlow);
            mBtnConfirm.setOnClickListener(this::onClickConfirm);
            // A click listener rather than a checked-change listener is used, so setChecked during
            // bind doesn't write back into the cache.
            view.findViewById(R.id.item_chb).setOnClickListener(v -> onCheckBoxClick( (CheckBox) v));

            // The withdraw label is fixed and set once here, not on each bind.
            mBtnDispatchCancel.setText("撤回");
        }

        /**
         * Does nothing when no listener was set before this holder was created.
         */
        protected void onClickDispatchCancel(View v) {
            if (mOnDispatchCancelListener != null) {
                mOnDispatchCancelListener.onItemClickDispatchCancel(v, position);
            }
        }

        protected void onClickCheckFlow(View v) {
            if (mOnViewFlowListener != null) {
                mOnViewFlowListener.onItemClickViewFlow(v, position);
            }
        }

        protected void onClickConfirm(View v) {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onItemClickConfirm(v, position);
            }
        }

        protected void onCheckBoxClick( CheckBox checkBox) {
             // By the time the click listener runs, CheckBox has already toggled, so isChecked()
             // is the new state that gets stored.
             mCacheSelected.put((int) worknote.woHId, checkBox.isChecked());
        }

    }

    /**
     * 监听接口：派发撤销回调
     */
    public interface OnDispatchCancelListener {
        /**
         * position is the row's adapter position at its last bind.
         */
        void onItemClickDispatchCancel(View view, int position);
    }

    /**
     * 监听接口：流程查看回调
     */
    public interface OnViewFlowListener {
        void onItemClickViewFlow(View view, int position);
    }

    public interface OnConfirmListener {
        void onItemClickConfirm(View view, int position);
    }


}
