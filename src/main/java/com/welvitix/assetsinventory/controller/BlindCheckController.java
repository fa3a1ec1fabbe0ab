/*
 * Controller for the blind check screen. Each getInstance call creates a new instance that keeps
 * the activity it launches screens from. Its UI callback turns a gun-scan request into a launch of
 * the gun scanner screen for the given check id.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;

import com.welvitix.assetsinventory.GunScanActivity;

/**
 *  盲盘业务Controller
 **/

public class BlindCheckController extends ModuleController<BlindCheckController.BlindCheckUi,BlindCheckController.BlindCheckCallback> {

    private Activity mActivity;
    private BlindCheckController(Activity activity){
        this.mActivity = activity;
    }

    public static BlindCheckController getInstance(Activity activity){
        return new BlindCheckController(activity);
    }
    @Override
    protected BlindCheckCallback createUiCallback(BlindCheckUi ui) {
        return new BlindCheckCallback() {
            @Override
            public void toGunScan(int checkId) {
                // Starts the screen from the activity passed to getInstance, not from the UI given
                // to createUiCallback.
                GunScanActivity.launch(mActivity,checkId);
            }

            @Override
            public void toCameraScan() {

            }

            @Override
            public void submit() {

            }

            @Override
            public void toDetail() {

            }
        };
    }

    /**
     * Declares nothing beyond the base MUi contract.
     */
    public interface BlindCheckUi extends ModuleController.MUi<BlindCheckCallback>{

    }
    public interface BlindCheckCallback{
        void toGunScan(int checkId);
        void toCameraScan();
        void submit();
        void toDetail();
    }
}
