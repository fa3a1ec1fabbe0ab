/*
 * Acts as the home screen: four feature fragments, looked up by route path, fill a ViewPager2, and
 * a hand-built bottom bar of icon-and-title items mirrors the selected page. Tab clicks and page
 * scrolls both lead to resetTabLayout, which toggles the selected state of every tab's views, but
 * only clicks update currentIndex. initView also starts an update check under auto-login, push
 * registration followed by a device-bind request, and certificate registration through
 * SignetCoreApi. It also opens a follow-up screen when the login info flags a missing BHRDCa auth.
 * Leaving needs two back presses within two seconds, after which an exit broadcast is sent and the
 * activity finishes.
 */
package com.welvitix.ft_bottomtabbar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.ups.JPushUPSManager;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.enums.RegisterType;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.network.ApiService;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.utils.LauncherBadgeUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.base.framework.utils.download.AppUpdateManger;
import com.welvitix.ft_bottomtabbar.databinding.FtBottomtabbarActivityMainBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_bottomtabbar/MainActivity")
@dagger.hilt.android.AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity.class)
public class MainActivity extends Hilt_MainActivity<FtBottomtabbarActivityMainBinding> {
    private List<Integer> dataTabIcons;
    private List<String> dataTabTitles;
    /**
     * Page fragments by tab position; the four slots line up with the four titles and icons built
     * in initView, and the adapter reads this array directly.
     */
    private final Fragment[] frags = new Fragment[4];
    private MainCompatAdapter mAdapter;
    LinearLayout tabLayout;
    ViewPager2 viewPager;
    private List<ImageView> tabIcons;
    private List<TextView> tabTitles;
    /**
     * Index of the last clicked tab, starting at 0; swiping changes the highlight through
     * onPageScrolled but leaves this field unchanged.
     */
    private int currentIndex = 0;
    private AppUpdateManger mAppUpdateManger;

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public void initView() {
        // A transparent status bar plus the fullscreen and stable layout flags lets the content
        // draw underneath the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        binding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The update check with scene "flag_scene_login" runs only when the auto-login preference
        // is set; otherwise mAppUpdateManger stays null.
        if (PreferenceHelper.getInstance().getAutoLogin()) {
            //自动登录情况下，在主页面获取最新的App版本信息
            Logger.v("MainActivity 自动登录情况下，在主页面获取最新的App版本信息");
            mAppUpdateManger = AppUpdateManger.getInstance(this);
            mAppUpdateManger.startCheckUpdate("flag_scene_login");
        }

        new RxPermissions(this);

        // Each route's navigation() result is cast to Fragment, so every path must resolve to a
        // fragment; the slot index is its page position.
        frags[0] = (Fragment) ARouter.getInstance().build("/ft_main/MainActivity").navigation();
        frags[1] = (Fragment) ARouter.getInstance().build("/ft_hospital/MainActivity").navigation();
        frags[2] = (Fragment) ARouter.getInstance().build("/ft_contacts/MainActivity").navigation();
        frags[3] = (Fragment) ARouter.getInstance().build("/ft_my/MainActivity").navigation();

        dataTabTitles = Arrays.asList("首页", "我的医院", "通讯录", "我的");
        // Icons are indexed by the same loop counter as the titles, so both lists must keep this
        // order and length.
        dataTabIcons = Arrays.asList(R.drawable.ft_bottomtabbar_main_main_selector,
                R.drawable.ft_bottomtabbar_main_hospital_selector,
                R.drawable.ft_bottomtabbar_main_address_selector,
                R.drawable.ft_bottomtabbar_main_myself_selector);

        tabTitles = new ArrayList<>(dataTabTitles.size());
        tabIcons = new ArrayList<>(dataTabTitles.size());

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        mAdapter = new MainCompatAdapter(getSupportFragmentManager(), frags, getLifecycle());
        viewPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every other page alive from any position; for
        // example, from page 0, pages 1 to 3 stay attached.
        viewPager.setOffscreenPageLimit(3);

        // onPageScrolled reports the first visible page, so while dragging from page 1 toward page
        // 2 the highlight stays on tab 1 until page 2 is fully shown.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                resetTabLayout(position);
            }
        });
        for (int i = 0; i < dataTabTitles.size(); i++) {
            // Inflating with a null parent drops the item root's XML layout params, so they are
            // replaced below: width 0 with weight 1 splits the bar into four equal items.
            LinearLayout tabItemView = (LinearLayout) getLayoutInflater().inflate(R.layout.ft_bottomtabbar_item_main_tab_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            tabItemView.setLayoutParams(layoutParams);

            TextView tabName = tabItemView.findViewById(R.id.tab_name);
            ImageView tabIcon = tabItemView.findViewById(R.id.tab_icon);
            tabName.setText(dataTabTitles.get(i));
            tabIcon.setImageResource(dataTabIcons.get(i));
            tabTitles.add(tabName);
            tabIcons.add(tabIcon);
            // The tag carries the tab index for the click listener, which unboxes it back to an
            // int.
            tabItemView.setTag(i);
            tabLayout.addView(tabItemView);

            tabItemView.setOnClickListener(v -> {
                currentIndex = (int) v.getTag();
                resetTabLayout(currentIndex);
                // smoothScroll false jumps straight to the page; the resulting scroll callback
                // calls resetTabLayout again with the same index.
                viewPager.setCurrentItem(currentIndex, false);
            });
            // Runs once per added item, so views not yet added are untouched; after the last pass,
            // tab currentIndex (0 on first layout) is the only selected one.
            resetTabLayout(currentIndex);
        }
        //注册消息
        regJPush();
        // Certificate registration and the BHRDCa check both read the login info held by
        // LoginServiceImp, while regJPush reads the copy kept in PreferenceHelper.
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        getCAInfo(loginInfo);
        userBHRDCaAuthLogic();
    }

    /**
     * The parameter shadows the field; only the pair at currentIndex is selected, and both lists
     * grow together in initView, so they share a size.
     */
    private void resetTabLayout(int currentIndex) {
        for (int i = 0; i < tabIcons.size(); i++) {
            tabTitles.get(i).setSelected(i == currentIndex);
            tabIcons.get(i).setSelected(i == currentIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count to 0 each time the screen returns to the foreground.
        LauncherBadgeUtils.setBadge(0, getApplicationContext());
    }

    /**
     * Serves pages from the activity's frags array: createFragment returns the prebuilt fragment
     * at a position, and getItemCount reports the array length, 4.
     */
    class MainCompatAdapter extends FragmentStateAdapter {
        Fragment[] mFrags;

        MainCompatAdapter(@NonNull FragmentManager fragmentManager, Fragment[] fragments, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mFrags = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return frags[position];
        }

        @Override
        public int getItemCount() {
            return frags.length;
        }
    }

    @Override
    public void onBackPressed() {
        // 首次按下回退键
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");

            // A Timer thread clears isExit 2000 ms later, so the second press must land inside
            // that window; for example, presses 1.5 s apart exit, while presses 2.5 s apart only
            // show the toast again.
            Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // The exit broadcast goes out as an implicit intent with action "com.welvitix.exit"
            // before finish() is called.
            sendBroadcast(new Intent("com.welvitix.exit"));
            finish();
        }
    }

    /**
     * Static, so the double-press window is shared by every MainActivity instance and survives
     * recreation within the process.
     */
    private static boolean isExit = false;

    private void regJPush() {
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // Push is skipped unless the stored login info's isNotify is exactly the string "1"; null
        // or any other value returns here.
        if (!"1".equals(loginInfo.isNotify)) {
            Logger.d("push : 不支持消息推送");
            return;
        }
        Logger.d("push : 极光消息，开始注册消息 JPushUPSManager.registerToken");
        // The first successful registration stores the token and sets the enabled flag, so later
        // launches skip registerToken and re-bind with the saved registration id.
        if (!PreferenceHelper.getInstance().getJPushEnable()) {
            JPushUPSManager.registerToken(MainActivity.this, Utils.getAppKey(MainActivity.this), null, null, result -> {
                String token = result.getToken();
                Logger.d("push : " + token);
                // Only return code 0 counts as success; any other code leaves the flag unset, so
                // the next launch registers again.
                if (result.getReturnCode() == 0) {
                    Logger.i("push : 极光注册成功" + result.getToken());
                    deviceBind(result.getToken());
                    BaseApplication.sJPush_Token = result.getToken();
                    PreferenceHelper.getInstance().saveJPushEnable(true);
                    PreferenceHelper.getInstance().saveJPushRegId(result.getToken());
                }
            });
        } else {
            deviceBind(PreferenceHelper.getInstance().getJPushRegId());
        }
    }

    private void deviceBind(String token) {
        ApiService mService = RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class);
        // Sends brand, account, Android ID, the fixed values "2" and "jpush", and the token;
        // callbacks run on the main thread, and only status 0 records the token in
        // BaseApplication.
        mService.deviceBind(Build.BRAND, PreferenceHelper.getInstance().getLoginInfo().account, Utils.getAndroidID(MainActivity.this), "2", "jpush", token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NetBase2Entity>() {
                    @Override
                    public void onSuccess(NetBase2Entity baseResult) {
                        if (baseResult.getStatus() == 0) {
                            Logger.d("请求成功");
                            BaseApplication.sJPush_Token = token;
                        } else {
                            Logger.d("请求失败 " + baseResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.d("请求失败： " + msg);
                    }
                });
    }

    private String getDeviceId_2() {
        // Returns the cached id once one is saved; otherwise it derives one and saves it, so later
        // calls return the same value.
        String deviceId = PreferenceHelper.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm;
            tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMEI号
            String imei;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the phone-state permission, the id becomes whole hours since the epoch
                // written twice; for example, 1700000000000 ms gives 472222 and the id
                // "472222472222".
                String time = Long.toString(System.currentTimeMillis() / 3600000);
                imei = time + time;
            } else {
                imei = tm.getDeviceId();
            }
            deviceId = imei;
            PreferenceHelper.getInstance().saveDeviceId(deviceId);
        }
        return deviceId;
    }


    private void userBHRDCaAuthLogic() {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        Logger.d("userBHRDCaAuth : " + loginInfo.userBHRDCaAuth);

        // Opens the BHRDCA screen only when BHRDCa auth is flagged and no auth data is stored yet.
        if (loginInfo.userBHRDCaAuth && TextUtils.isEmpty(loginInfo.userBHRDCaAuthData)) {
            ARouter.getInstance().build("/ft_bottomtabbar/bhrdca/BHRDCAActivity").navigation();
        }
    }

    private void userCaAuthLogic() {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        Logger.d("userCaAuthLogic : " + loginInfo.userCaAuth);

        // Same pattern for userCaAuth: the CAGetActivity route opens only when the flag is set and
        // the token is empty.
        if (loginInfo.userCaAuth && TextUtils.isEmpty(loginInfo.userCaAuthToken)) {
            ARouter.getInstance().build("/ft_bottomtabbar/CAGetActivity").navigation();
        }
    }

    private void getCAInfo(LoginInfo loginInfo) {
        // Nothing happens without an invitation code; the request JSON carries version "2.0",
        // operType "ActiveUser" and the code as data.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.caInvitationCode)) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("version", "2.0");
        object.addProperty("operType", "ActiveUser");
        object.addProperty("data", loginInfo.caInvitationCode);
        String msspID = PreferenceHelper.getInstance().getMsspIDObj();

        // A stored msspID object whose account matches the current login skips registration; a
        // different account, or JSON that fails to parse, falls through to register again.
        if (!TextUtils.isEmpty(msspID)) {
            Logger.d("本地已经存储了msspId : " + msspID);
            try {
                JSONObject obj = new JSONObject(msspID);
                String account = obj.getString("account");
                if (LoginServiceImp.Companion.getInstance().getLoginInfo().account.
                        equals(account)) {
                    Logger.d("本地已经存储了msspId 账户没有更换: " + account);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.d("start download ca  loginInfo.caInvitationCode: " + object.toString());

        // Registration uses the COORDINATE type with this activity as context; the callback
        // decides what is saved.
        SignetCoreApi.useCoreFunc(new RegisterCallBack(MainActivity.this, object.toString(), RegisterType.COORDINATE) {
            @Override
            public void onRegisterResult(RegisterResult rr) {
                // On error code "0x00000000" the msspId is saved with the current account, which
                // is what the early-return check above compares; any other code is logged and
                // shown as a toast.
                if ("0x00000000".equals(rr.getErrCode())) {
                    JsonObject object = new JsonObject();
                    object.addProperty("msspId", rr.getMsspID());
                    object.addProperty("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
                    PreferenceHelper.getInstance().saveMsspIDObj(object.toString());

                    Logger.d(rr.getMsspID());
                    Logger.d(rr.getUserName());
                    Logger.d(rr.getUserMobile());
                } else {
                    Logger.d(rr.getErrCode());
                    Logger.d(rr.getErrMsg());
                    showToast(rr.getErrMsg());
                }
            }
        });
    }
}
