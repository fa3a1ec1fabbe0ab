/*
 * Screen shell for adding a personal-information row: handleIntent shows PersonalInfoAddFragment,
 * and getController returns PersonalInfoAddController. It has no launch helper, and the extras set
 * by the starter, including PASS_INFOITEMADD_TAG, reach the fragment as arguments.
 */
package com.welvitix.hr;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.PersonalInfoAddController;
import com.welvitix.hr.fragment.PersonalInfoAddFragment;

/**
 * Adds one row to a type of personal information. PersonalInfoEditFragment starts it for result
 * with the type as PASS_INFOITEMADD_TAG.
 */
public class PersonalInfoAddActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A new fragment is built for each handled intent.
        PersonalInfoAddFragment fragment = new PersonalInfoAddFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance on each request.
        return PersonalInfoAddController.getInstance();
    }
}
