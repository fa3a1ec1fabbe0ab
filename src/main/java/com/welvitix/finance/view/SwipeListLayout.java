/*
 * ViewDragHelper drives the sliding: touch events are routed to it, DragCallback limits which view
 * moves and how far, and on release it picks open or closed through setStatus. mStatus is the
 * shared target state, which onLayout reapplies so a relayout does not snap the row back. Child
 * order in the layout matters, because onFinishInflate takes the menu and the content by index.
 */
package com.welvitix.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row that slides sideways to uncover a menu behind it. The first child is the menu, laid
 * out at the right edge; the second child is the row itself. Dragging the row to the left by more
 * than half the menu's width opens it, anything less closes it again.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private final ViewDragHelper mDragHelper;
    private View mMenuView;
    private View mContentView;
    /**
     * The target state, set before any animation ends; onLayout uses it to place the content.
     */
    private Status mStatus = Status.Close;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is drawn first, so the menu lies under the content and shows only where the
        // content has slid away.
        mMenuView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both children are needed; with fewer, the view lays out like a plain FrameLayout.
        if (mMenuView == null || mContentView == null) {
            return;
        }
        int width = getWidth();
        // Pins the menu to the right edge, whatever gravity FrameLayout gave it.
        mMenuView.layout(width - mMenuView.getMeasuredWidth(), mMenuView.getTop(), width, mMenuView.getBottom());
        int offset = mStatus == Status.Open ? -mMenuView.getMeasuredWidth() : 0;
        // offsetLeftAndRight takes a delta, so subtracting the current left moves the content to
        // its target. For example, with a 200 px menu in the Open state and the content at 0, the
        // content shifts by -200.
        mContentView.offsetLeftAndRight(offset - mContentView.getLeft());
    }

    /**
     * Opens or closes the row; smooth slides it there, otherwise it jumps.
     */
    public void setStatus(Status status, boolean smooth) {
        // Stored even when the children are missing, so the next layout applies it.
        mStatus = status;
        if (mMenuView == null || mContentView == null) {
            return;
        }
        int finalLeft = status == Status.Open ? -mMenuView.getMeasuredWidth() : 0;
        // smoothSlideViewTo returns false when the content is already at finalLeft; the jump below
        // is then a zero shift.
        if (smooth && mDragHelper.smoothSlideViewTo(mContentView, finalLeft, mContentView.getTop())) {
            // Starts the frame loop that computeScroll keeps running until settling ends.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mContentView.offsetLeftAndRight(finalLeft - mContentView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returns true so that the later events of the gesture keep arriving here and the drag can
        // follow them.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content row is ever captured; the menu is never dragged.
            return child == mContentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper take over a horizontal drag even when it starts
            // on a clickable child.
            return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int menuWidth = mMenuView.getMeasuredWidth();
            // Keeps left within -menuWidth..0. With a 200 px menu, a drag to -260 stops at -200
            // and a drag to +30 stays at 0.
            return Math.max(-menuWidth, Math.min(0, left));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Integer half of the menu width decides the outcome. With a 200 px menu, left -101
            // opens and -100 closes, and release velocity is ignored.
            boolean open = -releasedChild.getLeft() > mMenuView.getMeasuredWidth() / 2;
            setStatus(open ? Status.Open : Status.Close, true);
        }
    }
}
