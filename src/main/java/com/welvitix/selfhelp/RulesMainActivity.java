/*
 * Entry screen for attendance rules, opened by launch or the router path "/selfhelp/rules". launch
 * adds no extras, and handleIntent passes the intent to showRulesMainFragment.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RulesMainController;

/** 
 * @描述: 考勤规则入口
 */

@com.alibaba.android.arouter.facade.annotation.Route(path = "/selfhelp/rules")
public class RulesMainActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        Intent intent = new Intent(activity,RulesMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        // The intent goes through unchanged, so router callers' extras reach the fragment.
        androidDisplay.showRulesMainFragment(intent);
    }

    @Override
    public Controller getController() {
        return RulesMainController.getInstance();
    }
}
