/*
 * Binds work notes into rows of a clickable recycler list whose action buttons depend on the page
 * index held by the adapter. setData copies notes into mData, and setPageIndex selects the page.
 * onBindViewHolder stamps each holder with its row position and the current page, then styles the
 * left, center and right buttons for page 0, 1 or 2. Row and button taps go back through
 * OnClickSubButtonListener, with button ids mapped to action ids by page. Close buttons on pages 1
 * and 2 are also checked against the logged-in user's duties from PreferenceHelper, which can
 * disable them.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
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
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.UserDutyUtil;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverTimePartAdapter extends
        BaseClickableAdapter<Worknote, OverTimePartAdapter.ItemViewHolder> {

    /**
     * The adapter's own list of notes. setData replaces its contents in place, and getItemCount
     * and onBindViewHolder read it, so the positions reported to listeners index into it.
     */
    List<Worknote> mData = null;
    private Context mContext;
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
    /**
     * Handed to each holder only when the holder is created, so it must be set before the list
     * builds its rows; a later call to setOnClickSubButtonListener does not reach holders that
     * already exist.
     */
    OnClickSubButtonListener mOnClickSubButtonListener = null;
    /**
     * Action ids sent to onClickItemButton; clickButton chooses among them by the holder's section
     * and by which button was tapped.
     */
    public static final int BUTTON_CANCEL = 1;
    public static final int BUTTON_RECEIVE = 2;
    public static final int BUTTON_CLOSE = 3;
    public static final int BUTTON_COMPLETE = 4;
    public static final int BUTTON_DISPATCH = 5;

    /**
     * Selected page (0, 1 or 2 are handled); onBindViewHolder chooses the button layout from it
     * and copies it into each holder's section.
     */
    public int pageIndex;

    public OverTimePartAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<Worknote>();
        mInflater = LayoutInflater.from(context);
        // Icons are loaded once per adapter and shared by every row. Each gets explicit bounds
        // because setCompoundDrawables draws with the drawable's current bounds rather than its
        // intrinsic size; width comes from getMinimumWidth and height from getIntrinsicHeight.
        TASK_DOING = context.getResources().getDrawable(R.drawable.doing);
        TASK_DOING.setBounds(new Rect(0, 0, TASK_DOING.getMinimumWidth(),
                TASK_DOING.getIntrinsicHeight()));

        TASK_NEW = context.getResources().getDrawable(R.drawable.ic_worker_newtask);
        TASK_NEW.setBounds(new Rect(0, 0, TASK_NEW.getMinimumWidth(),
                TASK_NEW.getIntrinsicHeight()));


        ICON_CANCEL = context.getResources().getDrawable(R.drawable.ic_cancel);
        ICON_CANCEL.setBounds(new Rect(0, 0, ICON_CANCEL.getMinimumWidth(),
                ICON_CANCEL.getIntrinsicHeight()));

        ICON_RECV = context.getResources().getDrawable(R.drawable.ic_receive);
        ICON_RECV.setBounds(new Rect(0, 0, ICON_RECV.getMinimumWidth(),
                ICON_RECV.getIntrinsicHeight()));

        ICON_COMPLETE = context.getResources().getDrawable(R.drawable.ic_complete_enable);
        ICON_COMPLETE.setBounds(new Rect(0, 0, ICON_COMPLETE.getMinimumWidth(),
                ICON_COMPLETE.getIntrinsicHeight()));

        ICON_COMPLETE_DISABLE = context.getResources().getDrawable(R.drawable.ic_complete_disable);
        ICON_COMPLETE_DISABLE.setBounds(new Rect(0, 0, ICON_COMPLETE_DISABLE.getMinimumWidth(),
                ICON_COMPLETE_DISABLE.getIntrinsicHeight()));

        ICON_CLOSE = context.getResources().getDrawable(R.drawable.ic_close);
        ICON_CLOSE.setBounds(new Rect(0, 0, ICON_CLOSE.getMinimumWidth(),
                ICON_CLOSE.getIntrinsicHeight()));

        ICON_CLOSE_DISABLE = context.getResources().getDrawable(R.drawable.ic_close_disable);
        ICON_CLOSE_DISABLE.setBounds(new Rect(0, 0, ICON_COMPLETE_DISABLE.getMinimumWidth(),
                ICON_COMPLETE_DISABLE.getIntrinsicHeight()));

        ICON_FREEZE = context.getResources().getDrawable(R.drawable.ic_freeze);
        ICON_FREEZE.setBounds(new Rect(0, 0, ICON_FREEZE.getMinimumWidth(),
                ICON_FREEZE.getIntrinsicHeight()));

        ICON_FREEZE_CANCEL = context.getResources().getDrawable(R.drawable.ic_unfreeze);
        ICON_FREEZE_CANCEL.setBounds(new Rect(0, 0, ICON_FREEZE_CANCEL.getMinimumWidth(),
                ICON_FREEZE_CANCEL.getIntrinsicHeight()));


    }

    /**
     * Copies into the existing list rather than keeping the caller's list, so later changes to
     * that list show only after another setData call. A null argument makes addAll throw.
     */
    @Override
    public void setData(List<Worknote> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row because both the button set and the section reported on clicks come from
     * pageIndex at bind time.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        notifyDataSetChanged();
    }

    /**
     * Reports empty unless at least one non-null note is present: [null, null] gives true, while
     * [null, note] returns false on the second item. The local empty never changes, so false comes
     * only from the early return.
     */
    @Override
    public boolean isEmpty() {
        boolean empty = true;
        if (mData != null) {
            for (Iterator<Worknote> iterator = mData.iterator(); iterator
                    .hasNext(); ) {
                Worknote task = iterator.next();
                if (task != null) {
                    return false;
                }
            }
        }
        return empty;
    }

    public void setOnClickSubButtonListener(OnClickSubButtonListener listener) {
        mOnClickSubButtonListener = listener;
    }

    /**
     * section is the page index the row was bound under, and pos is the row's index in mData;
     * actionid is a BUTTON_ constant or the literal 6.
     */
    public interface OnClickSubButtonListener {
        void onClickItem(int section, int position);

        void onClickItemButton(View view, int actionid, int secid, int pos);
    }

    private static void decorateText(TextView view) {
        String text = view.getText().toString();
        int prefixLen = 3;
        int len = text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(view.getResources()
                .getColor(R.color.blue_light));
        builder.setSpan(foreSpan, prefixLen, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan sheet = new StyleSpan(Typeface.BOLD);
        builder.setSpan(sheet, prefixLen, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /**
     * Keeps the row's view references plus the position and section written by onBindViewHolder,
     * so each tap reports the values from the latest bind.
     */
    public static class ItemViewHolder extends ClickRecyclerViewAdapter.ViewHolder implements View.OnClickListener {

        TextView mTvDepart;   //部门
        TextView mTvPublishTime;    //发布时间
        TextView mTvEquipCode;        //设备编码
        TextView mTvEquipName;      //设备名称
        TextView mTvFailureDesc;      //故障描述
        DrawableCenterTextView mBtnLeft;
        TextView mTvFreeze; //冻结状态
        DrawableCenterTextView mBtnCenter;
        DrawableCenterTextView mBtnRight;
        ImageView iv_time; //表示图片
        private int position;
        private int section;
        private OnClickSubButtonListener listener;


        public ItemViewHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                              ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener,
                              OnClickSubButtonListener listener) {
            super(view, onItemClickListener, onItemLongClickListener);
            this.listener = listener;

            mTvDepart = (TextView) view.findViewById(R.id.item_depart);
            mTvPublishTime = (TextView) view.findViewById(R.id.item_publish_time);
            mTvEquipCode = (TextView) view.findViewById(R.id.item_equip_code);
            mTvEquipName = (TextView) view.findViewById(R.id.item_equip_name);
            mTvFailureDesc = (TextView) view.findViewById(R.id.item_failure_desc);
            mBtnLeft = (DrawableCenterTextView) view.findViewById(R.id.btn_left);
            mTvFreeze = (TextView) view.findViewById(R.id.item_freeze);
            mBtnCenter = (DrawableCenterTextView) view.findViewById(R.id.btn_center);
            mBtnRight = (DrawableCenterTextView) view.findViewById(R.id.btn_right);
            iv_time = (ImageView) view.findViewById(R.id.iv_time);
            // The root view reports whole-row taps to onClickItem, and all three buttons go
            // through clickButton; both paths use the listener given at creation.
            view.setOnClickListener(this);
            mBtnLeft.setOnClickListener(this::clickButton);
            mBtnCenter.setOnClickListener(this::clickButton);
            mBtnRight.setOnClickListener(this::clickButton);
        }

        /**
         * Maps the tapped view id to an action id by section. On page 0, left is BUTTON_CANCEL,
         * right is BUTTON_RECEIVE, and any other id (the center button) is BUTTON_DISPATCH. On
         * every other page, left is BUTTON_COMPLETE, right is the literal 6, and any other id is
         * BUTTON_CLOSE. With no listener the tap is dropped.
         */
        protected void clickButton(View view) {
            int btnid = view.getId();
            int actionid;

            if (section == 0) {  // 任务待领取
                if (btnid == R.id.btn_left) {
                    actionid = BUTTON_CANCEL;
                } else if (btnid == R.id.btn_right) {
                    actionid = BUTTON_RECEIVE;
                } else {
                    actionid = BUTTON_DISPATCH;
                }

            } else {
                if (btnid == R.id.btn_left) {  // 完工
                    actionid = BUTTON_COMPLETE;
                } else if (btnid == R.id.btn_right) { //冻结/解冻
                    // No named constant holds this id, so the listener has to match the number
                    // itself.
                    actionid = 6;
                } else {   //关单
                    actionid = BUTTON_CLOSE;
                }
            }

            if (this.listener != null) {
                this.listener.onClickItemButton(view, actionid, section, position);
            }
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onClickItem(section, position);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the adapter's current listeners into the new holder. The row is inflated without
        // attaching it to parent, leaving attachment to the recycler view.
        return new ItemViewHolder(mInflater.inflate(
                R.layout.item_failure_part, parent, false),
                mOnItemClickListener, mOnItemLongClickListener, mOnClickSubButtonListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {

        // Position and section are rewritten on every bind because holders are reused across rows
        // and across page changes.
        Worknote task = mData.get(position);
        viewHolder.position = position;
        viewHolder.section = pageIndex;

        // Here the fallback text carries its own label, while the fields below add their label
        // outside ifNull.
        viewHolder.mTvDepart.setText(StringUtils.ifNull(task.findDepartment, "部门:无"));
        // Uses findTime, falling back to makeDate when findTime is null or empty, then passes the
        // value through StringUtils.tranc with 10.
        String publishTime = TextUtils.isEmpty(task.findTime) ? task.makeDate : task.findTime;
        viewHolder.mTvPublishTime.setText("" + StringUtils.tranc(publishTime, "", 10));
        viewHolder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(task.equipCode, "无"));
        viewHolder.mTvEquipName.setText("名称:" + StringUtils.ifNull(task.equipName, "无"));
        viewHolder.mTvFailureDesc.setText("描述:" + StringUtils.ifNull(task.failureDesc, "无"));
        // Resets states that branches below may change, so a recycled row does not keep a disabled
        // or hidden left button, a hidden right button, or a visible freeze label.
        viewHolder.mBtnLeft.setEnabled(true);
        viewHolder.mBtnLeft.setVisibility(View.VISIBLE);
        viewHolder.mBtnRight.setVisibility(View.VISIBLE);
        viewHolder.mTvFreeze.setVisibility(View.GONE);

        // Page 0 shows return and receive buttons. Only when UserDutyUtil.isHeader is true does
        // the center button become visible, and clickButton maps it to BUTTON_DISPATCH; the right
        // button's background also differs between the two cases.
        if (pageIndex == 0) {
            if (UserDutyUtil.isHeader()) {
                viewHolder.mBtnCenter.setVisibility(View.VISIBLE);
                viewHolder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                viewHolder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);

            } else {
                viewHolder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                viewHolder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            }


            viewHolder.mBtnLeft.setCompoundDrawables(ICON_CANCEL, null, null, null);

            viewHolder.mBtnLeft.setText("退回");
            viewHolder.mBtnRight.setText("接单");
            viewHolder.mBtnRight.setEnabled(true);
            viewHolder.iv_time.setVisibility(View.GONE);


        } else if (pageIndex == 1) {
            // Complete is enabled only for status 61 when confirmUser is set, or for status 5 when
            // confirmUser is null or empty. For example, confirmUser set with status 5 gives a
            // disabled button.
            boolean isenable;

            if (!TextUtils.isEmpty(task.confirmUser)) {
                isenable = task.status == 61;
            } else {
                isenable = (task.status == 5);
            }
            // A non-blank freezeState shows all three buttons. A null or whitespace-only value
            // takes the else branch, which hides the right button. A non-blank value other than
            // exactly "0" or "1" only makes the center button visible.
            if (task.freezeState != null && !task.freezeState.trim().equals("")) {
                viewHolder.mBtnCenter.setVisibility(View.VISIBLE);
                if (task.freezeState.equals("0")) {  //未冻结
                    viewHolder.mBtnRight.setText("冻结");
                    viewHolder.mBtnLeft.setText("完工");
                    viewHolder.mBtnCenter.setText("关单");


                    if (isenable) {
                        viewHolder.mBtnLeft.setEnabled(true);
                        viewHolder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
                        viewHolder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                        viewHolder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE, null, null, null);

                    } else {
                        viewHolder.mBtnLeft.setEnabled(false);
                        viewHolder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);
                        viewHolder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                        viewHolder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);

                    }

                    viewHolder.mBtnCenter.setEnabled(true);
                    viewHolder.mBtnCenter.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    viewHolder.mBtnCenter.setCompoundDrawables(ICON_CLOSE, null, null, null);

                    viewHolder.mBtnCenter.setBackgroundResource(R.drawable.bg_centerbtn_colors);

                    viewHolder.mBtnRight.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    viewHolder.mBtnRight.setCompoundDrawables(ICON_FREEZE, null, null, null);
                    viewHolder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);

                } else if (task.freezeState.equals("1")) { //已冻结
                    viewHolder.mBtnRight.setText("解冻");
                    viewHolder.mBtnLeft.setText("完工");
                    viewHolder.mBtnCenter.setText("关单");
                    viewHolder.mBtnLeft.setEnabled(false);
                    viewHolder.mBtnCenter.setEnabled(false);
                    viewHolder.mTvFreeze.setVisibility(View.VISIBLE);
                    viewHolder.mTvFreeze.setText("冻结中");

                    viewHolder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);
                    viewHolder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    viewHolder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);

                    viewHolder.mBtnCenter.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    viewHolder.mBtnCenter.setCompoundDrawables(ICON_CLOSE_DISABLE, null, null, null);
                    viewHolder.mBtnCenter.setBackgroundResource(R.drawable.bg_enable_false_dark_color);

                    viewHolder.mBtnRight.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    viewHolder.mBtnRight.setCompoundDrawables(ICON_FREEZE_CANCEL, null, null, null);
                    viewHolder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);

                }
            } else {
                // With no freeze state the right button is hidden, so only complete and close can
                // be tapped from this row.
                viewHolder.mBtnCenter.setVisibility(View.VISIBLE);
                viewHolder.mBtnRight.setVisibility(View.GONE);
                if (isenable) {
                    viewHolder.mBtnLeft.setEnabled(true);
                    viewHolder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
                    viewHolder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    viewHolder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE, null, null, null);

                } else {
                    viewHolder.mBtnLeft.setEnabled(false);
                    viewHolder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);

                    viewHolder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    viewHolder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);

                }

                viewHolder.mBtnCenter.setCompoundDrawables(ICON_CLOSE, null, null, null);
                viewHolder.mBtnCenter.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
                viewHolder.mBtnLeft.setText("完工");
                viewHolder.mBtnCenter.setText("关单");
                viewHolder.mBtnCenter.setEnabled(true);
            }
            // 判断一次 是否有关单权限；


            LoginInfo userInfo = PreferenceHelper.getInstance().getLoginInfo();
            // 查看是否有关单权限
            for (LoginInfo.Duty duty : userInfo.userDuty) {
                // Runs after the branches above so it overrides a center button they enabled; any
                // duty with key isCloseWo and value "0" disables it. The login info and its
                // userDuty list are read on every bind and must be non-null, or the loop throws.
                if ("isCloseWo".equals(duty.key) && "0".equals(duty.value)) {  // 如果没有关单权限则关单会不能点击；
                    viewHolder.mBtnCenter.setEnabled(false);
                    viewHolder.mBtnCenter.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    viewHolder.mBtnCenter.setCompoundDrawables(ICON_CLOSE_DISABLE, null, null, null);
                    viewHolder.mBtnCenter.setBackgroundResource(R.color.colorEnableFalse);
                }
            }
        } else if (pageIndex == 2) {
            // Page 2 hides the left button and styles the right one as close.
            viewHolder.mBtnLeft.setVisibility(View.GONE);
            viewHolder.mBtnRight.setCompoundDrawables(ICON_CLOSE, null, null, null);
            viewHolder.mBtnRight.setBackgroundResource(R.drawable.bg_onebtn_colors);
            viewHolder.mBtnRight.setText("关单");

            // 判断一次 是否有关单权限；


            LoginInfo userInfo = PreferenceHelper.getInstance().getLoginInfo();
            // 查看是否有关单权限
            for (LoginInfo.Duty duty : userInfo.userDuty) {
                // Same permission check as page 1, applied to the right button because it carries
                // the close label on this page.
                if ("isCloseWo".equals(duty.key) && "0".equals(duty.value)) {  // 如果没有关单权限则关单会不能点击；
                    viewHolder.mBtnRight.setEnabled(false);
                    viewHolder.mBtnRight.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                    viewHolder.mBtnRight.setCompoundDrawables(ICON_CLOSE_DISABLE, null, null, null);
                    viewHolder.mBtnRight.setBackgroundResource(R.drawable.bg_onebtn_enable_false_color);
                }
            }
            viewHolder.iv_time.setVisibility(View.GONE);


        }
    }
}
