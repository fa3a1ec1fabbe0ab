/*
 * Only setDebugMode is imitated here.
 */
package cn.jpush.android.api;

/**
 * Stand-in for the JPush client set-up (cn.jpush.android.api.JPushInterface). There is no push
 * service here; the debug switch changes nothing.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }
}
