/*
 * Shows the details of one pending approval bill. launch packs a bill type label and a numeric
 * bill id into the intent; handleIntent hands those extras to a new details fragment shown through
 * the display, and the approval info controller singleton serves the screen.
 */
package com.welvitix.finance.erp;

import android.content.Context;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.TodoApprovalInfoController;
import com.welvitix.finance.erp.fragment.TodoApprovalInfoFragment;

public class TodoApprovalInfoActivity extends ModuleBaseActivity {
    public static void launch(Context context, String text, int billId) {
        Intent intent = new Intent(context, TodoApprovalInfoActivity.class);
        intent.putExtra("bill_type", text);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        TodoApprovalInfoFragment fragment = new TodoApprovalInfoFragment();
        // The extras go over unchanged, so the fragment must read the keys "bill_type" and
        // "bill_id" written in launch.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return TodoApprovalInfoController.getInstance();
    }
}
