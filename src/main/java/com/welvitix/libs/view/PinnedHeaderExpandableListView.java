/*
 * Expandable list that draws a pinned group header over its top edge. The header view comes once
 * from OnHeaderUpdateListener. onMeasure and onLayout size and place it, dispatchDraw paints it
 * after the rows, and dispatchTouchEvent routes touches on it to it. The list listens to its own
 * scrolling and calls refreshHeader on every scroll, which works out the first group and how far
 * the next group's row pushes the header up. Outside scroll listeners are stored and forwarded to.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组列表：列表顶部固定显示当前第一个可见分组的组头（由OnHeaderUpdateListener给出并更新），
 * 下一个组头到达时把它推上去。可设为只展开一组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Vertical offset of the header: zero while it rests at the top, negative while it is being
     * pushed out.
     */
    private int mHeaderOffset;
    private OnHeaderUpdateListener mHeaderUpdateListener;
    private OnScrollListener mScrollListener;
    private boolean mOnlyExpandOne;
    private View mTouchTarget;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // super is used because the overridden setOnScrollListener only stores a listener to
        // forward to, which leaves this view as the real scroll listener.
        super.setOnScrollListener(this);
        // A later setOnGroupExpandListener call replaces this listener, and the one-group rule
        // goes with it.
        setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (!mOnlyExpandOne || getExpandableListAdapter() == null) {
                    return;
                }
                int count = getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition && isGroupExpanded(i)) {
                        collapseGroup(i);
                    }
                }
            }
        });
    }

    public interface OnHeaderUpdateListener {
        /**
         * 固定组头的视图（只取一次）
         */
        View getPinnedHeader();

        /**
         * 按第一个可见分组更新组头内容
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        // measureChild reads the layout params, so a header without any gets full width and
        // wrapped height.
        if (mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Fills the header for the current first row at once instead of waiting for a scroll.
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        requestLayout();
        postInvalidate();
    }

    /**
     * 展开一组时收起其他组
     */
    public void setOnlyExpandOne(boolean onlyExpandOne) {
        mOnlyExpandOne = onlyExpandOne;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        // The header is measured with the list's own specs after the list itself, so it shares the
        // list's width constraint.
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.layout(0, mHeaderOffset, mHeaderWidth, mHeaderOffset + mHeaderHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && getExpandableListAdapter() != null
                && getExpandableListAdapter().getGroupCount() > 0) {
            // Drawn after the rows so it covers them. Nothing is drawn when the adapter has no
            // groups.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeaderView != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A gesture belongs to the header only if its down event lands inside it. Later
                // events follow that choice until up or cancel.
                mTouchTarget = y >= mHeaderView.getTop() && y <= mHeaderView.getBottom()
                        && x >= mHeaderView.getLeft() && x <= mHeaderView.getRight() ? mHeaderView : null;
            }
            if (mTouchTarget != null) {
                // 组头在列表之上，触摸交给组头（坐标换到组头内）
                MotionEvent event = MotionEvent.obtain(ev);
                event.offsetLocation(-mHeaderView.getLeft(), -mHeaderView.getTop());
                boolean handled = mTouchTarget.dispatchTouchEvent(event);
                event.recycle();
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    mTouchTarget = null;
                }
                // If the header does not consume the event, the list still receives it.
                if (handled) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 按第一个可见条目更新组头内容和位置：下一个组头进入顶部区域时把固定组头向上推
     */
    protected void refreshHeader() {
        if (mHeaderView == null || mHeaderUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // The row just below the first visible one decides whether the next group has reached the
        // header area.
        int pos = firstVisiblePos + 1;
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));
        mHeaderOffset = 0;
        // Only a row that starts the next group pushes the header. getChildAt(1) is that same row,
        // because child indexes start at the first visible position.
        if (group == firstVisibleGroupPos + 1) {
            View view = getChildAt(1);
            if (view != null && view.getTop() <= mHeaderHeight) {
                // For example, a header height of 60 and a next-group row top of 40 give an offset
                // of -20, so the header slides 20 px up.
                mHeaderOffset = view.getTop() - mHeaderHeight;
            }
        }
        mHeaderView.layout(0, mHeaderOffset, mHeaderWidth, mHeaderOffset + mHeaderHeight);
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items there is no first group to show.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
