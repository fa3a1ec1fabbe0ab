/*
 * Shows a modal confirm dialog saying the feature works only on PDA devices and asking whether
 * this device is one; the caller's listener runs only when the user confirms.
 */
package com.welvitix.materialrecycling.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertUtils {


    public static void showIsScanGunDialog(final Activity activity, DialogInterface.OnClickListener onClickListener){
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("此功能只有PDA设备可以用，您是PDA设备吗？")
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消",null).create();
        // Not cancelable, so back presses or outside taps cannot dismiss it; only the two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
