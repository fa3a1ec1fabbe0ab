/*
 * Opens the price bill entry screen for one work note. launch stores the WorknoteDetail under
 * WORK_NOTE_TAG and starts the activity without expecting a result. handleIntent passes every
 * extra as arguments to AddPriceBillFragment and shows it, and getController returns
 * AddPriceBillController.getInstance().
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.AddPriceBillController;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.fragment.AddPriceBillFragment;

/**
 * description: 录入工单界面
 */
public class AddPriceBillActivity extends ModuleBaseActivity {

    /**
     * The launcher and the fragment arguments share this extra key, so both sides must use this
     * constant to find the work note.
     */
    public static final String WORK_NOTE_TAG = "work_note_tag";

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        AddPriceBillFragment addPriceBillFragment = new AddPriceBillFragment();
        addPriceBillFragment.setArguments(intent.getExtras());
        display.showFragmentContent(addPriceBillFragment);
    }

    public static void launch(Activity activity, WorknoteDetail workNote) {
        Intent intent = new Intent(activity, AddPriceBillActivity.class);
        intent.putExtra(WORK_NOTE_TAG, workNote);
        activity.startActivity(intent);
    }

    @Override
    public Controller getController() {
        return AddPriceBillController.getInstance();
    }
}
