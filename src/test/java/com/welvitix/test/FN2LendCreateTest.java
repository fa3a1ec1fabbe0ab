/*
 * Runs the OES loan edit screen as a real fragment in a plain host, joined to the shared loan
 * detail controller. The form is filled through its views and submitted with its buttons. Save and
 * submit first fetch the loan limits, and a cash loan over the limit is refused before anything is
 * saved. A loan within the limit is saved and then committed under the id the server gave it. A
 * transfer loan is saved with no limit in the answer at all. Each test attaches the controller
 * after the fragment's view exists and detaches and suspends it in its finally block.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.finance.R;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.LendDetailController;
import com.welvitix.finance.fragment.LendDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FN2 (/finance/lend, OES), a new loan: LendDetailFragment (the loan edit screen, opened from the list's "new") joined to
 * LendDetailController in a plain host. Save and submit first ask the server for the loan limits; a cash loan over the
 * yearly cash limit is refused on the screen, one within it is saved and then submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class FN2LendCreateTest extends FinJobSupport {
    /**
     * Every OES operation name carries this prefix.
     */
    private static final String OP = "ctrlReimb_CtrlAppBO_bo.";

    @Test
    public void aCashLoanWithinTheYearlyLimitIsSavedAndSubmitted() {
        login();
        // Loans 11 and 12 already exist, so the saved loan is expected to come back as billId 13.
        // The limit answer caps cash at 5000, and saveLoan echoes the stored record as its result.
        server.seed("{\"collections\":{\"loans\":[{\"billId\":11,\"billCode\":\"JK-11\"},{\"billId\":12,\"billCode\":\"JK-12\"}]},"
                + "\"ops\":{\"" + OP + "getLendLimitCondition\":{\"result\":"
                + "\"{\\\"limitMoney\\\":\\\"5000\\\",\\\"attchmentNum\\\":\\\"否\\\",\\\"maxBorrowingDay\\\":\\\"30\\\"}\"},"
                + "\"" + OP + "saveLoan\":{\"into\":\"loans\",\"key\":\"billId\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$record\"}},"
                + "\"" + OP + "commitLoan\":{\"into\":\"commits\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Type 1 with code 01 is the cash loan, the type the yearly limit applies to.
        LendDetailFragment screen = newLoan(host, 1, "01");
        LendDetailController controller = LendDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen);
        try {
            View root = screen.requireView();
            // 8000 is over the seeded limit of 5000, so this submit must be refused.
            fillIn(root, "8000");

            // Submit asks for the loan limits first, so that request is the first thing to wait
            // for.
            root.findViewById(R.id.lend_detail_btn_submit).performClick();
            waitFor(() -> server.received(OP + "getLendLimitCondition").size() == 1);
            // the limits answered and checked on the screen; the refusal is a toast through the BaseActivity host, which this
            // plain host lacks, so nothing shows it, and the check reads the amount field when the answer comes
            long settled = System.currentTimeMillis() + 1500;
            // The refusal has no visible sign to wait on, so the test lets a fixed 1.5 seconds
            // pass before checking that nothing was saved.
            waitFor(() -> System.currentTimeMillis() > settled);
            assertTrue(server.received(OP + "saveLoan").isEmpty());

            // Only the amount changes; 3000 is within 5000, and the rest of the form keeps the
            // earlier values.
            fill(root, R.id.requestMoney, "3000", null);
            root.findViewById(R.id.lend_detail_btn_submit).performClick();
            waitFor(() -> host.isFinishing());
            // The save carries the typed summary and amount, and the ids come from the view tags:
            // 12 for the department and F01 for the fund source.
            assertEquals("设备科培训差旅借款", sent(OP + "saveLoan", 0, "lendSummary"));
            assertEquals(3000d, ((Number) sent(OP + "saveLoan", 0, "requestMoney")).doubleValue(), 0);
            assertEquals(1, ((Number) sent(OP + "saveLoan", 0, "lendTypeId")).intValue());
            assertEquals(12, ((Number) sent(OP + "saveLoan", 0, "manaDeptId")).intValue());
            assertEquals("F01", sent(OP + "saveLoan", 0, "fundSourceCode"));
            // The commit uses 13, the id the server gave the saved loan after 11 and 12.
            assertEquals(13, ((Number) sent(OP + "commitLoan", 0, "billId")).intValue());
            // The server now holds the two seeded loans plus the new one.
            assertEquals(3, server.records("loans").size());
        } finally {
            controller.detach(screen);
            controller.suspend();
        }
    }

    /**
     * The yearly cash limit holds only for cash loans: a transfer loan (type 02) is saved though the server sets no limit
     * (limitMoney missing from its answer).
     */
    @Test
    public void aNonCashLoanIsSavedWithoutAYearlyLimit() {
        login();
        server.seed("{\"collections\":{\"loans\":[{\"billId\":11,\"billCode\":\"JK-11\"},{\"billId\":12,\"billCode\":\"JK-12\"}]},"
                + "\"ops\":{\"" + OP + "getLendLimitCondition\":{\"result\":\"{\\\"attchmentNum\\\":\\\"否\\\"}\"},"
                + "\"" + OP + "saveLoan\":{\"into\":\"loans\",\"key\":\"billId\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$record\"}}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Type 2 with code 02 is the transfer loan; the limit answer has no limitMoney, yet an
        // amount of 8000 must still go through.
        LendDetailFragment screen = newLoan(host, 2, "02");
        LendDetailController controller = LendDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen);
        try {
            View root = screen.requireView();
            fillIn(root, "8000");
            // This is the save button rather than submit, so a commit must never follow.
            root.findViewById(R.id.lend_detail_btn_save).performClick();
            waitFor(() -> host.isFinishing());
            assertEquals(8000d, ((Number) sent(OP + "saveLoan", 0, "requestMoney")).doubleValue(), 0);
            assertEquals(2, ((Number) sent(OP + "saveLoan", 0, "lendTypeId")).intValue());
            assertTrue(server.received(OP + "commitLoan").isEmpty());
        } finally {
            controller.detach(screen);
            controller.suspend();
        }
    }

    /** The edit screen of a new loan of the type, as LendListController opens it from "new". */
    private static LendDetailFragment newLoan(AppCompatActivity host, int type, String typeCode) {
        Bundle args = new Bundle();
        // Operate type 2 with bill id -1 is the new-loan case.
        args.putInt("operate_type", 2);
        args.putInt("bill_id", -1);
        args.putInt("bill_type", type);
        args.putString("bill_type_code", typeCode);
        LendDetailFragment screen = new LendDetailFragment();
        screen.setArguments(args);
        // commitNow adds the fragment at once, so requireView works and the controller can attach
        // straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    private static void fillIn(View root, String money) {
        // Text fields take only text; the picker fields get a tag as well, which the save reads as
        // the id or code.
        fill(root, R.id.lendSummary, "设备科培训差旅借款", null);
        fill(root, R.id.requestMoney, money, null);
        fill(root, R.id.lend_tel, "13800000000", null);
        fill(root, R.id.lendTime, "2026-03-02", null);
        fill(root, R.id.returnTime, "2026-03-20", null);
        fill(root, R.id.manaDept, "设备科", "12");   // as the pickers return them
        fill(root, R.id.project, "设备维护", "5");
        fill(root, R.id.found_source, "财政拨款", "F01");
    }

    private static void fill(View root, int id, String text, String tag) {
        TextView v = root.findViewById(id);
        v.setText(text);
        // Only picker fields are given a tag, so a null tag leaves the view's existing tag as it
        // is.
        if (tag != null) v.setTag(tag);
    }
}
