/*
 * Process-wide singleton that watches an activity's touch stream for a long press and hands it to
 * visible fragments. with binds the activity weakly and must come before dispatchTouchEvent.
 * ACTION_DOWN posts mLongPress after the system long-press timeout, and moving past the touch slop
 * or lifting cancels it. If it fires, its result goes into mConsumed, which dispatchTouchEvent
 * returns for the rest of that gesture. destroy releases the activity.
 */
package com.welvitix.libs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 页面长按：在Activity的触摸分发中识别长按（按住不动超过系统长按时间），交给当前可见的、
 * 实现了OnLongPressListener的Fragment；有一个返回true即消费掉这次触摸的其余事件。
 */
public class LongPressActivityHelper {

    private static final LongPressActivityHelper INSTANCE = new LongPressActivityHelper();

    /**
     * Bound to the main looper so mLongPress runs on the UI thread, where fragments can be
     * inspected.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so the singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> mActivity;
    private float mDownX;
    private float mDownY;
    private boolean mConsumed;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            mConsumed = dispatchLongPress();
        }
    };

    public interface OnLongPressListener {
        /**
         * @return 是否处理了长按
         */
        boolean onLongPressed();
    }

    public static LongPressActivityHelper getInstance() {
        return INSTANCE;
    }

    public LongPressActivityHelper with(Activity activity) {
        // Re-binding the same activity keeps the current gesture. A different activity drops any
        // press still pending from the old one.
        if (mActivity == null || mActivity.get() != activity) {
            mHandler.removeCallbacks(mLongPress);
            mActivity = new WeakReference<>(activity);
            mConsumed = false;
        }
        return this;
    }

    /**
     * @return 事件是否被长按消费
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mConsumed = false;
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // The down event itself is never consumed, so views still receive the start of the
                // gesture.
                mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                // Raw screen coordinates are used. With a slop of 8 px, for example, a 10 px drift
                // on either axis cancels the press.
                if (Math.abs(ev.getRawX() - mDownX) > slop || Math.abs(ev.getRawY() - mDownY) > slop) {
                    mHandler.removeCallbacks(mLongPress);
                }
                return mConsumed;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongPress);
                // Reports the result for this final event and resets state for the next gesture.
                boolean consumed = mConsumed;
                mConsumed = false;
                return consumed;
            default:
                return mConsumed;
        }
    }

    private boolean dispatchLongPress() {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        return dispatch(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
    }

    /**
     * Searches depth first: a visible fragment's children get the press before the fragment
     * itself, and the first true ends the search. Null or invisible fragments are skipped together
     * with their children.
     */
    private static boolean dispatch(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            if (dispatch(fragment.getChildFragmentManager().getFragments())) {
                return true;
            }
            if (fragment instanceof OnLongPressListener && ((OnLongPressListener) fragment).onLongPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 页面销毁时放开Activity
     */
    public void destroy() {
        mHandler.removeCallbacks(mLongPress);
        mActivity = null;
        mConsumed = false;
    }
}
