/*
 * Drives the my-tab fragment end to end under Robolectric. The test runs the inherited login(),
 * points the router at this test's Application, builds the fragment from route /ft_my/MainActivity
 * and adds it to a host activity. It then checks the name and department views and the screen that
 * the account-set shortcut starts. The router step has to come before navigation, because the
 * fragment is created through the router.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.ft_my.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * M8: the "my" tab (the fragment of route /ft_my/MainActivity, as the main screen adds it) shows the logged-in user's name
 * and department from LoginInfo through MyPresenter; its account-set shortcut opens /framework/compCopy.
 */
@RunWith(RobolectricTestRunner.class)
public class M8MyPageTest extends LoggedInSupport {

    @Test
    public void showsTheLoggedInUserAndOpensTheAccountSet() throws Exception {
        login();
        // a device process has one Application, which the router keeps from its start; a test run makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the target object is null. Without this reset the router keeps
        // the Application from an earlier test.
        context.set(null, RuntimeEnvironment.getApplication());
        AppCompatActivity host = host();
        Fragment my = (Fragment) ARouter.getInstance().build("/ft_my/MainActivity").navigation();
        // commitNow runs the transaction synchronously, so the fragment's view exists when
        // requireView is called below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();

        // Both texts are the name and department of the account that login() seeds.
        assertEquals("张三", ((TextView) my.requireView().findViewById(R.id.user_name)).getText().toString());
        assertEquals("设备科", ((TextView) my.requireView().findViewById(R.id.dept_name)).getText().toString());

        my.requireView().findViewById(R.id.ll_hospital_set_of_book).performClick();
        // Robolectric records started activities instead of launching them. This takes the next
        // recorded intent so its component can be compared with the chooser activity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseCompCopyActivity.class.getName(), next.getComponent().getClassName());
    }
}
