package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.ft_contacts.ContactsFragment;
import com.welvitix.ft_hospital.CustomHospitalFragment;
import com.welvitix.ft_main.MainNewFragment;
import com.welvitix.ft_my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M1: the main screen builds its four tabs from the routes of the home, hospital, contacts and "my" modules
 * (ft_bottomtabbar.MainActivity.initView); the route tables are found at the start as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class M1MainShellTest {

    @Test
    public void theFourTabRoutesGiveTheirFragments() {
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
        assertNotNull(ARouter.getInstance().build("/ft_login/componentService").navigation());
    }
}
