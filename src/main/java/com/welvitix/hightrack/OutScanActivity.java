/*
 * Outbound scanning screen that picks a barcode or bluetooth scan fragment from the scan_type
 * extra and uses the shared OutScanController.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.OutScanController;
import com.welvitix.hightrack.fragment.OutBarcodeScanFragment;
import com.welvitix.hightrack.fragment.OutBluetoothScanFragment;

public class OutScanActivity extends ModuleBaseActivity {

  public static void launch(Activity launcher,int scanType){
    Intent intent = new Intent(launcher,OutScanActivity.class);
    intent.putExtra("scan_type",scanType);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull  Intent intent, @NonNull AndroidDisplay display) {
    // 2 = barcode scan, anything else = bluetooth scan
    int scanType = intent.getIntExtra("scan_type", Constants.SCANTYPE.BARCODE);
    // A missing scan_type defaults to BARCODE above, so an intent without it gets the barcode
    // fragment.
    Fragment f = null;
    if (scanType == Constants.SCANTYPE.BARCODE)
      f = new OutBarcodeScanFragment();
    else
      f = new OutBluetoothScanFragment();

    // The chosen fragment receives every extra, scan_type included, as its arguments.
    f.setArguments(intent.getExtras());
    display.showFragmentContent(f);
  }

  @NonNull
  @Override
  public Controller getController() {
    return OutScanController.getInstance();
  }
}
