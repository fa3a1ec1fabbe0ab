/*
 * Main list screen, registered under the ARouter path below, which the submit result screen also
 * navigates to. It shows the list fragment through the display, with MateListController as
 * controller.
 */
package com.welvitix.materialrecycling;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.MateListController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/mateRecycling/main")
public class MateListActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showMateListFragment(intent);
    }

    @Override
    public Controller getController() {
        return MateListController.getInstance();
    }
}
