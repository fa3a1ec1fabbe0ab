/*
 * Opens the freeze screen for one Worknote, sent whole in the "worknote" extra, and shows a
 * WorknoteFreezeFragment that gets the launch extras as its arguments.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorknoteFreezeController;
import com.welvitix.failureport.fragment.WorknoteFreezeFragment;

public class WorknoteFreezeActivity extends ModuleBaseActivity {

    public static void launch(Activity act, Worknote worknote) {
        Intent intent = new Intent(act, WorknoteFreezeActivity.class);
        // Unlike the detail screen, which is keyed by "woHId", this screen receives the object
        // itself.
        intent.putExtra("worknote", worknote);
        act.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WorknoteFreezeFragment f = new WorknoteFreezeFragment();
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WorknoteFreezeController.getInstance();
    }
}
