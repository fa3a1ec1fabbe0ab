/*
 * Opens a screen for choosing an expense type. launch packs the expense type, bill id, project id,
 * rate and city into intent extras. handleIntent passes the whole extras bundle unchanged as
 * arguments to ChooseExpenseTypeFragment, so the fragment sees exactly the keys that launch
 * writes.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ChooseExpengseTypeController;
import com.welvitix.finance.fragment.ChooseExpenseTypeFragment;

/**
 * 选择费用类型activity
 */
public class ChooseExpenseTypeActivity extends ModuleBaseActivity {

    /**
     * Uses plain startActivity with no request code, so no result is delivered back to the caller;
     * the rate is stored as a float extra.
     */
    public static void launch(Activity activity, ExpenseType type, int projId, int billId, float rate, String city) {
        Intent intent = new Intent(activity, ChooseExpenseTypeActivity.class);
        intent.putExtra("expense_type", type);
        intent.putExtra("bill_id", billId);
        intent.putExtra("proj_id", projId);
        intent.putExtra("rate", rate);
        intent.putExtra("city", city);
        activity.startActivity(intent);

    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        ChooseExpenseTypeFragment fragment = new ChooseExpenseTypeFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ChooseExpengseTypeController.getInstance();
    }
}
