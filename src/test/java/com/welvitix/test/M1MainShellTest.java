/*
 * Robolectric tests of the main screen's start-up work. The first two tests check that the ARouter
 * route tables resolve: each tab path gives its fragment class, and the login service path gives
 * an object. The third test logs in and repeats, one by one, the calls the main screen makes. It
 * binds the stored push id through deviceBind, runs the login update check against a second server
 * seeded with version 6.3.2 until has_new_app_version turns true, and clears the launcher badge
 * and the app's notifications with setBadge(0).
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.network.ApiService;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.utils.LauncherBadgeUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.base.framework.utils.download.AppUpdateManger;
import com.welvitix.ft_contacts.ContactsFragment;
import com.welvitix.ft_hospital.CustomHospitalFragment;
import com.welvitix.ft_main.MainNewFragment;
import com.welvitix.ft_my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import standin.server.StandinServer;

/**
 * M1: the main screen builds its four tabs from the routes of the home, hospital, contacts and "my" modules
 * (ft_bottomtabbar.MainActivity.initView); the route tables are found at the start as on a device. On start it binds the
 * stored push id to the account (api/mobile/deviceBind), after an automatic login asks the cloud (the manifest's
 * cloud_server_url) for a newer version and marks it as new, and on resume clears the launcher badge.
 */
@RunWith(RobolectricTestRunner.class)
public class M1MainShellTest extends LoggedInSupport {

    @Test
    public void theFourTabRoutesGiveTheirFragments() {
        // navigation() on a fragment route returns a new instance. The array's order matches
        // expected, so index i pairs a route with its class.
        Object[] tabs = {
                ARouter.getInstance().build("/ft_main/MainActivity").navigation(),
                ARouter.getInstance().build("/ft_hospital/MainActivity").navigation(),
                ARouter.getInstance().build("/ft_contacts/MainActivity").navigation(),
                ARouter.getInstance().build("/ft_my/MainActivity").navigation()};
        Class<?>[] expected = {MainNewFragment.class, CustomHospitalFragment.class, ContactsFragment.class, MyFragment.class};
        for (int i = 0; i < 4; i++) {
            assertNotNull("tab " + i, tabs[i]);
            assertEquals(expected[i], tabs[i].getClass());
        }
    }

    @Test
    public void theLoginServiceIsFoundByItsRoute() {
        // The service route must resolve to a provider object, not null.
        assertNotNull(ARouter.getInstance().build("/ft_login/componentService").navigation());
    }

    @Test
    public void pushIsBoundANewVersionFoundAndTheBadgeCleared() throws Exception {
        // The logged-in account is needed both for deviceBind and for the update check.
        login();
        AppCompatActivity host = host();
        // regJPush once a push id is stored: deviceBind(PreferenceHelper.getJPushRegId())
        PreferenceHelper.getInstance().saveJPushRegId("REG-1");
        // Filled on the main thread by the observer; the wait below polls it.
        List<NetBase2Entity<Object>> answers = new ArrayList<>();
        // Calls the same API with the same arguments the main screen uses, so the request the
        // server received can be checked field by field.
        RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)
                .deviceBind(Build.BRAND, PreferenceHelper.getInstance().getLoginInfo().account, Utils.getAndroidID(host), "2",
                        "jpush", PreferenceHelper.getInstance().getJPushRegId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NetBase2Entity<Object>>() {
                    @Override public void onSuccess(NetBase2Entity<Object> result) { answers.add(result); }
                    // Any failure answer throws, so the test cannot pass on an error.
                    @Override public void onFailure(String msg) { throw new AssertionError(msg); }
                });
        waitFor(() -> !answers.isEmpty());
        assertEquals(0, answers.get(0).getStatus());
        Map<String, Object> bound = server.received("api/mobile/deviceBind").get(0);
        assertEquals(ACCOUNT, bound.get("account"));
        assertEquals("jpush", bound.get("provider"));
        assertEquals("REG-1", bound.get("registrationId"));

        // the update check of an automatic login: a version above the app's 6.3.1.113 is known as new (the offer's dialog
        // follows on the answer's thread, which in this host is OkHttp's: Retrofit takes Android's main thread on Dalvik only)
        StandinServer cloud = S4ChooseHospitalTest.startCloud("{\"ops\":{\"appVersion\":{\"result\":"
                + "{\"version\":\"6.3.2\",\"isUpdate\":\"0\",\"description\":\"修复\"}}}}");
        // The cloud server is stopped in finally even if the wait times out.
        try {
            SharedPreferencesUtils.getInstance(host).putBoolean("has_new_app_version", false); // the holder outlives a test
            AppUpdateManger.getInstance(host).startCheckUpdate(AppUpdateManger.FLAG_SCENE_LOGIN);
            // The flag turns true only after the cloud's 6.3.2 answer has been compared with the
            // app's version.
            waitFor(() -> SharedPreferencesUtils.getInstance(host).getBoolean("has_new_app_version"));
            // The update request identifies the client as Android.
            assertEquals("Android", cloud.received("appVersion").get(0).get("appType"));
        } finally {
            cloud.stop();
        }

        // onResume: setBadge(0) clears the count and the app's notifications
        NotificationManager notifications = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 7 and a badge count of 3 are set first, so that setBadge(0) has
        // something to clear.
        notifications.notify(7, new Notification());
        PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("launcher_badge", 3).commit();
        LauncherBadgeUtils.setBadge(0, host.getApplicationContext());
        // The default of -1 tells a missing key apart from a count that was cleared to 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(host).getInt("launcher_badge", -1));
        assertEquals(0, Shadows.shadowOf(notifications).size());
    }
}
