/*
 * Gates ViewPager's touch handling on one flag set by setSlide, so a false flag stops drag paging
 * while page changes made in code still work.
 */
package com.welvitix.mateconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping between pages can be turned off; pages still change through
 * setCurrentItem (e.g. from the tabs).
 */
public class ViewPagerSlide extends ViewPager {

    private boolean isSlide = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false neither intercepting nor handling is passed on, so touches reach the
        // page's children and the pager never drags.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
