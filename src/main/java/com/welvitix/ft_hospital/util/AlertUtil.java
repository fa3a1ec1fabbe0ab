/*
 * Shows a prompt that the user can't cancel, saying the unit and account set still need to be set.
 * Confirming routes through ARouter to the setting screen, using the activity as context; cancel
 * only closes the prompt.
 */
package com.welvitix.ft_hospital.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;

public class AlertUtil {

    /**
     * 未设置单位和账套: confirm opens the unit/account-set choice. The dialog is returned so the
     * caller can tell whether it is still showing.
     */
    public static AlertDialog showNoCopyCode(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("您还未设置单位和账套信息，请前往设置")
                .setPositiveButton("确定", (d, which) -> ARouter.getInstance().build("/framework/compCopy").navigation(activity))
                .setNegativeButton("取消", null)
                .create();
        // The back key and touches outside the dialog can't close it, so the user must choose one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
