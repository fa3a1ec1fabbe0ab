/*
 * Shows the details of one failure bill. launch stores the bill id as the long extra "bill_id".
 * handleIntent copies the extras into FailureBillDetailFragment and shows it, and getController
 * returns FailureBillDetailController.getInstance().
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.FailureBillDetailController;
import com.welvitix.failureport.fragment.FailureBillDetailFragment;

/**
 * description: 故障单详情
 */
public class FailureBillDetailActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FailureBillDetailFragment fragment = new FailureBillDetailFragment();
        // With a null intent the fragment is still shown, only without arguments, so it must cope
        // with having no bill id.
        if (intent != null) {
            fragment.setArguments(intent.getExtras());
        }
        display.showFragmentContent(fragment);
    }

    public static void launch(Activity activity, long id) {
        Intent intent = new Intent(activity, FailureBillDetailActivity.class);
        intent.putExtra("bill_id", id);
        activity.startActivity(intent);
    }

    @Override
    public Controller getController() {
        return FailureBillDetailController.getInstance();
    }

}
