/*
 * Opens the maintenance-step screen for a work order. launch puts the work-order id, an equipment
 * name and a status into extras. handleIntent sets them as a MaintainStepFragment's arguments
 * before AndroidDisplay shows it, and the controller comes from
 * MaintainStepController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.MaintainStepController;
import com.welvitix.failureport.fragment.MaintainStepFragment;

public class MaintainStepActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        MaintainStepFragment fragment = new MaintainStepFragment();
        if(intent != null){
            fragment.setArguments(intent.getExtras());
        }
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MaintainStepController.getInstance();
    }

    public static void launch(Activity activity, long woHId, String equiName, int status) {
        Intent intent = new Intent(activity, MaintainStepActivity.class);
        intent.putExtra("woHId", woHId);
        // A null equiName is stored as a null value under its key rather than being skipped.
        intent.putExtra("equiName", equiName);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }
}
