/*
 * Shows work notes in a sectioned RecyclerView list, taking a map of section index to work notes,
 * where section 0 holds new tasks and every other section holds tasks in progress. setData stores
 * the map and refreshes the list. The section count and item counts are read from that map, and
 * the bind methods fill header and row views from it. Each row holder remembers its section and
 * position at bind time, so a click on the row or one of its three buttons can be turned into a
 * button code and passed to the OnItemClickListener.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.util.UserDutyUtil;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MaintainAdapter extends SectionedRecyclerViewAdapter<MaintainAdapter.GroupTitleViewHolder, MaintainAdapter.ItemViewHolder, RecyclerView.ViewHolder>
        implements IDataAdapter<HashMap<Integer, List<Worknote>>> {

    /**
     * Codes passed to onClickItemButton; clickButton chooses one from the row's section and the id
     * of the tapped button.
     */
    public static final int BUTTON_CANCEL = 1;
    public static final int BUTTON_RECEIVE = 2;
    public static final int BUTTON_CLOSE = 3;    //关单
    public static final int BUTTON_COMPLETE = 4; //完工
    public static final int BUTTON_DISPATCH = 5; // 派单

    private Context mContext;
    final private LayoutInflater mInflater;
    /**
     * Keyed by section index: key 0 is read as new tasks and any other key as in progress. A null
     * map or a missing key counts as zero items.
     */
    HashMap<Integer, List<Worknote>> mData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Each icon is loaded once in the constructor and then shared by every row. Bounds are set
     * here because setCompoundDrawables draws using the drawable's existing bounds.
     */
    final private Drawable TASK_DOING;
    final private Drawable TASK_NEW;
    final private Drawable ICON_CANCEL;
    final private Drawable ICON_RECV;
    final private Drawable ICON_COMPLETE;
    final private Drawable ICON_COMPLETE_DISABLE;
    final private Drawable ICON_CLOSE;

    public MaintainAdapter(Context ctx) {
        super();
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        TASK_DOING = ctx.getResources().getDrawable(R.drawable.doing);
        // The width comes from getMinimumWidth and the height from getIntrinsicHeight; the same
        // pattern is repeated for each icon below.
        TASK_DOING.setBounds(new Rect(0, 0, TASK_DOING.getMinimumWidth(), TASK_DOING.getIntrinsicHeight()));

        TASK_NEW = ctx.getResources().getDrawable(R.drawable.ic_worker_newtask);
        TASK_NEW.setBounds(new Rect(0, 0, TASK_NEW.getMinimumWidth(), TASK_NEW.getIntrinsicHeight()));

        ICON_CANCEL = ctx.getResources().getDrawable(R.drawable.ic_cancel);
        ICON_CANCEL.setBounds(new Rect(0, 0, ICON_CANCEL.getMinimumWidth(), ICON_CANCEL.getIntrinsicHeight()));

        ICON_RECV = ctx.getResources().getDrawable(R.drawable.ic_receive);
        ICON_RECV.setBounds(new Rect(0, 0, ICON_RECV.getMinimumWidth(), ICON_RECV.getIntrinsicHeight()));

        ICON_COMPLETE = ctx.getResources().getDrawable(R.drawable.ic_complete_enable);
        ICON_COMPLETE.setBounds(new Rect(0, 0, ICON_COMPLETE.getMinimumWidth(), ICON_COMPLETE.getIntrinsicHeight()));

        ICON_COMPLETE_DISABLE = ctx.getResources().getDrawable(R.drawable.ic_complete_disable);
        ICON_COMPLETE_DISABLE.setBounds(new Rect(0, 0, ICON_COMPLETE_DISABLE.getMinimumWidth(), ICON_COMPLETE_DISABLE.getIntrinsicHeight()));


        ICON_CLOSE = ctx.getResources().getDrawable(R.drawable.ic_close);
        ICON_CLOSE.setBounds(new Rect(0, 0, ICON_CLOSE.getMinimumWidth(), ICON_CLOSE.getIntrinsicHeight()));

    }

    @Override
    public void setData(HashMap<Integer, List<Worknote>> data) {
        this.mData = data;
        // This does a full refresh, so the sections, counts and buttons are all rebuilt from the
        // new map.
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // Returns true for a null map, and also when every list is null or empty; it stops at the
        // first non-empty list.
        boolean empty = true;
        if (mData != null) {
            Collection<List<Worknote>> list = mData.values();
            for (List<Worknote> dataList : list) {
                if (dataList != null && dataList.size() > 0) {
                    empty = false;
                    break;
                }
            }

        }
        return empty;
    }

    //点击事件
    public interface OnItemClickListener {
        /**
         * Fired by a tap on the row itself, outside the three buttons.
         */
        void onClickItem(int section, int position);

        /**
         * Here button is one of the BUTTON_ codes, and v is the tapped button view.
         */
        void onClickItemButton(View v, int button, int section, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Each ItemViewHolder copies the listener when it is created. Set it before the list
        // builds its rows, or rows made earlier will keep the old listener.
        mOnItemClickListener = listener;
    }

    @Override
    protected int getSectionCount() {
        // The count is the map size, but sections are later looked up by index as keys 0..count-1.
        // With keys {0, 2}, the count is 2, and section 1 finds no list, so it shows 0 items.
        return null == mData ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (null == mData) return 0;
        final List<Worknote> list = mData.get(section);
        return null == list ? 0 : list.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // With footers switched off, the footer create and bind methods below are empty stubs.
        return false;
    }

    @Override
    protected GroupTitleViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_failure_repaire_group, parent,
                false);
        return new GroupTitleViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_maintain_repaire_child, parent,
                false);
        return new ItemViewHolder(view, mOnItemClickListener);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(GroupTitleViewHolder holder, int section) {
        // The header label and icon depend only on whether the section is 0, matching how rows
        // pick their buttons.
        if (section == 0) {
            holder.mTvTitle.setText("新任务");
            holder.mTvTitle.setCompoundDrawables(TASK_NEW, null, null, null);
        } else {
            holder.mTvTitle.setText("处理中");
            holder.mTvTitle.setCompoundDrawables(TASK_DOING, null, null, null);
        }

        holder.mTvCount.setText("数量：" + getItemCountForSection(section));
        // "数量：" is three characters long, so this styles only the count. For 12 items, the text
        // "数量：12" has length 5, and the span covers indexes 3 to 5.
        decorateText(holder.mTvCount);
    }

    private static void decorateText(TextView tv) {
        final String txt = tv.getText().toString();
        final int len = txt.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
        // Both spans start at index 3 to skip the prefix; this relies on the caller's text having
        // that three-character prefix.
        ssb.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.blue_light)), 3, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 3, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(final ItemViewHolder holder, int section, int position) {
        // This assumes the section's list exists, which holds whenever getItemCountForSection
        // reported a non-zero count.
        final Worknote worknote = mData.get(section).get(position);
        // These are stored so clickButton and onClick can report which row was tapped.
        holder.section = section;
        holder.position = position;

        // String concatenation turns the department value into text, whatever its type.
        holder.mTvDepart.setText("" + worknote.findDepartment);
        holder.mTvPublishTime.setText(worknote.planBeginTime + "-" + worknote.planEndTime);
        holder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(worknote.equipCode, "无"));
        holder.mTvEquipName.setText("名称:" + StringUtils.ifNull(worknote.equipName, "无"));
        holder.mTvFailureDesc.setText("任务单号:" + StringUtils.ifNull(worknote.woCode, "无"));
        // Reset first, because a recycled holder may still carry the disabled state from an
        // in-progress row.
        holder.mBtnLeft.setEnabled(true);



        if (section == 0)     //新任务
        {
            // Only users for whom isHeader is true get the center dispatch button. The right
            // button's background also changes, depending on whether the center button sits beside
            // it.
            if(UserDutyUtil.isHeader()){
                holder.mBtnCenter.setVisibility(View.VISIBLE);
                holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue1);
            }else{
                holder.mBtnRight.setCompoundDrawables(ICON_RECV, null, null, null);
                holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            }

            holder.mBtnLeft.setCompoundDrawables(ICON_CANCEL, null, null, null);
            holder.mBtnLeft.setBackgroundResource(R.drawable.bg_leftbtn_blue1);
            holder.mBtnLeft.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
            holder.mBtnLeft.setText("退回");
            holder.mBtnRight.setText("接单");
        } else   //处理中
        {
            // completion is allowed at status 61 once confirmed, otherwise at status 5
            boolean isEnable = TextUtils.isEmpty(worknote.confirmUser) ? worknote.status == 5 : worknote.status == 61;

            // A disabled complete button also gets the grey background, grey text and the disabled
            // icon, so its look matches its state.
            if (isEnable) {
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


            holder.mBtnRight.setCompoundDrawables(ICON_CLOSE, null, null, null);
            holder.mBtnRight.setBackgroundResource(R.drawable.bg_rightbtn_blue2);
            holder.mBtnLeft.setText("完工");

            holder.mBtnRight.setText("关单");
            // The center button is hidden for in-progress rows, so only complete and close can be
            // reported there.
            holder.mBtnCenter.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the title and count views of a section header; onBindSectionHeaderViewHolder fills
     * both.
     */
    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, mTvCount;

        //group
        public GroupTitleViewHolder(View v) {
            super(v);
            mTvTitle = (TextView) v.findViewById(R.id.tv_title);
            mTvCount = (TextView) v.findViewById(R.id.tv_count);
        }

    }

    /**
     * Holds one work note row and its three buttons, and turns taps into listener calls using the
     * section and position stored at bind time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvDepart, mTvPublishTime, mTvEquipCode, mTvEquipName, mTvFailureDesc;
        DrawableCenterTextView mBtnLeft, mBtnCenter, mBtnRight;
        OnItemClickListener mOnItemClickListener = null;
        private int section;
        private int position;

        public ItemViewHolder(View v, OnItemClickListener listener) {
            super(v);
            mTvDepart = (TextView) v.findViewById(R.id.item_depart);
            mTvPublishTime = (TextView) v.findViewById(R.id.item_publish_time);
            mTvEquipCode = (TextView) v.findViewById(R.id.item_equip_code);
            mTvEquipName = (TextView) v.findViewById(R.id.item_equip_name);
            mTvFailureDesc = (TextView) v.findViewById(R.id.item_failure_desc);
            mBtnLeft = (DrawableCenterTextView) v.findViewById(R.id.btn_left);
            mBtnCenter = (DrawableCenterTextView) v.findViewById(R.id.btn_center);
            mBtnRight = (DrawableCenterTextView) v.findViewById(R.id.btn_right);

            // All three buttons go to clickButton, while a tap elsewhere on the row goes to
            // onClick through the listener set below.
            v.findViewById(R.id.btn_left).setOnClickListener(this::clickButton);
            v.findViewById(R.id.btn_center).setOnClickListener(this::clickButton);
            v.findViewById(R.id.btn_right).setOnClickListener(this::clickButton);

            mOnItemClickListener = listener;
            v.setOnClickListener(this);
        }

        protected void clickButton(View v) {
            int id = v.getId();
            int button = 0;
            // In new-task rows, left means cancel, right means receive, and any other id (the
            // center button) means dispatch.
            if (section == 0) {  //新任务
                if (id == R.id.btn_left)
                    button = BUTTON_CANCEL;
                else if (id == R.id.btn_right)
                    button = BUTTON_RECEIVE;
                else
                    button = BUTTON_DISPATCH;
            } else       //处理中
            {
                // In in-progress rows, any id other than left maps to close.
                if (id == R.id.btn_left)
                    button = BUTTON_COMPLETE;
                else
                    button = BUTTON_CLOSE;
            }

            // Without a listener the tap is ignored. The button code is still computed, but
            // nothing receives it.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickItemButton(v, button, section, position);
            }
        }


        @Override
        public void onClick(View v) {
            // This reports the row using the section and position saved in the last bind.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickItem(section, position);
            }

        }
    }

}
