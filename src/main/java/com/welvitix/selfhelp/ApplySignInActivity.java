/*
 * Opens the sign-in application screen. launch packs the scheduling time, code and date into the
 * intent, and handleIntent passes the whole intent to the display to build the content.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApplySignInController;

public class ApplySignInActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showApplySignInContent(intent);
    }

    @Override
    public Controller getController() {
        return ApplySignInController.getInstance();
    }

    public static void launch(Activity activity,long schedulingTime,int schedulingCode,String date){
        Intent intent = new Intent(activity,ApplySignInActivity.class);
        // These keys and types (long, int, String) are what reaches the screen through the intent,
        // so any reader must use the same names and matching getters.
        intent.putExtra("schedulingTime",schedulingTime);
        intent.putExtra("schedulingCode",schedulingCode);
        intent.putExtra("date",date);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup is done before the inherited progress dialog
        // is set up with false.
        initProgressDialog(false);
    }

}
