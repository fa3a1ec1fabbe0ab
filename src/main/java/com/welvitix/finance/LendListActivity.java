/*
 * Opens the loan list, reached either by launch or by the ARouter path /finance/lend. handleIntent
 * passes the intent to the display to show the list content, then initializes the iFlytek speech
 * SDK with the application context. getController supplies the LendListController singleton.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.cloud.SpeechUtility;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.LendListController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/finance/lend")
public class LendListActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LendListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showLendListContent(intent);
        // Initialize the iFlytek speech SDK
        SpeechUtility.createUtility(LendListActivity.this.getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");

    }

    @Override
    public Controller getController() {
        return LendListController.getInstance();
    }
}
