/*
 * Shows work orders in a sectioned RecyclerView with a title header per section: section 0 lists
 * new tasks, and every other section is shown as in progress. setData stores a map from section
 * index to task list and refreshes the whole list. The section callbacks read section counts, item
 * counts and rows from that map. Each bound row holder records its section and position. Row and
 * button clicks then go to the registered OnItemClickListener, with the button click turned into
 * one of the BUTTON_* codes for that section.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.util.UserDutyUtil;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class WorkerAdapter extends
        SectionedRecyclerViewAdapter<WorkerAdapter.GroupTitleViewHolder, WorkerAdapter.ItemViewHolder, RecyclerView.ViewHolder>
        implements IDataAdapter<HashMap<Integer, List<Worknote>>> {
    /**
     * Codes passed as btnIndex to OnItemClickListener.onClickItemButton; clickButton picks one
     * from the section and the id of the pressed button.
     */
    public final static int BUTTON_CANCEL = 1, BUTTON_RECEIVE = 2, BUTTON_CLOSE = 3, BUTTON_COMPLETE = 4, BUTTON_DISPATCH = 5;

    /**
     * Keyed by section index, so the keys should run from 0 to size-1. A key missing in that range
     * reads as an empty section in getItemCountForSection.
     */
    HashMap<Integer, List<Worknote>> mData;
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Each drawable is loaded once and the same instance is reused on every bound row and header.
     */
    private final Drawable TASK_DOING;
    private final Drawable TASK_NEW;
    private final Drawable ICON_CANCEL;
    private final Drawable ICON_RECV;
    private final Drawable ICON_COMPLETE;
    private final Drawable ICON_COMPLETE_DISABLE;
    private final Drawable ICON_CLOSE;

    public WorkerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        // Bounds must be set here because the binds use setCompoundDrawables, which draws with the
        // drawable's own bounds. Each width comes from getMinimumWidth and each height from
        // getIntrinsicHeight.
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
    }

    /**
     * Replaces the map reference and triggers a full refresh; nothing is diffed, so every visible
     * header and row is bound again.
     */
    @Override
    public void setData(HashMap<Integer, List<Worknote>> data) {
        mData = data;

        notifyDataSetChanged();
    }

    /**
     * Stops at the first non-null, non-empty list. It returns true for a null map, an empty map,
     * or a map whose lists are all null or empty.
     */
    @Override
    public boolean isEmpty() {
        int hasData = 0;
        if (mData != null) {
            for (List<Worknote> list : mData.values()) {
                if (list != null && list.size() > 0) {
                    hasData++;
                    break;
                }
            }
        }
        return hasData == 0;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Counts every map entry as a section, including entries whose list is null or empty; those
     * still get a header with a count of 0.
     */
    @Override
    protected int getSectionCount() {
        int count = mData == null ? 0 : mData.size();

        return count;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (mData == null) {
            return 0;
        }

        List<Worknote> list = mData.get(section);
        int count = list != null ? list.size() : 0;

        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    /**
     * One header layout serves every section; onBindSectionHeaderViewHolder chooses the title and
     * icon.
     */
    @Override
    protected GroupTitleViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_failure_repaire_group, parent, false);
        return new GroupTitleViewHolder(view);
    }

    /**
     * hasFooterInSection always returns false, so this footer holder is null and the footer bind
     * is empty.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_failure_repaire_child, parent, false);

        return new ItemViewHolder(view, mOnItemClickListener);
    }

    /**
     * Section 0 gets the new-task title and icon; any other section index gets the in-progress
     * title and icon.
     */
    @Override
    protected void onBindSectionHeaderViewHolder(GroupTitleViewHolder holder, int section) {
        if (section == 0) {
            holder.mTvTitle.setText("新任务");
            holder.mTvTitle.setCompoundDrawables(TASK_NEW, null, null, null);
        } else {
            holder.mTvTitle.setText("处理中");
            holder.mTvTitle.setCompoundDrawables(TASK_DOING, null, null, null);
        }
        // Builds "数量：N" from the section's item count, then decorateText colours and bolds just N.
        holder.mTvCount.setText("数量：" + getItemCountForSection(section));
        decorateText(holder.mTvCount);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    /**
     * insetPos 3 is the length of the three-character prefix "数量：". For "数量：12", len is 5, so both
     * spans cover indices 3 to 5 and style only "12". Text shorter than 3 characters would give
     * setSpan a start past its end.
     */
    private static void decorateText(TextView tv) {
        String content = tv.getText().toString();
        int len = content.length();
        int insetPos = 3;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        spanBuilder.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.blue_light)), insetPos, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), insetPos, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanBuilder);
    }

    @Override
    protected void onBindItemViewHolder(final ItemViewHolder holder, final int section, final int position) {
        // Assumes the map holds a list for this section; only then can getItemCountForSection
        // report any rows for it.
        Worknote task = mData.get(section).get(position);

        // Stored so that later clicks on this recycled holder report the row it was last bound to.
        holder.section = section;
        holder.position = position;
        holder.mTvDepart.setText("" + task.findDepartment);
        holder.mTvPublishTime.setText("" + StringUtils.tranc(task.findTime, "", 10));
        holder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(task.equipCode, "无"));
        holder.mTvEquipName.setText("名称:" + StringUtils.ifNull(task.equipName, "无"));
        holder.mTvFailureDesc.setText("描述:" + StringUtils.ifNull(task.failureDesc, "无"));

        // Holders are recycled between sections, so the left button's enabled state is reset on
        // each bind before the branch below sets its look.
        holder.mBtnLeft.setEnabled(true);
        // New tasks show return (left) and accept (right). Only users for whom
        // UserDutyUtil.isHeader() is true get the centre button made visible, with a different
        // right-button background. The non-header branch leaves the centre button's visibility as
        // it is.
        if (section == 0) {
            if (UserDutyUtil.isHeader()) {
                holder.mBtnCenter.setVisibility(View.VISIBLE);

                holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);
            } else {
                holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            }
            holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
            holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
            holder.mBtnLeft.setCompoundDrawables(ICON_CANCEL, null, null, null);
            holder.mBtnLeft.setText("退回");
            holder.mBtnRight.setText("接单");
        } else {
            // The complete button is enabled when status is 5 and confirmUser is empty, or when
            // status is 61 and confirmUser is set. For example, status 61 with no confirmUser
            // leaves it disabled and grey.
            boolean bEnable;
            if (TextUtils.isEmpty(task.confirmUser)){
                bEnable = task.status == 5;
            }else{
                bEnable = task.status == 61;
            }

            if (!bEnable) {
                holder.mBtnLeft.setEnabled(false);
                holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_enable_false_color);
                holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE_DISABLE, null, null, null);
            } else {
                holder.mBtnLeft.setEnabled(true);
                holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
                holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                holder.mBtnLeft.setCompoundDrawables(ICON_COMPLETE, null, null, null);
            }

            // In-progress rows always show close on the right and hide the centre button, so
            // clickButton never sees a centre tap outside section 0.
            holder.mBtnRight.setCompoundDrawables(ICON_CLOSE, null, null, null);
            holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            holder.mBtnLeft.setText("完工");
            holder.mBtnRight.setText("关单");
            holder.mBtnCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the title and count views of one header layout.
     */
    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvCount;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * Keeps references to a row's text views and three buttons, and turns taps on the row or a
     * button into listener calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set by onBindItemViewHolder and read by both click handlers.
         */
        private int section;
        private int position;

        TextView mTvDepart;
        TextView mTvPublishTime;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvFailureDesc;
        DrawableCenterTextView mBtnLeft, mBtnCenter, mBtnRight;

        OnItemClickListener mOnItemClickListener;

        public ItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mOnItemClickListener = listener;
            mTvDepart = (TextView) itemView.findViewById(R.id.item_depart);
            mTvPublishTime = (TextView) itemView.findViewById(R.id.item_publish_time);
            mTvEquipCode = (TextView) itemView.findViewById(R.id.item_equip_code);
            mTvEquipName = (TextView) itemView.findViewById(R.id.item_equip_name);
            mTvFailureDesc = (TextView) itemView.findViewById(R.id.item_failure_desc);
            mBtnLeft = (DrawableCenterTextView) itemView.findViewById(R.id.btn_left);
            mBtnCenter = (DrawableCenterTextView) itemView.findViewById(R.id.btn_center);
            mBtnRight = (DrawableCenterTextView) itemView.findViewById(R.id.btn_right);
            // All three buttons go through clickButton, which tells them apart by view id.
            mBtnLeft.setOnClickListener(this::clickButton);
            mBtnCenter.setOnClickListener(this::clickButton);
            mBtnRight.setOnClickListener(this::clickButton);

            // A tap on the row outside the buttons goes to onClick and calls onClickItem.
            itemView.setOnClickListener(this);
        }

        /**
         * In section 0, left gives BUTTON_CANCEL (1), right gives BUTTON_RECEIVE (2), and any
         * other id (the centre button) gives BUTTON_DISPATCH (5). In other sections, left gives
         * BUTTON_COMPLETE (4) and anything else gives BUTTON_CLOSE (3). A disabled left button
         * receives no taps, so no complete code is sent for it.
         */
        protected void clickButton(View view) {
            int clickType = 0;
            int id = view.getId();
            if (section == 0) {//新任务
                if (id == R.id.btn_left)
                    clickType = BUTTON_CANCEL;
                else if (id == R.id.btn_right)
                    clickType = BUTTON_RECEIVE;
                else//中间按钮
                    clickType = BUTTON_DISPATCH;
            } else {
                if (id == R.id.btn_left)
                    clickType = BUTTON_COMPLETE;
                else
                    clickType = BUTTON_CLOSE;
            }

            // With no listener registered, the tap is ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickItemButton(view, clickType, section, position);
            }
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickItem(section, position);
            }
        }
    }

    /**
     * The row and button callbacks receive the section and position stored at bind time, and the
     * button callback also receives a BUTTON_* code as btnIndex.
     */
    public interface OnItemClickListener {
        void onClickItem(int section, int position);

        void onClickItemButton(View btn, int btnIndex, int section, int position);
    }
}
