/*
 * Shows grouper failure history. launch puts a comp_code extra into the Intent, and handleIntent
 * copies all of the Intent's extras into a new GrouperHistoryFragment's arguments before the
 * display shows it. The controller is GrouperFailureHisController's singleton.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.GrouperFailureHisController;
import com.welvitix.failureport.fragment.GrouperHistoryFragment;

public class GrouperHisActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {

        GrouperHistoryFragment historyFragment = new GrouperHistoryFragment();

        // When the activity is started through launch, the extras always hold comp_code. Started
        // another way without extras, getExtras returns null and the fragment gets no arguments.
        Bundle args = data.getExtras();
        historyFragment.setArguments(args);
        display.showFragmentContent(historyFragment);
    }


    @Override
    public Controller getController() {
        return GrouperFailureHisController.getInstance();
    }


    /**
     * Passes an empty string, so comp_code is present but blank rather than missing.
     */
    public static void launch(Activity from) {
        launch(from, "");
    }

    public static void launch(Activity from, String compCode) {
        Intent intent = new Intent(from, GrouperHisActivity.class);
        intent.putExtra("comp_code", compCode);
        from.startActivity(intent);
    }
}
