/*
 * Shows the expense entry fragment with no arguments and reuses ExpenseDetailController as its
 * controller.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.fragment.ExpenseCreateFragment;

/**
 * 费用填报activity，已作废
 */
@Deprecated
public class ExpenseCreateActivity extends ModuleBaseActivity {

    /**
     * Starts with an empty intent, so handleIntent has no extras to read.
     */
    public static void launch(Activity activity) {
    	Intent intent = new Intent(activity, ExpenseCreateActivity.class);
    	activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The fragment gets no arguments, unlike ExpenseDetailActivity, which passes bill id and
        // operate type to the same ExpenseCreateFragment.
        display.showFragmentContent(new ExpenseCreateFragment());
    }

    @Override
    public Controller getController() {
        return ExpenseDetailController.getInstance();
    }
}
