/*
 * Shows the two prompts used when required settings are missing: one for the unit and account set,
 * one for asset ownership. Each builds an AlertDialog on the given activity. Its buttons open the
 * matching setting screen or, in the first case, log the user out.
 */
package com.welvitix.goodsinventory.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.LoginActivity;
import com.welvitix.goodsinventory.EquipGsActivity;

public class AlertUtil {

    /**
     * 未设置单位和账套: confirm opens the unit/account-set choice, cancel logs out.
     */
    public static void showNoCopyCode(final Activity activity) {
        // The cancel path marks the logout, opens the login screen and finishes this activity, so
        // the user cannot stay in the module without an account set.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示")
                .setPositiveButton("确定", (d, which) -> ChooseCompCopyActivity.launch(activity))
                .setNegativeButton("取消", (d, which) -> {
                    PreferenceHelper.getInstance().saveLogoutState(1);
                    LoginActivity.launch(activity);
                    activity.finish();
                }).create();
        // Not cancelable, so back or an outside touch cannot dismiss it; one of the two buttons
        // must be chosen.
        dialog.setCancelable(false);
        dialog.setMessage("您还未设置单位和账套信息，请前往设置");
        dialog.show();
    }

    /**
     * 未设置资产归属: confirm opens the module's asset-ownership setting.
     */
    public static void showNoEquipGs(final Activity activity) {
        // Cancelable, with a null cancel listener: declining only closes the dialog and leaves the
        // user where they were.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("您还未设置资产归属信息，是否前往设置")
                .setPositiveButton("确定", (d, which) -> EquipGsActivity.launch(activity))
                .setNegativeButton("取消", null).create().show();
    }
}
