/*
 * Opens the leave attendance list. handleIntent builds a RestTendListFragment from whatever extras
 * the intent carries, and RestTendListController backs the screen.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RestTendListController;
import com.welvitix.selfhelp.fragment.RestTendListFragment;

/**
 * Des 休假考勤列表页面启动入口
 */

public class RestTendListActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        Intent intent = new Intent(activity,RestTendListActivity.class);
        // No extras are added, so the fragment gets only what other senders of this intent supply.
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        Fragment fragment = new RestTendListFragment();
        // Intent.getExtras returns null when the intent has no extras, which is the case after
        // launch, so the fragment's arguments are then null.
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return RestTendListController.getInstance();
    }
}
