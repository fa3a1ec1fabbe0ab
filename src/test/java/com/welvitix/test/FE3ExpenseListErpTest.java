/*
 * Drives the ERP expense list controller against the seeded server, with a recording UI in place
 * of the activity. The first refresh lists the logged-in account's two expenses. Deleting the
 * first sends its bill id, and the reload shows only the remaining one. The controller is shared,
 * so it is initialised before attach and detached and suspended in the finally block.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.finance.erp.bean.ExpenseListItem;
import com.welvitix.finance.erp.controller.ExpenseListController;
import com.welvitix.finance.erp.controller.ExpenseListController.ExpenseListCallback;
import com.welvitix.finance.erp.controller.ExpenseListController.ExpenseListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * FE3 (/financerp/expanse, HRP): the expense list as erp.ExpenseListActivity joins ExpenseListController: the
 * account's expenses are listed, one is deleted and the list reloads without it.
 */
@RunWith(RobolectricTestRunner.class)
public class FE3ExpenseListErpTest extends FinJobSupport {

    @Test
    public void listsExpensesAndDeletesOne() {
        login();
        // The third expense belongs to another account. getGeneralReimbList matches on account, so
        // it is left out, and deleteReimb removes its record by billId.
        server.seed("{\"collections\":{\"reimbs\":["
                + "{\"payId\":\"51\",\"billId\":\"51\",\"billNote\":\"出差报销\",\"state\":\"新建\",\"account\":\"demo\"},"
                + "{\"payId\":\"52\",\"billId\":\"52\",\"billNote\":\"培训报销\",\"state\":\"审核中\",\"account\":\"demo\"},"
                + "{\"payId\":\"53\",\"billId\":\"53\",\"billNote\":\"他人报销\",\"state\":\"新建\",\"account\":\"other\"}]},"
                + "\"ops\":{\"getGeneralReimbList\":{\"from\":\"reimbs\",\"match\":[\"account\"]},"
                + "\"deleteReimb\":{\"into\":\"reimbs\",\"key\":\"billId\",\"delete\":true}}}");
        ExpenseListController controller = ExpenseListController.getInstance();
        controller.init();
        UiRecorder<ExpenseListUi, ExpenseListCallback> screen = new UiRecorder<>(ExpenseListUi.class);
        controller.attach(screen.ui);
        try {
            // Refresh calls count list loads: one after attach, and another after the reload that
            // follows the delete.
            waitFor(() -> screen.count("refresh") == 1);
            assertEquals(2, rows(screen).size());
            assertEquals("出差报销", rows(screen).get(0).billNote);
            // The list is requested with the logged-in account, which is what the server filters
            // on.
            assertEquals("demo", sent("getGeneralReimbList", 0, "account"));

            // Row 0 is the expense with billId 51, so 51 is what deleteReimb must receive.
            screen.callback.onItemDeleteClicked(0);
            waitFor(() -> screen.count("refresh") == 2);
            assertEquals("51", sent("deleteReimb", 0, "billId"));
            assertEquals(1, rows(screen).size());
            assertEquals("52", rows(screen).get(0).payId);
        } finally {
            controller.detach(screen.ui);
            controller.suspend();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ExpenseListItem> rows(UiRecorder<ExpenseListUi, ExpenseListCallback> screen) {
        // The list shown is the first argument of the latest refresh call.
        return (List<ExpenseListItem>) screen.last("refresh")[0];
    }
}
