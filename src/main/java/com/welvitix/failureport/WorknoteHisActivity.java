/*
 * Shows the worker's work order history in a WorkerHistoryFragment; both worker screens open it
 * from their history menu item.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorknoteHisController;
import com.welvitix.failureport.fragment.WorkerHistoryFragment;

public class WorknoteHisActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // Nothing from the Intent is used, so launch() carries no extras and the fragment is built
        // with no arguments.
        display.showFragmentContent(new WorkerHistoryFragment());
    }

    @Override
    public Controller getController() {
        return WorknoteHisController.getInstance();
    }


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, WorknoteHisActivity.class);
        activity.startActivity(intent);
    }

}
