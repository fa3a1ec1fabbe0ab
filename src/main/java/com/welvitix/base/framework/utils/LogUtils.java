/*
 * Writes debug lines through Log.d, turning a null message into the text "null" because Log.d
 * rejects a null message.
 */
package com.welvitix.base.framework.utils;

import android.util.Log;

/**
 * Debug logging that tolerates null messages.
 */
public class LogUtils {
    /** Logs a request: its URL and parameters. */
    public static void d(com.welvitix.http.RequestParam param, String url) {
        d("Request", url + " " + param);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
