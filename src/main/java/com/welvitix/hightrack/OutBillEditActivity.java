/*
 * Opens one outbound bill. From the state passed by launch, it shows either the edit fragment or
 * the detail fragment, and it uses the shared OutEditBillControl controller.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.OutEditBillControl;
import com.welvitix.hightrack.fragment.OutBillDtlFragment;
import com.welvitix.hightrack.fragment.OutEditBillFragment;

public class OutBillEditActivity extends ModuleBaseActivity {
  /**
   * The states are 0, 1 and 2. Only BILL_EDIT picks the edit fragment; BILL_SUBMIT, BILL_CHECK or
   * any other value shows the detail fragment.
   */
  public final static int BILL_EDIT = 0;
  public final static int BILL_SUBMIT = BILL_EDIT + 1;
  public final static int BILL_CHECK = BILL_SUBMIT + 1;

  public static void launch(Activity launcher,String billId,int billState){
    Intent intent = new Intent(launcher,OutBillEditActivity.class);
    intent.putExtra("bill_id",billId);
    intent.putExtra("bill_state",billState);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull Intent intent,@NonNull AndroidDisplay display) {
    // A missing bill_state extra defaults to BILL_EDIT, so an intent without it opens the editor.
    int state = intent.getIntExtra("bill_state",BILL_EDIT);
    Fragment f = null;
    if (state == BILL_EDIT)
      f = new OutEditBillFragment();
    else
      f = new OutBillDtlFragment();
    // The fragment gets every extra, bill_id and bill_state included, as its arguments.
    f.setArguments(intent.getExtras());
    display.showFragmentContent(f);
  }

  @NonNull
  @Override
  public Controller getController() {
    return OutEditBillControl.getInstance();
  }
}
