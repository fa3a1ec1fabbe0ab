package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Stand-in for PictureSelector 2.x (the headless fragment behind RxPermissions): asks for one set of
 * permissions and emits whether all were granted, then removes itself.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private String[] permissions;
    private AsyncSubject<Boolean> result;

    static Observable<Boolean> request(FragmentActivity activity, String[] permissions) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.permissions = permissions;
        fragment.result = AsyncSubject.create();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        return fragment.result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // recreated after the process was restarted: nobody waits for this request any more
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        boolean allGranted = grantResults.length == asked.length && grantResults.length > 0;
        for (int grant : grantResults) {
            allGranted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(allGranted);
        result.onComplete();
        // The fragment removes itself after this one answer, unlike the library's permission
        // fragment, which stays attached to the activity and is reused for later requests.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
