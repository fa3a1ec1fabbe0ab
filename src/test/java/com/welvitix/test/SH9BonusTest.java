/*
 * Checks the bonus tab screen. The queryBonusList op is seeded with two months and queryBonus with
 * one bonus per month. The fragment is committed in the host and the shared SalaryController is
 * attached in the same order as the salary test. The pager must then show both months as tabs, and
 * the first tab must load and show its amount paid out. The requests the server received are read
 * back to check the year sent for the list and the month sent for the bonus.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.fragment.SalaryBonusTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * SH9: my bonuses (/selfhelp/salaryBonus): the bonus tab screen (SalaryBonusTabFragment, as SalaryBonusActivity shows it)
 * loads this year's bonus months as tabs, and the month shown loads its bonus: paid out is the total less deductions.
 * The fragment sits in a plain host with the controller SalaryBonusActivity gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SH9BonusTest extends SelfServiceJobTest {

    @Test
    public void showsTheMonthsAndTheBonusPaidOut() {
        // The list op answers every request (no match fields) and returns the records under
        // result.list. The bonus op returns a single record chosen by date.
        server.seed("{\"ops\":{\"bonusCommon_BonusEmpSSBO_bo.queryBonusList\":{\"match\":[],\"result\":{\"list\":\"$records\"},\"records\":["
                + "{\"title\":\"11月奖金\",\"date\":\"2026-11\"},{\"title\":\"10月奖金\",\"date\":\"2026-10\"}]},"
                + "\"bonusCommon_BonusEmpSSBO_bo.queryBonus\":{\"single\":true,\"match\":[\"date\"],\"records\":["
                + "{\"date\":\"2026-11\",\"bonusTotalValue\":\"1000.10\",\"bonusSubtractValue\":\"200.05\","
                + "\"bonusDetail\":[{\"bonusSorter\":\"绩效\",\"bonusSorterValue\":\"1000.10\"}],"
                + "\"bonusSubtractDetail\":[{\"bonusSubtractName\":\"个税\",\"bonusSubtractValue\":\"200.05\"}]},"
                + "{\"date\":\"2026-10\",\"bonusTotalValue\":\"800\",\"bonusSubtractValue\":\"0\"}]}}}");
        login();
        SalaryBonusTabFragment screen = new SalaryBonusTabFragment();
        screen.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        SalaryController controller = SalaryController.getInstance();
        controller.init();
        controller.attach(screen);
        // Set visible only after attach, as in the salary test, so becoming visible finds the
        // controller in place.
        screen.setUserVisibleHint(true);

        ViewPager pages = screen.getView().findViewById(R.id.salary_viewpager);
        // Two records are seeded, so there are two pages; the first title is the first record's,
        // in seeded order.
        waitFor(() -> pages.getAdapter().getCount() == 2);
        assertEquals("11月奖金", pages.getAdapter().getPageTitle(0));
        // The list is asked for by the current year alone, e.g. "2026", not by a month.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                server.received("bonusCommon_BonusEmpSSBO_bo.queryBonusList").get(0).get("date"));
        waitFor(() -> screen.getView().findViewById(R.id.tv_real_pay) != null
                && ((TextView) screen.getView().findViewById(R.id.tv_real_pay)).getText().length() > 0);
        // The 2026-11 bonus: a total of 1000.10 less deductions of 200.05 gives 800.05.
        assertEquals("实发：800.05", ((TextView) screen.getView().findViewById(R.id.tv_real_pay)).getText().toString());
        // The first bonus query is for the first tab's month, 2026-11, not for 2026-10.
        assertEquals("2026-11", server.received("bonusCommon_BonusEmpSSBO_bo.queryBonus").get(0).get("date"));
        // Suspended after the last check that reads the screen.
        controller.suspend();
    }
}
