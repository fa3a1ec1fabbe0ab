/*
 * Shared base for this module's screens: it gives the framework activity an AndroidDisplay built
 * around the activity itself and passes runtime permission results to one registered listener. A
 * listener must be set through setOnPermissionResultListener before a result arrives, because the
 * callback calls it without a null check.
 */
package com.welvitix.goodsinventory;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.goodsinventory.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {

    /**
     * Single listener slot, so a later setOnPermissionResultListener call replaces the earlier
     * listener.
     */
    private onPermissionResultListener permissionResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null or empty results skip both the listener and the super call.
        if (grantResults != null && grantResults.length > 0) {
            // Only the first entry decides the outcome: if a request has its first permission
            // granted and its second denied, it reports granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener.permissionGranted(requestCode);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionResultListener.permissionDenied(requestCode);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setOnPermissionResultListener(onPermissionResultListener listener) {
        permissionResultListener = listener;
    }

    public interface onPermissionResultListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);
    }

}
