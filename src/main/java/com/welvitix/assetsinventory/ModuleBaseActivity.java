/*
 * Base for this module's activities. It gives BaseActivity an AndroidDisplay as its display and
 * forwards permission-request results to a single listener registered through
 * setOnPermissionResultListener.
 */
package com.welvitix.assetsinventory;

import android.content.pm.PackageManager;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.base.framework.BaseActivity;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {
    private onPermissionResultListener permissionResultListener;

    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is examined, so for a multi-permission request the outcome
        // follows the first permission alone. An empty result array, as with a cancelled request,
        // reaches neither the listener nor the superclass. A listener must be registered before
        // any permission request made by a subclass completes.
        if (grantResults != null && grantResults.length > 0) {
            int grantResult = grantResults[0];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener.permissionGranted(requestCode);
            } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                permissionResultListener.permissionDenied(requestCode);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface onPermissionResultListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);
    }

    public void setOnPermissionResultListener(onPermissionResultListener permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }
}
