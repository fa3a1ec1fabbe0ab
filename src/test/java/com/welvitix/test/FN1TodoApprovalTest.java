/*
 * Runs the expense approval to-do through the main to-do controller and its two tab controllers,
 * each tab watched by a recorder. The pending tab loads the tasks in state 0. Agreeing the first
 * with a remark sends a check that marks it state 1 on the server, and the pending tab reloads
 * without it. The checked tab then finds both checked bills. The tabs are reached through the main
 * controller, so it is initialised before their recorders attach.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.finance.controller.TodoCheckController;
import com.welvitix.finance.controller.TodoCheckController.TodoMainCallBack;
import com.welvitix.finance.controller.TodoCheckController.TodoMainUi;
import com.welvitix.finance.controller.TodoMainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * FN1 (/finance/todo, OES): the expense approval to-do as TodoMainActivity joins TodoMainController and its two tabs:
 * the pending bills are listed, one is agreed with a note, and it moves to the checked tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FN1TodoApprovalTest extends FinJobSupport {
    /**
     * Every OES operation name carries this prefix.
     */
    static final String OP = "ctrlReimb_CtrlAppBO_bo.";
    /**
     * Two tasks are pending (taskState 0) and one is already checked. The check operation sets
     * taskState to 1 on the agreed bill, so that bill leaves the pending query and joins the
     * checked one.
     */
    static final String TASKS = "{\"collections\":{\"tasks\":["
            + "{\"billId\":21,\"billCode\":\"BX-21\",\"typeCode\":\"02\",\"empId\":1001,\"money\":\"300.00\",\"taskState\":\"0\"},"
            + "{\"billId\":22,\"billCode\":\"JK-22\",\"typeCode\":\"01\",\"empId\":1002,\"money\":\"800.00\",\"taskState\":\"0\"},"
            + "{\"billId\":20,\"billCode\":\"BX-20\",\"typeCode\":\"02\",\"empId\":1002,\"money\":\"50.00\",\"taskState\":\"1\"}]},"
            + "\"ops\":{\"" + OP + "getTaskList\":{\"from\":\"tasks\",\"match\":[\"taskState\"]},"
            + "\"" + OP + "getNewTaskList\":{\"from\":\"tasks\",\"match\":[\"taskState\"]},"
            + "\"" + OP + "check\":{\"into\":\"tasks\",\"key\":\"billId\",\"set\":{\"taskState\":\"1\"},\"template\":{\"status\":0,\"message\":\"\",\"result\":null}}}}";

    @Test
    public void agreeingAPendingBillMovesItToTheCheckedTab() {
        login();
        server.seed(TASKS);
        TodoMainController main = TodoMainController.getInstance();
        main.init();
        UiRecorder<TodoMainUi, TodoMainCallBack> pending = tab(main.getUnCheckedController());
        UiRecorder<TodoMainUi, TodoMainCallBack> checked = tab(main.getCheckedController());

        // The first update of the pending tab must list only the two state-0 tasks, BX-21 first.
        pending.callback.onRefreshNocheck(false, false);
        waitFor(() -> pending.count("update") == 1);
        assertEquals(2, rows(pending).size());
        assertEquals("BX-21", rows(pending).get(0).getBillCode());
        assertEquals("demo", sent(OP + "getTaskList", 0, "account"));

        // Agrees row 0, which is BX-21 (billId 21), with a remark.
        pending.callback.agree(0, "同意报销");
        waitFor(() -> pending.count("update") == 2);
        assertEquals("审批成功", pending.last("showToast")[0]);
        assertEquals(1, rows(pending).size());
        assertEquals("JK-22", rows(pending).get(0).getBillCode());
        // The check request carries YES as its state and the typed remark.
        assertEquals("YES", sent(OP + "check", 0, "checkState"));
        assertEquals("同意报销", sent(OP + "check", 0, "checkRemark"));
        // billId travels as a number, so it is turned into a string before it is compared.
        assertEquals("21", String.valueOf(sent(OP + "check", 0, "billId")));

        checked.callback.onRefreshChecked(false, false);
        waitFor(() -> checked.count("update") == 1);
        // Two bills are checked now: BX-20, seeded as checked, and BX-21, just agreed.
        assertEquals(2, rows(checked).size());
    }

    static UiRecorder<TodoMainUi, TodoMainCallBack> tab(TodoCheckController controller) {
        // Attaches a recorder to the tab controller and returns it so the test can drive the tab's
        // callback.
        UiRecorder<TodoMainUi, TodoMainCallBack> tab = new UiRecorder<>(TodoMainUi.class);
        controller.attach(tab.ui);
        return tab;
    }

    @SuppressWarnings("unchecked")
    static List<TodoCheck> rows(UiRecorder<TodoMainUi, TodoMainCallBack> tab) {
        // The tab's list is the first argument of its latest update call.
        return (List<TodoCheck>) tab.last("update")[0];
    }
}
