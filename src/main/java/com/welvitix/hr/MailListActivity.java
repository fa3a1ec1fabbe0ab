/*
 * Hosts the mail list screen. handleIntent builds a MailListFragment from the intent's extras and
 * keeps a reference to it. initViews draws an account-name watermark behind the content, and
 * onKeyDown asks that fragment whether keys may reach the default handling. MailListController's
 * shared instance is the controller.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MailListController;
import com.welvitix.hr.fragment.MailListFragment;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.libs.view.WaterMarkBg;

public class MailListActivity extends ModuleBaseActivity {

    /**
     * Set in handleIntent and read in onKeyDown, so handleIntent must have run before any key
     * event arrives.
     */
    private MailListFragment fragment;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MailListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        fragment = new MailListFragment();
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LoginInfo loginInfo = PreferenceHelper.getInstance(MailListActivity.this).getLoginInfo();
        FrameLayout mainContentLayout = findViewById(R.id.content_main);
        mainContentLayout.setBackgroundDrawable(new WaterMarkBg(loginInfo.accountName));
    }

    @Override
    public Controller getController() {
        return MailListController.getInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fragment reports it cannot go back, every key, not only Back, returns false
        // without reaching the superclass.
        if (fragment.isCanBack()) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }
}
