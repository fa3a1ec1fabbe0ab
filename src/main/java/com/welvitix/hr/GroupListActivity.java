/*
 * Hosts the group list screen reached through the "/hr/my_group" route. handleIntent wraps the
 * launching intent's extras in a GroupListFragment for the display, initViews draws a watermark of
 * the logged-in account name behind the content, and getController returns the shared
 * GroupListController.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.GroupListController;
import com.welvitix.hr.fragment.GroupListFragment;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.libs.view.WaterMarkBg;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/my_group")
public class GroupListActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GroupListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        Fragment fragment = new GroupListFragment();
        // Every extra passes through unchanged, so whatever the caller put on the intent becomes
        // the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LoginInfo loginInfo = PreferenceHelper.getInstance(GroupListActivity.this).getLoginInfo();
        FrameLayout mainContentLayout = findViewById(R.id.content_main);
        // The watermark text is the stored account name, so login info must already be saved when
        // this screen opens.
        mainContentLayout.setBackgroundDrawable(new WaterMarkBg(loginInfo.accountName));
    }

    @Override
    public Controller getController() {
        return GroupListController.getInstance();
    }
}
