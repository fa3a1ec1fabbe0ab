/*
 * Approval list screen, reached either by launch or by the ARouter path /selfhelp/approve. Either
 * way the display builds its content from the incoming intent, and ApproveController.getInstance()
 * supplies the controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/selfhelp/approve")
public class ApproveActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        // No extras are added on this path.
        Intent intent = new Intent(activity, ApproveActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showApproveContent(intent);
    }

    @Override
    public Controller getController() {
        return ApproveController.getInstance();
    }

}
