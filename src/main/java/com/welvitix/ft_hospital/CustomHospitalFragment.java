/*
 * Shows the hospital home screen: a banner pager, the hospital name and a sectioned four-column
 * grid of modules the user may open. Loading and navigation are delegated to
 * CustomHospitalPresenter, which reports back through the ICustomHospitalView methods. The
 * fragment registers on the Otto event bus in initViews and unregisters in onDestroyView. While
 * registered, bus events refresh the whole menu, update one module's badge count, or open a
 * module. After every full menu refresh, the list is posted again on the bus for other screens.
 */
package com.welvitix.ft_hospital;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_bottomtabbar.MainActivity;
import com.welvitix.ft_hospital.adapter.MainModuleItemAdapter;
import com.welvitix.ft_hospital.adapter.MainViewPagerAdapter;
import com.welvitix.ft_hospital.util.AlertUtil;
import com.welvitix.libs.adapter.SectionedSpanSizeLookup;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ARouter path lets other modules open this screen by route string.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_hospital/MainActivity")
public class CustomHospitalFragment extends MvpBaseFragment<CustomHospitalPresenter> implements ICustomHospitalView {

    RecyclerView mMenuList;
    TextView tvHospitalName;
    TextView emptyText;
    MainModuleItemAdapter mAdapter;
    public ViewPager viewPager;
    public MainViewPagerAdapter mPagerAdapter;
    private MainActivity mActivity;

    View vEmpty;
    private AlertDialog noCopyCodeDialog;

    @Override
    public void initViews(View view) {
        mMenuList = (RecyclerView) view.findViewById(R.id.menu_list);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tvHospitalName = view.findViewById(R.id.tv_hospital_name);
        tvHospitalName = view.findViewById(R.id.tv_hospital_name);
        vEmpty = view.findViewById(R.id.v_empty);
        emptyText = view.findViewById(R.id.empty_text);

        mMenuList.setHasFixedSize(true);
        mAdapter = new MainModuleItemAdapter(getContext());
        // Four columns; the span of each position comes from SectionedSpanSizeLookup, built on the
        // same adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, layoutManager));
        mMenuList.setLayoutManager(layoutManager);
        mMenuList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((index1, index2, itemData) -> {
            // The presenter gets the trimmed key, while the tracking event records the untrimmed
            // key, the module name and the platform type as a string.
            mPresenter.clickEntrance(itemData.keys.trim());
            LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();

            Map<String, String> map = new HashMap<>();
            map.put("moduleCode", itemData.keys);
            map.put("moduleName", itemData.value);
            map.put("platformType", loginInfo.platformType + "");
            VhDataAPI.sharedInstance().track("moduleClick", map);
        });

        mPagerAdapter = new MainViewPagerAdapter(getContext());
        List<Integer> menuImages = new ArrayList<Integer>();
        menuImages.add(R.drawable.banner1);
        menuImages.add(R.drawable.banner2);
        mPagerAdapter.setData(menuImages);
        viewPager.setAdapter(mPagerAdapter);
        // Registered only after the adapters exist, so bus events that arrive early can already
        // refresh the grid; it must be balanced by the unregister in onDestroyView.
        BaseApplication.getEventBus().register(this);
        // The second argument is the label shown when the login info has no hospital name.
        tvHospitalName.setText(StringUtils.ifNull(LoginServiceImp.Companion.getInstance().getLoginInfo().hospitalName, "我的医院"));
        emptyText.setText("您未开通任何功能权限～");
        mPresenter.loadPermission();
        mPresenter.loadCommonModule();
    }

    @Override
    public CustomHospitalPresenter createPresenter() {
        return new CustomHospitalPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_hospital_fragment_custom_hospital;
    }

    /**
     * Skips the badge reload on the first resume, since initViews has just loaded everything;
     * later resumes reload tip counts, passing null as the module.
     */
    boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();

        if (isFirstResume) {
            isFirstResume = false;
        } else {
            mPresenter.autoLoadTipCountByModule(null);
        }
    }

    /**
     * 控制刷新menu
     */
    @Subscribe
    public void refreshMainMenuItems(EventObjects.OnRefreshMainMenuItemEvent event) {
        mPresenter.loadPermission();

        mPresenter.loadCommonModule();

        // 获取登录信息
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();

        // For platform types other than 1, the stored copy code is also uploaded under the user's
        // cloud id.
        if (loginInfo.platformType != 1) {
            // 提交口令
            mPresenter.saveCopyCodeToCloud(loginInfo.cloudUserId, PreferenceHelper.getInstance().getCopyBean().getCopyCode());
        }
    }

    @Subscribe
    public void refreshMainMenuItems(EventObjects.OnModelIconClickEvent event) {
        String key = event.keys;
        mPresenter.clickEntrance(key);
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showNoCopyCodeDialog() {
        // A new dialog is created only when none exists or the previous one is no longer showing,
        // so repeated calls do not stack dialogs.
        if (noCopyCodeDialog == null || !noCopyCodeDialog.isShowing()) {
            noCopyCodeDialog = AlertUtil.showNoCopyCode(getActivity());
        }
    }

    @Override
    public void refreshMenuList(List<MenuGroup> menuList) {
        hideLoading();

        // A null or empty list shows the empty view instead of the grid, and the list is still
        // posted as it came.
        if (menuList == null || menuList.size() == 0) {
            vEmpty.setVisibility(View.VISIBLE);
            mMenuList.setVisibility(View.GONE);
        } else {
            vEmpty.setVisibility(View.GONE);
            mMenuList.setVisibility(View.VISIBLE);
            mAdapter.setData(menuList);
        }

        EventObjects.OnLoadingPermissionsEvent event = new EventObjects.OnLoadingPermissionsEvent();
        event.data = menuList;

        BaseApplication.getEventBus().post(event);
    }

    /**
     * 接收模块角标数量变化
     */
    @Subscribe
    public void refreshMainMenuItems(EventObjects.OnModelIconNumChange event) {
        // The badge change becomes a MenuItem carrying only the key and count, which is passed to
        // the adapter's single-item setData.
        MenuItem menuItem = new MenuItem();
        menuItem.keys = event.keys;
        menuItem.count = event.count;
        refreshSingleMenu(menuItem);
    }

    @Override
    public void refreshSingleMenu(MenuItem menuItem) {
        mAdapter.setData(menuItem);
    }

    @Override
    public void saveCopyCodeSuccess() {
    }

    @Override
    public void saveCopyCodeFail() {

    }

    @Override
    public void loadPermissionFail(String msg) {
        // Closes the loading state before showing the failure message.
        hideLoading();

        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void startBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
