/*
 * Static helpers for screens: two-button dialogs built on the AppCompat AlertDialog, a
 * connectivity check and a debuggable-build check. The short showDialog form only supplies the
 * default button labels and hands everything on to the full form. The two checks take no context
 * argument and read BaseApplication's application context instead.
 */
package com.welvitix.base.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.BaseApplication;

/**
 * Dialog and state helpers shared by all modules.
 */
public class UIHelper {

    /**
     * Shorthand for the full form with the labels 确定 and 取消.
     */
    public static void showDialog(Activity activity, String title, String message,
                                  DialogInterface.OnClickListener onPositiveClick,
                                  DialogInterface.OnClickListener onNegativeClick) {
        showDialog(activity, title, message, "确定", onPositiveClick, "取消", onNegativeClick);
    }

    /**
     * A null listener still shows its button; a tap on it just dismisses the dialog.
     */
    public static void showDialog(Activity activity, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener onPositiveClick,
                                  String negativeText, DialogInterface.OnClickListener onNegativeClick) {
        // The builder gets the activity, not an application context, because a dialog needs an
        // activity window. The dialog is shown at once and no reference is kept, so it can only be
        // dismissed through the DialogInterface the listeners receive.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositiveClick)
                .setNegativeButton(negativeText, onNegativeClick)
                .create().show();
    }

    /**
     * True when an active network exists and reports itself available; it does not test that a
     * server can be reached.
     */
    public static boolean isNetworkOk() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and that case counts as offline instead of throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * True when the running app is debuggable.
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = BaseApplication.getAppContext().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure while reading the application info gives false, so the app is then
            // treated as a release build.
            return false;
        }
    }
}
