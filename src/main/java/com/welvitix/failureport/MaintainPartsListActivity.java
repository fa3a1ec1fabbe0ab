/*
 * Opens the parts list for one work order. launch stores the work-order id and a status as extras.
 * handleIntent forwards them as arguments to a MaintainPartsListFragment shown via AndroidDisplay,
 * and the controller comes from MaintainPartsListController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.MaintainPartsListController;
import com.welvitix.failureport.fragment.MaintainPartsListFragment;

public class MaintainPartsListActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        MaintainPartsListFragment fragment = new MaintainPartsListFragment();
        // A null intent leaves the fragment without arguments instead of failing.
        if(intent != null){
            fragment.setArguments(intent.getExtras());
        }
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MaintainPartsListController.getInstance();
    }

    public static void launch(Activity activity, long woHId, int status) {
        Intent intent = new Intent(activity, MaintainPartsListActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }
}
