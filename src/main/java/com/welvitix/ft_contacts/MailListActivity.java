/*
 * Standalone screen for the device contacts list. The static launch method starts it from any
 * activity. initViews paints a watermark of the logged-in account name behind root_layout and
 * places a PhoneContactsFragment in that container. The toolbar is turned off.
 * PhoneContactsFragment checks for this activity type and shows a back button that finishes it.
 */
package com.welvitix.ft_contacts;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.view.WaterMarkBg;

public class MailListActivity extends Base2Activity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MailListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain root_layout, which both the watermark and the fragment
        // transaction look up.
        return R.layout.ft_contacts_activity_mail_list;
    }

    @Override
    protected void initViews() {
        //水印背景
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        FrameLayout rootLayout = findViewById(R.id.root_layout);
        WaterMarkBg waterMarkBg = new WaterMarkBg(loginInfo.accountName);
        rootLayout.setBackgroundDrawable(waterMarkBg);

        PhoneContactsFragment mPhoneContactsFragment = PhoneContactsFragment.newInstance();
        // The fragment replaces anything already in root_layout, so the container holds a single
        // contacts fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_layout, mPhoneContactsFragment).commit();
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        mIsShowToolBar = false;//不显示标题
    }

}
