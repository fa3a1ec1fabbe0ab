/*
 * Exercises the expense bill and its row editor without their fragments. Each controller gets an
 * AndroidDisplay over a bare AppCompatActivity, and a UiRecorder plays the Ui: it answers getters
 * from its answers map and exposes the callback the controller gave it. The first test is refused
 * when it approves an empty bill. It then fills a row through handleActivityResult as if picker
 * screens had returned, saves the row into the bill and approves. The second test opens a stored
 * bill, deletes a row and saves. Both controllers come from getInstance, so each test suspends
 * them in finally, which runs even when an assertion fails.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.ExpenseDetailController;
import com.welvitix.finance.erp.controller.ExpenseDetailController.ExpenseDetailCallback;
import com.welvitix.finance.erp.controller.ExpenseDetailController.ExpenseDetailEdit;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController311;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController311.ExpenseDetailSubCallback;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController311.ExpenseDetailSubEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * FE3 (/financerp/expanse, HRP), a new expense sent for approval: the bill as ExpenseDetailEditFragment joins
 * ExpenseDetailController, an expense row as ExpenseDetailSubEditFragment311 joins ExpenseDetailSubController311 (its budget
 * balance looked up on the server for the chosen budget item); a bill without rows is refused, the bill with its row is saved
 * and its approval started with the id the server gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class FE3ExpenseCreateErpTest extends FinJobSupport {

    @Test
    public void aNewExpenseWithABudgetedRowIsSavedAndSentForApproval() {
        login();
        // getPlanBanlance matches on subject, department and project, so B01/D12/E01 yields
        // 2600.00 and 5; saveReimb answers with a result string holding payId 57, which the
        // approval request must reuse as its billId.
        server.seed("{\"ops\":{"
                + "\"getPlanBanlance\":{\"match\":[\"budgSubjCode\",\"deptCode\",\"eventProjectCode\"],\"paged\":false,\"records\":["
                + "{\"budgSubjCode\":\"B01\",\"deptCode\":\"D12\",\"eventProjectCode\":\"E01\",\"planBanlance\":\"2600.00\",\"remainExpenseTimes\":\"5\",\"eventProjEditId\":\"91\"},"
                + "{\"budgSubjCode\":\"B02\",\"deptCode\":\"D12\",\"eventProjectCode\":\"E01\",\"planBanlance\":\"80.00\",\"remainExpenseTimes\":\"1\",\"eventProjEditId\":\"92\"}]},"
                + "\"saveReimb\":{\"into\":\"erpReimbs\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"{\\\"payId\\\":57}\"}},"
                + "\"saveReimbWorkSend\":{\"into\":\"sends\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
        AppCompatActivity billHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpenseDetailController bill = ExpenseDetailController.getInstance();
        bill.setDisplay(new AndroidDisplay(billHost));
        // init runs before attach; the row controller below follows the same order.
        bill.init();
        UiRecorder<ExpenseDetailEdit, ExpenseDetailCallback> edit = new UiRecorder<>(ExpenseDetailEdit.class);
        // Operate type 2 with an empty bill id is the new-bill case here; the second test uses 3
        // with a stored id.
        edit.answers.put("getOperateTypeParam", 2);
        edit.answers.put("getBillIdParam", "");
        bill.attach(edit.ui);
        ExpenseDetailSubController311 sub = ExpenseDetailSubController311.getInstance();
        try {
            edit.callback.formApprove("D12", "P9", "", "张三", "3", "培训报销", "设备科业务培训", "", "0", "0");
            // Approving with no rows is refused with a toast, read as the first argument of the
            // last showToast.
            assertEquals("请添加报销明细", edit.last("showToast")[0]);

            AppCompatActivity rowHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            sub.setDisplay(new AndroidDisplay(rowHost));
            sub.init();
            UiRecorder<ExpenseDetailSubEdit, ExpenseDetailSubCallback> row = new UiRecorder<>(ExpenseDetailSubEdit.class);
            row.answers.put("getOperateTypeParam", 2);
            row.answers.put("getPosition", -1);
            row.answers.put("getDeptCodeParam", "D12");
            row.answers.put("getBillNote", "培训会务费");
            row.answers.put("getApplyMoney", "1500");
            sub.attach(row.ui);
            // Each call plays a picker screen returning RESULT_OK (-1) for one request code, with
            // the picked code and name in the intent.
            row.callback.handleActivityResult(1, -1, picked("D12", "设备科"));
            row.callback.handleActivityResult(6, -1, picked("D12", "设备科"));
            row.callback.handleActivityResult(3, -1, new Intent().putExtra("result_extra",
                    "{\"keys\":\"E01\",\"value\":\"业务培训\",\"typeCode\":\"T1\",\"typeName\":\"培训\"}"));
            row.callback.handleActivityResult(7, -1, picked("P01", "培训支出"));
            row.callback.handleActivityResult(2, -1, picked("E0001", "张三"));
            row.callback.handleActivityResult(4, -1, new Intent().putExtra("result_extra", "{\"codeValue\":\"F01\",\"codeName\":\"财政拨款\"}"));
            row.callback.handleActivityResult(5, -1, picked("B01", "会议费"));
            // The test waits for the third setBudgContent call; its arguments are the matched
            // record's balance and remaining times.
            waitFor(() -> row.count("setBudgContent") == 3);
            assertEquals("2600.00", row.last("setBudgContent")[0]);
            assertEquals("5", row.last("setBudgContent")[1]);
            row.callback.save();
            // Saving the row hands it to the bill controller, whose list now holds that one row.
            assertEquals(1, ((List<?>) edit.last("updateList")[0]).size());
            sub.detach(row.ui);

            edit.callback.formApprove("D12", "P9", "", "张三", "3", "培训报销", "设备科业务培训", "", "0", "0");
            // This time approval goes through; the bill's host finishing marks its end.
            waitFor(() -> billHost.isFinishing());
            assertEquals("D12", sent("saveReimb", 0, "deptCode"));
            assertEquals("培训报销", sent("saveReimb", 0, "billNote"));
            // The row is sent inside the bill's details, with the looked-up balance and
            // eventProjEditId 91 of the B01 record.
            Map<?, ?> sentRow = (Map<?, ?>) ((List<?>) sent("saveReimb", 0, "details")).get(0);
            assertEquals("1500", sentRow.get("requestMoney"));
            assertEquals("2600.00", sentRow.get("planBanlance"));
            assertEquals("91", sentRow.get("eventProjEditId"));
            // The approval is started with the payId 57 from the save answer, sent as the text
            // "57".
            assertEquals("57", sent("saveReimbWorkSend", 0, "billId"));
        } finally {
            sub.suspend();
            bill.detach(edit.ui);
            bill.suspend();
        }
    }

    @Test
    public void aStoredRowDeletedFromAnExpenseIsSentWithTheSave() {
        login();
        // Stored bill R7 with rows 8 and 9; getReimbList returns the single bill whose billId
        // matches.
        server.seed("{\"collections\":{\"erpReimbBills\":[{\"billId\":\"R7\",\"payId\":\"R7\",\"deptCode\":\"D12\","
                + "\"details\":[{\"detailId\":\"8\",\"requestMoney\":\"300\"},{\"detailId\":\"9\",\"requestMoney\":\"200\"}]}]},"
                + "\"ops\":{\"getReimbList\":{\"from\":\"erpReimbBills\",\"match\":[\"billId\"],\"single\":true},"
                + "\"saveReimb\":{\"into\":\"erpReimbs\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
        AppCompatActivity billHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpenseDetailController bill = ExpenseDetailController.getInstance();
        bill.setDisplay(new AndroidDisplay(billHost));
        bill.init();
        UiRecorder<ExpenseDetailEdit, ExpenseDetailCallback> edit = new UiRecorder<>(ExpenseDetailEdit.class);
        edit.answers.put("getOperateTypeParam", 3);
        edit.answers.put("getBillIdParam", "R7");
        bill.attach(edit.ui);
        try {
            // Waits until the stored bill is shown, so its rows exist before one is deleted.
            waitFor(() -> edit.count("showDetail") == 1);
            // Row 0 is detail 8.
            edit.callback.onItemDeleteClicked(0);
            edit.callback.formSave(false, "D12", "P9", "", "张三", "3", "培训报销", "设备科业务培训", "", "0", "0");
            waitFor(() -> billHost.isFinishing());
            List<?> details = (List<?>) sent("saveReimb", 0, "details");
            // Both rows are still sent: row 9 kept, and row 8 placed second and flagged isDelete 1
            // so the server removes it.
            assertEquals(2, details.size());
            assertEquals("8", String.valueOf(((Map<?, ?>) details.get(1)).get("detailId")));
            assertEquals("1", String.valueOf(((Map<?, ?>) details.get(1)).get("isDelete")));
        } finally {
            bill.detach(edit.ui);
            bill.suspend();
        }
    }

    private static Intent picked(String keys, String value) {
        // Uses the same picker-intent helper as the lend test.
        return FE2LendCreateErpTest.picked(keys, value);
    }
}
