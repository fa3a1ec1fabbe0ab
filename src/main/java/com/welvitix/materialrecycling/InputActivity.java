/*
 * Screen for the input step. launch starts it from any activity with no extras, handleIntent
 * passes the intent to the shared display to show the input fragment, and InputController acts as
 * its controller.
 */
package com.welvitix.materialrecycling;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.InputController;

public class InputActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, InputActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showInputFragment(intent);
    }

    @Override
    public Controller getController() {
        return InputController.getInstance();
    }
}
