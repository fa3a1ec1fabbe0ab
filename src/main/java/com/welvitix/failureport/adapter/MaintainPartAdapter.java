/*
 * Renders a list of Worknote maintenance tasks as RecyclerView rows whose styling and action
 * buttons depend on a page index (0, 1 or 2). setData copies the tasks into the adapter's own
 * mData. onBindViewHolder fills each MaintainItemViewHolder from that list and stamps the holder
 * with its row position and the page index current at bind time. When the row or one of its three
 * buttons is tapped, the holder turns the tapped view id and that stamped page index into one of
 * the BUTTON_* codes and forwards it to the OnClickSubButtonListener. The listener must be set
 * before rows are created, because onCreateViewHolder hands each new holder the value current at
 * that moment.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检修维修Adapter
 */
public class MaintainPartAdapter extends BaseClickableAdapter<Worknote, MaintainPartAdapter.MaintainItemViewHolder> {
    /**
     * Read only in onCreateViewHolder, so holders created before setOnClickSubButtonListener is
     * called keep the earlier, possibly null, listener.
     */
    OnClickSubButtonListener mOnClickSubButtonListener = null;
    /**
     * Codes passed as buttonType to onClickItemButton; which code a given button yields depends on
     * the page, as mapped in clickButton.
     */
    public static final int BUTTON_CANCEL = 1;
    public static final int BUTTON_RECEIVE = 2;
    public static final int BUTTON_CLOSE = 3;
    public static final int BUTTON_COMPLETE = 4;
    public static final int BUTTON_DISPATCH = 5;
    public static final int BUTTON_FREEZE = 6;
    /**
     * Page chosen by the caller; 0, 1 and 2 each get their own branch in onBindViewHolder, and
     * clickButton maps buttons separately for 0, 1 and every other value.
     */
    public int pageIndex;
    private Context mContext;
    /**
     * Owned by this adapter: setData replaces its contents instead of keeping a reference to the
     * caller's list.
     */
    List<Worknote> mData;
    private final LayoutInflater mInflater;

    /**
     * Icons are loaded once per adapter so binding does not reload them, and each one gets
     * explicit bounds in the constructor because setCompoundDrawables draws nothing for a drawable
     * whose bounds are empty.
     */
    private final Drawable TASK_DOING;
    private final Drawable TASK_NEW;
    private final Drawable ICON_CANCEL;//退回
    private final Drawable ICON_RECV;//接单
    private final Drawable ICON_COMPLETE;//完工
    private final Drawable ICON_COMPLETE_DISABLE;//完工disable
    private final Drawable ICON_CLOSE;//关闭
    private final Drawable ICON_CLOSE_DISABLE;//关闭disable
    private final Drawable ICON_FREEZE;//冻结
    private final Drawable ICON_FREEZE_CANCEL;//取消冻结


