/*
 * Runs the patch (补卡) flow. Both launch overloads store a TimeItem under
 * ApproveType.APPROVE_TYPE_KEY, and the longer one also stores a SelectVacalBean. handleIntent
 * forwards the intent to the display's showClockPathContent, and the ClockPatchController
 * singleton backs the screen.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockPatchController;

/** 
 * @描述: 补卡流程
 */

public class ClockPatchActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        // Reaches the display through getOesDisplay() rather than the androidDisplay argument.
        getOesDisplay().showClockPathContent(intent);
    }

    @Override
    public Controller getController() {
        return ClockPatchController.getInstance();
    }

    public static void launch(Activity activity, TimeItem timeItem) {
        Intent intent = new Intent(activity, ClockPatchActivity.class);
        intent.putExtra(Constants.ApproveType.APPROVE_TYPE_KEY, timeItem);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, TimeItem timeItem,SelectVacalBean selectVacalBean) {
        Intent intent = new Intent(activity, ClockPatchActivity.class);
        // "select_vacal_resulttag" is not defined in Constants, so any reader must repeat this
        // exact string.
        intent.putExtra("select_vacal_resulttag",selectVacalBean);
        intent.putExtra(Constants.ApproveType.APPROVE_TYPE_KEY, timeItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress dialog is initialised with false only after super.onCreate has returned.
        initProgressDialog(false);
    }
}
