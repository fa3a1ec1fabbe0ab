/*
 * Screen that hosts the input fragment under InputController. launch starts it with no extras, and
 * handleIntent passes the received intent unchanged to the display's showInputFragment, so any
 * data the fragment reads must come from that intent.
 */
package com.welvitix.highvaluerecycling;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.InputController;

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
