/*
 * Opens the management center's dispatch history for one company code. launch stores compCode as
 * an extra. handleIntent turns the extras into the arguments of a
 * ManageCenterDispatchHistoryFragment shown through AndroidDisplay, with the controller from
 * ManageCenterHisController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ManageCenterHisController;
import com.welvitix.failureport.fragment.ManageCenterDispatchHistoryFragment;

public class ManageCenterHisActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        ManageCenterDispatchHistoryFragment fragment = new ManageCenterDispatchHistoryFragment();
        // Without an intent the fragment is shown with no arguments, so no compCode reaches it.
        if(null != intent){
            fragment.setArguments(intent.getExtras());
        }
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ManageCenterHisController.getInstance();
    }

    public static void launch(Activity activity, String compCode) {
        Intent intent = new Intent(activity, ManageCenterHisActivity.class);
        intent.putExtra("compCode", compCode);
        activity.startActivity(intent);
    }

}
