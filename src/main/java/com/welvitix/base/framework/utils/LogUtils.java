package com.welvitix.base.framework.utils;

import android.util.Log;

/**
 * Debug logging that tolerates null messages.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
