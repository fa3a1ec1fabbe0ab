/*
 * Expands a ListView to the summed height of all its rows, and flags the measure pass so an
 * adapter can tell it apart from a normal layout.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在滚动视图中的ListView：高度展开到全部条目
 */
public class ScrollListView extends ListView {

    /** 正在测量（适配器可在测量时只填必要的内容） */
    public boolean inOnMeasure;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        inOnMeasure = true;
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec, and AT_MOST makes ListView measure and add up every row.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        inOnMeasure = false;
    }
}
