package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.finance.controller.LendListController;
import com.welvitix.finance.controller.LendListController.LendListCallback;
import com.welvitix.finance.controller.LendListController.LendListUi;
import com.welvitix.finance.controller.TodoCheckController.TodoMainCallBack;
import com.welvitix.finance.controller.TodoCheckController.TodoMainUi;
import com.welvitix.finance.controller.TodoMainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the finance jobs rest on: the approval filters and the loan state filter. */
@RunWith(RobolectricTestRunner.class)
public class FinanceRulesTest extends FinJobSupport {
    private static final String OP = "ctrlReimb_CtrlAppBO_bo.";

    /** The GZY approval type reads the new task list; a reject sends NO with the step it returns the bill to. */
    @Test
    public void gzyTypeReadsTheNewTaskListAndRejectReturnsToTheChosenStep() {
        login();
        server.seed(FN1TodoApprovalTest.TASKS);
        TodoMainController main = TodoMainController.getInstance();
        main.init();
        UiRecorder<TodoMainUi, TodoMainCallBack> pending = new UiRecorder<>(TodoMainUi.class);
        pending.answers.put("isGZYType", true);
        main.getUnCheckedController().attach(pending.ui);

        pending.callback.onRefreshNocheck(false, false);
        waitFor(() -> pending.count("update") == 1);
        assertTrue(server.received(OP + "getTaskList").isEmpty());
        assertEquals("0", sent(OP + "getNewTaskList", 0, "taskState"));

        pending.callback.reject(1, "票据缺失", 2);
        waitFor(() -> pending.count("update") == 2);
        assertEquals("驳回成功", pending.last("showToast")[0]);
        assertEquals("NO", sent(OP + "check", 0, "checkState"));
        assertEquals(2L, ((Number) sent(OP + "check", 0, "tarId")).longValue());
        main.suspend();
    }

    /** A search without a state asks for every state; clearing it returns to the unfinished loans. */
    @Test
    public void loanSearchWithoutAStateAsksForAllStates() {
        login();
        UiRecorder<LendListUi, LendListCallback> screen = new UiRecorder<>(LendListUi.class);
        LendListController controller = LendListController.getInstance();
        controller.attach(screen.ui);
        waitFor(() -> screen.count("dismissRefresh") == 1);

        controller.mFilter.setText("差旅");
        screen.callback.itemChange();
        waitFor(() -> screen.count("dismissRefresh") == 2);
        assertEquals("0,1,2", sent(OP + "getLoanList", 1, "state"));
        assertEquals("差旅", sent(OP + "getLoanList", 1, "keyWord"));

        controller.mFilter.clear();
        screen.callback.itemChange();
        waitFor(() -> screen.count("dismissRefresh") == 3);
        assertEquals("0,1", sent(OP + "getLoanList", 2, "state"));
        controller.detach(screen.ui);
    }
}
