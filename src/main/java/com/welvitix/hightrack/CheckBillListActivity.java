/*
 * Screen for the check bill list. It is reachable by an explicit intent or through the router path
 * below, and it hands its whole intent to the display, which shows the list content. Logic is
 * supplied by the shared CheckBillListController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckBillListController;

/**
 * Registering this path lets ARouter open the activity by its path string, without a class
 * reference.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/hightrack/check")
public class CheckBillListActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CheckBillListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showCheckBillListContent(intent);
    }

    @Override
    public Controller getController() {
        return CheckBillListController.getInstance();
    }
}
