/*
 * A thin screen built on the ModuleBaseActivity hooks. getController names the singleton
 * controller, and handleIntent asks the module display to show the bill list fragment for the
 * given intent. launch starts the screen with no extras.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.FailureBillListController;

/**
 * description: 报修申请列表，接口版本低于 5.1.1 时使用
 */
public class FailureBillListActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showFailureBillListFragment(intent);
    }

    @Override
    public Controller getController() {
        return FailureBillListController.getInstance();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FailureBillListActivity.class));
    }
}
