/*
 * Checks the employee's expense list and both ways of deleting from it. The server is seeded with
 * three expenses, and the controller, attached to a recording screen, loads them and hands the
 * screen a list. Deleting the first row twice shows the two paths: the draft is dropped locally
 * with a toast and no request, and the next row is deleted through the server op. Detaching and
 * suspending in the finally block hands the shared controller back clean.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.finance.bean.Expense;
import com.welvitix.finance.controller.ExpenseMainController;
import com.welvitix.finance.controller.ExpenseMainController.ExpenseMainCallback;
import com.welvitix.finance.controller.ExpenseMainController.ExpenseMainUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * FN3 (/finance/expanse, OES): the expense list as ExpenseMainActivity's list joins ExpenseMainController: the employee's
 * unfinished expenses are listed; a draft is removed on the phone alone, a saved one is deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FN3ExpenseListTest extends FinJobSupport {
    private static final String OP = "ctrlReimb_CtrlAppBO_bo.";

    @Test
    public void listsExpensesAndDeletesADraftLocallyAndASavedOneOnTheServer() {
        login();
        // The list op returns only records whose empId matches the request's, so BX-63 (empId
        // 2002) stays out and two rows arrive; deleteReimb removes the record whose billId it is
        // sent.
        server.seed("{\"collections\":{\"reimbs\":["
                + "{\"billId\":61,\"payoutTypeId\":3,\"billCode\":\"BX-61\",\"state\":\"草稿\",\"requestMoney\":\"120.00\",\"empId\":1001},"
                + "{\"billId\":62,\"payoutTypeId\":3,\"billCode\":\"BX-62\",\"state\":\"未提交\",\"requestMoney\":\"860.00\",\"empId\":1001},"
                + "{\"billId\":63,\"payoutTypeId\":3,\"billCode\":\"BX-63\",\"state\":\"未提交\",\"requestMoney\":\"5.00\",\"empId\":2002}]},"
                + "\"ops\":{\"" + OP + "getReimbList\":{\"from\":\"reimbs\",\"match\":[\"empId\"]},"
                + "\"" + OP + "deleteReimb\":{\"into\":\"reimbs\",\"key\":\"billId\",\"delete\":true}}}");
        ExpenseMainController controller = ExpenseMainController.getInstance();
        controller.init();
        UiRecorder<ExpenseMainUi, ExpenseMainCallback> screen = new UiRecorder<>(ExpenseMainUi.class);
        controller.attach(screen.ui);
        try {
            // The first load is asynchronous, so the test waits for exactly one refresh before
            // reading the list it carried.
            waitFor(() -> screen.count("refresh") == 1);
            @SuppressWarnings("unchecked")
            List<Expense> rows = (List<Expense>) screen.last("refresh")[0];
            assertEquals(2, rows.size());
            // The list request's state field carried "0,1".
            assertEquals("0,1", sent(OP + "getReimbList", 0, "state"));

            // Row 0 is BX-61, the draft: it leaves the list with a toast and no deleteReimb
            // request.
            screen.callback.onDeleteBtnClicked(0);
            assertEquals("删除成功", screen.last("showToast")[0]);
            assertTrue(server.received(OP + "deleteReimb").isEmpty());
            // The controller changed the same list object the screen received, so BX-62 has moved
            // up to row 0.
            assertEquals("BX-62", rows.get(0).billCode);

            screen.callback.onDeleteBtnClicked(0);
            // One notifyRemove per deletion, so a count of two means the server delete has come
            // back.
            waitFor(() -> screen.count("notifyRemove") == 2);
            assertEquals(62L, ((Number) sent(OP + "deleteReimb", 0, "billId")).longValue());
            assertEquals(0, rows.size());
            // Only BX-62 left the server: 61 and 63 remain.
            assertEquals(2, server.records("reimbs").size());
        } finally {
            controller.detach(screen.ui);
            controller.suspend();
        }
    }
}
