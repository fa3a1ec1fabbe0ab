/*
 * Screen opened through the ARouter path /failureport/grouper. It ignores the Intent's contents
 * and asks the display for the grouper dispatch content at index 0, with
 * GrouperFailureMainController's singleton as controller.
 */
package com.welvitix.failureport;

import android.content.Intent;

import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.GrouperFailureMainController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/grouper")
public class GrouperListActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {
        display.showGrouperDispatchContent(0);
    }

    @Override
    public GrouperFailureMainController getController() {
        return GrouperFailureMainController.getInstance();
    }

}
