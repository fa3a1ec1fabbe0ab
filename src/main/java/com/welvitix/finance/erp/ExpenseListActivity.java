/*
 * Shows the expense list. It can be started directly or reached through the router path on the
 * class. The activity puts its list fragment on screen and uses ExpenseListController's shared
 * instance as the controller.
 */
package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.ExpenseListController;
import com.welvitix.finance.erp.fragment.ExpenseListFragment;

/**
 * 费用列表
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/financerp/expanse")
public class ExpenseListActivity extends ModuleBaseActivity {

    /**
     * Adds no extras. The list takes no input from the caller.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ExpenseListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // No arguments are set, so anything in the incoming Intent is ignored.
        Fragment fragment = new ExpenseListFragment();
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ExpenseListController.getInstance();
    }
}
