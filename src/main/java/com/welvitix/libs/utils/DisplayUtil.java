/*
 * Converts dp to pixels by screen density; adding 0.5 before truncation rounds positive results,
 * e.g. 3dp at density 1.5 gives 5px.
 */
package com.welvitix.libs.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
