/*
 * Hosts the screen for adding to the mail list. launch starts it with no extras, handleIntent
 * wraps the intent's extras in a MailListAddFragment for the display, and initViews puts an
 * account-name watermark on the content background. MailListAddController's shared instance is the
 * controller.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MailListAddController;
import com.welvitix.hr.fragment.MailListAddFragment;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.libs.view.WaterMarkBg;

public class MailListAddActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MailListAddActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        MailListAddFragment fragment = new MailListAddFragment();
        // All extras pass through unchanged, so the caller decides the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LoginInfo loginInfo = PreferenceHelper.getInstance(MailListAddActivity.this).getLoginInfo();
        FrameLayout mainContentLayout = findViewById(R.id.content_main);
        // The watermark uses the stored account name, so login info must already be saved when
        // this screen opens.
        mainContentLayout.setBackgroundDrawable(new WaterMarkBg(loginInfo.accountName));
    }

    @Override
    public Controller getController() {
        return MailListAddController.getInstance();
    }

}
