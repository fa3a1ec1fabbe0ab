/*
 * Follows the expense to-do list through the main controller's unchecked sub-controller with a
 * typed recorder. Tasks are seeded into a collection that the list op filters by taskState, and
 * the agree op sets the matched bill's taskState to "1". The test counts update calls to tell the
 * first load from the reload. The finally block detaches the recorder and suspends the singleton
 * controller, so later tests do not find it still attached.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.TodoCheckController.TodoMainCallBack;
import com.welvitix.finance.erp.controller.TodoCheckController.TodoMainUi;
import com.welvitix.finance.erp.controller.TodoMainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * FE1 (/financerp/todo, HRP): the expense approval to-do as erp.TodoMainActivity joins TodoMainController: pending
 * tasks listed, one agreed with its workflow ids, one rejected and the pending list reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FE1TodoApprovalErpTest extends FinJobSupport {

    @Test
    public void agreeAndRejectPendingTasks() {
        login();
        // Two of the three tasks are pending with taskState "0". The op takes taskState "1" no
        // matter what checkState is sent, so both agree and reject remove a task from the pending
        // list.
        server.seed("{\"collections\":{\"tasks\":["
                + "{\"billId\":31,\"billCode\":\"BX-31\",\"typeCode\":\"BX\",\"taskId\":\"T31\",\"exampleId\":\"E31\",\"nodeId\":\"2\",\"detailId\":\"D31\",\"taskState\":\"0\"},"
                + "{\"billId\":32,\"billCode\":\"JK-32\",\"typeCode\":\"JK\",\"taskId\":\"T32\",\"exampleId\":\"E32\",\"nodeId\":\"1\",\"detailId\":\"D32\",\"taskState\":\"0\"},"
                + "{\"billId\":30,\"billCode\":\"BX-30\",\"typeCode\":\"BX\",\"taskId\":\"T30\",\"taskState\":\"1\"}]},"
                + "\"ops\":{\"getTaskList\":{\"from\":\"tasks\",\"match\":[\"taskState\"]},"
                + "\"updateAgreeWorkTemplateExampletask\":{\"into\":\"tasks\",\"key\":\"billId\",\"set\":{\"taskState\":\"1\"}}}}");
        TodoMainController main = TodoMainController.getInstance();
        main.init();
        UiRecorder<TodoMainUi, TodoMainCallBack> pending = new UiRecorder<>(TodoMainUi.class);
        main.getUncheckedController().attach(pending.ui);
        try {
            // Waiting for exactly one update confirms the first load before rows are read. That
            // request also carries company code "01".
            pending.callback.onRefreshNocheck(false, false);
            waitFor(() -> pending.count("update") == 1);
            assertEquals(2, rows(pending).size());
            assertEquals("BX-31", rows(pending).get(0).billCode);
            assertEquals("0", sent("getTaskList", 0, "taskState"));
            assertEquals("01", sent("getTaskList", 0, "compCode"));

            // Agreeing row 0 (BX-31) sends checkState YES with that row's taskId and exampleId.
            pending.callback.agree(0, "同意");
            waitFor(() -> "审批成功".equals(lastToast(pending)));
            assertEquals("YES", sent("updateAgreeWorkTemplateExampletask", 0, "checkState"));
            assertEquals("T31", sent("updateAgreeWorkTemplateExampletask", 0, "taskId"));
            assertEquals("E31", sent("updateAgreeWorkTemplateExampletask", 0, "exampleId"));

            // The update count is still 1 after agreeing, so row 1 is still JK-32. Rejecting it
            // sends NO, and the second update is the reload with nothing pending.
            pending.callback.reject(1, "金额不符");
            waitFor(() -> pending.count("update") == 2);
            assertEquals("驳回成功", lastToast(pending));
            assertEquals("NO", sent("updateAgreeWorkTemplateExampletask", 1, "checkState"));
            assertEquals(0, rows(pending).size());
        } finally {
            main.getUncheckedController().detach(pending.ui);
            main.suspend();
        }
    }

    /**
     * Returns null when no toast has been shown yet, so the waits can poll this before any toast
     * appears.
     */
    private static String lastToast(UiRecorder<TodoMainUi, TodoMainCallBack> tab) {
        Object[] t = tab.last("showToast");
        return t == null ? null : (String) t[0];
    }

    @SuppressWarnings("unchecked")
    private static List<TodoCheck> rows(UiRecorder<TodoMainUi, TodoMainCallBack> tab) {
        // The list is the first argument of the last update call.
        return (List<TodoCheck>) tab.last("update")[0];
    }
}
