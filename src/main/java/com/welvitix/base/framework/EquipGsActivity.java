/*
 * Opens a screen that shows FragmentEquipGs inside a BaseDisplay, reachable through launch or the
 * route path on the class, and gives the base class the controller returned by
 * EquipGsController.getInstance.
 */
package com.welvitix.base.framework;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.controller.EquipGsController;
import com.welvitix.base.framework.fragment.FragmentEquipGs;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/framework/equipGsSetting")
public class EquipGsActivity extends BaseActivity<BaseDisplay> {

    public static void launch(Activity activity) {
        final Intent intent = new Intent(activity, EquipGsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected BaseDisplay createDisplay() {
        return new BaseDisplay(this);
    }

    @Override
    protected void handleIntent(Intent intent, BaseDisplay display) {
        // The intent's extras are not read, so every launch shows a fresh FragmentEquipGs.
        display.showFragmentContent(new FragmentEquipGs());
    }

    @Override
    public Controller getController() {
        return EquipGsController.getInstance(this);
    }
}
