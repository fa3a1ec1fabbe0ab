/*
 * Shows one patient's detail. launch stores the patient barcode under patient_barcode, and
 * handleIntent passes all extras as arguments to a new PatientDetailFragment shown through the
 * display. Its controller is the shared PatientDetailController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.PatientDetailController;
import com.welvitix.hightrack.fragment.PatientDetailFragment;

public class PatientDetailMateActivity extends ModuleBaseActivity {
  public static void launch(Activity launcher,String patient_barcode){
    Intent intent = new Intent(launcher,PatientDetailMateActivity.class);
    intent.putExtra("patient_barcode",patient_barcode);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull Intent intent,@NonNull AndroidDisplay display) {
    PatientDetailFragment f = new PatientDetailFragment();
    f.setArguments(intent.getExtras());

    display.showFragmentContent(f);
  }

  @NonNull
  @Override
  public Controller getController() {
    return PatientDetailController.getInstance();
  }
}
