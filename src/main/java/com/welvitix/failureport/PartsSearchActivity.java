/*
 * Opens parts search. launch stores an int array of ids and a department id as extras.
 * handleIntent gives the intent to AndroidDisplay's showPartsSearchFragment, and the controller
 * comes from PartsSearchController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.PartsSearchController;

public class PartsSearchActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showPartsSearchFragment(intent);
    }

    @Override
    public Controller getController() {
        return PartsSearchController.getInstance();
    }

    public static void launch(Activity activity, int[] ids, String deptId) {
        Intent intent = new Intent(activity, PartsSearchActivity.class);
        // The ids are stored as an int-array extra.
        intent.putExtra("ids", ids);
        intent.putExtra("deptId", deptId);
        activity.startActivity(intent);
    }
}
