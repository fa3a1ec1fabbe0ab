package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (com.hjq.permissions.XXPermissions): asks Android for runtime
 * permissions. Permissions already granted are reported at once; the others are asked for with the
 * system dialog (through a headless fragment of the activity), and the callback then hears, through
 * the interceptor, onDenied for the refused ones and onGranted for the granted ones.
 */
public final class XXPermissions {

    private static final IPermissionInterceptor DEFAULT_INTERCEPTOR = new IPermissionInterceptor() {
    };

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = DEFAULT_INTERCEPTOR;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor == null ? DEFAULT_INTERCEPTOR : interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (context == null || permissions.isEmpty()) {
            return;
        }
        Activity activity = activityOf(context);
        List<String> granted = grantedOf(context, permissions);
        if (granted.size() == permissions.size()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
            return;
        }
        // Every missing permission goes through the system dialog, whereas XXPermissions sends
        // special ones, such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE, to their settings
        // pages instead.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            PermissionFragment.launch((FragmentActivity) activity, permissions, interceptor, callback);
        } else {
            report(activity, permissions, interceptor, callback);
        }
    }

    /** Reports the current state of these permissions to the interceptor and callback. */
    static void report(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
            OnPermissionCallback callback) {
        Context context = activity;
        List<String> granted = context == null ? new ArrayList<>() : grantedOf(context, permissions);
        if (granted.size() == permissions.size()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
            return;
        }
        List<String> denied = new ArrayList<>(permissions);
        denied.removeAll(granted);
        boolean doNotAskAgain = false;
        for (String permission : denied) {
            doNotAskAgain |= activity != null && !activity.shouldShowRequestPermissionRationale(permission);
        }
        interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
        }
    }

    private static List<String> grantedOf(Context context, List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
