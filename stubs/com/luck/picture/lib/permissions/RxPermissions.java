package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

/**
 * Stand-in for PictureSelector 2.x (permissions.RxPermissions): asks Android for runtime
 * permissions. request() emits true at once when all are already granted; otherwise it shows the
 * system permission dialog (through a headless fragment of the FragmentActivity) and emits whether
 * the user granted all of them.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= isGranted(permission);
            }
            if (allGranted) {
                return Observable.just(true);
            }
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                return Observable.just(false);
            }
            return RxPermissionsFragment.request((FragmentActivity) activity, permissions);
        });
    }
}
