/*
 * Screen for entering a barcode. launch puts an inputBarcodeTarget int into the intent, and
 * handleIntent hands the whole intent to the display, which shows the input fragment. Its
 * controller is the shared InputBarcodeController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.InputBarcodeController;

public class InputBarcodeActivity extends ModuleBaseActivity {

  public static void launch(Activity launcher,int inputBarcodeTarget){
    Intent intent = new Intent(launcher,InputBarcodeActivity.class);
    intent.putExtra("inputBarcodeTarget",inputBarcodeTarget);
    launcher.startActivity(intent);
  }

  @Override
  protected void handleIntent(@NonNull Intent intent,@NonNull AndroidDisplay display) {
    display.showInputBarcodeFragment(intent);
  }

  @NonNull
  @Override
  public Controller getController() {
    return InputBarcodeController.getInstance();
  }
}
