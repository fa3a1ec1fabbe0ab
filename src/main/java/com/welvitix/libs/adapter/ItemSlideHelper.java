/*
 * Touch listener that lets one RecyclerView item be dragged left to reveal up to its horizontal
 * range, then settles open or closed. onInterceptTouchEvent picks the target item on ACTION_DOWN
 * through the Callback. It claims the gesture once horizontal motion passes the touch slop and
 * exceeds vertical motion. onTouchEvent then scrolls the item's content, clamped to 0..mRange, and
 * animates to the nearer end on release. Only one item is open at a time: touching another item,
 * or the open item's content, closes it first.
 */
package com.welvitix.libs.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目横向滑动：横向拖动条目把它向左滑开（最多getHorizontalRange像素，露出右侧的按钮），
 * 松手时超过一半则展开，否则收回；展开时点到别处先收回。
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    private static final long ANIMATION_DURATION = 200;

    private final Callback mCallback;
    private final int mTouchSlop;
    private View mTargetView;
    private int mRange;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                // The Callback finds the child under the touch point, in RecyclerView coordinates.
                View touched = mCallback.findTargetView(x, y);
                // While an item is open, touching a different one only closes it. mTargetView
                // keeps pointing at the open item so the close animation acts on it.
                if (isExpanded() && touched != mTargetView) {
                    // 点到别的条目：收回展开的条目，本次事件不再传给列表
                    smoothScrollTo(0);
                    return true;
                }
                mTargetView = touched;
                if (mTargetView != null) {
                    RecyclerView.ViewHolder holder = mCallback.getChildViewHolder(mTargetView);
                    // A null holder or a range of 0 leaves this item unable to slide.
                    mRange = holder != null ? mCallback.getHorizontalRange(holder) : 0;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTargetView == null || mRange <= 0) {
                    return false;
                }
                float dx = x - mDownX;
                float dy = y - mDownY;
                // With a slop of 8, dx -20 and dy 5 start a drag. dy 25 would leave the gesture to
                // the list's own scrolling.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = x;
                    // Keeps the RecyclerView's parent from taking over the gesture while the item
                    // is being dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content ends where the revealed area begins, at width minus mRange. A tap
                // left of that line closes the item, while a tap in the revealed area passes
                // through.
                if (isExpanded() && mTargetView != null && x < mTargetView.getWidth() - mRange) {
                    // 展开时点在条目内容上：收回
                    smoothScrollTo(0);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mTargetView == null) {
            return;
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Moving the finger left raises scrollX, which shifts the content left and
                    // uncovers the right side.
                    int scrollX = mTargetView.getScrollX() + (int) (mLastX - x);
                    mTargetView.scrollTo(Math.max(0, Math.min(mRange, scrollX)), 0);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // With mRange 300, releasing at scrollX 160 opens the item fully and releasing
                    // at 140 closes it.
                    smoothScrollTo(mTargetView.getScrollX() > mRange / 2 ? mRange : 0);
                }
                mDragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean isExpanded() {
        return mTargetView != null && mTargetView.getScrollX() != 0;
    }

    private void smoothScrollTo(int targetX) {
        final View view = mTargetView;
        if (view == null) {
            return;
        }
        // A running animation is cancelled first, so two animators never fight over scroll
        // positions.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(view.getScrollX(), targetX);
        mAnimator.setDuration(ANIMATION_DURATION);
        // The lambda captures the view, so the animation finishes on that item even if mTargetView
        // changes in the meantime.
        mAnimator.addUpdateListener(animation -> view.scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    public interface Callback {

        /**
         * 条目可滑开的距离，0为不能滑动
         */
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }
}
