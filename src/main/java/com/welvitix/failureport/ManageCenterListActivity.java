/*
 * Entry point to the management-center list, opened by launch or through the ARouter path on the
 * class. handleIntent passes the intent on to AndroidDisplay's showManageCenterListFragment.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ManageCenterListCombineCtrl;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/manage")
public class ManageCenterListActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showManageCenterListFragment(intent);
    }

    /**
     * The return type is narrowed to ManageCenterListCombineCtrl, so callers get that type without
     * a cast.
     */
    @Override
    public ManageCenterListCombineCtrl getController() {
        return ManageCenterListCombineCtrl.getInstance();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ManageCenterListActivity.class);
        activity.startActivity(intent);
    }
}
