/*
 * Runs the OES loan list controller with a recording UI. The first load asks for unfinished states
 * and shows the employee's two loans with a footer for completed ones. Tapping the footer asks for
 * the completed state and removes the footer. Deleting a row sends its bill id, and after the
 * reload one loan remains.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.controller.LendListController;
import com.welvitix.finance.controller.LendListController.LendListCallback;
import com.welvitix.finance.controller.LendListController.LendListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * FN2 (/finance/lend, OES): the loan list as LendListActivity's fragment joins its controller: unfinished bills first,
 * the completed ones on the bottom button, and a swiped-away bill deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FN2LendListTest extends FinJobSupport {
    private static final String OP = "ctrlReimb_CtrlAppBO_bo.";

    @Test
    public void listsUnfinishedAndCompletedLoansAndDeletesOne() {
        login();
        // getLoanList matches only on empId, so the state parameter never filters here: loans 11
        // and 12 come back for employee 1001 on every load, and loan 13 never does.
        server.seed("{\"collections\":{\"loans\":["
                + "{\"billId\":11,\"billCode\":\"JK-11\",\"empId\":1001,\"state\":\"未提交\",\"requestMoney\":500,\"lendType\":\"差旅借款\"},"
                + "{\"billId\":12,\"billCode\":\"JK-12\",\"empId\":1001,\"state\":\"审核中\",\"requestMoney\":800,\"lendType\":\"差旅借款\"},"
                + "{\"billId\":13,\"billCode\":\"JK-13\",\"empId\":2002,\"state\":\"未提交\",\"requestMoney\":90}]},"
                + "\"ops\":{\"" + OP + "getLoanList\":{\"from\":\"loans\",\"match\":[\"empId\"]},"
                + "\"" + OP + "deleteLoan\":{\"into\":\"loans\",\"key\":\"billId\",\"delete\":true,\"template\":{\"status\":0,\"message\":\"\",\"result\":null}}}}");
        UiRecorder<LendListUi, LendListCallback> screen = new UiRecorder<>(LendListUi.class);
        LendListController controller = LendListController.getInstance();
        controller.attach(screen.ui);

        waitFor(() -> screen.count("refresh") == 1);
        List<Lend> shown = rows(screen);
        assertEquals(2, shown.size());
        assertEquals("JK-11", shown.get(0).getBillCode());
        // Unfinished bills are asked for as the states "0,1" together.
        assertEquals("0,1", sent(OP + "getLoanList", 0, "state"));
        // The footer for completed bills is added once after the first load.
        assertEquals(1, screen.count("addCompleteFooter"));

        screen.callback.getCompleteList();
        waitFor(() -> screen.count("refresh") == 2);
        // The second request asks for state "2" and the footer is taken away.
        assertEquals("2", sent(OP + "getLoanList", 1, "state"));
        assertEquals(1, screen.count("removeCompleteFooter"));

        // Position 1 of the shown list is JK-12, so billId 12 must be the one deleted.
        screen.callback.onItemDeleted(null, 1);
        waitFor(() -> screen.count("refresh") == 3);
        assertEquals(1, rows(screen).size());
        assertEquals("JK-11", rows(screen).get(0).getBillCode());
        assertEquals(12L, ((Number) sent(OP + "deleteLoan", 0, "billId")).longValue());
        // Two loans remain on the server, 11 and 13.
        assertEquals(2, server.records("loans").size());
    }

    @SuppressWarnings("unchecked")
    private static List<Lend> rows(UiRecorder<LendListUi, LendListCallback> screen) {
        return (List<Lend>) screen.last("refresh")[0];
    }
}
