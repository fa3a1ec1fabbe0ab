/*
 * Adds nothing of its own. Each constructor passes its arguments to
 * PinnedHeaderExpandableListView, so the view can be named in a layout and keeps that class's
 * pinned-header behavior.
 */
package com.welvitix.bt;

import android.content.Context;
import android.util.AttributeSet;

import com.welvitix.libs.view.PinnedHeaderExpandableListView;

/**
 * 蓝牙设备分组列表（已配对/可用），顶部固定当前分组的组头
 */
public class BtExpandableListView extends PinnedHeaderExpandableListView {

    public BtExpandableListView(Context context) {
        super(context);
    }

    public BtExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BtExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
