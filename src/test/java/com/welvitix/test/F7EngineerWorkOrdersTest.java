/*
 * Drives the engineer's work-order tabs against seeded server data. Each test joins
 * WorkerWithTabController with an FpUiRecorder that plays one tab page, picked by the index it
 * answers for getPageIndex. It then fires item-button clicks through the callback the controller
 * handed the recorder. The tests check both the requests the server received and the list the page
 * was refreshed with. The seeded action ops change fields on the shared 'wo' collection, so a page
 * opened later in a test sees what an earlier click did.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.failureport.WorknoteFreezeActivity;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.WorkerWithTabController;
import com.welvitix.failureport.controller.WorkerWithTabController.WorkerPartUi;
import com.welvitix.failureport.controller.WorkerWithTabController.WorkerWithTabCallback;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.fragment.WorkListPart2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * F7: the engineer's work orders (/failureport/workerwithtab, duty engineer; WorkListPart1-3Fragment): each tab asks
 * for its state (pending 4, in repair 5, finished 6), and receiving, finishing, closing and unfreezing move an order
 * on; the list reloads after each.
 */
@RunWith(RobolectricTestRunner.class)
public class F7EngineerWorkOrdersTest extends FpTestSupport {
    /**
     * The list request every tab sends; the first test checks that it carries the tab's status and
     * the engineer account.
     */
    private static final String LIST = "equiOpen_equiQueryWoByEngBO_bo";

    @Before
    public void seedOrders() {
        // Runs before each test: two pending orders (801, 802, status 4), one in repair and frozen
        // (803, freezeState '1') and one finished (804, status 6); each action op finds the order
        // by woHId and sets the listed field, e.g. the start op on 801 sets status 5.
        seed("{'ops':{'" + LIST + "':{'from':'wo'},"
                + "'equiOpen_equiWoToStartBO_bo':{'into':'wo','key':'woHId','set':{'status':5}},"
                + "'equiOpen_equiWoToEndBO_bo':{'into':'wo','key':'woHId','set':{'status':6}},"
                + "'equiOpen_equiWoStopBO_bo':{'into':'wo','key':'woHId','set':{'status':7}},"
                + "'equiInInterface_equiWoUnFreezeBO_bo':{'into':'wo','key':'woHId','set':{'freezeState':'0'}}},"
                + "'collections':{'wo':["
                + "{'woHId':801,'equipName':'监护仪','status':4,'freezeState':'0'},"
                + "{'woHId':802,'equipName':'呼吸机','status':4,'freezeState':'0'},"
                + "{'woHId':803,'equipName':'输液泵','status':5,'freezeState':'1'},"
                + "{'woHId':804,'equipName':'除颤仪','status':6,'freezeState':'0'}]}}");
    }

    /**
     * Answers getPageIndex with index (0 pending, 1 in repair, 2 finished), joins the recorder to
     * the controller's single instance and blocks until the first refresh, so callers can read the
     * loaded list at once.
     */
    private FpUiRecorder page(int index) {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getPageIndex", index);
        join(WorkerWithTabController.getInstance(), ui, WorkerPartUi.class);
        waitFor(() -> ui.called("refresh"));
        return ui;
    }

    @SuppressWarnings("unchecked")
    private static List<Worknote> shown(FpUiRecorder ui) {
        // The recorder keeps arguments as plain objects, hence the unchecked cast of the last
        // refresh argument.
        return (List<Worknote>) ui.arg("refresh");
    }

    private static void reloaded(FpUiRecorder ui) {
        // Clearing first keeps an older refresh from satisfying the wait below.
        ui.calls.clear();
        waitFor(() -> ui.called("refresh"));
    }

    @Test
    public void receivedOrderLeavesThePendingTabForTheRepairTab() {
        FpUiRecorder pending = page(0);
        assertEquals(2, shown(pending).size());
        // The status is compared through String.valueOf because the field may arrive as a number
        // or as text.
        assertEquals("4", String.valueOf(server.received(LIST).get(0).get("status")));
        assertEquals(ACCOUNT, server.received(LIST).get(0).get("engineerAccount"));

        // Cleared so the wait below can only be met by the reload the receive triggers, not by the
        // page's first load.
        pending.calls.clear();
        ((WorkerWithTabCallback) pending.callback()).onClickItemButton(null, 2, 0, 0);
        waitFor(() -> pending.called("refresh"));
        assertEquals("操作成功", pending.arg("showError"));
        Map<String, Object> start = server.received("equiOpen_equiWoToStartBO_bo").get(0);
        assertEquals("801", String.valueOf(start.get("woHId")));
        // With 801 moved to status 5, only 802 is left pending.
        assertEquals(1, shown(pending).size());
        assertEquals(802, shown(pending).get(0).woHId);

        FpUiRecorder repairing = page(1);
        // The repair tab now holds 801 and 803, with 801 first.
        assertEquals(2, shown(repairing).size());
        assertEquals(801, shown(repairing).get(0).woHId);
    }

