/*
 * Shows one grouper failure detail. launch packs woHId and flag as Intent extras, and handleIntent
 * passes the whole Intent to the display, which builds the detail fragment.
 * GrouperFailureDetailController's singleton serves as controller.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.GrouperFailureDetailController;

public class GrouperFailureDetailActivity extends ModuleBaseActivity {

    public static void launch(Activity from, long woHId, int flag) {
        Intent intent = new Intent(from, GrouperFailureDetailActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("flag", flag);
        from.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {
        display.showFailureDetailFragment(data);
    }


    @Override
    public Controller getController() {
        return GrouperFailureDetailController.getInstance();
    }
}
