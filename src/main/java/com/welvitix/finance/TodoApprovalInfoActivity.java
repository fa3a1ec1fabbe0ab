package com.welvitix.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.TodoApprovalInfoController;
import com.welvitix.finance.fragment.TodoApprovalInfoFragment;

public class TodoApprovalInfoActivity extends ModuleBaseActivity {

    /**
     * The fragment reads its input from the extras "bill_type" and "bill_id". Renaming these keys
     * here means changing them in the fragment too.
     */
    public static void launch(Context context, String type, int billId) {
        Intent intent = new Intent(context, TodoApprovalInfoActivity.class);
        intent.putExtra("bill_type", type);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        TodoApprovalInfoFragment fragment = new TodoApprovalInfoFragment();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return TodoApprovalInfoController.getInstance();
    }
}
