/*
 * Covers the maintenance engineer's screens through their controllers: the tabbed list, where a
 * pending order is received and a finished one is closed, then the order detail and the parts
 * list. The seeded wo collection is shared between the query and the start operation, so receiving
 * an order changes its status and later queries show it on another tab. Each helper joins a fresh
 * FpUiRecorder and supplies the answers the controller asks its screen for.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.failureport.EvaluationActivity;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.MaintainNoteDetailController;
import com.welvitix.failureport.controller.MaintainNoteDetailController.WorknoteDetailCallback;
import com.welvitix.failureport.controller.MaintainNoteDetailController.WorknoteDetailUi;
import com.welvitix.failureport.controller.MaintainPartsListController;
import com.welvitix.failureport.controller.MaintainPartsListController.PartsListCallback;
import com.welvitix.failureport.controller.MaintainPartsListController.PartsListUi;
import com.welvitix.failureport.controller.MaintainWithTabController;
import com.welvitix.failureport.controller.MaintainWithTabController.WorkerPartUi;
import com.welvitix.failureport.controller.MaintainWithTabController.WorkerWithTabCallback;
import com.welvitix.failureport.event.BusEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * F15: the maintenance engineer's work orders (/failureport/maintainWorkerwithtab, 125001, duty engineer;
 * MaintainWorkListPart1-3Fragment): only maintenance orders (woType 2) are asked for, a received one moves to the
 * repair tab, and closing a finished one opens the evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class F15MaintenanceWorkOrdersTest extends FpTestSupport {

    /**
     * Opens the list tab at the given index and waits for its first refresh, so callers can read
     * the shown orders at once.
     */
    private FpUiRecorder page(int index) {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getPageIndex", index);
        join(MaintainWithTabController.getInstance(), ui, WorkerPartUi.class);
        waitFor(() -> ui.called("refresh"));
        return ui;
    }

    @SuppressWarnings("unchecked")
    private static List<Worknote> shown(FpUiRecorder ui) {
        return (List<Worknote>) ui.arg("refresh");
    }

    @Test
    public void maintenanceOrdersAreReceivedAndAFinishedOneGoesToEvaluation() {
        // The start operation writes status 5 into the wo record keyed by woHId, so after 1002 is
        // received a requery no longer finds it pending. Order 1003 has woType 1 and order 1004
        // has status 6, which leaves 1001 and 1002 on tab 0.
        seed("{'ops':{'equiOpen_equiQueryWoByEngBO_bo':{'from':'wo'},"
                + "'equiOpen_equiWoToStartBO_bo':{'into':'wo','key':'woHId','set':{'status':5}}},"
                + "'collections':{'wo':[{'woHId':1001,'woType':'2','equipName':'监护仪','status':4},"
                + "{'woHId':1002,'woType':'2','equipName':'呼吸机','status':4},"
                + "{'woHId':1003,'woType':'1','equipName':'输液泵','status':4},"
                + "{'woHId':1004,'woType':'2','equipName':'除颤仪','status':6}]}}");
        FpUiRecorder pending = page(0);
        assertEquals(2, shown(pending).size());                  // the repair order 1003 is not among them
        assertEquals("2", server.received("equiOpen_equiQueryWoByEngBO_bo").get(0).get("woType"));

        // The earlier refresh is cleared so that the wait below sees only the refresh that follows
        // the receive.
        pending.calls.clear();
        ((WorkerWithTabCallback) pending.callback()).onClickItemButton(null, 2, 0, 1);
        waitFor(() -> pending.called("refresh"));
        assertEquals("1002", String.valueOf(server.received("equiOpen_equiWoToStartBO_bo").get(0).get("woHId")));
        assertEquals(1, shown(pending).size());
        // Tab 1 queries again and now finds 1002 with status 5.
        assertEquals(1002, shown(page(1)).get(0).woHId);

        // Tab 2 holds 1004. The same button 3 on its first row opens EvaluationActivity, but on
        // the pending tab it is refused with a status error, so the action depends on the order's
        // status and not on the button alone.
        FpUiRecorder finished = page(2);
        ((WorkerWithTabCallback) finished.callback()).onClickItemButton(null, 3, 0, 0);
        assertEquals(EvaluationActivity.class.getName(), nextScreen());
        ((WorkerWithTabCallback) pending.callback()).onClickItemButton(null, 3, 0, 0);
        assertEquals("工单状态错误", pending.arg("showError"));
    }

    /**
     * Joins the detail controller for one order as role 1. The load starts on join, so callers
     * wait for showDetail or showError.
     */
    private FpUiRecorder detail(long woHId) {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getRequestWoHid", woHId);
        ui.answers.put("getRequestRole", 1);
        join(MaintainNoteDetailController.getInstance(), ui, WorknoteDetailUi.class);
        return ui;
    }

    @Test
    public void theOrdersAssistantsAreShownWithItsDetail() {
        // assisAccount is a nested array that the controller must turn into a list of Engineer
        // objects on the detail.
        seed("{'ops':{'equiOpen_equiQueryWoDetailInfoBO_bo':{'single':true,'records':["
                + "{'woHId':1001,'equipName':'监护仪','status':5,'assisAccount':[{'account':'eng2','name':'王工'}]}]}}}");
        FpUiRecorder ui = detail(1001);
        waitFor(() -> ui.called("showDetail"));
        List<Engineer> assistants = ((WorknoteDetail) ui.arg("showDetail")).assisAccount;
        assertEquals(1, assistants.size());
        assertEquals("eng2", assistants.get(0).account);
    }

    @Test
    public void savingAnOrderWhoseDetailDidNotLoadIsRefused() {
        seed("{'ops':{'equiOpen_equiQueryWoDetailInfoBO_bo':{'template':{'status':1,'message':'工单不存在'}}}}");
        FpUiRecorder ui = detail(1001);
        // The detail request fails with the seeded message, so the controller never holds a
        // detail.
        waitFor(() -> "工单不存在".equals(ui.arg("showError")));
        ((WorknoteDetailCallback) ui.callback()).clickSaveDetail("", "更换滤网", "", "", "", "", 0, "");
        assertEquals("未找到详细信息数据，请退出重新进入", ui.arg("showError"));
    }

    @Test
    public void aSavedPartIsNotSentAsNewWhenSavedAgain() {
        // The edit operation always answers status 0, so both saves succeed and both requests are
        // kept in order.
        String edit = "equiInInterface_IEquipWoEditBO_bo";
        seed("{'ops':{'equiInInterface_IEquipWomgrBO_bo':[{'woHId':1001,'materielId':1,'invName':'滤网','planNum':'1','referencePrice':'20'}],"
                + "'" + edit + "':{'template':{'status':0,'message':''}}}}");
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getWoHId", 1001L);
        join(MaintainPartsListController.getInstance(), ui, PartsListUi.class);
        waitFor(() -> ui.called("refreshList"));
        PartsInfo belt = new PartsInfo();
        belt.materielId = 2;
        belt.invName = "皮带";
        belt.referencePrice = "5";
        // The belt reaches the parts list over the event bus, not through the callback, so the
        // controller must be joined to hear it.
        FailureportApplication.getEventBus().post(new BusEvents.AddParts(belt));
        PartsListCallback parts = ui.callback();
        parts.savePartsList();
        // The first save is confirmed by a real toast, read through ShadowToast, and not by a Ui
        // call.
        waitFor(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        parts.savePartsList();                                   // the list stays open: saved once more
        // The test waits for the second request rather than a toast, since the toast text would be
        // the same both times.
        waitFor(() -> server.received(edit).size() == 2);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> again = (List<Map<String, Object>>) server.received(edit).get(1).get("detail");
        assertEquals(2, again.size());
        assertEquals("2", again.get(1).get("processType"));    // 皮带 is on the order now, not added twice
    }
}
