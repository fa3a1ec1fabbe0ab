/*
 * Tests the HR report entry with the report page's URL building left out. A presenter with a
 * recorded view loads the user's tiles, and clicking tile 130301 must start HrWebActivity. The
 * screen is then only built, and its private JSAPI inner class is made and called through
 * reflection, as the page would call it. The calls checked are timeout, which logs out to a fresh
 * login screen, and finish, which closes the screen.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvitix.base.framework.mvp.login2.LoginActivity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_hospital.CustomHospitalPresenter;
import com.welvitix.ft_hospital.ICustomHospitalView;
import com.welvitix.hr.HrWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * HR3: the HR report (tile 130301, route /hr/hrReport). The page URL is built in HrWebActivity's onCreate, behind the
 * signature check, so it is not run here; what runs is the tile opening the report screen, and the screen's JavaScript
 * interface that the page calls: a timed-out session logs out to a fresh login screen, and the page can close the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HR3HrReportTest extends LoggedInSupport {

    @Test
    public void theTileOpensTheReportAndThePageCanLogOutOrClose() throws Exception {
        login();
        // a device process has one Application, which the router keeps from its start; a test run makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        ViewRecorder grid = new ViewRecorder();
        CustomHospitalPresenter presenter = new CustomHospitalPresenter();
        presenter.attach(grid.of(ICustomHospitalView.class));
        presenter.loadPermission();
        // Entrances can only be clicked after the permitted menu has arrived.
        waitFor(() -> grid.last("refreshMenuList") != null);

        presenter.clickEntrance("130301");
        // Peeking waits without using up the intent, which is taken only once it is there.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HrWebActivity.class.getName(), report.getComponent().getClassName());

        // the screen as the report page sees it (built, not created: its onCreate ends an unsigned build)
        ActivityController<HrWebActivity> screen = Robolectric.buildActivity(HrWebActivity.class, report);
        // JSAPI is an inner class and needs the activity to construct it, so it is made through
        // reflection.
        Class<?> jsapiClass = Class.forName(HrWebActivity.class.getName() + "$JSAPI");
        Constructor<?> make = jsapiClass.getDeclaredConstructor(HrWebActivity.class);
        make.setAccessible(true);
        Object jsapi = make.newInstance(screen.get());

        Method timeout = jsapiClass.getDeclaredMethod("timeout");
        timeout.setAccessible(true);
        timeout.invoke(jsapi);
        // A logout state of 1 is what the timeout leaves in the preferences.
        assertEquals(1, PreferenceHelper.getInstance().getLogoutState());
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // Only the two task flags are masked out and compared, so any other flags on the intent do
        // not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relogin.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        Method finish = jsapiClass.getDeclaredMethod("finish");
        finish.setAccessible(true);
        // Closing answers the page with a reply string and finishes the screen.
        assertEquals("关闭页面", finish.invoke(jsapi));
        assertTrue(screen.get().isFinishing());
    }
}