    @Test
    public void finishingAndClosingFollowTheOrdersState() {
        FpUiRecorder repairing = page(1);
        WorkerWithTabCallback tab = repairing.callback();
        tab.onClickItemButton(null, 3, 0, 0);            // close on state 5 asks for the close type
        // The fourth argument is the row, so 0 is the first repair row, 803.
        assertEquals(803L, ((Worknote) repairing.arg("showCloseTypeDialog")).woHId);

        repairing.calls.clear();
        // Finishing 803 sends the end op with finishPsn set to the account; 803 goes to status 6,
        // which empties the repair tab.
        tab.onClickItemButton(null, 4, 0, 0);            // finish
        waitFor(() -> repairing.called("refresh"));
        assertEquals(ACCOUNT, server.received("equiOpen_equiWoToEndBO_bo").get(0).get("finishPsn"));
        assertTrue(shown(repairing).isEmpty());

        FpUiRecorder finished = page(2);
        // The finished tab holds 804 and the just-finished 803.
        assertEquals(2, shown(finished).size());
        WorkerWithTabCallback done = finished.callback();
        done.onClickItemButton(null, 3, 0, 0);           // close on state 6 asks for confirmation
        Worknote item = (Worknote) finished.arg("showCloseConfirmDialog");
        finished.calls.clear();
        // Confirms the close with close type 2; the stop op sets status 7, so the order drops out
        // and one finished order remains.
        done.doClose(item, 2);
        waitFor(() -> finished.called("refresh"));
        Map<String, Object> stop = server.received("equiOpen_equiWoStopBO_bo").get(0);
        assertEquals("2", String.valueOf(stop.get("closeType")));
        assertEquals(ACCOUNT, stop.get("closePsn"));
        assertEquals(1, shown(finished).size());

        FpUiRecorder pending = page(0);
        ((WorkerWithTabCallback) pending.callback()).onClickItemButton(null, 3, 0, 0);
        assertEquals("工单状态错误", pending.arg("showError"));   // a pending order cannot be closed
        // Still exactly one stop request: the refused close never reached the server.
        assertTrue(server.received("equiOpen_equiWoStopBO_bo").size() == 1);
    }

    @Test
    public void frozenOrderIsUnfrozenAndAnOpenOneGoesToTheFreezeScreen() {
        FpUiRecorder repairing = page(1);
        ((WorkerWithTabCallback) repairing.callback()).onClickItemButton(null, 6, 0, 0);
        // Button 6 on the frozen 803 unfreezes it through the server and shows a toast instead of
        // refreshing, hence the wait on showToast.
        waitFor(() -> "解冻成功".equals(repairing.arg("showToast")));
        Map<String, Object> unfreeze = server.received("equiInInterface_equiWoUnFreezeBO_bo").get(0);
        assertEquals("803", String.valueOf(unfreeze.get("woHId")));
        assertEquals(ACCOUNT, unfreeze.get("account"));

        FpUiRecorder pending = page(0);
        ((WorkerWithTabCallback) pending.callback()).onClickItemButton(null, 6, 0, 0);
        // 801 is not frozen, so the same button opens the freeze screen.
        assertEquals(WorknoteFreezeActivity.class.getName(), nextScreen());
    }

    @Test
    public void repairTabStillReloadsOnTheBusAfterItsViewIsRebuilt() {
        // The fragment is built directly, with a recorder as its callback, rather than through the
        // controller.
        WorkListPart2Fragment tab = new WorkListPart2Fragment();
        FpUiRecorder callback = new FpUiRecorder();
        tab.setCallback(callback.as(WorkerWithTabCallback.class));
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, tab).commitNow();
        // Detach and attach rebuild the view; the bus event below must still reach the callback's
        // refresh afterwards.
        fm.beginTransaction().detach(tab).commitNow();      // the view goes, the tab stays attached
        fm.beginTransaction().attach(tab).commitNow();
        BaseApplication.getEventBus().post(new BusEvents.RefreshWorkList());
        fm.beginTransaction().remove(tab).commitNow();
        // No wait is used, so the refresh must already be recorded by the time post returns.
        assertTrue(callback.called("refresh"));
    }
}
