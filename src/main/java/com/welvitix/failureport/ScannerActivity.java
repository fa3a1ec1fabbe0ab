/*
 * Opens a scanner screen for a result. Each launchForResult starts it with a request code, from
 * either a fragment or an activity. handleIntent shows a ScannerFragment that receives any extras,
 * such as selectEquipEnable from the three-argument fragment overload. The controller comes from
 * ScannerController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ScannerController;
import com.welvitix.failureport.fragment.ScannerFragment;

public class ScannerActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        ScannerFragment scannerFragment = new ScannerFragment();
        // The extras are copied into a fresh Bundle, and arguments are set only when extras exist;
        // with none, the fragment has no arguments at all.
        Bundle bundle = new Bundle();
        if(intent.getExtras() != null){
            bundle.putAll(intent.getExtras());
            scannerFragment.setArguments(bundle);
        }
        androidDisplay.showFragmentContent(scannerFragment);
    }

    /**
     * Starting from the fragment sends the result to that fragment. The fragment must be attached,
     * because the intent is built from its activity.
     */
    public static void launchForResult(Fragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getActivity(),ScannerActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }

    public static void launchForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity,ScannerActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void launchForResult(Fragment fragment, int requestCode,boolean selectEquipEnable){
        Intent intent = new Intent(fragment.getActivity(),ScannerActivity.class);
        intent.putExtra("selectEquipEnable",selectEquipEnable);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public Controller getController() {
        return ScannerController.getInstance();
    }
}
