/*
 * Drives the ERP loan list controller against the seeded server, with a recording UI standing in
 * for the activity. The first refresh shows the logged-in account's two loans. Deleting the first
 * row sends its bill id, and a second refresh shows only the other loan. The controller is a
 * shared instance, so init comes before attach, and the finally block detaches and suspends it so
 * that later tests start from a clean state.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.finance.erp.bean.LendListItem;
import com.welvitix.finance.erp.controller.LendListController;
import com.welvitix.finance.erp.controller.LendListController.LendListCallback;
import com.welvitix.finance.erp.controller.LendListController.LendListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * FE2 (/financerp/lend, HRP): the loan list as erp.LendListActivity joins LendListController: the account's loans are
 * listed, one is deleted and the list reloads without it.
 */
@RunWith(RobolectricTestRunner.class)
public class FE2LendListErpTest extends FinJobSupport {

    @Test
    public void listsLoansAndDeletesOne() {
        login();
        // Three loans are seeded, one of them owned by another account. getGeneralLoanList matches
        // on account, so only the two demo rows come back, and deleteLoan removes its record by
        // billId.
        server.seed("{\"collections\":{\"loans\":["
                + "{\"appId\":\"41\",\"billId\":\"41\",\"billNote\":\"会议借款\",\"billSum\":\"1200.00\",\"state\":\"新建\",\"account\":\"demo\"},"
                + "{\"appId\":\"42\",\"billId\":\"42\",\"billNote\":\"差旅借款\",\"billSum\":\"3000.00\",\"state\":\"审核中\",\"account\":\"demo\"},"
                + "{\"appId\":\"43\",\"billId\":\"43\",\"billNote\":\"他人借款\",\"billSum\":\"10.00\",\"state\":\"新建\",\"account\":\"other\"}]},"
                + "\"ops\":{\"getGeneralLoanList\":{\"from\":\"loans\",\"match\":[\"account\"]},"
                + "\"deleteLoan\":{\"into\":\"loans\",\"key\":\"billId\",\"delete\":true}}}");
        LendListController controller = LendListController.getInstance();
        controller.init();
        UiRecorder<LendListUi, LendListCallback> screen = new UiRecorder<>(LendListUi.class);
        controller.attach(screen.ui);
        try {
            // Refresh calls count list loads: the first comes after attach, the second after the
            // reload that follows the delete.
            waitFor(() -> screen.count("refresh") == 1);
            assertEquals(2, rows(screen).size());
            assertEquals("会议借款", rows(screen).get(0).billNote);
            // copyCode is never set by this test, yet it must go out with the list request as
            // "001".
            assertEquals("001", sent("getGeneralLoanList", 0, "copyCode"));

            // Row 0 is the loan with billId 41, so 41 is what deleteLoan must receive.
            screen.callback.onItemDeleteClicked(0);
            waitFor(() -> screen.count("refresh") == 2);
            assertEquals("41", sent("deleteLoan", 0, "billId"));
            assertEquals(1, rows(screen).size());
            assertEquals("42", rows(screen).get(0).appId);
        } finally {
            controller.detach(screen.ui);
            controller.suspend();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<LendListItem> rows(UiRecorder<LendListUi, LendListCallback> screen) {
        // The first argument of the latest refresh call is the list on screen; the cast is
        // unchecked because the recorder hands back its arguments as an Object array.
        return (List<LendListItem>) screen.last("refresh")[0];
    }
}
