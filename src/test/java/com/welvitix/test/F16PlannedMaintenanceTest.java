/*
 * Runs planned-maintenance tasks through three controllers. The bill list loads every task, then
 * reloads with the bill type taken from a filter result. The detail screen for one task loads its
 * steps, removes one and submits the rest, which also makes the still-joined list reload. The
 * tools screen merges rows chosen elsewhere into the task's own rows and saves them. Because its
 * controller is a single instance, a second task opened on it must not inherit the first task's
 * rows.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.failureport.bean.ToolsAndMatInfo;
import com.welvitix.failureport.bean.WbzkBillListData;
import com.welvitix.failureport.bean.WbzkBillListItem;
import com.welvitix.failureport.bean.WbzkListFilter;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.failureport.controller.WbzkBillListController;
import com.welvitix.failureport.controller.WbzkBillListController.WbzkBillListCallback;
import com.welvitix.failureport.controller.WbzkBillListController.WbzkBillListUi;
import com.welvitix.failureport.controller.WbzkCheckToolsAndMatController;
import com.welvitix.failureport.controller.WbzkCheckToolsAndMatController.CheckToolsAndMatCallback;
import com.welvitix.failureport.controller.WbzkCheckToolsAndMatController.CheckToolsAndMatUi;
import com.welvitix.failureport.controller.WbzkTaskDetailController;
import com.welvitix.failureport.controller.WbzkTaskDetailController.WbzkTaskDetailCallback;
import com.welvitix.failureport.controller.WbzkTaskDetailController.WbzkTaskDetailUi;
import com.welvitix.failureport.event.BusEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * F16: planned maintenance tasks (/failureport/wbzk, 120305; WbzkBillListActivity, WbzkBillListFilter,
 * WbzkTaskDetail): the task list, narrowed by a bill-type filter, and a task's steps run: one removed, the rest
 * submitted, and the list reloads; a task's tools and materials (WbzkCheckToolsAndMatActivity), with rows chosen on
 * WbzkSelectEquipActivity, saved.
 */
@RunWith(RobolectricTestRunner.class)
public class F16PlannedMaintenanceTest extends FpTestSupport {
    /**
     * Operation names shared by the seed and the received-request checks.
     */
    private static final String LIST = "equiInInterface_EquiMaintainTaskHBOImpl_bo";
    private static final String SAVE = "equiInInterface_EquiMaintainTaskStepSaveBOImpl_bo";

