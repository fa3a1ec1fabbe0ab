/*
 * My-applications screen, opened by launch or by the ARouter path /selfhelp/myapply. The display
 * builds the content from the incoming intent, and ApproveMyApplyController.getInstance() supplies
 * the controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveMyApplyController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/selfhelp/myapply")
public class ApproveMyApplyActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        // Adds no extras, so the display receives a bare intent on this path.
        Intent intent = new Intent(activity, ApproveMyApplyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showApproveMyApplyContent(intent);
    }

    @Override
    public Controller getController() {
        return ApproveMyApplyController.getInstance();
    }
}
