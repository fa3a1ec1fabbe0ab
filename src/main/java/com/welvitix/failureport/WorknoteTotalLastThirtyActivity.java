/*
 * Opens the last-thirty view of work order totals for one compCode value, passed in the
 * "comp_code" extra, and shows WorknoteTotalLastThirtyFragment with the launch extras as its
 * arguments.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorknoteTotalLastThirtyController;
import com.welvitix.failureport.fragment.WorknoteTotalLastThirtyFragment;

public class WorknoteTotalLastThirtyActivity extends ModuleBaseActivity {

    public static void launch(Activity activity, String compCode) {
        Intent intent = new Intent(activity, WorknoteTotalLastThirtyActivity.class);
        // A null compCode is still put under the key, so the fragment sees the key present with a
        // null value.
        intent.putExtra("comp_code", compCode);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WorknoteTotalLastThirtyFragment f = new WorknoteTotalLastThirtyFragment();
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WorknoteTotalLastThirtyController.getInstance();
    }

}
