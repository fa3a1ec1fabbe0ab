/*
 * Lists failure bills from history. handleIntent ignores the intent and shows a new
 * FailureBillHisFragment with no arguments. getController returns the instance from
 * FailureBillHisController.getIntance(), and launch starts the screen with a bare intent.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.FailureBillHisController;
import com.welvitix.failureport.fragment.FailureBillHisFragment;

/**
 * description: 故障单历史记录，所有已完成或者作废的故障单展示界面
 */
public class FailureBillHisActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showFragmentContent(new FailureBillHisFragment());
    }

    @Override
    public Controller getController() {
        return FailureBillHisController.getIntance();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FailureBillHisActivity.class));
    }
}
