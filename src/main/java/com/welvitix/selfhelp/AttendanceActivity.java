/*
 * Deprecated attendance screen. launch starts it without extras, handleIntent passes the intent to
 * getOesDisplay() to show the attendance content, and AttendanceController.getInstance() supplies
 * the controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.AttendanceController;

@Deprecated
public class AttendanceActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        Intent intent = new Intent(activity, AttendanceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        getOesDisplay().showAttendanceContent(intent);
    }

    @Override
    public Controller getController() {
        return AttendanceController.getInstance();
    }

}
