/*
 * Serves as the expense home screen and is also reachable through the router path
 * /finance/expanse. handleIntent shows the expense list content and then sets up the speech
 * recognition utility.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.cloud.SpeechUtility;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseMainController;

/**
 * 费用支出额首页activity
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/finance/expanse")
public class ExpenseMainActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ExpenseMainActivity.class));
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // Speech setup runs after the list is shown, on every handleIntent call. It uses the
        // application context, which outlives this activity.
        display.showExpenseListContent(intent);
        //科大讯飞语音初始化
        SpeechUtility.createUtility(getApplicationContext(), "appid="
                +"YOUR_IFLYTEK_APP_ID");
    }

    @Override
    public Controller getController() {
        return ExpenseMainController.getInstance();
    }
}
