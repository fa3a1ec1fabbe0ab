/*
 * Opens the main-page search screen: launch starts the activity, and when handed its intent it
 * builds a RulesMainSearchFragment carrying the intent's extras and shows it through the display,
 * with RulesMainSearchController as the screen's controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RulesMainSearchController;
import com.welvitix.selfhelp.fragment.RulesMainSearchFragment;

/**
 * 主页搜索界面
 */
public class RulesMainSearchActivity extends ModuleBaseActivity {
    /**
     * 跳转方法
     * @param activity 调用者Activity
     */

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RulesMainSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent fragIntent, AndroidDisplay display) {
        RulesMainSearchFragment fragment = new RulesMainSearchFragment();
        // Extras are forwarded as fragment arguments; launch adds none, so on that path
        // getExtras() gives null.
        fragment.setArguments(fragIntent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return RulesMainSearchController.getInstance();
    }
}
