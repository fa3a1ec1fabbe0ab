/*
 * Entry screen for a new failure bill, reachable through launch and also through ARouter at
 * "/failureport/input". handleIntent leaves fragment creation to
 * display.showFailureBillInputFragment. The options menu offers a single list action, which opens
 * one of two list screens depending on the login's interface version.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.FailureBillInputController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.libs.utils.StringUtils;

/**
 * description: 录入故障工单界面
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/input")
public class FailureBillInputActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showFailureBillInputFragment(intent);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FailureBillInputActivity.class));
    }

    @Override
    public Controller getController() {
        return FailureBillInputController.getInstance();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first keeps the menu to this one item each time it is prepared, and returning
        // true lets the menu be displayed.
        menu.clear();
        menu.add(0, 0x002, 0, "列表").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0x002){
            // A null interfaceVersion becomes "0.0". If compareVersion against "5.1.1" returns
            // anything other than -1, the tabbed list opens; only -1 opens the plain list.
            String interfaceVersion = StringUtils.ifNull(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "0.0");
            if (VersionUtils.compareVersion(interfaceVersion, "5.1.1") != -1) {
                FailureListWithTabActivity.launch(FailureBillInputActivity.this);
            }else{
                FailureBillListActivity.launch(this);
            }
            // OnInputAgain is posted after either list screen starts, while this activity stays
            // open.
            FailureportApplication.getEventBus().post(new BusEvents.OnInputAgain());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
