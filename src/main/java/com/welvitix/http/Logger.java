/*
 * Static wrappers around android.util.Log that tag every message with TAG; the Throwable overloads
 * forward to Log.e, and e(Throwable) logs it with an empty message.
 */
package com.welvitix.http;

import android.util.Log;

public class Logger {

    public static final String TAG = "OkHttpClient";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        e(msg, null);
    }

    public static void e(Throwable exception){
        e("", exception);
    }

    public static void e(String msg, Throwable exception) {
        Log.e(TAG, msg, exception);
    }
}
