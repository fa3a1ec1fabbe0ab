/*
 * Lists one patient's scan results. launch packs the patient detail and the result list into the
 * intent, and handleIntent passes all extras as arguments to a PatientScanListFragment shown
 * through the display. Its controller is the shared PatientScanListController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.PatientScanListController;
import com.welvitix.hightrack.fragment.PatientScanListFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientScanListActivity extends ModuleBaseActivity {
  public static void launch(Activity launcher, PatientDetailMate detailMate,List<PatientScanResult> scanResult){
    Intent intent = new Intent(launcher, PatientScanListActivity.class);
    intent.putExtra("patient_detail_mate",detailMate);
    // The list is cast to ArrayList so it can be stored as a Serializable extra, so callers must
    // pass an ArrayList or null; any other List type throws ClassCastException here.
    intent.putExtra("scan_result",(ArrayList)scanResult);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull Intent intent,@NonNull AndroidDisplay display) {
    PatientScanListFragment f = new PatientScanListFragment();
    f.setArguments(intent.getExtras());

    display.showFragmentContent(f);
  }

  @NonNull
  @Override
  public Controller getController() {
    return PatientScanListController.getInstance();
  }
}
