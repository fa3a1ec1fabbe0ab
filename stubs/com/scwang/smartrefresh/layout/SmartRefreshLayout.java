package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): the
 * served 2.x kernel (com.scwang.smart.refresh.layout.SmartRefreshLayout) does the pulling,
 * refreshing and loading; this class only gives it the 1.x name. The 1.x listeners are 2.x
 * listeners too, so setOnRefreshListener/setOnLoadMoreListener take them as they are.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
