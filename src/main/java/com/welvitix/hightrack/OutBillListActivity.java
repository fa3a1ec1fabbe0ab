/*
 * Shows the outbound bill list. launch starts it with no extras, and handleIntent passes the
 * intent to the display to show the list content. Its controller is the shared
 * OutBillListController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.OutBillListController;

public class OutBillListActivity extends ModuleBaseActivity {

  public static void launch(Activity launcher){
    Intent intent = new Intent(launcher,OutBillListActivity.class);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull Intent intent,@NonNull AndroidDisplay display) {
    display.showOutBillListContent(intent);
  }

  @NonNull
  @Override
  public Controller getController() {
    return OutBillListController.getInstance();
  }
}
