/*
 * Starts the salary screen and passes its whole intent to the display's salary fragment, using the
 * shared SalaryController instance as the controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.SalaryController;

public class SalaryActivity extends ModuleBaseActivity {
    public static void launch(Activity act) {
        Intent it = new Intent(act, SalaryActivity.class);
        act.startActivity(it);
    }

    @Override
    protected void handleIntent(Intent fragIntent, AndroidDisplay display) {
        display.showSalaryFragment(fragIntent);
    }

    @Override
    public Controller getController() {
        // The same SalaryController instance also backs the bonus and emolument screens.
        return SalaryController.getInstance();
    }


}
