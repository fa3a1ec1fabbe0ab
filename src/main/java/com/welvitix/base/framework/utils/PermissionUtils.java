/*
 * Wraps the compat permission calls for several permissions at once. Empty input gives different
 * answers: hasSelfPermissions with no permissions is true, verifyPermissions with no results is
 * false, and shouldShowRequestPermissionRationale with none is false.
 */
package com.welvitix.base.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    public static int getTargetSdkVersion(Context context) {
        // The targetSdkVersion the app declares, read from its ApplicationInfo.
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * True when every one of permissions is granted.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every result is PERMISSION_GRANTED; false for no results.
     */
    public static boolean verifyPermissions(int... grantResults) {
        // Android delivers empty result arrays when a request is interrupted, so an empty result
        // counts as refused.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the user should be told why for any of permissions.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // One permission that needs an explanation is enough for true.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
