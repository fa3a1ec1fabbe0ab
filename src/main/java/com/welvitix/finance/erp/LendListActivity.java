/*
 * Shows the lend list screen. A static launch helper or the router path opens it; the base
 * activity then calls handleIntent with the intent and display, and getController supplies the
 * shared lend list controller.
 */
package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.LendListController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/financerp/lend")
public class LendListActivity extends ModuleBaseActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LendListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The whole intent goes to the display, so any extras a caller adds reach the lend list
        // content unchanged.
        display.showLendListContent(intent);
    }

    @Override
    public Controller getController() {
        return LendListController.getInstance();
    }
}
