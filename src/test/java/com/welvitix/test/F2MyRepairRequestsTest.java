/*
 * Tests the repair-request list. Before each test, FailureListWithTabController is joined to a
 * recorded UI and the test waits for the first list load. The bills live in a seeded collection:
 * the list operation reads it, and the cancel operation writes the cancellation back into it, so
 * the reload after a cancel shows the change. Switching tabs goes through the event bus, which
 * makes the controller request another status. The last test attaches the real list fragment
 * instead of the recorder to drive the filter popup's date pickers.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welvitix.failureport.EvaluationActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.fragment.FailureListPartFragment;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.failureport.controller.FailureListWithTabController;
import com.welvitix.failureport.controller.FailureListWithTabController.FailureListWithTabCallback;
import com.welvitix.failureport.controller.FailureListWithTabController.FailurePartUi;
import com.welvitix.failureport.event.BusEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/**
 * F2: my repair requests (/failureport/inputList, FailureListWithTabActivity): its controller with the list page
 * (FailureListPartFragment) attached as the screen attaches it; the unhandled tab's bills, cancelling one with a reason,
 * on the "finished" tab confirming the closure of a repaired one (the evaluation screen opens for its work order), and the
 * list page's filter popup narrowing the list to a date range.
 */
@RunWith(RobolectricTestRunner.class)
public class F2MyRepairRequestsTest extends FpTestSupport {
    /**
     * List operation; every load, including reloads and filtered loads, is appended to its
     * received requests.
     */
    private static final String LIST = "equiOpen_equiFindEquiFailureBillByDeptBO_bo";
    /**
     * Cancel operation; it writes into the bills collection, which the list operation reads.
     */
    private static final String CANCEL = "equiOpen_equiCancelFailureBillBO_bo";
    private final FpUiRecorder ui = new FpUiRecorder();
    private FailureListWithTabCallback list;
    /**
     * The singleton controller is kept so the filter test can attach the fragment to the same
     * instance.
     */
    private final FailureListWithTabController controller = FailureListWithTabController.getInstance();

    @Before
    public void openList() {
        // Only bill 1 has status 10, and bills 3 and 2 have status 6; the work-order query has a
        // record only for failureId 2.
        seed("{'ops':{'" + LIST + "':{'from':'bills'},"
                + "'" + CANCEL + "':{'into':'bills','key':'failureBillId','set':{'noteMessage':'已撤销'}},"
                + "'equiOpen_equiWoStopQueryBO_bo':{'single':true,'records':["
                + "{'failureId':2,'woHId':502,'engineerName':'李工'}]}},"
                + "'collections':{'bills':["
                + "{'failureBillId':1,'failureDesc':'屏幕不亮','equipName':'监护仪','compCode':'01','status':10,'noteMessage':'待受理'},"
                + "{'failureBillId':3,'failureDesc':'无法开机','equipName':'输液泵','compCode':'01','status':6,'noteMessage':'已完工'},"
                + "{'failureBillId':2,'failureDesc':'漏气','equipName':'呼吸机','compCode':'01','status':6,'noteMessage':'已完工'}]}}");
        join(controller, ui, FailurePartUi.class);
        list = ui.callback();
        // The first refreshList comes from joining, which triggers the unhandled tab's load.
        waitFor(() -> ui.called("refreshList"));
    }

    @SuppressWarnings("unchecked")
    private List<FailureBill> shown() {
        return (List<FailureBill>) ui.arg("refreshList");
    }

    @Test
    public void unhandledTabShowsItsBillsAndACancelledBillComesBackCancelled() {
        assertEquals(1, shown().size());
        assertEquals("屏幕不亮", shown().get(0).getFailureDesc());
        Map<String, Object> asked = server.received(LIST).get(0);
        assertEquals(ACCOUNT, asked.get("loginUser"));
        // The unhandled tab asks the server for status 10.
        assertEquals("10", String.valueOf(asked.get("status")));

        list.onClickCancel(0);
        // onClickCancel only asks the UI to confirm, passing the position back.
        assertEquals(0, ui.arg("showCancelConfirmDialog"));
        // The recorded calls are cleared so the wait below sees the reload after the cancel, not
        // the refreshList from opening.
        ui.calls.clear();
        list.doCancelBill(0, "误报");
        waitFor(() -> ui.called("refreshList"));

        Map<String, Object> cancel = server.received(CANCEL).get(0);
        assertEquals("1", String.valueOf(cancel.get("failureBillId")));
        assertEquals(ACCOUNT, cancel.get("cancelPsn"));
        assertEquals("误报", cancel.get("cancelCause"));
        // The reloaded bill shows the noteMessage that the cancel operation set in the collection.
        assertEquals("已撤销", shown().get(0).noteMessage);
    }

