/*
 * Lets the user pick a department for a set of work orders. launch stores the woHids string and a
 * list of engineers as extras. handleIntent passes the intent to AndroidDisplay's
 * showManageCenterSelectDeptFragment, and the controller comes from
 * ManageCenterSelectDeptController.getIntance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ManageCenterSelectDeptController;

import java.util.ArrayList;

public class ManageCenterSelectDeptActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showManageCenterSelectDeptFragment(intent);
    }

    @Override
    public Controller getController() {
        return ManageCenterSelectDeptController.getIntance();
    }

    public static void launch(Activity activity, String woHids, ArrayList<Engineer> engineers) {
        Intent intent = new Intent(activity, ManageCenterSelectDeptActivity.class);
        intent.putExtra("woHids", woHids);
        // putParcelableArrayListExtra accepts only a list of Parcelable items, so Engineer has to
        // be Parcelable for this call.
        intent.putParcelableArrayListExtra("engineers", engineers);
        activity.startActivity(intent);
    }
}
