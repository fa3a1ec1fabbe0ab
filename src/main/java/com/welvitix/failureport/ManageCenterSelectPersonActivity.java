/*
 * Lets the user pick a person for a set of work orders. AndroidDisplay's
 * showManageCenterSelectPersonFragment builds the screen from the launching intent, and the
 * controller comes from ManageCenterSelectPersonController.getIntance. The two launchers differ
 * only in whether an engineers list is attached.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ManageCenterSelectPersonController;

import java.util.ArrayList;

public class ManageCenterSelectPersonActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showManageCenterSelectPersonFragment(intent);
    }

    @Override
    public Controller getController() {
        return ManageCenterSelectPersonController.getIntance();
    }

    public static void launch(Activity activity, String woHids) {
        Intent intent = new Intent(activity, ManageCenterSelectPersonActivity.class);
        // No engineers key is set here, so reading that key as a parcelable list returns null.
        intent.putExtra("woHids", woHids);
        activity.startActivity(intent);
    }

    public static void launchWithEngineers(Activity activity, String woHids, ArrayList<Engineer> engineers) {
        Intent intent = new Intent(activity, ManageCenterSelectPersonActivity.class);
        intent.putExtra("woHids", woHids);
        // Uses the same woHids key as launch and adds the Engineer list under engineers.
        intent.putParcelableArrayListExtra("engineers", engineers);
        activity.startActivity(intent);
    }
}
