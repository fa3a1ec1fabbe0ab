/*
 * Scan screen for check bills that picks its fragment from the saved scan preference, not from the
 * intent. handleIntent shows the barcode fragment or the Bluetooth fragment, both typed to the
 * CheckScanBillUi of the shared CheckScanBillController. onNewIntent stores the new intent and
 * rebuilds the content.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckScanBillController;
import com.welvitix.hightrack.fragment.CheckScanBillBluetoothFragment;
import com.welvitix.hightrack.fragment.CheckScanBillFragment;
import com.welvitix.hightrack.utils.PreferenceHelper;

public class CheckScanBillActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CheckScanBillActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        BaseFragment<CheckScanBillController.CheckScanBillUi> fragment;
        // Only a saved value equal to BARCODE (2) gives the barcode fragment. BLUETOOTH (1) or any
        // other value gives the Bluetooth fragment.
        if (PreferenceHelper.getInstance().getScanCodeState() == Constants.SCANTYPE.BARCODE) {
            fragment = new CheckScanBillFragment();
            fragment.setArguments(intent.getExtras());
        } else {
            fragment = new CheckScanBillBluetoothFragment();
            fragment.setArguments(intent.getExtras());
        }

        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return CheckScanBillController.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent first means the rebuilt fragment and later getIntent calls
        // see the same extras.
        setIntent(intent);
        handleIntent(intent, getOesDisplay());
    }
}
