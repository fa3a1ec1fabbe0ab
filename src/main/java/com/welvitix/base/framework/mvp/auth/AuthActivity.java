/*
 * Runs a multi-step authentication flow inside one activity by swapping step fragments into
 * fl_content: the step fragments report button clicks through OnAuthFragmentInteractionListener,
 * and the activity either shows the next fragment or hands the data to AuthPresenter. The
 * presenter reports back through the IAuthView callbacks, which hide the loading dialog and then
 * show a result step, a toast, or leave for the main screen. Each step after the first goes on the
 * back stack, so Back walks to the previous step.
 */
package com.welvitix.base.framework.mvp.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.entity.AuthEntity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

public class AuthActivity extends Base2Activity implements OnAuthFragmentInteractionListener, IAuthView {
    protected AuthPresenter mPresenter;
    {
        // Assigned in an instance initializer so the field is set before Base2Activity.onCreate
        // finds it by reflection and attaches this view.
        mPresenter = new AuthPresenter(this, new AuthModel());
    }

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, AuthActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .autoNavigationBarDarkModeEnable(true)
                .navigationBarColorInt(getResources().getColor(R.color.colorNavigationBarActivityLogin))
                .statusBarDarkFont(true)
                .init();

        // The first step is not added to the back stack, so Back from it leaves the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, AuthStep1Fragment.newInstance())
                .commit();
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        // Hides the toolbar; the back-icon flag stays true, so the icon and its listener are still
        // set on the hidden toolbar.
        mIsShowToolBar = false;
    }

    @Override
    public void step1BtnOnClick(AuthEntity authEntity) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, AuthStep2Fragment.newInstance(authEntity))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void step2BtnOnClick(AuthEntity authEntity) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, AuthStep3Fragment.newInstance(authEntity))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void step3BtnOnClick(CloudHospitalEntity hospitalInfoEntity, AuthEntity repairGuyInfo) {
        // Step 3 does not change fragments itself; authSuccess or authFail decides which step 4
        // page follows.
        mPresenter.auth(hospitalInfoEntity, repairGuyInfo);
    }

    @Override
    public void step4BtnOnClick() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, AuthStep5SetAliasFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void step4BtnOnClick2() {
        // Restarts the flow in a fresh instance, beginning again at step 1.
        finish();
        launch(this);
    }

    @Override
    public void step5BtnOnClick(String name) {
        mPresenter.bindingAliasName(name);
    }

    @Override
    public void authSuccess() {
        hideLoading();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, AuthStep4Fragment.newInstance(true))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void authFail() {
        hideLoading();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, AuthStep4Fragment.newInstance(false))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void authFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void bindingAliasSuccess() {
        hideLoading();
    }

    @Override
    public void bindingAliasFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void loginSuccess() {
        hideLoading();
        showToast("登录成功");
        // Opens the main screen by its router path and closes this activity so Back does not
        // return to it.
        ARouter.getInstance().build("/ft_bottomtabbar/MainActivity").navigation();
        finish();
    }

    @Override
    public void loginFailure() {
        hideLoading();
        showToast("登录失败");
    }
}
