package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.LendDtlController;

public class LendDtlActivity extends ModuleBaseActivity {

    /**
     *
     * @param activity
     * @param type 1-查看  2,编辑
     * @param id
     * @param todoCheck
     */
    public static void launch(Activity activity, int type, String id, int status, TodoCheck todoCheck) {
        Intent intent = new Intent(activity, LendDtlActivity.class);
        // This launcher stores its status argument under the key type.
        intent.putExtra("operate_type", type);
        intent.putExtra("bill_id", id);
        intent.putExtra("type", status);
        intent.putExtra("todoCheck", todoCheck);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, int operate_type, String bill_id, String pay_type_code) {
        Intent intent = new Intent(activity, LendDtlActivity.class);
        intent.putExtra("operate_type", operate_type);
        intent.putExtra("bill_id", bill_id);
        intent.putExtra("pay_type_code", pay_type_code);

        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // Reads the activity's own getIntent() rather than the intent parameter. A missing
        // operate_type counts as 2, so only an explicit 1 opens the read-only view.
        if (getIntent().getIntExtra("operate_type", 2) == 1) {
            display.showLendDtlContent(intent);
        }else{
            display.showLendDtlEdtContent(intent);
        }
    }

    @Override
    public Controller getController() {
        return LendDtlController.getInstance();
    }

}
