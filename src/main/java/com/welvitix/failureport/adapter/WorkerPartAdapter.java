/*
 * Binds a list of Worknote records into failure-report rows for a RecyclerView and turns taps on
 * each row's three buttons into typed callbacks. setData copies the records into mData, and
 * onBindViewHolder fills each row's text fields and configures the left, center and right buttons
 * according to pageIndex, which applies to every row at once. Each bind stores pageIndex and the
 * row position into the ItemViewHolder. When a button is tapped, clickButton combines that stored
 * section with the button id to pick a BUTTON_ code and reports it through
 * OnClickSubButtonListener. The listener is handed to each holder in onCreateViewHolder, so it has
 * to be set before the list creates its holders.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.UserDutyUtil;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkerPartAdapter extends BaseClickableAdapter<Worknote, WorkerPartAdapter.ItemViewHolder> {

    /**
     * Action codes passed as the type argument of onClickItemButton. clickButton picks one from
     * the stored section and the tapped button id.
     */
    public static final int BUTTON_CANCEL = 1; // 退回
    public static final int BUTTON_RECEIVE = 2; // 接单
    public static final int BUTTON_CLOSE = 3; // 关单
    public static final int BUTTON_COMPLETE = 4; // 完工
    public static final int BUTTON_DISPATCH = 5; // 派工
    public static final int BUTTON_FREEZE = 6; // 冻结
    /**
     * Adapter-owned copy of the rows. setData replaces its contents, and getItemCount and
     * onBindViewHolder read it by index.
     */
    List<Worknote> mData;
    /**
     * Page mode shared by all rows. 0 shows return and receive, 1 shows complete, close and freeze
     * or unfreeze, and 2 shows close only. Any other value skips every button branch, leaving only
     * the reset state from the top of onBindViewHolder.
     */
    public int pageIndex;

    /**
     * Opaque dark gray used for the equipment code and work-order text on non-urgent rows.
     */
    private static final int COLOR_NORMAL = 0xFF212121;

    private final LayoutInflater mInflater;
    private final Drawable TASK_DOING;
    private final Drawable TASK_NEW;
    private final Drawable ICON_CANCEL;
    private final Drawable ICON_RECV;
    private final Drawable ICON_COMPLETE;
    private final Drawable ICON_COMPLETE_DISABLE;
    private final Drawable ICON_CLOSE;
    private final Drawable ICON_CLOSE_DISABLE;
    private final Drawable ICON_FREEZE;
    private final Drawable ICON_FREEZE_CANCEL;
    private Context mContext;

    public WorkerPartAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // Each icon gets explicit bounds of its minimum width by intrinsic height, because
        // setCompoundDrawables draws a drawable only within bounds already set on it. The same
        // Drawable instances are shared by every row.
        TASK_DOING = context.getResources().getDrawable(R.drawable.doing);
        TASK_DOING.setBounds(new Rect(0, 0, TASK_DOING.getMinimumWidth(), TASK_DOING.getIntrinsicHeight()));
        TASK_NEW = context.getResources().getDrawable(R.drawable.ic_worker_newtask);
        TASK_NEW.setBounds(new Rect(0, 0, TASK_NEW.getMinimumWidth(), TASK_NEW.getIntrinsicHeight()));

        ICON_CANCEL = context.getResources().getDrawable(R.drawable.ic_cancel);
        ICON_CANCEL.setBounds(new Rect(0, 0, ICON_CANCEL.getMinimumWidth(), ICON_CANCEL.getIntrinsicHeight()));
        ICON_RECV = context.getResources().getDrawable(R.drawable.ic_receive);
        ICON_RECV.setBounds(new Rect(0, 0, ICON_RECV.getMinimumWidth(), ICON_RECV.getIntrinsicHeight()));

        ICON_COMPLETE = context.getResources().getDrawable(R.drawable.ic_complete_enable);
        ICON_COMPLETE.setBounds(new Rect(0, 0, ICON_COMPLETE.getMinimumWidth(), ICON_COMPLETE.getIntrinsicHeight()));
        ICON_COMPLETE_DISABLE = context.getResources().getDrawable(R.drawable.ic_complete_disable);
        ICON_COMPLETE_DISABLE.setBounds(new Rect(0, 0, ICON_COMPLETE_DISABLE.getMinimumWidth(), ICON_COMPLETE_DISABLE.getIntrinsicHeight()));
        ICON_CLOSE = context.getResources().getDrawable(R.drawable.ic_close);
        ICON_CLOSE.setBounds(new Rect(0, 0, ICON_CLOSE.getMinimumWidth(), ICON_CLOSE.getIntrinsicHeight()));

        ICON_CLOSE_DISABLE = context.getResources().getDrawable(R.drawable.ic_close_disable);
        ICON_CLOSE_DISABLE.setBounds(new Rect(0, 0, ICON_COMPLETE_DISABLE.getMinimumWidth(), ICON_COMPLETE_DISABLE.getIntrinsicHeight()));
        ICON_FREEZE = context.getResources().getDrawable(R.drawable.ic_freeze);
        ICON_FREEZE.setBounds(new Rect(0, 0, ICON_FREEZE.getMinimumWidth(), ICON_FREEZE.getIntrinsicHeight()));
        ICON_FREEZE_CANCEL = context.getResources().getDrawable(R.drawable.ic_unfreeze);
        ICON_FREEZE_CANCEL.setBounds(new Rect(0, 0, ICON_FREEZE_CANCEL.getMinimumWidth(), ICON_FREEZE_CANCEL.getIntrinsicHeight()));
    }

    @Override
    public void setData(List<Worknote> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A page switch changes the button layout and click mapping of every row, so the whole list is
     * rebound.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        if (mData != null) {
            for (Worknote t : mData) {
                if (t == null) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * onClickItemButton receives one of the BUTTON_ codes together with the section and position
     * the holder held at its last bind. onClickItem receives the same section and position for a
     * tap on the row itself.
     */
    public interface OnClickSubButtonListener {
        void onClickItemButton(View view, int type, int section, int position);

        void onClickItem(int section, int position);
    }

    OnClickSubButtonListener mOnClickSubButtonListener = null;

    /**
     * Only holders created after this call receive the listener, because onCreateViewHolder passes
     * the current field value into each new ItemViewHolder.
     */
    public void setOnClickSubButtonListener(OnClickSubButtonListener listener) {
        mOnClickSubButtonListener = listener;
    }

    private static void decorateText(final TextView tvDepart) {
        String text = tvDepart.getText().toString();
        int length = text.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(tvDepart.getResources().getColor(R.color.blue_light)),
                3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的颜色
        ssb.setSpan(new StyleSpan(Typeface.BOLD),
                3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字粗体显示
        tvDepart.setText(ssb);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将布局嵌入到ItemViewHolder中
        return new ItemViewHolder(mInflater.inflate(R.layout.item_failure_part, parent, false), mOnItemClickListener, mOnItemLongClickListener, mOnClickSubButtonListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Rows are recycled, so every view whose state varies between records is set again below.
        // Otherwise a row would keep the texts, colors or visibility left from an earlier record.
        final Worknote task = mData.get(position);

        // These two values are the ones clickButton and onClick report later. They are refreshed
        // on every bind because a recycled holder may now show a different row and page.
        holder.position = position; // viewholder内部数据
        holder.section = pageIndex;
        //部门
        holder.mTvDepart.setText(StringUtils.ifNull(task.findDepartment, "部门:无"));
        //发现时间
        String timeContent = TextUtils.isEmpty(task.findTime) ? task.makeDate : task.findTime;
        holder.mTvPublishTime.setText("" + StringUtils.tranc(timeContent, "", 10));
        //设备编码
        holder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(task.equipCode, "无"));
        // 设备名称
        holder.mTvEquipName.setText("名称:" + StringUtils.ifNull(task.equipName, "无"));
        //工单号
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            holder.tvWoCode.setVisibility(View.GONE);
            if (!com.welvitix.base.framework.utils.StringUtils.isNullOrEmpty(task.woCode)) {
                holder.tvWoCode.setVisibility(View.VISIBLE);
                holder.tvWoCode.setText("工单号:" + StringUtils.ifNull(task.woCode, "无"));
            }
        }
        // 故障描述
        holder.mTvFailureDesc.setText("描述:" + StringUtils.ifNull(task.failureDesc, "无"));
        // 是否紧急
        boolean isUrgent = "1".equals(task.urgency);
        if (task.urgency != null) { // 有紧急程度时才显示
            holder.mTvUrgency.setVisibility(View.VISIBLE);
            String urgencyText = "紧急程度："
                    + (isUrgent ? "紧急" : "普通");
            if (isUrgent) {
                SpannableString urgencyColor = new SpannableString(
                        urgencyText);
                // The span starts at index 5 because the label "紧急程度" plus its full-width colon is
                // five characters. For "紧急程度：紧急" (length 7), only the two characters 5 to 6 turn
                // red.
                urgencyColor.setSpan(new ForegroundColorSpan(mContext
                                .getResources().getColor(R.color.colorRed)), 5,
                        urgencyText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置textview的颜色
                holder.mTvUrgency.setText(urgencyColor);
            } else {
                holder.mTvUrgency.setText(urgencyText);
            }
        } else {
            holder.mTvUrgency.setVisibility(View.GONE);
        }


        // The text color is set on both branches so that a recycled urgent row does not keep its
        // red text.
        holder.mTvEquipCode.setTextColor(isUrgent ? mContext.getResources().getColor(R.color.colorRed) : COLOR_NORMAL);
        holder.tvWoCode.setTextColor(isUrgent ? mContext.getResources().getColor(R.color.colorRed) : COLOR_NORMAL);
        // Baseline state applied before the page branches. The left button is enabled and visible,
        // the right button is visible, and the note and freeze labels are hidden. Each branch then
        // changes only what differs from this baseline.
        holder.mBtnLeft.setEnabled(true);
        holder.mBtnLeft.setVisibility(View.VISIBLE);
        holder.mBtnRight.setVisibility(View.VISIBLE);
        holder.mNoteMessage.setVisibility(View.GONE);
        holder.mTvFreeze.setVisibility(View.GONE);

        // Assigned only in the pageIndex 1 branch, the only place it is read.
        final boolean canComplete;
        // Page 0 lays out return on the left and receive on the right. A header user also sees the
        // center button, which clickButton reports as BUTTON_DISPATCH. The right button background
        // varies with that choice.
        if (pageIndex == 0) {
            if (UserDutyUtil.isHeader()) {
                holder.mBtnCenter.setVisibility(View.VISIBLE);
                holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);
            } else {
                holder.mBtnCenter.setVisibility(View.GONE);
                holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            }
            holder.mBtnLeft.setCompoundDrawables(ICON_CANCEL, null, null, null);
            holder.mBtnLeft.setText("退回");
            holder.mBtnRight.setText("接单");
            holder.mBtnRight.setEnabled(true);
            // A null overtimeStatus is replaced with "10000", which never equals "4", so the
            // overtime badge stays hidden.
            if ("4".equals(StringUtils.ifNull(task.overtimeStatus, "10000"))) {
                holder.iv_time.setVisibility(View.VISIBLE);
                holder.iv_time.setBackgroundResource(R.drawable.receiveovertime);
            } else {
                holder.iv_time.setVisibility(View.GONE);
            }
            //显示备注消息
            if (TextUtils.isEmpty(task.noteMessage)) {
                holder.mNoteMessage.setVisibility(View.GONE);
            } else {
                holder.mNoteMessage.setVisibility(View.VISIBLE);
                holder.mNoteMessage.setText(task.noteMessage);
            }

        } else if (pageIndex == 1) {

            // The status that allows completion depends on confirmUser. With a confirmUser it must
            // be 61, and without one it must be 5. For example, status 5 with a non-empty
            // confirmUser leaves the complete button disabled.
            if(!TextUtils.isEmpty(task.confirmUser)){
                canComplete =  task.status == 61;
            }else{
                canComplete =  task.status == 5;
            }

            // A freezeState that is null or only whitespace takes the else branch, where freezing
            // is unavailable. There the right button is hidden and only complete and close remain.
            // A non-blank value other than "0" or "1" shows the center button but leaves its text
            // and state from earlier binds.
            if (task.freezeState != null && !task.freezeState.trim().equals("")) {
                holder.mBtnCenter.setVisibility(View.VISIBLE);
                // Not frozen. Complete depends on canComplete, close is enabled, and the right
                // button offers freeze.
                if (task.freezeState.equals("0")) {//未冻结（可完工、关单、冻结）
                    holder.mBtnRight.setText("冻结");
                    holder.mBtnLeft.setText("完工");
                    holder.mBtnCenter.setText("关单");
                    if (canComplete) {
                        holder.mBtnLeft.setEnabled(true);
                        holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
                        holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                        holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE, null, null, null);
                    } else {
                        holder.mBtnLeft.setEnabled(false);
                        holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);
                        holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                        holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);
                    }
                    holder.mBtnCenter.setEnabled(true);
                    holder.mBtnCenter.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    holder.mBtnCenter.setCompoundDrawables(ICON_CLOSE, null, null, null);
                    holder.mBtnCenter.setBackgroundResource(R.drawable.bg_centerbtn_colors);
                    holder.mBtnRight.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    holder.mBtnRight.setCompoundDrawables(ICON_FREEZE, null, null, null);
                    holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);


                } else if (task.freezeState.equals("1")) {//已经冻结（可解冻）
                    holder.mBtnRight.setText("解冻");
                    holder.mBtnLeft.setText("完工");
                    holder.mBtnCenter.setText("关单");
                    holder.mBtnLeft.setEnabled(false);
                    holder.mBtnCenter.setEnabled(false);
                    holder.mTvFreeze.setVisibility(View.VISIBLE);
                    holder.mTvFreeze.setText("冻结中");
                    holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);
                    holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);
                    holder.mBtnCenter.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    holder.mBtnCenter.setCompoundDrawables(ICON_CLOSE_DISABLE, null, null, null);
                    holder.mBtnCenter.setBackgroundResource(R.drawable.bg_enable_false_dark_color);
                    holder.mBtnRight.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    holder.mBtnRight.setCompoundDrawables(ICON_FREEZE_CANCEL, null, null, null);
                    holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);

                }
            } else {
                // Without a freeze state, complete and close share the row, and close stays
                // enabled until the duty check below.
                holder.mBtnCenter.setVisibility(View.VISIBLE);
                holder.mBtnRight.setVisibility(View.GONE);
                if (canComplete) {
                    holder.mBtnLeft.setEnabled(true);
                    holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
                    holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE, null, null, null);
                } else {
                    holder.mBtnLeft.setEnabled(false);
                    holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);
                    holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);
                }
                holder.mBtnCenter.setCompoundDrawables(ICON_CLOSE, null, null, null);
                holder.mBtnCenter.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
                holder.mBtnLeft.setText("完工");
                holder.mBtnCenter.setText("关单");
                holder.mBtnCenter.setEnabled(true);
            }

            // Pages 1 and 2 check overtimeStatus "5" for the processing-overtime badge, while page
            // 0 checks "4" for the receive-overtime badge.
            if ("5".equals(StringUtils.ifNull(task.overtimeStatus, "10000"))) {
                holder.iv_time.setVisibility(View.VISIBLE);
                holder.iv_time.setBackgroundResource(R.drawable.dealovertime);
            } else {
                holder.iv_time.setVisibility(View.GONE);
            }
            //有手机关单权限的才能操作关单按钮（0，无权限）
            for (LoginInfo.Duty duty : PreferenceHelper.getInstance().getLoginInfo().userDuty) {
                if ("isCloseWo".equals(duty.key) && "0".equals(duty.value)) {
                    holder.mBtnCenter.setEnabled(false);
                    holder.mBtnCenter.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    holder.mBtnCenter.setCompoundDrawables(ICON_CLOSE_DISABLE, null, null, null);
                    holder.mBtnCenter.setBackgroundResource(R.color.colorEnableFalse);
                }
            }

        } else if (pageIndex == 2) {
            // Page 2 shows a single right-hand close button. The left and center buttons are
            // hidden, so clickButton's left mapping for this section is never reached by a tap.
            holder.mBtnLeft.setVisibility(View.GONE);
            holder.mBtnCenter.setVisibility(View.GONE);
            holder.mBtnRight.setVisibility(View.VISIBLE);
            holder.mBtnRight
                    .setCompoundDrawables(ICON_CLOSE, null, null, null);
            holder.mBtnRight.setBackgroundResource(R.drawable.bg_onebtn_colors);

            holder.mBtnRight.setText("关单");
            //有手机关单权限的才能操作关单按钮（0，无权限）
            for (LoginInfo.Duty duty : PreferenceHelper.getInstance().getLoginInfo().userDuty) {
                if ("isCloseWo".equals(duty.key) && "0".equals(duty.value)) {
                    holder.mBtnRight.setEnabled(false);
                    holder.mBtnRight.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    holder.mBtnRight.setCompoundDrawables(ICON_CLOSE_DISABLE, null, null, null);
                    holder.mBtnRight.setBackgroundResource(R.drawable.bg_onebtn_enable_false_color);
                }
            }
            if ("5".equals(StringUtils.ifNull(task.overtimeStatus, "10000"))) {
                holder.iv_time.setVisibility(View.VISIBLE);
                holder.iv_time.setBackgroundResource(R.drawable.dealovertime);
            } else {
                holder.iv_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's views plus the section and position from its last bind. It routes button
     * taps through clickButton and row taps through onClick to the listener captured at
     * construction.
     */
    public static class ItemViewHolder extends
            ClickRecyclerViewAdapter.ViewHolder implements View.OnClickListener {

        OnClickSubButtonListener l;
        TextView mTvDepart;
        TextView mTvPublishTime;
        TextView mTvEquipCode;
        TextView tvWoCode;
        TextView mTvEquipName;
        TextView mTvFailureDesc;
        TextView mTvUrgency;
        TextView mTvFreeze;
        DrawableCenterTextView mBtnLeft, mBtnCenter, mBtnRight;
        ImageView iv_time;
        TextView mNoteMessage;
        private int section, position;

        public ItemViewHolder(View itemView,
                              ClickRecyclerViewAdapter.OnItemClickListener click,
                              ClickRecyclerViewAdapter.OnItemLongClickListener longClick,
                              OnClickSubButtonListener sub) {
            super(itemView, click, longClick);
            this.l = sub;

            // The row itself is registered to this holder's onClick after the superclass
            // constructor runs, so row taps reach onClickItem.
            itemView.setOnClickListener(this);

            mTvDepart = (TextView) itemView.findViewById(R.id.item_depart);
            mTvPublishTime = (TextView) itemView.findViewById(R.id.item_publish_time);
            mTvEquipCode = (TextView) itemView.findViewById(R.id.item_equip_code);
            tvWoCode = itemView.findViewById(R.id.tvWoCode);
            mTvEquipName = (TextView) itemView.findViewById(R.id.item_equip_name);
            mTvFailureDesc = (TextView) itemView.findViewById(R.id.item_failure_desc);
            mTvUrgency = (TextView) itemView.findViewById(R.id.item_urgency);
            mTvFreeze = (TextView) itemView.findViewById(R.id.item_freeze);
            mBtnLeft = (DrawableCenterTextView) itemView.findViewById(R.id.btn_left);
            mBtnCenter = (DrawableCenterTextView) itemView.findViewById(R.id.btn_center);
            mBtnRight = (DrawableCenterTextView) itemView.findViewById(R.id.btn_right);
            iv_time = (ImageView) itemView.findViewById(R.id.iv_time);
            mNoteMessage = itemView.findViewById(R.id.note_message);
            // The three buttons all go to clickButton, which tells them apart by view id.
            itemView.findViewById(R.id.btn_left).setOnClickListener(this::clickButton);
            itemView.findViewById(R.id.btn_right).setOnClickListener(this::clickButton);
            itemView.findViewById(R.id.btn_center).setOnClickListener(this::clickButton);
        }

        /**
         * Starts from BUTTON_COMPLETE and then maps by section. In section 0 the buttons map left
         * to cancel, right to receive and center to dispatch. In section 1 they map left to
         * complete, center to close and right to freeze, the right one also covering unfreeze. In
         * any other section the left button maps to complete and all others to close. For example,
         * the right button in section 2 yields BUTTON_CLOSE. With no listener the tap is dropped.
         */
        protected void clickButton(View view) {
            int id = view.getId();
            int type = BUTTON_COMPLETE;
            if (this.section == 0) {
                if (id == R.id.btn_left) {
                    type = BUTTON_CANCEL;
                } else if (id == R.id.btn_right) {
                    type = BUTTON_RECEIVE;
                } else {
                    type = BUTTON_DISPATCH;
                }
            } else if (this.section == 1) {
                if (id == R.id.btn_left) {
                    type = BUTTON_COMPLETE;
                } else if (id == R.id.btn_center) {
                    type = BUTTON_CLOSE;
                } else {
                    type = BUTTON_FREEZE;
                }
            } else {
                if (id == R.id.btn_left) {
                    type = BUTTON_COMPLETE;
                } else {
                    type = BUTTON_CLOSE;
                }
            }
            if (l != null) {
                l.onClickItemButton(view, type, this.section, this.position);
            }
        }

        @Override
        public void onClick(View v) {
            if (l != null) {
                l.onClickItem(section, this.position);
            }
        }
    }

}
