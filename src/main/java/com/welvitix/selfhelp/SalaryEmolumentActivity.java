/*
 * Salary emolument screen, opened by launch or by the ARouter path /selfhelp/salaryEmolument; it
 * forwards its intent to the display's emolument content and shares SalaryController with the
 * other salary screens.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.SalaryController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/selfhelp/salaryEmolument")
public class SalaryEmolumentActivity extends ModuleBaseActivity {
    public static void launch(Activity act) {
        // Started with a plain intent that carries no extras or flags.
        Intent it = new Intent(act, SalaryEmolumentActivity.class);
        act.startActivity(it);
    }

    @Override
    protected void handleIntent(Intent fragIntent, AndroidDisplay display) {
        display.showSalaryEmolumentContent(fragIntent);
    }

    @Override
    public Controller getController() {
        return SalaryController.getInstance();
    }


}
