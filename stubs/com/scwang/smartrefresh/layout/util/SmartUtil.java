package com.scwang.smartrefresh.layout.util;

/**
 * Stand-in for SmartRefreshLayout 1.x (util.SmartUtil): the 1.x name of the served 2.x helper.
 */
public final class SmartUtil {

    private SmartUtil() {
    }

    /** dp to pixels at the device's density. */
    public static int dp2px(float dpValue) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(dpValue);
    }
}
