/*
 * Builds a new loan through the bill controller and one detail row through the 3.1.1 row
 * controller, each attached with a recorder inside its own activity. A row is filled through
 * handleResult calls that stand for the pickers, the last of which makes the row ask the server
 * for the budget balance. Saving the row puts it into the bill's LendDtlInfo, and saving the bill
 * sends the loan, after which submitting sends the workflow task with the id the loan reply
 * returned. The host activity finishing signals that the save is complete. The second test checks
 * that a row deleted from an unsaved loan does not reach the next new loan.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.LendDtlController;
import com.welvitix.finance.erp.controller.LendDtlController.LendDtlCallback;
import com.welvitix.finance.erp.controller.LendDtlController.LendDtlEdit;
import com.welvitix.finance.erp.controller.LendDtlSubController311;
import com.welvitix.finance.erp.controller.LendDtlSubController311.LendDtlSubCallback;
import com.welvitix.finance.erp.controller.LendDtlSubController311.LendDtlSubEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * FE2 (/financerp/lend, HRP), a new loan: the bill as LendDtlEdtFragment joins LendDtlController, one detail row as
 * LendDtlSubEdtFragment311 joins LendDtlSubController311 (the 3.1.1+ row screen, as the account's interface version picks):
 * the pickers' choices, the budget balance of the chosen budget subject looked up on the server, the row saved into the
 * bill, then the bill saved and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class FE2LendCreateErpTest extends FinJobSupport {
    /**
     * Balance lookups must match subject, department and event project: B01 gives 3500.00 with 3
     * uses left, and B02 gives a negative balance. The loan reply's result is a JSON string
     * holding appId 88.
     */
    static final String SEED = "{\"ops\":{"
            + "\"getPlanBanlance\":{\"match\":[\"budgSubjCode\",\"deptCode\",\"eventProjectCode\"],\"paged\":false,\"records\":["
            + "{\"budgSubjCode\":\"B01\",\"deptCode\":\"D12\",\"eventProjectCode\":\"E01\",\"planBanlance\":\"3500.00\",\"remainExpenseTimes\":\"3\",\"eventProjEditId\":\"77\"},"
            + "{\"budgSubjCode\":\"B02\",\"deptCode\":\"D12\",\"eventProjectCode\":\"E01\",\"planBanlance\":\"-20.50\",\"remainExpenseTimes\":\"不限制\",\"eventProjEditId\":\"78\"}]},"
            + "\"saveLoan\":{\"into\":\"erpLoans\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"{\\\"appId\\\":88}\"}},"
            + "\"saveWorkTemplateExampletask\":{\"into\":\"submits\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}";

    @Test
    public void aNewLoanRowGetsItsBudgetBalanceAndTheLoanIsSubmitted() {
        login();
        server.seed(SEED);
        AppCompatActivity billHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LendDtlController bill = LendDtlController.getInstance();
        UiRecorder<LendDtlEdit, LendDtlCallback> edit = newLoan(bill, billHost);
        // The bill note is read only when the loan is saved, so the answer is set before that
        // point.
        edit.answers.put("getBillNote", "培训会议借款");   // read when the loan is saved
        try {
            // Request code 5 picks the return department; -1 is Activity.RESULT_OK.
            edit.callback.handleResult(5, -1, picked("D12", "设备科"));   // the return department
            UiRecorder<LendDtlSubEdit, LendDtlSubCallback> row = newRow(server, edit.callback.getLendDtlInfo(), "1200", "B01");
            balanceShown(row);
            // The first setBudgContent argument is the balance and the second the remaining count,
            // both from the B01 record.
            assertEquals("3500.00", row.last("setBudgContent")[0]);
            assertEquals("3", row.last("setBudgContent")[1]);
            // Saving adds the row to the bill. The row controller is then detached and suspended
            // so that the next row starts from scratch, and the bill's updateList shows the one
            // detail.
            row.callback.save();
            LendDtlSubController311.getInstance().detach(row.ui);
            LendDtlSubController311.getInstance().suspend();
            assertEquals(1, ((LendDtlInfo) edit.last("updateList")[0]).details.size());

            // The bill is saved and submitted. The host finishes only after both requests, and the
            // submit's billId "88" comes from the loan reply's appId.
            edit.callback.save("0", true);   // "submit"
            waitFor(() -> billHost.isFinishing());
            assertEquals("D12", sent("saveLoan", 0, "deptCode"));
            // projName is the getProjBudgName answer given when the bill was attached.
            assertEquals("设备科业务培训", sent("saveLoan", 0, "projName"));
            List<?> details = (List<?>) sent("saveLoan", 0, "details");
            Map<?, ?> sentRow = (Map<?, ?>) details.get(0);
            assertEquals("1200", sentRow.get("appMoney"));
            assertEquals("3500.00", sentRow.get("planBanlance"));
            // This row asks for 1200 against a 3500.00 balance and is sent with isExce "0".
            assertEquals("0", sentRow.get("isExce"));
            // acctBudgCode takes the event project key E01 picked with request code 1.
            assertEquals("E01", sentRow.get("acctBudgCode"));
            assertEquals("88", sent("saveWorkTemplateExampletask", 0, "billId"));
        } finally {
            // Detaching and suspending releases the singleton bill controller even when an
            // assertion fails.
            bill.detach(edit.ui);
            bill.suspend();
        }
    }

    @Test
    public void rowsDeletedFromALoanLeftUnsavedAreNotSentWithTheNextNewLoan() {
        login();
        server.seed(SEED);
        // The second seed adds an existing loan L7 with one detail row and a single-record lookup
        // by billId.
        server.seed("{\"collections\":{\"erpBills\":[{\"billId\":\"L7\",\"deptCode\":\"D12\",\"deptName\":\"设备科\","
                + "\"projName\":\"旧借款\",\"details\":[{\"detailId\":5,\"appMoney\":\"300\",\"summary\":\"会务费\"}]}]},"
                + "\"ops\":{\"getLoanList\":{\"from\":\"erpBills\",\"match\":[\"billId\"],\"single\":true}}}");
        LendDtlController bill = LendDtlController.getInstance();
        bill.setDisplay(new AndroidDisplay(Robolectric.buildActivity(AppCompatActivity.class).setup().get()));
        bill.init();
        UiRecorder<LendDtlEdit, LendDtlCallback> old = new UiRecorder<>(LendDtlEdit.class);
        // Oper type 4 opens L7, and waiting for updateView makes sure its detail row is loaded
        // before it is deleted.
        old.answers.put("getOperType", 4);
        old.answers.put("getBillId", "L7");
        bill.attach(old.ui);
        waitFor(() -> old.count("updateView") == 1);
        old.callback.onItemDeleteClicked(0);
        // The old loan is left with its row deleted and never saved. The same singleton controller
        // is then used for the next new loan.
        bill.detach(old.ui);   // the loan is left without saving
        bill.suspend();

        AppCompatActivity billHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UiRecorder<LendDtlEdit, LendDtlCallback> edit = newLoan(bill, billHost);
        try {
            edit.callback.handleResult(5, -1, picked("D12", "设备科"));
            UiRecorder<LendDtlSubEdit, LendDtlSubCallback> row = newRow(server, edit.callback.getLendDtlInfo(), "1200", "B01");
            balanceShown(row);
            row.callback.save();
            LendDtlSubController311.getInstance().detach(row.ui);
            LendDtlSubController311.getInstance().suspend();

            // Saving without submitting still sends saveLoan. Exactly one detail, the new 1200
            // row, must be in it.
            edit.callback.save("0", false);
            waitFor(() -> billHost.isFinishing());
            List<?> details = (List<?>) sent("saveLoan", 0, "details");
            assertEquals(1, details.size());
            assertEquals("1200", ((Map<?, ?>) details.get(0)).get("appMoney"));
        } finally {
            bill.detach(edit.ui);
            bill.suspend();
        }
    }

    /** A new loan (pay type 01, for 设备科业务培训) as LendDtlEdtFragment joins the bill's controller in the host. */
    private static UiRecorder<LendDtlEdit, LendDtlCallback> newLoan(LendDtlController bill, AppCompatActivity billHost) {
        // Oper type 2 with an empty bill id starts a new bill, and pay type 01 and the project
        // name are read when attached.
        bill.setDisplay(new AndroidDisplay(billHost));
        bill.init();
        UiRecorder<LendDtlEdit, LendDtlCallback> edit = new UiRecorder<>(LendDtlEdit.class);
        edit.answers.put("getOperType", 2);
        edit.answers.put("getBillId", "");
        edit.answers.put("getPayTypeCodeParam", "01");
        edit.answers.put("getProjBudgName", "设备科业务培训");
        bill.attach(edit.ui);
        return edit;
    }

    /**
     * A detail row as its screen fills it from the pickers (budget department D12, funding department, event project E01,
     * pay control project, applicant, pay way, then the budget subject whose balance is looked up). Left attached.
     */
    static UiRecorder<LendDtlSubEdit, LendDtlSubCallback> newRow(standin.server.StandinServer server, LendDtlInfo info,
                                                                  String money, String subject) {
        // Each row gets its own host activity and re-inits the singleton row controller.
        AppCompatActivity rowHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LendDtlSubController311 sub = LendDtlSubController311.getInstance();
        sub.setDisplay(new AndroidDisplay(rowHost));
        sub.init();
        UiRecorder<LendDtlSubEdit, LendDtlSubCallback> row = new UiRecorder<>(LendDtlSubEdit.class);
        row.answers.put("getLendDtlInfo", info);
        // Position -1 makes the row a new one rather than an edit of an existing detail.
        row.answers.put("getPosition", -1);
        row.answers.put("getBillState", 2);
        row.answers.put("getApplyMoney", money);
        row.answers.put("getBillNote", "会务费");
        row.answers.put("getBillId", "");
        sub.attach(row.ui);
        // The request count is taken before the pickers, so the wait below needs exactly one new
        // balance lookup.
        int before = server.received("getPlanBanlance").size();
        // The pickers are answered in the order of request codes 3, 6, 1, 7, 2, 4 and 5. The
        // balance lookup follows the subject (code 5), once department and event project are set.
        row.callback.handleResult(3, -1, picked("D12", "设备科"));
        row.callback.handleResult(6, -1, picked("D12", "设备科"));
        row.callback.handleResult(1, -1, new Intent().putExtra("result_extra",
                "{\"keys\":\"E01\",\"value\":\"业务培训\",\"typeCode\":\"T1\",\"typeName\":\"培训\"}"));
        row.callback.handleResult(7, -1, picked("P01", "培训支出"));
        row.callback.handleResult(2, -1, picked("E0001", "张三"));
        row.callback.handleResult(4, -1, picked("01", "现金"));
        row.callback.handleResult(5, -1, picked(subject, "会议费"));
        waitFor(() -> server.received("getPlanBanlance").size() == before + 1);
        return row;
    }

    /** Waits for the row's balance reply: a balance found is shown by the row's third setBudgContent (two pickers clear it). */
    static void balanceShown(UiRecorder<?, ?> row) {
        waitFor(() -> row.count("setBudgContent") == 3);
    }

    static Intent picked(String keys, String value) {
        // Every picker reply is a JSON string under result_extra with keys and value. Arguments
        // are inserted unescaped, so they must contain no quotes.
        return new Intent().putExtra("result_extra", "{\"keys\":\"" + keys + "\",\"value\":\"" + value + "\"}");
    }
}
