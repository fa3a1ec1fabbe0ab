/*
 * Lists the attendance documents of one RulesInfo. launch stores that object under RULEINFO, and
 * handleIntent passes the intent to showRulesDtlListFragment.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RulesDtlListController;

/**
 * @Des 考勤文件列表启动类
 */

public class RulesDtlListActivity extends ModuleBaseActivity {
    /**
     * The key the list fragment must read to get the RulesInfo passed by launch.
     */
    public static final String RULEINFO = "ruleInfo";

    public static void launch(Activity activity,RulesInfo ruleInfo) {
        Intent intent = new Intent(activity, RulesDtlListActivity.class);
        intent.putExtra(RULEINFO,ruleInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showRulesDtlListFragment(intent);
    }

    @Override
    public Controller getController() {
        return RulesDtlListController.getInstance();
    }
}
