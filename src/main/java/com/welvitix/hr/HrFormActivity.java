/*
 * Hosts the HR form screen at the "/hr/hrform" route. launch starts it with no extras,
 * handleIntent places an HrFormFragment carrying the intent's extras into the display, and
 * HrFormController's shared instance is the controller.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.HrFormController;
import com.welvitix.hr.fragment.HrFormFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/hrform")
public class HrFormActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        Intent intent = new Intent(activity,HrFormActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        HrFormFragment hrFormFragment = new HrFormFragment();
        // Extras are forwarded as they are, so arguments that arrive through the route reach the
        // fragment.
        hrFormFragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(hrFormFragment);
    }


    @Override
    public Controller getController() {
        return HrFormController.getInstance();
    }
}
