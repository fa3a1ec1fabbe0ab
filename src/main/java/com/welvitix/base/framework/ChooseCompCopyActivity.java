/*
 * Hosts ChooseCompCopyFragment inside a BaseDisplay. The screen is reachable through the
 * /framework/compCopy route or the static launch helper, and ChooseCompCopyController's singleton
 * serves as its controller.
 */
package com.welvitix.base.framework;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.ChooseCompCopyController;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.ChooseCompCopyFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/framework/compCopy")
public class ChooseCompCopyActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChooseCompCopyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, BaseDisplay display) {
        // Each incoming intent shows a new fragment instance; no intent extras are read.
        display.showFragmentContent(new ChooseCompCopyFragment());
    }

    @Override
    public Controller getController() {
        return ChooseCompCopyController.getInstance();
    }

    @Override
    protected BaseDisplay createDisplay() {
        return new BaseDisplay(this);
    }
}