    @Test
    public void filteredTaskIsRunAndSubmitted() {
        // The list reply template puts the matching records under result.taskInfo and their count
        // in totalNum. Two of the three records, T1 and T3, have billType 1.
        seed("{'ops':{'" + LIST + "':{'template':{'status':0,'message':'','result':{'pageTotal':1,'totalNum':'$count','taskInfo':'$records'}},"
                + "'records':[{'id':'T1','billCode':'WB001','billType':'1','deptName':'ICU'},"
                + "{'id':'T2','billCode':'WB002','billType':'2','deptName':'手术室'},"
                + "{'id':'T3','billCode':'WB003','billType':'1','deptName':'急诊'}]},"
                + "'equiInInterface_EquiMaintainTaskStepListBOImpl_bo':{'single':true,'records':[{'maintainTaskHid':'T3','note':'',"
                + "'maintTaskStep':[{'id':'S1','itemTitle':'外观检查','stepResult':''},{'id':'S2','itemTitle':'电气安全','stepResult':''}]}]},"
                + "'" + SAVE + "':[]}}");
        FpUiRecorder list = new FpUiRecorder();
        // Empty order and keywords leave only the bill-type filter to narrow the list.
        list.answers.put("getOrder", "");
        list.answers.put("getKeywords", "");
        join(WbzkBillListController.getInstance(), list, WbzkBillListUi.class);
        waitFor(() -> list.called("refreshData"));
        assertEquals(3, ((WbzkBillListData) list.arg("refreshData")).taskInfo.size());

        // A filter entry flagged isBillType carries the type to query; the controller reads it
        // from the filter extra of the activity result.
        WbzkListFilter type = new WbzkListFilter();
        type.isBillType = true;
        type.billType = "1";
        ArrayList<WbzkListFilter> filters = new ArrayList<>();
        filters.add(type);
        list.calls.clear();
        ((WbzkBillListCallback) list.callback()).handleActivityResult(1, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("filter", filters));     // WbzkBillListFilterActivity's result
        // The filtered query is the second LIST request, sent with billType 1, and it returns T1
        // and T3.
        waitFor(() -> list.called("refreshData"));
        List<WbzkBillListItem> tasks = ((WbzkBillListData) list.arg("refreshData")).taskInfo;
        assertEquals(2, tasks.size());
        assertEquals("1", server.received(LIST).get(1).get("billType"));

        FpUiRecorder detail = new FpUiRecorder();
        // tasks.get(1) is T3 (WB003), whose id and billCode must appear in the submit request.
        detail.answers.put("getWbzkBillListItemData", tasks.get(1));
        join(WbzkTaskDetailController.getInstance(), detail, WbzkTaskDetailUi.class);
        waitFor(() -> detail.called("updateUiByWbzkDetailData"));
        @SuppressWarnings("unchecked")
        List<WbzkTaskDetailResp.MaintTaskStep> steps = (List<WbzkTaskDetailResp.MaintTaskStep>) detail.arg("updateUiByWbzkDetailData");
        assertEquals(2, steps.size());
        WbzkTaskDetailCallback run = detail.callback();
        // deleteOneDetail marks step S1 for deletion in the controller but leaves the shown list
        // alone, so the test removes it from steps itself. These step objects are the ones the
        // controller submits, as the 合格 in the request shows.
        run.deleteOneDetail(0);
        steps.remove(0);                                   // the fragment's adapterRemove
        steps.get(0).stepResult = "合格";
        list.calls.clear();
        // submit(1) sends actionType 1. The remaining step comes first and the deleted S1 is
        // appended with isDelete 1, so the request holds two steps although only one is shown.
        run.submit(1);
        // refreshData reaching the list's recorder shows that the submit notifies the list
        // controller, which is still joined.
        waitFor(() -> list.called("refreshData"));         // the list reloads after the submit

        Map<String, Object> sent = server.received(SAVE).get(0);
        assertEquals("WB003", sent.get("billCode"));
        assertEquals("T3", sent.get("maintainTaskHid"));
        assertEquals("1", String.valueOf(sent.get("actionType")));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> sentSteps = (List<Map<String, Object>>) sent.get("maintTaskStep");
        assertEquals(2, sentSteps.size());
        assertEquals("合格", sentSteps.get(0).get("stepResult"));
        assertEquals("S1", sentSteps.get(1).get("id"));
        assertEquals("1", String.valueOf(sentSteps.get(1).get("isDelete")));
        // The host finishes once the submit has succeeded.
        assertTrue(host.isFinishing());
    }

    @Test
    public void toolsChosenOnTheSelectionScreenAreSavedWithTheTasksOwn() {
        // The task starts with one tool, C1; the two chosen rows are added after it, giving three.
        seed("{'ops':{'equiInInterface_EquiMaintainTaskMateQueryBOImpl_bo':{'single':true,'records':[{'maintainTaskHid':'T3',"
                + "'maintTaskMate':[{'id':'C1','mateCode':'M1','mateName':'万用表','planNum':1,'isChecked':false}]}]},"
                + "'equiInInterface_EquiMaintainTaskMateSaveBOImpl_bo':[]}}");
        WbzkBillListItem task = new WbzkBillListItem();
        task.id = "T3";
        FpUiRecorder tools = new FpUiRecorder();
        tools.answers.put("getWbzkListItem", task);
        // This controller's single instance is reached through its Kotlin companion object, hence
        // Companion.getInstance.
        join(WbzkCheckToolsAndMatController.Companion.getInstance(), tools, CheckToolsAndMatUi.class);
        waitFor(() -> tools.called("updateListView"));

        ArrayList<ToolsAndMatInfo> chosen = new ArrayList<>();   // as WbzkSelectEquipFragment's confirm posts them
        chosen.add(new ToolsAndMatInfo(null, "E2", "M2", "纱布", "", "", "", "", "1", "1", 1, true, "", "0", ""));
        chosen.add(new ToolsAndMatInfo(null, "E3", "M3", "酒精", "", "", "", "", "1", "1", 1, true, "", "0", ""));
        // The selection reaches the tools controller over the event bus while it is joined, so no
        // activity result is needed.
        BaseApplication.getEventBus().post(new BusEvents.SelectEquiSucc(chosen));
        // back on the tools screen, which kept its Ui while the selection covered it
        ((CheckToolsAndMatCallback) tools.callback()).save(task);
        // The host finishes only after the save succeeds, so waiting on it makes sure the request
        // has been recorded.
        waitFor(() -> host.isFinishing());

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rows = (List<Map<String, Object>>) server.received("equiInInterface_EquiMaintainTaskMateSaveBOImpl_bo")
                .get(0).get("maintTaskMate");
        // The task's own rows come first: C1 at index 0, then 纱布 and 酒精, so M3 is last.
        assertEquals(3, rows.size());
        assertEquals("C1", rows.get(0).get("id"));
        assertEquals("M3", rows.get(2).get("mateCode"));
    }

