/*
 * Drives the finance controllers through recorded Uis against the seeded test server and checks
 * what each one sends or refuses. Each test logs in, seeds the replies it needs and takes a
 * controller's singleton. It calls init (with setDisplay where a real host must finish) and
 * attach, then fires the callbacks a screen would fire. It waits on the count of a Ui call before
 * it reads the requests the server received. Controllers are detached and suspended at the end,
 * inside finally where the test wraps its steps in try.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.finance.controller.LendListController;
import com.welvitix.finance.controller.LendListController.LendListCallback;
import com.welvitix.finance.controller.LendListController.LendListUi;
import com.welvitix.finance.controller.TodoCheckController.TodoMainCallBack;
import com.welvitix.finance.controller.TodoCheckController.TodoMainUi;
import com.welvitix.finance.controller.TodoMainController;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.controller.ExpenseDetailController.DetailCallback;
import com.welvitix.finance.controller.ExpenseDetailController.DetailEditUi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the finance jobs rest on: the approval filters, the loan state filter, the checks of a new expense and the budget
 * balance of an HRP loan row.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceRulesTest extends FinJobSupport {
    /**
     * Prefix of every operation name the finance requests use, so OP + "check" is the full name
     * the server records a check request under.
     */
    private static final String OP = "ctrlReimb_CtrlAppBO_bo.";

    /** The GZY approval type reads the new task list; a reject sends NO with the step it returns the bill to. */
    @Test
    public void gzyTypeReadsTheNewTaskListAndRejectReturnsToTheChosenStep() {
        login();
        server.seed(FN1TodoApprovalTest.TASKS);
        TodoMainController main = TodoMainController.getInstance();
        // init must run before the unchecked controller gets its Ui, since attach is called on the
        // controller that main hands out.
        main.init();
        UiRecorder<TodoMainUi, TodoMainCallBack> pending = new UiRecorder<>(TodoMainUi.class);
        // Answering isGZYType with true sends the pending list down the GZY path, which the
        // assertions below tell apart by the operation it asks for.
        pending.answers.put("isGZYType", true);
        main.getUnCheckedController().attach(pending.ui);

        // Waiting for the first update call marks the refresh reply as handled, so the received
        // requests are complete when they are read.
        pending.callback.onRefreshNocheck(false, false);
        waitFor(() -> pending.count("update") == 1);
        assertTrue(server.received(OP + "getTaskList").isEmpty());
        // The old task list is never asked for; the new one is asked for with taskState "0" in its
        // first request.
        assertEquals("0", sent(OP + "getNewTaskList", 0, "taskState"));

        // reject(1, reason, 2) comes back in the check request as tarId 2 with checkState NO, and
        // the list gets a second update call after it.
        pending.callback.reject(1, "票据缺失", 2);
        waitFor(() -> pending.count("update") == 2);
        assertEquals("驳回成功", pending.last("showToast")[0]);
        assertEquals("NO", sent(OP + "check", 0, "checkState"));
        // The parsed request may hold tarId as any Number type, so it is compared as a long.
        assertEquals(2L, ((Number) sent(OP + "check", 0, "tarId")).longValue());
        main.suspend();
    }

    /** A search without a state asks for every state; clearing it returns to the unfinished loans. */
    @Test
    public void loanSearchWithoutAStateAsksForAllStates() {
        login();
        UiRecorder<LendListUi, LendListCallback> screen = new UiRecorder<>(LendListUi.class);
        LendListController controller = LendListController.getInstance();
        // attach alone starts the first load, and its dismissRefresh is count 1, so each later
        // search waits for the next count.
        controller.attach(screen.ui);
        waitFor(() -> screen.count("dismissRefresh") == 1);

        // mFilter is read again by the controller on each itemChange, so setting text and then
        // firing the callback is the order a search needs.
        controller.mFilter.setText("差旅");
        screen.callback.itemChange();
        waitFor(() -> screen.count("dismissRefresh") == 2);
        // Index 1 is the second getLoanList request, the first having come from attach. With no
        // state chosen it asks for states 0,1,2 and passes the keyword.
        assertEquals("0,1,2", sent(OP + "getLoanList", 1, "state"));
        assertEquals("差旅", sent(OP + "getLoanList", 1, "keyWord"));

        controller.mFilter.clear();
        screen.callback.itemChange();
        waitFor(() -> screen.count("dismissRefresh") == 3);
        // After clear, the third request falls back to states 0,1 only.
        assertEquals("0,1", sent(OP + "getLoanList", 2, "state"));
        controller.detach(screen.ui);
    }

    /**
     * A travel expense is sent only with two transport lines and budget lines that are not zero and add up to the total of
     * its cost lines; otherwise the screen says why and nothing reaches the server.
     */
    @Test
    public void aTravelExpenseNeedsTwoTransportLinesAndBudgetsMatchingItsTotal() {
        login();
        server.seed(FN3ExpenseCreateTest.SEED);
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        controller.init();
        UiRecorder<DetailEditUi, DetailCallback> edit = FN3ExpenseCreateTest.newExpense(2);
        controller.attach(edit.ui);
        try {
            // The draft bill id comes from the ExpenseDetail the controller last showed, and every
            // cost line below is added to that bill.
            int draft = ((com.welvitix.finance.bean.ExpenseDetail) edit.last("showDetail")[0]).getBillId();
            FN3ExpenseCreateTest.addLine(draft, "ctrl_travel", "城际交通费", FN3ExpenseCreateTest.ticket("240"));
            FN3ExpenseCreateTest.addLine(draft, "ctrl_hotel", "住宿费", FN3ExpenseCreateTest.hotel("300.25"));
            // Request code 8 with result -1 (Activity.RESULT_OK) hands over a budget line of
            // 540.25. That equals 240 + 300.25 of the two lines, so at the first submit only the
            // missing second transport line is wrong.
            edit.callback.handleActivityResult(8, -1, FN3ExpenseCreateTest.budget(31, "540.25"));
            edit.callback.submitToSave("110100", 1f, "上海出差", 5, 0, "", "", "", "");
            // The toast is read right after submitToSave returns with no wait, since the checks
            // end the submit before any request.
            assertEquals("至少需要两条城际交通费", edit.last("showToast")[0]);

            // A second 240 ticket brings the cost lines to 240 + 240 + 300.25 = 780.25 against
            // budget lines of 540.25, so the sum check now fails.
            FN3ExpenseCreateTest.addLine(draft, "ctrl_travel", "城际交通费", FN3ExpenseCreateTest.ticket("240"));
            edit.callback.submitToSave("110100", 1f, "上海出差", 5, 0, "", "", "", "");
            assertEquals("报销金额与指标金额总和不一致", edit.last("showToast")[0]);

            // A budget line of amount 0 is handed over, and the screen now reports the zero amount
            // rather than the sum.
            edit.callback.handleActivityResult(8, -1, FN3ExpenseCreateTest.budget(32, "0"));
            edit.callback.submitToSave("110100", 1f, "上海出差", 5, 0, "", "", "", "");
            assertEquals("指标金额不能为0", edit.last("showToast")[0]);
            // None of the three refused submits reached the server as a saveReimb request.
            assertTrue(server.received(OP + "saveReimb").isEmpty());
        } finally {
            // Detaching and suspending in finally keeps the singleton from staying attached to
            // this Ui for later tests when an assertion fails.
            controller.detach(edit.ui);
            controller.suspend();
        }
    }

    /** Choosing the city looks up the expense standard of the city and payout type; a city without one closes the bill. */
    @Test
    public void aCityWithoutAnExpenseStandardClosesTheNewExpense() {
        login();
        // The seeded reply holds a non-empty standard, so the first lookup leaves the bill open.
        server.seed("{\"ops\":{\"" + OP + "getStandard\":{\"result\":\"住宿:500;交通:300\"}}}");
        // A real host activity goes into the display because the empty-standard case finishes it,
        // and isFinishing reads that back.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        UiRecorder<DetailEditUi, DetailCallback> edit = FN3ExpenseCreateTest.newExpense(2);
        controller.attach(edit.ui);
        try {
            edit.callback.checkExpenseStandard("110100", 2);
            // One lookup makes two showProgress calls, so a count of 2 marks the first reply
            // handled and 4 the second.
            waitFor(() -> edit.count("showProgress") == 2);
            assertEquals("110100", sent(OP + "getStandard", 0, "cityId"));
            // The payout type may arrive as any Number type, so it is read as an int.
            assertEquals(2, ((Number) sent(OP + "getStandard", 0, "payoutTypeId")).intValue());
            assertEquals(0, edit.count("showToast"));
            assertTrue(!host.isFinishing());

            // Reseeding with an empty result makes the next lookup find no standard for the city.
            server.seed("{\"ops\":{\"" + OP + "getStandard\":{\"result\":\"\"}}}");
            edit.callback.checkExpenseStandard("440100", 2);
            waitFor(() -> edit.count("showProgress") == 4);
            assertEquals("未设置报销标准", edit.last("showToast")[0]);
            assertTrue(host.isFinishing());
        } finally {
            controller.detach(edit.ui);
            controller.suspend();
        }
    }

    /**
     * HRP loan row: a budget subject whose balance is below zero marks the row as over budget and "no limit" on the
     * remaining times is sent as 0; a row without an amount, or whose budget subject has no balance, is refused and never
     * reaches the bill.
     */
    @Test
    public void aLoanRowOverItsBudgetIsFlaggedAndOneWithoutAmountIsRefused() {
        login();
        server.seed(FE2LendCreateErpTest.SEED);
        com.welvitix.finance.erp.controller.LendDtlController bill = com.welvitix.finance.erp.controller.LendDtlController.getInstance();
        bill.init();
        UiRecorder<com.welvitix.finance.erp.controller.LendDtlController.LendDtlEdit, com.welvitix.finance.erp.controller.LendDtlController.LendDtlCallback>
                edit = new UiRecorder<>(com.welvitix.finance.erp.controller.LendDtlController.LendDtlEdit.class);
        // The bill Ui answers operation type 2 and an empty bill id, and the controller reads both
        // from it.
        edit.answers.put("getOperType", 2);
        edit.answers.put("getBillId", "");
        bill.attach(edit.ui);
        com.welvitix.finance.erp.controller.LendDtlSubController311 sub = com.welvitix.finance.erp.controller.LendDtlSubController311.getInstance();
        try {
            // Request code 5 with RESULT_OK hands the bill its pick (D12) before any row is made.
            edit.callback.handleResult(5, -1, FE2LendCreateErpTest.picked("D12", "设备科"));
            UiRecorder<com.welvitix.finance.erp.controller.LendDtlSubController311.LendDtlSubEdit, com.welvitix.finance.erp.controller.LendDtlSubController311.LendDtlSubCallback>
                    row = FE2LendCreateErpTest.newRow(server, edit.callback.getLendDtlInfo(), "", "B02");
            FE2LendCreateErpTest.balanceShown(row);
            row.callback.save();
            assertEquals("请填写金额", row.last("showToast")[0]);
            // A saved row reaches the bill as an updateList call on the bill Ui, so a count of 0
            // shows the refused row never did.
            assertEquals(0, edit.count("updateList"));
            sub.detach(row.ui);
            // The row controller is detached and suspended before the next newRow, so each row
            // starts from a fresh attach.
            sub.suspend();

            row = FE2LendCreateErpTest.newRow(server, edit.callback.getLendDtlInfo(), "800", "B02");
            FE2LendCreateErpTest.balanceShown(row);
            // B02's balance shows as -20.50, below zero, so the 800 row is flagged over budget
            // when saved.
            assertEquals("-20.50", row.last("setBudgContent")[0]);
            row.callback.save();
            // The saved row is the first detail of the LendDtlInfo last passed to updateList.
            com.welvitix.finance.erp.bean.LendDtlSubInfo saved =
                    ((com.welvitix.finance.erp.bean.LendDtlInfo) edit.last("updateList")[0]).details.get(0);
            // isExce "1" is the over-budget flag, remainExpenseTimes "0" is how no limit is sent,
            // and eventProjEditId carries the seeded value.
            assertEquals("1", saved.isExce);
            assertEquals("0", saved.remainExpenseTimes);
            assertEquals("78", saved.eventProjEditId);
            sub.detach(row.ui);
            sub.suspend();

            // a budget subject the server holds no balance for: the row cannot be saved
            row = FE2LendCreateErpTest.newRow(server, edit.callback.getLendDtlInfo(), "300", "B09");
            // No Ui call marks an empty balance reply, so the test waits one second of wall time
            // before it saves.
            long answered = System.currentTimeMillis() + 1000;   // an empty balance reply changes nothing the Ui is told of
            waitFor(() -> System.currentTimeMillis() > answered);
            row.callback.save();
            assertEquals("预算余额不能为空", row.last("showToast")[0]);
            // The bill still holds one detail, the 800 row, so the row without a balance was never
            // added.
            assertEquals(1, ((com.welvitix.finance.erp.bean.LendDtlInfo) edit.last("updateList")[0]).details.size());
            sub.detach(row.ui);
        } finally {
            // The last row is only detached in the try, so its suspend happens here, as does every
            // cleanup after a failed assertion.
            sub.suspend();
            bill.detach(edit.ui);
            bill.suspend();
        }
    }
}
