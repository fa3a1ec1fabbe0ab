/*
 * Opens a screen for choosing a budget type and hosts it in a fragment. A caller fragment starts
 * it for a result with the expense type and project id as extras. handleIntent hands every extra
 * to ChooseBudgTypeFragment as its arguments, and getController supplies the shared
 * ChooseBudgTypeController instance.
 */
package com.welvitix.finance;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ChooseBudgTypeController;
import com.welvitix.finance.fragment.ChooseBudgTypeFragment;

/**
 * 选择预算类型。
 *
 */

public class ChooseBudgTypeActivity extends ModuleBaseActivity {

    /**
     * Started from a fragment rather than an activity, so the result comes back to that fragment's
     * onActivityResult under requestCode.
     */
    public static void launchForResult(Fragment fragment, int requestCode, ExpenseType type, int projId) {
        Intent intent = new Intent(fragment.getActivity(), ChooseBudgTypeActivity.class);
        intent.putExtra("expense_type", type);
        intent.putExtra("proj_id", projId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        ChooseBudgTypeFragment fragment = new ChooseBudgTypeFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ChooseBudgTypeController.getInstance();
    }

}
