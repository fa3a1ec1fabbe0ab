/*
 * Module home screen with no launch helper or route, so whoever starts it builds the intent.
 * handleIntent shows a MainFragment given the intent's extras, and MainController is returned for
 * the framework.
 */
package com.welvitix.hr;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MainController;
import com.welvitix.hr.fragment.MainFragment;

/**
 * The module's own menu (personal info, address book, team); MainFragment reads its controller
 * from this activity.
 */
public class MainActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A fresh fragment is built for each handled intent.
        MainFragment fragment = new MainFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Fetched from getInstance on each call rather than stored here.
        return MainController.getInstance();
    }
}
