/*
 * Shows a two-button confirmation dialog in a single call.
 */
package com.welvitix.assetsinventory.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class UIHelper {

    /**
     * A dialog with 确定 and 取消; a null listener only closes the dialog.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        // The context must be able to host a window, such as an Activity. The dialog is shown at
        // once and not returned, so callers cannot dismiss it themselves.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", negativeListener)
                .create().show();
    }
}
