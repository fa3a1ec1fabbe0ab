/*
 * Module entry screen, registered with ARouter at the path /goodsinventory/list. It shows the main
 * fragment and uses the shared MainController instance.
 */
package com.welvitix.goodsinventory;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.MainController;
import com.welvitix.goodsinventory.fragment.FragmentMain;

@Route(path = "/goodsinventory/list")
public class IntegrateGoodsMainActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        fragmentDisplay.showFragmentContent(new FragmentMain());
    }

    @Override
    public Controller getController() {
        return MainController.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the action bar title is set again each time this screen
        // comes back to the front.
        mController.getDisplay().setActionBarTitle("物资盘点");
    }

}
