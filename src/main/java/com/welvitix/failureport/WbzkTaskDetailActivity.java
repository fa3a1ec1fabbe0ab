/*
 * Opens the task detail screen for one WbzkBillListItem, passed in the "wbzk_task" extra, and
 * displays a WbzkTaskDetailFragment that receives the launch extras as its arguments.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.WbzkBillListItem;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WbzkTaskDetailController;
import com.welvitix.failureport.fragment.WbzkTaskDetailFragment;

public class WbzkTaskDetailActivity extends ModuleBaseActivity {

    public static void launch(Activity act, WbzkBillListItem item) {
        Intent intent = new Intent(act, WbzkTaskDetailActivity.class);
        // The item travels as a single extra, so it must be a type Intent.putExtra accepts, and
        // the fragment finds it under this same key.
        intent.putExtra("wbzk_task", item);
        act.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WbzkTaskDetailFragment f = new WbzkTaskDetailFragment();
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WbzkTaskDetailController.getInstance();
    }
}
