/*
 * Shows the patient list in a PatientListFragment and passes the intent's extras to it as
 * arguments. launch adds no extras, so a list started that way gets no arguments. Its controller
 * is the shared PatientListController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.PatientListController;
import com.welvitix.hightrack.fragment.PatientListFragment;

public class PatientListActivity extends ModuleBaseActivity {

  public static void launch(Activity launcher){
    Intent intent = new Intent(launcher,PatientListActivity.class);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull Intent intent,@NonNull AndroidDisplay display) {
    PatientListFragment f = new PatientListFragment();
    f.setArguments(intent.getExtras());

    display.showFragmentContent(f);
  }

  @NonNull
  @Override
  public Controller getController() {
    return PatientListController.getInstance();
  }
}
