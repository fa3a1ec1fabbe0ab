/*
 * Opens a screen for adding task detail entries, started for a result with the already selected
 * ids in the "ids" string-list extra, and shows a WbzkTaskDetailAddFragment built from those
 * extras.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WbzkTaskDetailAddController;
import com.welvitix.failureport.fragment.WbzkTaskDetailAddFragment;

import java.util.ArrayList;

public class WbzkTaskDetailAddActivity extends ModuleBaseActivity {

    /**
     * The calling fragment gets the outcome in onActivityResult with requestCode, so it must be
     * attached when this runs; the ids reach the new fragment through its arguments.
     */
    public static void launchForResult(Fragment fragment, int requestCode, ArrayList<String> selectIds) {
        Intent intent = new Intent(fragment.getActivity(), WbzkTaskDetailAddActivity.class);
        intent.putStringArrayListExtra("ids", selectIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WbzkTaskDetailAddFragment f = new WbzkTaskDetailAddFragment();
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WbzkTaskDetailAddController.getInstance();
    }


}
