/*
 * Screen shell for the address book's main page, reachable through launch or through the ARouter
 * path on the class. Either way, handleIntent places a MailListMainFragment in the display with
 * the intent's extras as its arguments. MailListMainController serves as the controller.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MailListMainController;
import com.welvitix.hr.fragment.MailListMainFragment;

/**
 * 通讯录: frequent contacts, with shortcuts to the phone book, groups, friends and the
 * organisation.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/maillist")
public class MailListMainActivity extends ModuleBaseActivity {

    /**
     * This direct start adds no extras; a route call may add some, and those then reach the
     * fragment.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MailListMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        MailListMainFragment fragment = new MailListMainFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        // A new fragment is created per handled intent, so nothing carries over from an earlier
        // one.
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance on each request.
        return MailListMainController.getInstance();
    }
}
