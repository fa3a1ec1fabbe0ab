/*
 * Screen with no extras of its own that overrides the module base activity's hooks: handleIntent
 * forwards the Intent to the display's input fragment, and getController returns the
 * InputController instance.
 */
package com.welvitix.mateconfirm;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.mateconfirm.controller.AndroidDisplay;
import com.welvitix.mateconfirm.controller.InputController;

public class InputActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InputActivity.class));
    }




    @Override
    protected void handleIntent(android.content.Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showInputFragment(intent);
    }

    @Override
    public Controller getController() {
        return InputController.getInstance();
    }


}
