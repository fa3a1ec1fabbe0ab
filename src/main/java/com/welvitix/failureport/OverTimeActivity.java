/*
 * Opens the overtime screen. launch starts it with no extras. handleIntent passes the intent's
 * extras as arguments to an OverTimeFragment shown via AndroidDisplay, and the controller comes
 * from OverTimeController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.OverTimeController;
import com.welvitix.failureport.fragment.OverTimeFragment;

public class OverTimeActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        OverTimeFragment fragment = new OverTimeFragment();
        // When started from launch the extras are null, so the fragment receives null arguments.
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return OverTimeController.getInstance();
    }

    public static void launch(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, OverTimeActivity.class);
        fromActivity.startActivity(intent);
    }
}
