/*
 * Shows the sub-process screen of a work order. launch bundles the work-order id and an edit flag
 * into extras. handleIntent copies them into a SubProcessFragment's arguments and shows it through
 * the display returned by getOesDisplay. The controller comes from
 * SubProcessController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.SubProcessController;
import com.welvitix.failureport.fragment.SubProcessFragment;

public class SubProcessActivity extends ModuleBaseActivity{
    @Override
    public Controller getController() {
        return SubProcessController.getInstance();
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        SubProcessFragment fragment = new SubProcessFragment();
        if(null!=intent){
            fragment.setArguments(intent.getExtras());
        }
        getOesDisplay().showFragmentContent(fragment);
    }

    public static void launch(Activity activity, long woHId,boolean canEdit){
        Intent intent = new Intent(activity, SubProcessActivity.class);
        // putExtras merges this Bundle into the intent's extras, so woHId and canEdit arrive as
        // plain top-level keys.
        Bundle bundle = new Bundle();
        bundle.putLong("woHId",woHId);
        bundle.putBoolean("canEdit", canEdit);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
