/*
 * Lists failure bills as input rows whose buttons, note and freeze label change with the page
 * index set through setPageIndex. Page 2 shows close and hides cancel and confirm. Other pages
 * show cancel, and page 1 adds a confirm button for bills that have a confirmUser, greyed out for
 * state 61. Binding stores the row position in the holder, and a button tap is routed by view id
 * to the matching OnClickSubButtonListener method with that position. The listener is given to
 * each holder when it is created, so it must be set before rows are created.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

/**
 * 故障
 */
public class FailurePartAdapter extends BaseClickableAdapter<FailureBill, FailurePartAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * Defaults to 0 and decides which buttons, note and freeze label each row shows.
     */
    int pageIndex;
    OnClickSubButtonListener mOnClickSubButtonListener = null;
    int platformType;
    /**
     * Two separate tinted copies of ic_correct: a white one for an enabled confirm button and a
     * gray one for a disabled button.
     */
    private final Drawable ICON_CONFIRM_DISABLE;
    private final Drawable ICON_CONFIRM_NORMAL;
    private final String mErpServerPort;

    public FailurePartAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        platformType = loginInfo.platformType;
        mErpServerPort = loginInfo.newServerPort;
        int WHITE = mContext.getResources().getColor(R.color.colorTextWhite);
        int GRAY = mContext.getResources().getColor(R.color.colorTextGray);
        // mutate() gives this copy its own state, so its tint does not spread to the other copy or
        // to other users of the same resource.
        ICON_CONFIRM_NORMAL = mContext.getResources().getDrawable(R.drawable.ic_correct).mutate();
        // The bounds are set by hand because setCompoundDrawables, which binding uses, draws a
        // drawable only at the bounds it already has.
        ICON_CONFIRM_NORMAL.setBounds(new Rect(0, 0, ICON_CONFIRM_NORMAL.getMinimumWidth(), ICON_CONFIRM_NORMAL.getMinimumHeight()));
        ICON_CONFIRM_NORMAL.setColorFilter(WHITE, PorterDuff.Mode.SRC_IN);
        ICON_CONFIRM_DISABLE = mContext.getResources().getDrawable(R.drawable.ic_correct).mutate();
        ICON_CONFIRM_DISABLE.setBounds(new Rect(0, 0, ICON_CONFIRM_DISABLE.getMinimumWidth(), ICON_CONFIRM_DISABLE.getMinimumHeight()));
        ICON_CONFIRM_DISABLE.setColorFilter(GRAY, PorterDuff.Mode.SRC_IN);
    }

    public void setPageIndex(int index) {
        pageIndex = index;
        // Every row depends on the page, so all rows are redrawn.
        notifyDataSetChanged();
    }

    public void setOnClickSubButtonListener(OnClickSubButtonListener clickSubButtonListener) {
        this.mOnClickSubButtonListener = clickSubButtonListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the listener as set at this moment; setting it later does not reach holders that
        // already exist.
        return new ItemHolder(mInflater.inflate(R.layout.item_failure_input, parent, false),
                mOnItemClickListener, mOnItemLongClickListener, mOnClickSubButtonListener);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Refreshed on every bind because holders are recycled, so a tap reports the row currently
        // shown.
        holder.position = position;
        FailureBill bill = mData.get(position);

        holder.equipName.setText(StringUtils.ifNull(bill.getEquipName(), "无"));
        holder.equipCode.setText(StringUtils.ifNull(bill.getEquipCode(), "无"));
        holder.time.setText(StringUtils.tranc(bill.getFindTime(), "", 10));
        holder.name.setText(StringUtils.ifNull(bill.getFindPsn(), ""));
        holder.equipFailureDesc.setText("故障描述：" + StringUtils.ifNull(bill.getFailureDesc(), "无"));

        // The note is only shown on page 0. On other pages it is hidden.
        if (pageIndex == 0) {
            // A null or empty noteMessage hides the note even on page 0.
            if (TextUtils.isEmpty(bill.noteMessage)) {
                holder.mNoteMessage.setVisibility(View.GONE);
            } else {
                holder.mNoteMessage.setVisibility(View.VISIBLE);
                holder.mNoteMessage.setText(bill.noteMessage);
            }
        } else {
            holder.mNoteMessage.setVisibility(View.GONE);
        }

        // freezeState "1" marks a frozen bill
        if (pageIndex==1&&platformType==1){
            // A null state, or any value other than "1", hides the label. Outside page 1 with
            // platform type 1, the label is hidden.
            if (bill.freezeState!=null&&bill.freezeState.equals("1")){
                holder.mTvFreeze.setVisibility(View.VISIBLE);

            }else {
                holder.mTvFreeze.setVisibility(View.GONE);

            }
        } else {
            // Reached for any other page or platform type, so a recycled row never keeps a freeze
            // label from an earlier bind.
            holder.mTvFreeze.setVisibility(View.GONE);
        }

        // Each branch sets the visibility of close, cancel and confirm, so a recycled row never
        // keeps the buttons of another page.
        if (pageIndex == 2) {
            holder.btnClose.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnConfirm.setVisibility(View.GONE);
            holder.btnClose.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
        } else {
            holder.btnClose.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.btnCancel.setBackgroundResource(R.drawable.bg_rightbtn_blue2);

            // 确认按钮
            if (pageIndex == 1 && !TextUtils.isEmpty(bill.confirmUser)) {
                holder.btnConfirm.setVisibility(View.VISIBLE);

                boolean isDisable = false;

                // state 61 disables confirmation
                if (bill.woState == 61 || bill.getStatus() == 61) {
                    isDisable = true;
                }

                if (isDisable) {
                    // A disabled view does not deliver its click, so a greyed confirm button never
                    // reaches onClickConfirm.
                    holder.btnConfirm.setEnabled(false);
                    holder.btnConfirm.setClickable(false);
                    holder.btnConfirm.setBackgroundResource(R.drawable.bg_enable_false_color);
                    holder.btnConfirm.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    // The icon changes along with the background and text colour, so the whole
                    // button reads as inactive.
                    holder.btnConfirm.setCompoundDrawables(ICON_CONFIRM_DISABLE, null, null, null);
                } else {
                    holder.btnConfirm.setEnabled(true);
                    holder.btnConfirm.setClickable(true);
                    holder.btnConfirm.setBackgroundResource(R.drawable.bg_middlebtn_blue2);
                    holder.btnConfirm.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    holder.btnConfirm.setCompoundDrawables(ICON_CONFIRM_NORMAL, null, null, null);
                }
                holder.btnCancel.setBackgroundResource(R.drawable.bg_rightbtn_blue2);

            } else {
                holder.btnConfirm.setVisibility(View.GONE);
            }
        }
    }

    public static class ItemHolder extends ViewHolder {

        private int position;
        private OnClickSubButtonListener listener;

        TextView equipCode;
        TextView equipName;
        TextView time;
        TextView name;
        TextView equipFailureDesc;

        TextView btnProcess;
        TextView btnCancel;
        TextView btnClose;
        DrawableCenterTextView btnConfirm;

        TextView mTvFreeze;
        TextView mNoteMessage;


        /**
         * Looks up each view once at creation and wires all four buttons to the same click
         * handler.
         */
        public ItemHolder(View view, OnItemClickListener listener,
                          OnItemLongClickListener longClickListener, OnClickSubButtonListener clickSubButtonListener) {
            super(view, listener, longClickListener);

            this.listener = clickSubButtonListener;
            equipCode = view.findViewById(R.id.item_equip_code);
            equipName = view.findViewById(R.id.item_equip_name);
            time = view.findViewById(R.id.item_time);
            name = view.findViewById(R.id.item_name);
            equipFailureDesc = view.findViewById(R.id.item_failure_desc);

            btnProcess = view.findViewById(R.id.tv_process);
            btnCancel = view.findViewById(R.id.tv_cancel);
            btnClose = view.findViewById(R.id.tv_close);
            btnConfirm = view.findViewById(R.id.tv_confirm);

            mTvFreeze = view.findViewById(R.id.item_freeze);
            mNoteMessage = view.findViewById(R.id.note_message);

            view.findViewById(R.id.tv_process).setOnClickListener(this::click);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this::click);
            view.findViewById(R.id.tv_close).setOnClickListener(this::click);

            btnConfirm.setOnClickListener(this::click);

        }

        protected void click(View v) {
            // Taps are ignored when the holder was created before any listener was set.
            if (listener == null) {
                return;
            }

            // Dispatches by view id; for example, a tap on tv_confirm in the row bound at position
            // 2 calls onClickConfirm(2).
            final int id = v.getId();
            if (id == R.id.tv_process) {
                listener.onClickProcess(position);

            } else if (id == R.id.tv_cancel) {
                listener.onClickCancel(position);

            } else if (id == R.id.tv_close) {
                listener.onClickClose(position);

            } else if (id == R.id.tv_confirm) {// 确认按钮
                listener.onClickConfirm(position);
            }
        }
    }

    /**
     * Each method receives the position most recently bound to the tapped row.
     */
    public interface OnClickSubButtonListener {

        void onClickProcess(int position);

        void onClickCancel(int position);

        void onClickClose(int position);

        void onClickConfirm(int position);

    }

}
