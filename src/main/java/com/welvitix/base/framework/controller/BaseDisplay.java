/*
 * Wraps one AppCompatActivity and gives controllers a single place for screen-level actions:
 * setting the action bar title, starting activities, swapping the main fragment and closing the
 * screen. Other screens are reached by ARouter path. The login, main and failure-report routes
 * also finish the current activity, so it leaves the back stack, while the company/copy and
 * settings routes keep it open underneath.
 */
package com.welvitix.base.framework.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.R;

public class BaseDisplay {
    protected AppCompatActivity mActivity;

    public BaseDisplay(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void setActionBarTitle(CharSequence title) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void startActivity(Intent intent, Bundle options) {
        ActivityCompat.startActivity(mActivity, intent, options);
    }

    /**
     * Needs a view with id content_main in the activity's layout; commit schedules the replace
     * rather than running it at once.
     */
    public void showFragmentContent(Fragment fragment) {
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, "main").commit();
    }

    /**
     * Controllers call this to close the screen once a selection or switch has completed.
     */
    public void backspace() {
        if (null != mActivity) {
            mActivity.finish();
        }
    }

    public void showLoginActivity() {
        ARouter.getInstance().build("/framework/login").navigation();
        mActivity.finish();
    }

    /**
     * 进入单位/账套切换界面
     */
    public void showChooseCompCopyActivity() {
        ARouter.getInstance().build("/framework/compCopy").navigation();
    }

    /**
     * 服务器地址
     */
    public void showServerConfig() {

    }

    public void showMainActivity() {
        ARouter.getInstance().build("/ft_bottomtabbar/MainActivity").navigation();
        mActivity.finish();
    }

    public void showFailureportMainActivity() {
        ARouter.getInstance().build("/failureport/grouper").navigation();
        mActivity.finish();
    }

    public void showGsSettingActivity() {
        ARouter.getInstance().build("/framework/equipGsSetting").navigation();
    }
}