    @Test
    public void aTaskWithoutToolsSavesNoneOfTheTaskOpenedBefore() {
        // T3 has two tools and T4 has no maintTaskMate field at all, the case where rows left from
        // T3 could survive.
        seed("{'ops':{'equiInInterface_EquiMaintainTaskMateQueryBOImpl_bo':{'single':true,'records':[{'maintainTaskHid':'T3',"
                + "'maintTaskMate':[{'id':'C1','mateCode':'M1','mateName':'万用表','planNum':1,'isChecked':false},"
                + "{'id':'C2','mateCode':'M2','mateName':'纱布','planNum':1,'isChecked':false}]},{'maintainTaskHid':'T4'}]},"
                + "'equiInInterface_EquiMaintainTaskMateSaveBOImpl_bo':[]}}");
        // The same controller instance serves both tasks, as it would across two visits to the
        // screen.
        WbzkCheckToolsAndMatController controller = WbzkCheckToolsAndMatController.Companion.getInstance();
        WbzkBillListItem t3 = new WbzkBillListItem();
        t3.id = "T3";
        FpUiRecorder first = new FpUiRecorder();
        first.answers.put("getWbzkListItem", t3);
        join(controller, first, CheckToolsAndMatUi.class);
        waitFor(() -> first.called("updateListView"));
        ((CheckToolsAndMatCallback) first.callback()).deleteItem(0);    // removed, then left without saving
        // suspend ends the first visit without a save, so only the second task's data may reach
        // the server.
        controller.suspend();

        WbzkBillListItem t4 = new WbzkBillListItem();                    // a task that has no tools yet
        t4.id = "T4";
        FpUiRecorder next = new FpUiRecorder();
        next.answers.put("getWbzkListItem", t4);
        join(controller, next, CheckToolsAndMatUi.class);
        // T4's reply has no tools and so no list update to wait for; showProgress false marks the
        // end of the load instead.
        waitFor(() -> Boolean.FALSE.equals(next.arg("showProgress")));  // its tools have loaded
        ((CheckToolsAndMatCallback) next.callback()).save(t4);
        waitFor(() -> host.isFinishing());

        Map<String, Object> sent = server.received("equiInInterface_EquiMaintainTaskMateSaveBOImpl_bo").get(0);
        // The save must name T4 and send an empty list, not the C2 left over from T3.
        assertEquals("T4", sent.get("maintainTaskHid"));
        assertTrue(((List<?>) sent.get("maintTaskMate")).isEmpty());
    }

    @Test
    public void addingAStepAfterTheTaskFailedToLoadDoesNotCrash() {
        // The reply carries the error message and no records, so the task never loads.
        seed("{'ops':{'equiInInterface_EquiMaintainTaskStepListBOImpl_bo':{'single':true,'notFound':'任务不存在','records':[]}}}");
        WbzkBillListItem task = new WbzkBillListItem();
        task.id = "T9";
        task.billCode = "WB009";
        FpUiRecorder detail = new FpUiRecorder();
        detail.answers.put("getWbzkBillListItemData", task);
        join(WbzkTaskDetailController.getInstance(), detail, WbzkTaskDetailUi.class);
        waitFor(() -> detail.called("showError"));
        // With no task loaded, getAllDetailIds must return null rather than throw.
        assertEquals("任务不存在", detail.arg("showError"));
        // the footer's add button hands the step ids to WbzkTaskDetailAddActivity
        assertNull(((WbzkTaskDetailCallback) detail.callback()).getAllDetailIds());
    }
}
