/*
 * Tests the bill detail, handling-process and history screens, each through the controller its
 * fragment joins, with a recorded UI supplying the ids those controllers read. The detail test
 * loads bill 1, counts its attachments and cancels it. Another test closes the detail through a
 * bus event. The process test lists a bill's steps, and the history test checks that dates go out
 * reformatted and that a clicked row opens the detail screen.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.failureport.FailureBillDetailActivity;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.HandleProcess;
import com.welvitix.failureport.controller.FailureBillDetailController;
import com.welvitix.failureport.controller.FailureBillDetailController.FailureBillDetailCallback;
import com.welvitix.failureport.controller.FailureBillDetailController.FailureBillDetailUi;
import com.welvitix.failureport.controller.FailureBillHisController;
import com.welvitix.failureport.controller.FailureBillHisController.FailureBillHisCallback;
import com.welvitix.failureport.controller.FailureBillHisController.FailureBillHisUi;
import com.welvitix.failureport.controller.HandleProcessController;
import com.welvitix.failureport.controller.HandleProcessController.HandleProcessUi;
import com.welvitix.failureport.event.BusEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * F3: a fault bill's detail (FailureBillDetailActivity), its handling process (HandleProcessActivity) and the history of
 * submitted bills (FailureBillHisActivity), each through the controller its fragment joins.
 */
@RunWith(RobolectricTestRunner.class)
public class F3FaultBillDetailTest extends FpTestSupport {

    @Before
    public void seedBills() {
        // The detail and process records are matched by failureBillId: bill 1 has two pictures and
        // two steps. The history query returns both of its bills, and the cancel operation is
        // seeded with an empty list.
        seed("{'ops':{'equiOpen_EquiFindEquiFailureDetailBO_bo':{'single':true,'records':["
                + "{'failureBillId':1,'failureDesc':'屏幕不亮','equipName':'监护仪','failurePic':['p/1.jpg','p/2.jpg']},"
                + "{'failureBillId':2,'failureDesc':'漏气','equipName':'呼吸机'}]},"
                + "'equiOpen_equiFindEquiFailureProcessBO_bo':[{'failureBillId':1,'stateNote':'已报修'},"
                + "{'failureBillId':1,'stateNote':'已派工'},{'failureBillId':2,'stateNote':'已报修'}],"
                + "'equiOpen_equiFindEquiFailureBillByDeptNotStateBO_bo':[{'failureBillId':5,'failureDesc':'异响','equipName':'离心机'},"
                + "{'failureBillId':6,'failureDesc':'不制冷','equipName':'冰箱'}],"
                + "'equiOpen_equiCancelFailureBillBO_bo':[]}}");
    }

    @Test
    public void detailShowsTheBillWithItsAttachmentsAndCanBeCancelled() {
        FpUiRecorder ui = new FpUiRecorder();
        // The bill id the controller reads from the UI is 1, so bill 1 is the one loaded.
        ui.answers.put("getRequestBillId", 1L);
        join(FailureBillDetailController.getInstance(), ui, FailureBillDetailUi.class);
        waitFor(() -> ui.called("showDetail"));
        assertEquals("屏幕不亮", ((FailureBill) ui.arg("showDetail")).getFailureDesc());
        FailureBillDetailCallback detail = ui.callback();
        // The two attachments are bill 1's two failurePic paths.
        assertEquals(2, detail.getAllAttaches().size());

        detail.doCancelBill("重复报修");
        // Success comes back through showError, so the wait matches its text.
        waitFor(() -> "成功撤销".equals(ui.arg("showError")));
        Map<String, Object> cancel = server.received("equiOpen_equiCancelFailureBillBO_bo").get(0);
        assertEquals("1", String.valueOf(cancel.get("failureBillId")));
        assertEquals("重复报修", cancel.get("cancelCause"));
        // A successful cancel ends the host activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void detailCoveredByTheEvaluationGoesWhenItsBillIsClosed() {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getRequestBillId", 1L);
        join(FailureBillDetailController.getInstance(), ui, FailureBillDetailUi.class);
        waitFor(() -> ui.called("showDetail"));

        // The event finishes the host with no wait, so the handling runs during the post.
        BaseApplication.getEventBus().post(new BusEvents.OnCloseBillEvent());   // as the evaluation posts it
        assertTrue(host.isFinishing());
    }

    @Test
    public void processListsTheStepsOfTheBill() {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getRequestBillId", 1L);
        // Both ids the process controller reads are answered, with the work-order id set to 0.
        ui.answers.put("getRequestWoHId", 0L);
        join(HandleProcessController.getInstance(), ui, HandleProcessUi.class);
        waitFor(() -> ui.called("refresh"));
        @SuppressWarnings("unchecked")
        List<HandleProcess> steps = (List<HandleProcess>) ui.arg("refresh");
        // Two of the three seeded steps belong to bill 1.
        assertEquals(2, steps.size());
        // compCode "01" is sent although no seeded record or UI answer supplies it.
        assertEquals("01", server.received("equiOpen_equiFindEquiFailureProcessBO_bo").get(0).get("compCode"));
    }

    @Test
    public void historyListsSubmittedBillsAndOpensTheirDetail() {
        FpUiRecorder ui = new FpUiRecorder();
        // The factory name getIntance is used as declared.
        join(FailureBillHisController.getIntance(), ui, FailureBillHisUi.class);
        FailureBillHisCallback his = ui.callback();
        // Dates are passed as yyyyMMdd and are reformatted before they are sent.
        his.loadHisList("", "20261201", "20261214", false);   // as the fragment: keyword, start, end
        waitFor(() -> ui.called("refresh"));
        assertEquals(2, ((List<?>) ui.arg("refresh")).size());
        Map<String, Object> asked = server.received("equiOpen_equiFindEquiFailureBillByDeptNotStateBO_bo").get(0);
        // 20261201 goes out as 2026-12-01.
        assertEquals("2026-12-01", asked.get("startTime"));
        assertEquals("2026-12-14", asked.get("endTime"));

        // The null view is passed because only the position matters; clicking row 1 starts the
        // detail screen.
        his.onItemClickListener(null, 1);
        assertEquals(FailureBillDetailActivity.class.getName(), nextScreen());
    }
}
