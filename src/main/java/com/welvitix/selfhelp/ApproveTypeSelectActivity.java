/*
 * Opens the approval type picker. It hosts ApproveTypeSelectFragment with the launching intent's
 * extras as arguments, and ApproveTypeSelectController.getInstance() supplies the controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController;
import com.welvitix.selfhelp.fragment.ApproveTypeSelectFragment;

public class ApproveTypeSelectActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        Intent intent = new Intent(activity, ApproveTypeSelectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        ApproveTypeSelectFragment fragment = new ApproveTypeSelectFragment();
        // launch adds no extras, so on that path the bundle is null and the fragment starts with
        // no arguments.
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ApproveTypeSelectController.getInstance();
    }

}
