/*
 * Hosts the forgotten-password flow as a series of fragments swapped inside R.id.fl_content.
 * initViews shows the account-input step with the launch extras. Later steps are opened by the
 * fragments through the OnForgetPwdFragmentListener callbacks: identity check, hospital selection,
 * password reset, reset success or the unsupported-server screen. Each step after the first is
 * added to the back stack, so going back returns to the previous step. One ForgetPasswordEntity
 * lives in the activity for the whole flow and is handed out by getForgetPasswordEntity.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.entity.ForgetPasswordEntity;
import com.welvitix.base.framework.utils.ServerConfig;

public class ForgetPwdActivity extends Base2Activity implements OnForgetPwdFragmentListener {

    public static final String PARAM_ACCOUNT = "account";

    private ForgetPasswordEntity mForgetPasswordEntity = new ForgetPasswordEntity();

    private FragmentManager mFragmentManager;

    /**
     * Set each time a step is opened through the callbacks and read by onBackPressed; popping the
     * back stack does not change it.
     */
    private Fragment mCurrentShowFragment;

    /**
     * The account is stored under PARAM_ACCOUNT, and the whole extras bundle reaches the first
     * fragment.
     */
    public static void launch(Context context, String account) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACCOUNT, account);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_forgetpassword;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
            .autoNavigationBarDarkModeEnable(true)
            .navigationBarColorInt(getResources().getColor(R.color.colorNavigationBarActivityLogin))
            .statusBarDarkFont(true)
            .init();
        mFragmentManager = getSupportFragmentManager();

        // A non-empty manually set host counts as a local area network, and the flag is stored in
        // BaseApplication before any step runs.
        boolean isLanEnv = !TextUtils.isEmpty(ServerConfig.buildInstance().getHostHandworkSet());
        Logger.d("env is local area net : " + isLanEnv);
        BaseApplication.setLanEnv(isLanEnv);

        // This step is not added to the back stack, so it stays as the base of the flow and going
        // back from it finishes the activity.
        mFragmentManager.beginTransaction()
            .replace(R.id.fl_content, ForgetPwdInputAccountFragment.newInstance(getIntent().getExtras()))
            .commit();
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        mIsShowToolBar = false;
        toolbar.setTitle(R.string.base_activity_forget_password_title);
    }

    public ForgetPasswordEntity getForgetPasswordEntity() {
        return mForgetPasswordEntity;
    }

    @Override
    public void changeToDoingFragment() {
        // 显示身份确认Fragment
        mCurrentShowFragment = ForgetPwdDoingFragment.newInstance();
        mFragmentManager.beginTransaction()
            .replace(R.id.fl_content, mCurrentShowFragment)
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void changeToSelectHospitalFragment() {
        // 选择认证医院
        mCurrentShowFragment = ForgetPwdSelectHospitalFragment.newInstance();
        mFragmentManager.beginTransaction()
            .replace(R.id.fl_content, mCurrentShowFragment)
            .addToBackStack(null)
            .commit();
    }

    /**
     * isStrongPwd and code are passed unchanged to the reset fragment's factory.
     */
    @Override
    public void changeToReset(boolean isStrongPwd, String code) {
        // 打开重置密码Fragment
        mCurrentShowFragment = ForgetPwdResetFragment.newInstance(isStrongPwd, code);
        mFragmentManager.beginTransaction()
            .replace(R.id.fl_content, mCurrentShowFragment)
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void changeToResetSuccess() {
        mCurrentShowFragment = ForgetPwdResetSuccessFragment.newInstance();
        mFragmentManager.beginTransaction()
            .replace(R.id.fl_content, mCurrentShowFragment)
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void onSysServerUnSupportChangePassword() {
        // 显示不支持Fragment
        mCurrentShowFragment = ForgetPwdUnSupportFragment.newInstance();
        mFragmentManager.beginTransaction()
            .replace(R.id.fl_content, mCurrentShowFragment)
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void onBackPressed() {
        // While the success step is current the back key does nothing; otherwise the default
        // handling pops the last step or, with an empty back stack, finishes.
        if (!(mCurrentShowFragment instanceof ForgetPwdResetSuccessFragment)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick() {
        // Unlike the back key, this pops even from the success step; on the first step the back
        // stack is empty and nothing changes.
        mFragmentManager.popBackStack();
    }
}
