/*
 * Starts the work-step screen for one work order, given by the long "woHId" extra plus the
 * "equiName" label, and leaves building the fragment to the display.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorkStepController;

public class WorkStepActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The whole Intent is handed over here instead of being copied into fragment arguments as
        // the other screens do.
        display.showWorkStepFragment(intent);
    }

    @Override
    public Controller getController() {
        return WorkStepController.getInstance();
    }

    public static void launch(Activity activity, long woHId, String equiName){
        Intent intent = new Intent(activity, WorkStepActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("equiName", equiName);
        activity.startActivity(intent);
    }
}