    @Test
    public void confirmingClosureOnTheFinishedTabOpensTheEvaluationOfTheWorkOrder() {
        finishedTab();
        // The finished tab lists the two status-6 bills in collection order, bill 3 first and then
        // bill 2.
        assertEquals(2, shown().size());
        // Position 1 is bill 2, the only bill with a work order (502).
        list.onClickClose(1);
        assertEquals(1, ui.arg("showCloseConfirmDialog"));
        list.doCloseBill(1);
        waitFor(() -> nextScreenIs(EvaluationActivity.class.getName()));
        // The work-order query is sent with bill 2's id.
        assertEquals("2", String.valueOf(server.received("equiOpen_equiWoStopQueryBO_bo").get(0).get("failureId")));
    }

    @Test
    public void billWithoutWorkOrderCannotBeClosed() {
        finishedTab();
        // Position 0 is bill 3, which has no work-order record, so the close ends in an error.
        list.doCloseBill(0);
        waitFor(() -> ui.called("showError"));
        assertEquals("获取相关工单数据失败", ui.arg("showError"));
        assertTrue(nextScreen() == null);
    }

    @Test
    public void theFilterPopupsDatesNarrowTheList() {
        // the list page itself in a plain host, joined to the controller as its tab screen joins it
        FailureListPartFragment page = new FailureListPartFragment();
        // commitNow attaches the fragment at once, so its view exists before the controller is
        // attached.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Here the real fragment is the controller's UI, so its own handlers send the filtered
        // request.
        controller.attach(page);
        page.getView().findViewById(R.id.search_filter).performClick();
        // Robolectric's application shadow gives the most recently shown popup, which is the
        // filter popup.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // DatePicker months count from zero: month 0 gives January, hence "2026-01-05" below.
        pickDate(popup, R.id.search_filter_start_date, 2026, 0, 5);
        pickDate(popup, R.id.search_filter_end_date, 2026, 1, 5);
        popup.findViewById(R.id.search_filter_confirm).performClick();
        // The last list request is awaited until it carries startTime, because earlier loads sent
        // none.
        waitFor(() -> last(server.received(LIST)).containsKey("startTime"));
        Map<String, Object> filtered = last(server.received(LIST));
        assertEquals("2026-01-05", filtered.get("startTime"));
        assertEquals("2026-02-05", filtered.get("endTime"));
    }

    private static Map<String, Object> last(List<Map<String, Object>> asked) {
        // Returns the newest request; on an empty list this throws IndexOutOfBoundsException.
        return asked.get(asked.size() - 1);
    }

    private void pickDate(View popup, int field, int year, int month, int day) {
        popup.findViewById(field).performClick();
        // Tapping a date field opens a DatePickerDialog, which is the latest dialog at this point.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the dialog posted before the next field is tapped.
        ShadowLooper.idleMainLooper();
    }

    /** The "finished" tab chosen: the tab page posts its position on the bus, the controller loads that tab's bills. */
    private void finishedTab() {
        // The calls are cleared so the wait sees the tab's own refreshList.
        ui.calls.clear();
        BaseApplication.getEventBus().post(new BusEvents.FailurePartSelect(2));
        waitFor(() -> ui.called("refreshList"));
        // Index 1 is the tab's load, after the opening load at index 0; the finished tab asks for
        // status 6.
        assertEquals("6", String.valueOf(server.received(LIST).get(1).get("status")));
    }

    /**
     * Holds the first screen found by nextIsScreen while a wait polls it.
     */
    private String started;

    /**
     * Keeps asking nextScreen until a screen is found and then reuses that answer, so repeated
     * polls compare against the same started screen.
     */
    private boolean nextScreenIs(String name) {
        if (started == null) started = nextScreen();
        return name.equals(started);
    }
}
