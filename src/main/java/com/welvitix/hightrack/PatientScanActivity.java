/*
 * Patient scanning screen that picks a barcode or bluetooth scan fragment from scan_type and
 * passes every extra on to it. Its controller is the shared PatientScanController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.PatientDetail;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.PatientScanController;
import com.welvitix.hightrack.fragment.PatientBarcodeScan;
import com.welvitix.hightrack.fragment.PatientBluetoothScan;

import java.util.HashMap;
import java.util.List;

public class PatientScanActivity extends ModuleBaseActivity {

  /**
   * This full form also sends the patient detail and the earlier scan results, grouped under
   * integer keys; the HashMap goes in as a Serializable extra.
   */
  public static void launch(Activity launcher, int scanType, PatientDetail detail,HashMap<Integer,List<PatientScanResult>> scanResult){
    Intent intent = new Intent(launcher,PatientScanActivity.class);
    intent.putExtra("scan_type",scanType);
    intent.putExtra("scan_result",scanResult);
    intent.putExtra("patient_detail",detail);
    launcher.startActivity(intent);
  }

  /**
   * This short form sends only scan_type, so the fragment gets no patient_detail or scan_result
   * arguments.
   */
  public static void launch(Activity launcher, int scanType){
    Intent intent = new Intent(launcher,PatientScanActivity.class);
    intent.putExtra("scan_type",scanType);
    launcher.startActivity(intent);
  }


  @Override
  protected void handleIntent(@NonNull Intent intent, @NonNull AndroidDisplay display) {
    // 1 = bluetooth scan, anything else = barcode scan
    int scanType = intent.getIntExtra("scan_type", Constants.SCANTYPE.BARCODE);
    // This check is against BLUETOOTH, while OutScanActivity checks against BARCODE, so the two
    // screens can pick different fragment kinds for the same unlisted scan_type value.
    Fragment f = null;
    if (scanType != Constants.SCANTYPE.BLUETOOTH)
      f = new PatientBarcodeScan();
    else
      f = new PatientBluetoothScan();

    f.setArguments(intent.getExtras());
    display.showFragmentContent(f);
  }

  @NonNull
  @Override
  public Controller getController() {
    return PatientScanController.getInstance();
  }
}
