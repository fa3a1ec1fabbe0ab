/*
 * Shows two-button alert dialogs and reports whether the running app is debuggable. The short
 * showDialog overload passes fixed button labels to the full overload, which builds and shows the
 * dialog straight away.
 */
package com.welvitix.selfhelp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.selfhelp.SelfhelpApplication;

/**
 *
 *	辅助显示界面的工具类
 */
public class UIHelper
{
    public static void showDialog (Activity activity, String title, String message, DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener) {
        showDialog(activity, title, message, "确定", okListener, "取消", cancelListener);
    }

    public static void showDialog (Activity activity, String title, String message, String okText, DialogInterface.OnClickListener okListener,
                                   String cancelText, DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null. The framework still dismisses the dialog when a button with
        // a null listener is tapped.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message).setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener).create();
        dialog.show();

    }

    public static boolean isApkInDebug(){

        try {
            ApplicationInfo info = SelfhelpApplication.getInstance().getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit, which the platform sets when the manifest marks the
            // app as debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure, for example while getting the application instance, is reported as not
            // debuggable instead of being thrown.
            return false;
        }
    }

}
