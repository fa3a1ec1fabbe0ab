/*
 * Scan screen for checking goods, shown as one of two fragments chosen by the scan type in the
 * intent. The launch methods store the scan type and, optionally, a list of goods. handleIntent
 * picks the Bluetooth or barcode fragment and hands it all intent extras as arguments. onNewIntent
 * replaces the stored intent and rebuilds the fragment, so a relaunch while the activity is reused
 * shows the new scan type and goods. CheckScanController supplies the logic.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckScanController;
import com.welvitix.hightrack.fragment.CheckBarcodeScanFragment;
import com.welvitix.hightrack.fragment.CheckBluetoothScanFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckScanActivity extends ModuleBaseActivity {

    public static void launch(Activity activity, int scanType, List<GoodsInfo> info) {
        Intent intent = new Intent(activity, CheckScanActivity.class);
        intent.putExtra(Constants.IntentExtraKey.SCAN_TYPE, scanType);
        // The list must actually be an ArrayList, or this cast throws. Its GoodsInfo items are
        // sent as Parcelables under UP_OBJECT.
        intent.putParcelableArrayListExtra(Constants.IntentExtraKey.UP_OBJECT, (ArrayList<? extends Parcelable>) info);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, int scanType) {
        Intent intent = new Intent(activity, CheckScanActivity.class);
        intent.putExtra(Constants.IntentExtraKey.SCAN_TYPE, scanType);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A missing scan type defaults to BARCODE. Any value other than BLUETOOTH, for example 2
        // or 0, gives the barcode fragment.
        int scanType = intent.getIntExtra(Constants.IntentExtraKey.SCAN_TYPE, Constants.SCANTYPE.BARCODE);

        Fragment fragment;
        if (scanType == Constants.SCANTYPE.BLUETOOTH) {
            fragment = new CheckBluetoothScanFragment();
        } else {
            fragment = new CheckBarcodeScanFragment();
        }
        // Passing all extras lets the fragment read the scan type and the goods list, when one was
        // given, from its arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return CheckScanController.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent calls in step with the fragment rebuilt
        // below.
        setIntent(intent);
        handleIntent(intent, getOesDisplay());
    }
}
