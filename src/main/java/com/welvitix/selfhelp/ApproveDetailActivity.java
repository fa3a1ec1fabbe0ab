/*
 * Opens the detail view of one attendance record. launch stores an AttendanceBean under BEAN_KEY
 * and a type under TYPE_KEY, and handleIntent forwards the intent to getOesDisplay() rather than
 * to the display argument.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveDetailController;

public class ApproveDetailActivity extends ModuleBaseActivity {

    /**
     * Public so that senders and readers of the intent share one spelling of each key.
     */
    public static final String BEAN_KEY = "beanKey";

    public static final String TYPE_KEY = "typeKey";

    public static final String TYPE_APPROVE = "typeApprove";

    public static final String TYPE_APPLY = "typeApply";

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The display parameter goes unused here; content goes through getOesDisplay().
        getOesDisplay().showApproveDetailContent(intent);
    }

    @Override
    public Controller getController() {
        return ApproveDetailController.getInstance();
    }

    public static void launch(Activity activity, AttendanceBean bean,String type){
        Intent intent = new Intent(activity, ApproveDetailActivity.class);
        intent.putExtra(BEAN_KEY,bean);
        intent.putExtra(TYPE_KEY,type);
        activity.startActivity(intent);
    }
}
