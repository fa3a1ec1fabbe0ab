/*
 * Entry screen for the material list, reached through the ARouter path on the class rather than a
 * launch helper. It shows the list fragment under MateListController.
 */
package com.welvitix.highvaluerecycling;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateListController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/highValueRecycling/main")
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
