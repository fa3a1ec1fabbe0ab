/*
 * Shows a plain two-button AlertDialog; the short overload supplies the default labels "确定" and
 * "取消" and delegates to the full one.
 */
package com.welvitix.finance.erp.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class UIHelper {

    public static void showDialog(Activity activity, String title, String msg,
                                  DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener1) {
        showDialog(activity, title, msg, "确定", listener, "取消", listener1);
    }

    public static void showDialog(Activity activity, String title, String msg, String positiveText, DialogInterface.OnClickListener positiveClick,
                                  String negativeText, DialogInterface.OnClickListener negativeClick) {
        // Built and shown at once. A null listener still leaves its button able to close the
        // dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveClick)
                .setNegativeButton(negativeText, negativeClick).create().show();
    }
}
