/*
 * Screen for the detail lines of one check bill. launch puts the check code, delivery code and
 * bill state into the intent. handleIntent passes the whole intent to the display, which shows the
 * detail list. The shared CheckDtlListController instance supplies its logic.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckDtlListController;

public class CheckDtlListActivity extends ModuleBaseActivity {

    public static final String DELIVERY_CODE = "deliveryCode";
    public static final String CHECK_CODE = "checkCode";
    /**
     * These keys are distinct from the keys in Constants.IntentExtraKey. For example, this one is
     * "billstate", while that class uses "bill_state", so readers must use the keys declared here.
     */
    public static final String BILL_STATE = "billstate";

    public static void launch(Activity activity, String checkCode, String deliveryCode, int billstate) {
        Intent intent = new Intent(activity, CheckDtlListActivity.class);
        intent.putExtra(CHECK_CODE, checkCode);
        intent.putExtra(DELIVERY_CODE, deliveryCode);
        intent.putExtra(BILL_STATE, billstate);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showCheckDtlListContent(intent);
    }

    @Override
    public Controller getController() {
        return CheckDtlListController.getInstance();
    }
}
