/*
 * Lists the parts for a work order. launch stores the work-order id, a status, an edit flag and a
 * department id as extras. handleIntent forwards them as arguments to a PartsListFragment shown
 * via AndroidDisplay, with the controller from PartsListController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.PartsListController;
import com.welvitix.failureport.fragment.PartsListFragment;

public class PartsListActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        PartsListFragment fragment = new PartsListFragment();
        // A null intent still shows the fragment, only without woHId or any of the other keys.
        if(intent != null){
            fragment.setArguments(intent.getExtras());
        }
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return PartsListController.getInstance();
    }

    public static void launch(Activity activity, long woHId, int status, boolean canEdit, String deptId) {
        Intent intent = new Intent(activity, PartsListActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("status", status);
        intent.putExtra("canEdit", canEdit);
        intent.putExtra("deptId", deptId);
        activity.startActivity(intent);
    }
}
