/*
 * Opens the handling-process screen. launch stores woHId and billId as long extras, and
 * handleIntent passes the full Intent to the display to build the handling-process fragment.
 * HandleProcessController's singleton is the controller.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.HandleProcessController;

public class HandleProcessActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {

        display.showHandleProcessFragment(data);
    }

    @Override
    public Controller getController() {
        return HandleProcessController.getInstance();
    }

    public static void launch(Activity from, long woHId,long billId) {
        Intent intent = new Intent(from, HandleProcessActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("billId", billId);
        from.startActivity(intent);
    }
}
