/*
 * Shows the personal page. onCreateView inflates the view binding, creates and attaches the
 * presenter, then calls initViews to set visibility and click routes. Profile data is loaded from
 * stored login info in initViews and again in every onResume, and the presenter returns it through
 * setPersonData. The class is registered with ARouter under a route path.
 */
package com.welvitix.ft_my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;
import com.welvitix.ft_my.bean.MeBean;
import com.welvitix.ft_my.databinding.FtMyFragmentMyBinding;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_my/MainActivity")
public class MyFragment extends MvpBaseFragment<MyPresenter> implements IMyView {

    private FtMyFragmentMyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before initViews, because initViews calls
        // mPresenter.loadPersonData without a null check.
        binding = FtMyFragmentMyBinding.inflate(inflater, container, false);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
        initViews(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_my_fragment_my;
    }

    @Override
    public void initViews(View view) {
        int platformType = PreferenceHelper.getInstance().getLoginInfo().platformType;
        // The attribute settings card is hidden only when the stored platformType equals 1.
        binding.cvSettingAttrs.setVisibility(platformType == 1 ? View.GONE : View.VISIBLE);
        mPresenter.loadPersonData();
        // The new-version flag is read from shared preferences. INVISIBLE keeps the badge's space
        // in the layout.
        if (SharedPreferencesUtils.getInstance(getContext()).getBoolean("has_new_app_version")) {
            binding.tvFlagNewVersion.setVisibility(View.VISIBLE);
        } else {
            binding.tvFlagNewVersion.setVisibility(View.INVISIBLE);
        }

        // Each row either navigates by ARouter path or, for the doctor-care row, posts an event on
        // the app event bus.
        binding.llHospitalSetOfBook.setOnClickListener(v -> 
            ARouter.getInstance().build("/framework/compCopy").navigation()
        );
        
        binding.cvSettingAttrs.setOnClickListener(v -> 
            ARouter.getInstance().build("/framework/equipGsSetting").navigation()
        );
        
        binding.llDoctorCare.setOnClickListener(v -> 
            BaseApplication.getEventBus().post(new EventObjects.OnVhcareModelIconClickEvent())
        );

        binding.llAppSetting.setOnClickListener(v -> 
            ARouter.getInstance().build("/ft_my/AppSettingsActivity").navigation()
        );
    }

    /**
     * Reloading on resume picks up login info changed on other screens. On first display,
     * loadPersonData therefore runs twice, once from initViews and once here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.loadPersonData();
        }
    }

    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter(this, new MyModel());
    }

    @Override
    public void setPersonData(MeBean result) {
        // Empty or null name fields are shown as "无".
        binding.userName.setText(TextUtils.isEmpty(result.realName) ? "无" : result.realName);
        binding.deptName.setText(TextUtils.isEmpty(result.deptName) ? "无" : result.deptName);

        // With no image path, the default icon is loaded without the circle crop. Otherwise the
        // relative path is appended to the server's full root URL and cropped to a circle, with
        // the icon shown while loading.
        if (TextUtils.isEmpty(result.imagePath)) {
            GlideApp.with(this).load(R.drawable.ic_user).into(binding.ivPortrait);
        } else {
            GlideApp.with(this).load(ServerConfig.buildInstance().getFullRootUrl() + result.imagePath)
                    .transform(new GlideCircleTransform()).placeholder(R.drawable.ic_user).into(binding.ivPortrait);
        }
    }
}
