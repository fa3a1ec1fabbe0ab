/*
 * Lets the user select workers for the work orders named in woHids. launch stores that string.
 * handleIntent passes only that string to AndroidDisplay's showSelectWorkersFragment, and the
 * controller comes from SelectPersonController.getIntance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.SelectPersonController;

public class SelectPersonActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        // Only woHids is forwarded; any other extras on the intent are not passed on.
        androidDisplay.showSelectWorkersFragment(intent.getStringExtra("woHids"));
    }

    @Override
    public Controller getController() {
        return SelectPersonController.getIntance();
    }

    public static void launch(Activity activity, String woHids) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("woHids", woHids);
        activity.startActivity(intent);
    }

}
