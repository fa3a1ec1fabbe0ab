/*
 * Opens the contact card screen for one colleague. launch stores the PersonalInfo in the intent.
 * The base activity later hands that intent to handleIntent, which builds a PersonalViewFragment,
 * gives it the intent's extras as arguments and shows it through the AndroidDisplay. getController
 * returns the screen's PersonalViewController.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.PersonalViewController;
import com.welvitix.hr.fragment.PersonalViewFragment;

/**
 * A colleague's contact card, given as the "personal" extra.
 */
public class PersonalViewActivity extends ModuleBaseActivity {

    /**
     * The colleague travels under the "personal" key. handleIntent copies the extras to the
     * fragment unchanged, so the fragment's arguments hold the same key.
     */
    public static void launch(Activity activity, PersonalInfo info) {
        Intent intent = new Intent(activity, PersonalViewActivity.class);
        intent.putExtra("personal", info);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        PersonalViewFragment fragment = new PersonalViewFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // A controller is fetched from getInstance whenever the base class asks for one.
        return PersonalViewController.getInstance();
    }
}
