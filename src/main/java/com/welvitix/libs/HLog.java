/*
 * Thin wrapper over android.util.Log. Debug messages print only while sDebug is set, and init sets
 * it from the app's debuggable flag. Errors always print, and String.valueOf turns a null message
 * into "null".
 */
package com.welvitix.libs;

import android.content.Context;
import android.util.Log;

/**
 * 日志：init时按应用是否可调试决定是否输出调试级别的日志；错误日志总是输出
 */
public class HLog {

    /**
     * Starts as true, so debug messages print until init is called.
     */
    private static boolean sDebug = true;

    private HLog() {
    }

    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
