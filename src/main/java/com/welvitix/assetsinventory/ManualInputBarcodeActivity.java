/*
 * Shows a fragment-hosted screen that is started for a result from a fragment. launchForResult
 * stores the id under "check_id" and starts through the fragment, so the result goes back to that
 * fragment's onActivityResult. handleIntent forwards those extras to a ManualInputBarcodeFragment,
 * and getController returns ManualInputBarcodeController.
 */
package com.welvitix.assetsinventory;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.ManualInputBarcodeController;
import com.welvitix.assetsinventory.fragment.ManualInputBarcodeFragment;
import com.welvitix.base.framework.controller.Controller;

public class ManualInputBarcodeActivity extends ModuleBaseActivity {

    public static void launchForResult(Fragment mContext, int requestCode, String id) {
        // The fragment must be attached, since its activity is used as the Intent context.
        Intent intent = new Intent(mContext.getActivity(), ManualInputBarcodeActivity.class);
        intent.putExtra("check_id", id);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        ManualInputBarcodeFragment fragment = new ManualInputBarcodeFragment();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ManualInputBarcodeController.getInstance();
    }
}
