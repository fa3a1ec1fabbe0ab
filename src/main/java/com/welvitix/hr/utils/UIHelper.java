/*
 * Static helpers for a two-button alert dialog and for checking the active network.
 */
package com.welvitix.hr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class UIHelper {

    public static void showDialog(Activity activity, String title, String message,
                                  DialogInterface.OnClickListener onPositiveBtnClick,
                                  DialogInterface.OnClickListener onNegativeBtnClick) {
        // Uses the default labels "确定" (OK) and "取消" (Cancel).
        showDialog(activity, title, message, "确定", onPositiveBtnClick, "取消",
                onNegativeBtnClick);
    }

    public static void showDialog(Activity activity, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener onPositiveBtnClick,
                                  String negativeText, DialogInterface.OnClickListener onNegativeBtnClick) {
        // A null listener still shows its button, which then just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositiveBtnClick)
                .setNegativeButton(negativeText, onNegativeBtnClick)
                .create();
        dialog.show();
    }

    /**
     * Returns false when there is no active network; otherwise it reports isAvailable, which does
     * not prove that a server can be reached.
     */
    public static boolean isNetworkOk(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
