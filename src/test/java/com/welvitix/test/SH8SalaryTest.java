/*
 * Checks that the salary slip screen starts on the current month. Each test seeds the server's
 * querySlarys op with slips, logs in, builds the month tab fragment in the host activity and
 * attaches the shared SalaryController. It then waits until the shown month's page lists rows.
 * openThisMonth fixes the order: the fragment is committed while marked not visible, the
 * controller is initialised and attached, and only then is the fragment marked visible.
 * waitForRows ends each test by suspending the controller.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.fragment.SalaryEmolumentTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SH8: my salary slips (/selfhelp/salaryEmolument): the month tab screen (SalaryEmolumentTabFragment, as
 * SalaryEmolumentActivity shows it) opens on this month, which loads its slip from the server and lists it. The fragment sits in a plain host with the controller the activity gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SH8SalaryTest extends SelfServiceJobTest {

    @Test
    public void showsThisMonthsSlip() {
        // The month as yyyy-MM from the clock, e.g. "2026-03". Locale.US keeps the digits ASCII
        // whatever the default locale, so it compares equal to the date the screen sends.
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        // The op matches on date, and a second slip for 2000-01 sits beside this month's. This
        // month's slip has two earnings and one deduction (isDeduct 1).
        server.seed("{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.querySlarys\":{\"match\":[\"date\"],\"records\":["
                + "{\"date\":\"" + month + "\",\"formName\":\"工资条\",\"total\":\"6500.00\",\"list\":["
                + "{\"name\":\"基本工资\",\"value\":\"5000.00\",\"isDeduct\":0},{\"name\":\"绩效\",\"value\":\"2000.00\",\"isDeduct\":0},"
                + "{\"name\":\"个税\",\"value\":\"500.00\",\"isDeduct\":1}]},"
                + "{\"date\":\"2000-01\",\"formName\":\"工资条\",\"total\":\"1.00\",\"list\":[]}]}}}");
        SalaryEmolumentTabFragment screen = openThisMonth();

        waitFor(() -> !server.received("api_empSelfHelp_HrDmSSBO_bo.querySlarys").isEmpty());
        // The first request carries this month's date, which shows the screen opened on this
        // month's tab.
        assertEquals(month, server.received("api_empSelfHelp_HrDmSSBO_bo.querySlarys").get(0).get("date"));
        waitForRows(screen);
    }

    /** A slip whose list_631 is empty is an ordinary slip, not the 631 form. */
    @Test
    public void listsASlipWithAnEmpty631List() {
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        // This slip carries list_631 as an empty array beside a one-row list, and must still show
        // as rows.
        server.seed("{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.querySlarys\":{\"match\":[\"date\"],\"records\":["
                + "{\"date\":\"" + month + "\",\"formName\":\"工资条\",\"total\":\"5000.00\",\"list_631\":[],\"list\":["
                + "{\"name\":\"基本工资\",\"value\":\"5000.00\",\"isDeduct\":0}]}]}}}");
        SalaryEmolumentTabFragment screen = openThisMonth();

        waitForRows(screen);
    }

    /** Logs in and opens the month tabs with the controller the activity gives them; this month's tab shows first. */
    private SalaryEmolumentTabFragment openThisMonth() {
        login();
        SalaryEmolumentTabFragment screen = new SalaryEmolumentTabFragment();
        // Marked not visible before it is added, so it is not treated as shown before the
        // controller is attached below.
        screen.setUserVisibleHint(false);
        // commitNow builds the fragment's view at once, which the later view lookups rely on.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        SalaryController controller = SalaryController.getInstance();
        controller.init();
        controller.attach(screen);
        // Turned visible only after attach, so whatever the fragment does on becoming visible
        // finds the controller already attached.
        screen.setUserVisibleHint(true);
        return screen;
    }

    /** Waits until the shown month lists its slip, then lets the controller go. */
    private void waitForRows(SalaryEmolumentTabFragment screen) {
        waitFor(() -> {
            ViewPager months = screen.getView().findViewById(R.id.salary_viewpager);
            Fragment shown = ((FragmentPagerAdapter) months.getAdapter()).getItem(months.getCurrentItem());
            // The page fragment has no view until the pager has created it, so the lookup yields
            // null and the wait goes on.
            RecyclerView rows = shown.getView() == null ? null : shown.getView().findViewById(R.id.rv_recycler);
            // Rows count only once the list is visible, has an adapter and holds at least one
            // item.
            return rows != null && rows.getVisibility() == View.VISIBLE
                    && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        // Suspended only after the rows are in, since getInstance returns the same controller the
        // test attached.
        SalaryController.getInstance().suspend();
    }
}
