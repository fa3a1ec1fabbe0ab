/*
 * Shows a modal dialog asking whether the current device is a PDA, and reports a confirmation
 * through the caller's listener.
 */
package com.welvitix.highvaluerecycling.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 公共工具类
 */
public class AlertUtils {
    /* 显示 是否扫描枪设备 **/
    public static void showIsScanGunDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // The cancel button has no listener, so pressing it only closes the dialog and the caller
        // is not told.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage("此功能只有PDA设备可以用，您是PDA设备吗？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create();
        // Back presses and taps outside are ignored, so the dialog can only close through one of
        // its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
