/*
 * Shows the result of a clock attempt. launch stores an int status under CLOCK_STATUS, and
 * handleIntent passes the intent to showClockStatusContent.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockStatusController;

/** 
 * @描述: 打卡结果状态
 */

public class ClockStatusActivity extends ModuleBaseActivity {
    /**
     * Same string as Constants.Clock.CLOCK_TAG_STATUS, so either constant reads this extra.
     */
    public static final String CLOCK_STATUS = "clockStatus";
    /**
     * Values for CLOCK_STATUS: 1 is success and 2 is error. launch passes any int through without
     * checking it.
     */
    public static final int CLOCK_SUCCESS = 1;
    public static final int CLOCK_ERROR = 2;

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showClockStatusContent(intent);
    }

    @Override
    public Controller getController() {
        return ClockStatusController.getInstance();
    }

    public static void launch(Activity activity,int status){
        Intent intent = new Intent(activity,ClockStatusActivity.class);
        intent.putExtra(CLOCK_STATUS,status);

        activity.startActivity(intent);
    }
}
