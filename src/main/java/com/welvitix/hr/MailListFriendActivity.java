/*
 * Screen shell for the friends list. launch starts it with no extras, handleIntent puts a
 * MailListFriendFragment into the module's display, and getController hands the framework
 * MailListFriendController. The fragment receives whatever extras the starting intent carried, or
 * null arguments when there were none.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MailListFriendController;
import com.welvitix.hr.fragment.MailListFriendFragment;

/**
 * The address-book friends, with an index bar by initial.
 */
public class MailListFriendActivity extends ModuleBaseActivity {

    /**
     * Starts without extras or flags, so on this path the fragment's arguments are null.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MailListFriendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        MailListFriendFragment fragment = new MailListFriendFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        // A new fragment is created for each handled intent.
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance each time the framework asks.
        return MailListFriendController.getInstance();
    }
}
