/*
 * Activity shell that shows the scanning fragment and supplies its controller; callers start it
 * for a result and get the chosen equipment back.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.ModuleBaseActivity;
import com.welvitix.failureport.controller.AndroidDisplay;

public class ScannerActivity2 extends ModuleBaseActivity {
  @Override protected void handleIntent(Intent intent, AndroidDisplay display) {
    ScannerFragment2 fragment = new ScannerFragment2();
    Bundle bundle = new Bundle();
    // Arguments are set only when the launching intent had extras, so the fragment can see null
    // arguments and fall back to its defaults.
    if (intent.getExtras() != null){
      bundle.putAll(intent.getExtras());
      fragment.setArguments(bundle);
    }
    display.showFragmentContent(fragment);
  }

  public static void launchForResult(Fragment fragment, int requestCode){
    // No extras are attached here, so selectEquipEnable keeps its default.
    fragment.startActivityForResult(new Intent(fragment.getActivity(), ScannerActivity2.class), requestCode);
  }

  public static void launchForResult(Activity activity, int requestCode){
    activity.startActivityForResult(new Intent(activity, ScannerActivity2.class), requestCode);
  }

  @Override public Controller getController() {
    return ScannerController2.getInstance();
  }
}
