/*
 * Handles a refused request from the permission library in two steps. First the caller's callback
 * hears the refusal. Then, if the activity is still alive, the user sees either a dialog that
 * leads to the app's system settings or a short toast.
 */
package com.welvitix.base.framework.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * The app's handling of permission refusals: the caller's callback hears the outcome, and the user
 * is told. A permission Android will no longer ask for can then be granted in the app's system
 * settings, which the dialog opens.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                        List<String> deniedPermissions, boolean doNotAskAgain,
                                        OnPermissionCallback callback) {
        // The callback hears the refusal first and in every case, even when no message can be
        // shown afterwards.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
        // A missing or finishing activity cannot host a dialog or toast, so the user message is
        // skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With doNotAskAgain the system will not show its request again, so only the settings page
        // can still grant the permission.
        if (doNotAskAgain) {
            new AlertDialog.Builder(activity)
                    .setTitle("授权提醒")
                    .setMessage("获取权限失败，请在系统设置中手动授予权限")
                    .setPositiveButton("前往授权", (dialog, which) -> {
                        // The package Uri selects this app's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            Toast.makeText(activity, "授权失败，请正确授予权限", Toast.LENGTH_SHORT).show();
        }
    }
}