    public MaintainPartAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        // Bounds run from the origin to the drawable's minimum width and intrinsic height, which
        // is the size setCompoundDrawables will draw it at.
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
        // Clearing and then adding copies the elements, so later edits to the caller's list do not
        // show until setData is called again; a null list makes addAll throw.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Changing the page rebinds every row, since both the row styling and the button codes come
     * from pageIndex.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        notifyDataSetChanged();
    }


    /**
     * 判断当前列表是否为空
     */
    @Override
    public boolean isEmpty() {
        // Empty means there is no non-null element. A list of only nulls, such as [null, null],
        // counts as empty even though getItemCount returns 2.
        boolean data = true;
        if (mData != null) {
            for (Worknote task : mData) {
                if (task != null) {
                    data = false;
                    break;
                }
            }
        }
        return data;
    }


    public void setOnClickSubButtonListener(OnClickSubButtonListener listener) {
        mOnClickSubButtonListener = listener;
    }

    /**
     * 为文字中部分加特殊显示
     *
     * @param view 需要设置文字的textView
     */
    private static void decorateText(TextView view) {
        // Colors and bolds everything from index 3 to the end. For "编码:A12" the span covers only
        // "A12" and leaves the three-character prefix plain; text shorter than 3 characters makes
        // setSpan throw.
        String text = view.getText().toString();
        int length = text.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(
                new ForegroundColorSpan(view.getResources().getColor(R.color.blue_light)),
                3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 3, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }

    @Override
    public MaintainItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are passed in at creation, so each holder keeps whichever listeners were set
        // when it was inflated.
        return new MaintainItemViewHolder(mInflater.inflate(R.layout.item_maintain_part, parent, false), mOnItemClickListener, mOnItemLongClickListener, mOnClickSubButtonListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MaintainItemViewHolder holder, int position) {
        Worknote task = mData.get(position);
        // Stored on the holder so its click handlers can report which row and page were tapped
        // without asking the adapter.
        holder.position = position;
        holder.section = pageIndex;
        // Unlike the other fields, the department value is shown without a label; only the
        // fallback carries the "部门:" prefix.
        holder.mTvDepart.setText(StringUtils.ifNull(task.findDepartment, "部门:无"));
        // Both plan times are concatenated as they are, so a null time shows as the text "null".
        holder.mTvPublishTime.setText(task.planBeginTime + "-" + task.planEndTime);
        holder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(task.equipCode, "无"));
        holder.mTvEquipName.setText("名称:" + StringUtils.ifNull(task.equipName, "无"));
        holder.mTvFailureDesc.setText("任务单号:" + StringUtils.ifNull(task.woCode, "无"));
        // Reset on every bind because holders are recycled and may still carry state from an
        // earlier row.
        holder.mBtnLeft.setEnabled(true);
        holder.mTvFreeze.setVisibility(View.GONE);

        // Page 0 shows the command bar with a return button and a receive button, and flags rows
        // whose overtimeStatus is "4".
        if (pageIndex ==0) {
            holder.split_line.setVisibility(View.VISIBLE);
            holder.commandLayout.setVisibility(View.VISIBLE);
            holder.mBtnLeft.setCompoundDrawables(ICON_CANCEL, null, null, null);
            holder.mBtnLeft.setText("退回");
            holder.mBtnRight.setText("接单");
            holder.mBtnRight.setEnabled(true);
            holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
            holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            holder.iv_time.setVisibility(View.VISIBLE);
            // A null overtimeStatus becomes "10000", which matches neither "4" nor "5", so such
            // rows never show the overtime badge.
            if ("4".equals(StringUtils.ifNull(task.overtimeStatus, "10000"))) {
                holder.iv_time.setBackgroundResource(R.drawable.receiveovertime);
            } else {
                holder.iv_time.setVisibility(View.GONE);
            }
        } else if (pageIndex == 1) {
            holder.split_line.setVisibility(View.GONE);
            holder.commandLayout.setVisibility(View.GONE);
            holder.iv_time.setVisibility(View.VISIBLE);
            if ("5".equals(StringUtils.ifNull(task.overtimeStatus, "10000"))) {
                holder.iv_time.setBackgroundResource(R.drawable.dealovertime);
            } else {
                holder.iv_time.setVisibility(View.GONE);
            }
        } else if (pageIndex == 2) {
            holder.split_line.setVisibility(View.GONE);
            holder.commandLayout.setVisibility(View.GONE);
            if ("5".equals(StringUtils.ifNull(task.overtimeStatus, "10000"))) {
                holder.iv_time.setVisibility(View.VISIBLE);
                holder.iv_time.setBackgroundResource(R.drawable.dealovertime);
            } else {
                holder.iv_time.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Callback for taps; section is the page index stored at the last bind and position is the row
     * position from that bind.
     */
    public interface OnClickSubButtonListener {
        void onClickItem(int section, int position);


        void onClickItemButton(View view, int buttonType, int section,
                               int position);
    }

    /**
     * Holds one row's views and turns taps on the row or its three buttons into
     * OnClickSubButtonListener calls.
     */
    public static class MaintainItemViewHolder extends ClickRecyclerViewAdapter.ViewHolder
            implements View.OnClickListener {
        private OnClickSubButtonListener listener;
        private int position;
        private int section;
        TextView mTvDepart;
        TextView mTvPublishTime;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvFailureDesc;
        TextView mTvFreeze;
        DrawableCenterTextView mBtnLeft;
        DrawableCenterTextView mBtnCenter;
        DrawableCenterTextView mBtnRight;
        ImageView iv_time;
        View split_line;
        LinearLayout commandLayout;


        public MaintainItemViewHolder(View itemView,
                                      ClickRecyclerViewAdapter.OnItemClickListener clickListener,
                                      ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener,
                                      OnClickSubButtonListener listener) {
            super(itemView, clickListener, longClickListener);
            this.listener = listener;
            mTvDepart = (TextView) itemView.findViewById(R.id.item_depart);
            mTvPublishTime = (TextView) itemView
                    .findViewById(R.id.item_publish_time);
            mTvEquipCode = (TextView) itemView.findViewById(R.id.item_equip_code);
            mTvEquipName = (TextView) itemView.findViewById(R.id.item_equip_name);
            mTvFailureDesc = (TextView) itemView.findViewById(R.id.item_failure_desc);
            mTvFreeze = itemView.findViewById(R.id.item_freeze);
            mBtnLeft = (DrawableCenterTextView) itemView.findViewById(R.id.btn_left);
            mBtnCenter = (DrawableCenterTextView) itemView.findViewById(R.id.btn_center);
            mBtnRight = (DrawableCenterTextView) itemView.findViewById(R.id.btn_right);
            iv_time = itemView.findViewById(R.id.iv_time);
            split_line = itemView.findViewById(R.id.split_line);
            commandLayout = itemView.findViewById(R.id.commandLayout);

            // The buttons get their own handler so a button tap produces onClickItemButton, while
            // a tap elsewhere on the row reaches onClick below.
            itemView.findViewById(R.id.btn_left).setOnClickListener(this::clickButton);
            itemView.findViewById(R.id.btn_right).setOnClickListener(this::clickButton);
            itemView.findViewById(R.id.btn_center).setOnClickListener(this::clickButton);
            itemView.setOnClickListener(this);
        }

        /**
         * Maps the tapped button to a code by page. On page 0, left is CANCEL, right is RECEIVE
         * and center is DISPATCH. On page 1, left is COMPLETE, center is CLOSE and right is
         * FREEZE. On any other page, left is COMPLETE and the others are CLOSE. For example,
         * tapping btn_center on a row bound with pageIndex 1 sends BUTTON_CLOSE (3).
         */
        protected void clickButton(View pView) {
            int buttonType = BUTTON_COMPLETE;
            int viewId = pView.getId();
            if (section == 0) {
                if (viewId == R.id.btn_left) {
                    buttonType = BUTTON_CANCEL;
                } else if (viewId == R.id.btn_right) {
                    buttonType = BUTTON_RECEIVE;
                } else {
                    buttonType = BUTTON_DISPATCH;
                }
            } else if (section == 1) {
                if (viewId == R.id.btn_left) {
                    buttonType = BUTTON_COMPLETE;
                } else if (viewId == R.id.btn_center) {
                    buttonType = BUTTON_CLOSE;
                } else {
                    buttonType = BUTTON_FREEZE;
                }
            } else {
                if (viewId == R.id.btn_left) {
                    buttonType = BUTTON_COMPLETE;
                } else {
                    buttonType = BUTTON_CLOSE;
                }
            }
            // With no listener the tap is ignored, although the code has already been computed.
            if (listener != null) {
                listener.onClickItemButton(pView, buttonType, section, position);
            }
        }

        @Override
        public void onClick(View v) {
            // Sends the section and position recorded at the last bind, not a freshly queried
            // adapter position.
            if (listener != null) {
                listener.onClickItem(section, position);
            }
        }

    }
}
