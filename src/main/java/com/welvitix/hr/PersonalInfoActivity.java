/*
 * Screen shell for the personal information page, opened by launch or by its ARouter path.
 * handleIntent shows PersonalInfoFragment with the intent's extras as arguments, and
 * PersonalInfoController is returned as the controller.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.PersonalInfoController;
import com.welvitix.hr.fragment.PersonalInfoFragment;

/**
 * 我的信息: the logged-in employee's personal information (HR5).
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/psninfo")
public class PersonalInfoActivity extends ModuleBaseActivity {

    /**
     * Starts with no extras, so on this path the fragment gets no arguments from the intent.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A new fragment is built for each handled intent.
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance on each request.
        return PersonalInfoController.getInstance();
    }
}
