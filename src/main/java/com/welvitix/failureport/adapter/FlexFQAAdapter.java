/*
 * Shows FAQ titles as flex-wrapped tags and collapses the list when its titles need more than two
 * flex lines. During the first layout the adapter is in measuring mode: it reports every item and
 * counts how many view holders are created while the manager still reports two or fewer lines. A
 * one-time global-layout listener then ends measuring, decides whether collapsing is needed, tells
 * the callback, and refreshes. After that, the item count is either the full list or the measured
 * count, depending on whether collapsing is active and whether the caller has turned expansion on
 * with turnOn.
 */
package com.welvitix.failureport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.orhanobut.logger.Logger;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FQABean;

import java.util.ArrayList;
import java.util.List;

public class FlexFQAAdapter extends RecyclerView.Adapter<FlexFQAAdapter.ItemHolder> implements ViewTreeObserver.OnGlobalLayoutListener{
    private FlexboxLayoutManager manager;
    private RecyclerView mContentView;
    private List<FQABean> mList;

    private OnMeasureCallback mOnMeasureCallback;  /* 对子view完成测量回调*/
    private boolean isMeasureLinesMode = true;     /* 是否为行数测量模式，用于测量布局内容的行数*/
    private boolean isExpandModel = false;         /* 是否为折叠模式*/
    private boolean isExpandModelOn = false;       /* 是否打开了折叠开关，打开后将不折叠*/
    private int mShowItemNum = -1;                 /* 可显示的item条目. 默认初始为-1 */

    public FlexFQAAdapter(FlexboxLayoutManager manager, RecyclerView mContentView,OnMeasureCallback mOnMeasureCallback) {
        this.mList = new ArrayList<>();
        this.manager = manager;
        this.mContentView = mContentView;
        this.mOnMeasureCallback = mOnMeasureCallback;
        // The listener removes itself on its first call, so measuring happens only once per
        // adapter, on the first global layout after construction.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * A null list is ignored and the old data stays. Otherwise the given list reference is kept as
     * is, not copied.
     */
    public void setData(List<FQABean> mList) {
        if (mList != null) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    /**
     * This only changes the item count when collapsing was chosen after measuring. Otherwise the
     * full list is shown either way.
     */
    public void turnOn(boolean expandModelOn) {
        isExpandModelOn = expandModelOn;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.failureport_item_flex_fqa, null, false);
        // The line count is read as each holder is created, so it reflects only the lines laid out
        // so far. Because the counter starts at -1, creating five holders while at most two lines
        // exist leaves it at 4.
        if (isMeasureLinesMode && manager.getFlexLines().size() <= 2) {
            /* 只要这条item 没有翻到第三行，就算它可以完整显示 */
            mShowItemNum++;
        }
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        if (isMeasureLinesMode) {
            /* 当为测量行数模式时，展示所有item */
            return mList.size();
        } else {
            if (isExpandModel) {
                if (isExpandModelOn) {
                    /* 折叠模式下，当按下展开按钮时，展示所有*/
                    return mList.size();
                } else {
                    /* 折叠模式下, 展示可显示的数量*/
                    return mShowItemNum;
                }
            } else {
                /* 如果没有到达终折叠模式，说明item全部可展示*/
                return mList.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        holder.tvTitle.setText(mList.get(position).problemTitle);
        // The lambda captures the position passed to this bind call, so the click reports the item
        // that was bound at that position.
        holder.tvTitle.setOnClickListener(view -> {
            if (mOnMeasureCallback != null) {
                mOnMeasureCallback.onFQAClick(mList.get(position));
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    @Override
    public void onGlobalLayout() {
        Logger.d("行数测量完毕"+" 行数："+manager.getFlexLines().size()+"    可展示的item 数量是："+mShowItemNum);
        /* 测量完成，移除监听*/
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        /* 切换标志位*/
        isMeasureLinesMode = false;
        // Reset first so that a layout with two or fewer lines always leaves collapsing off.
        isExpandModel = false;
        /* 进行行数测量判断是否集体折叠模式*/
        if (manager.getFlexLines().size() > 2) {
            /* 如果行数大于2说明标签全部展示需要折叠布局*/
            isExpandModel = true;
        }
        if (mOnMeasureCallback != null) {
            // The callback runs before notifyDataSetChanged, so the caller learns the mode before
            // the list shrinks to the measured count.
            mOnMeasureCallback.measureFinish(isExpandModel);
        }
        Logger.d("折叠模式： isExpandModel" + " : " + isExpandModel);
        notifyDataSetChanged();
    }


    /**
     * 行数测量完成回调
     */
    public interface OnMeasureCallback {
        /**
         * 测量完成
         *
         * @param isExpandModel 是否为折叠模式
         */
        void measureFinish(boolean isExpandModel);

        /**
         * 点击了每个flex子View
         *
         * @param fqaBean 被点击的条目数据
         */
        void onFQAClick(FQABean fqaBean);
    }
}
