/*
 * Salary bonus screen, reachable either through launch or through the ARouter path
 * /selfhelp/salaryBonus; its intent goes to the display's bonus content, and SalaryController
 * drives it.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.SalaryController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/selfhelp/salaryBonus")
public class SalaryBonusActivity extends ModuleBaseActivity {
    public static void launch(Activity act) {
        Intent it = new Intent(act, SalaryBonusActivity.class);
        act.startActivity(it);
    }

    @Override
    protected void handleIntent(Intent fragIntent, AndroidDisplay display) {
        // Whichever way the screen was opened, the same intent object is handed on unchanged.
        display.showSalaryBonusContent(fragIntent);
    }

    @Override
    public Controller getController() {
        return SalaryController.getInstance();
    }


}
