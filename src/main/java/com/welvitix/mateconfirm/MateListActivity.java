/*
 * Screen registered with ARouter under "/mateConfirm/main" so it can be opened by path; it
 * forwards its Intent to the display's mate-list fragment and binds the MateListController
 * instance.
 */
package com.welvitix.mateconfirm;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.mateconfirm.controller.AndroidDisplay;
import com.welvitix.mateconfirm.controller.MateListController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/mateConfirm/main")
public class MateListActivity extends ModuleBaseActivity {


    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showMateListFragment(intent);
    }

    @Override
    public Controller getController() {
        return MateListController.getInstance();
    }
}
