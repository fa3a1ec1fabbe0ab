package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.ExpenseDetailController;
import com.welvitix.finance.erp.fragment.ExpenseDetailEditFragment;
import com.welvitix.finance.erp.fragment.ExpenseDetailViewFragment;

public class ExpenseDetailActivity extends ModuleBaseActivity {

    /**
     * 启动单据明细
     * @param activity
     * @param billId
     * @param operateType 1-查看  2-编辑
     */
    public static void launch(Activity activity, String billId, int operateType) {
        launch(activity, billId, operateType, 3, null);
    }

    public static void launch(Activity activity, String billId, int operateType, int typeCheck, TodoCheck todoCheck) {
        Intent intent = new Intent(activity, ExpenseDetailActivity.class);
        intent.putExtra("bill_id", billId);
        intent.putExtra("operateType", operateType);
        intent.putExtra("typeCheck", typeCheck);
        intent.putExtra("todoCheck", todoCheck);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        Fragment fragment;
        // A missing operateType counts as 1, which is view mode. Any other value, such as 2 or 0,
        // opens the edit fragment.
        int display_type = intent.getIntExtra("operateType", 1);
        if (display_type != 1) {
            fragment = new ExpenseDetailEditFragment();
        } else {
            fragment = new ExpenseDetailViewFragment();
        }
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ExpenseDetailController.getInstance();
    }

}
