/*
 * Screen that shows FragmentGunScan. The request code is stored as the "gunscan_arg" extra, and
 * launch uses plain startActivity, so no result is returned by that code. handleIntent passes all
 * extras to the fragment.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.GunScanController;
import com.welvitix.assetsinventory.fragment.FragmentGunScan;
import com.welvitix.base.framework.controller.Controller;

public class GunScanActivity extends ModuleBaseActivity {
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GunScanActivity.class);
        intent.putExtra("gunscan_arg", requestCode);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentGunScan fragment = new FragmentGunScan();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return GunScanController.getInstance(this);
    }

}
