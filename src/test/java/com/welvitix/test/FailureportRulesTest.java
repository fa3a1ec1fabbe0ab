/*
 * Checks rules tied to the logged-in account. loginAs copies the first account from seed.json,
 * changes its name, platform type and duties, seeds only that account and logs in through
 * Login2Presenter. FpUiRecorder then plays each controller's Ui. Platform type 0 switches the bill
 * list and the work-order receive to other op names and sends their fields as text. A mantDept
 * duty makes submitting a report require a maintenance department. History requests carry the
 * account and company code.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.MantDept;
import com.welvitix.failureport.controller.FailureBillInputController;
import com.welvitix.failureport.controller.FailureBillInputController.FailureBillInputCallback;
import com.welvitix.failureport.controller.FailureBillInputController.FailureBillInputUi;
import com.welvitix.failureport.controller.FailureBillListController;
import com.welvitix.failureport.controller.HistoryMainController;
import com.welvitix.failureport.controller.HistoryMainController.HistoryMainCallBack;
import com.welvitix.failureport.controller.HistoryMainController.HistoryMainUi;
import com.welvitix.failureport.controller.WorkerWithTabController;
import com.welvitix.failureport.controller.WorkerWithTabController.WorkerPartUi;
import com.welvitix.failureport.controller.WorkerWithTabController.WorkerWithTabCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Rules the repair jobs rest on: the server paths and fields per platform type (the ERP platform, type 0, asks its REST
 * paths with plain form fields), and the maintenance-department duty that makes the fault report ask for a department.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureportRulesTest extends FpTestSupport {

    /** Logs in as another account of the stand-in: the seeded demo account with its login info changed. */
    private void loginAs(String account, int platformType, String extraDutyKey, String extraDutyValue) throws Exception {
        // Resolved against user.dir, so the test must run from a directory whose parent holds the
        // stubs folder.
        File seedFile = new File(System.getProperty("user.dir"), "../stubs/standin/server/seed.json");
        JSONObject demo = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("accounts").getJSONObject(0);
        demo.put("account", account);
        JSONObject info = demo.getJSONObject("loginInfo");
        info.put("platformType", platformType);
        // The extra duty is appended, so the demo account's own duties stay.
        if (extraDutyKey != null) {
            JSONObject duty = new JSONObject();
            duty.put("key", extraDutyKey);
            duty.put("value", extraDutyValue);
            info.getJSONArray("userDuty").add(duty);
        }
        JSONObject seed = new JSONObject();
        JSONArray accounts = new JSONArray();
        accounts.add(demo);
        seed.put("accounts", accounts);
        // The seeded document's accounts list holds only the changed account.
        server.seed(seed.toJSONString());
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        // The password is the demo account's, unchanged by the copy.
        presenter.login(account, PASSWORD);
        // Waits for the first login event; the last one must be success.
        waitFor(() -> !view.events.isEmpty());
        assertEquals("success", view.last());
    }

    @Test
    public void erpPlatformAsksItsRestPathsWithFormFields() throws Exception {
        loginAs("erp", 0, null, null);
        seed("{'ops':{'getErpEquiTbFailureBillList':[{'failureBillId':7,'failureDesc':'屏幕不亮'},{'failureBillId':8,'failureDesc':'漏气'}],"
                + "'getGcsEquiWoH':[{'woHId':71,'status':4},{'woHId':72,'status':4}],'updateWxEquiWoH':[]}}");
        FpUiRecorder bills = new FpUiRecorder();
        join(FailureBillListController.getInstance(), bills, FailureBillListController.FailureBillListUI.class);
        waitFor(() -> bills.called("refreshList"));
        assertEquals(2, ((List<?>) bills.arg("refreshList")).size());
        Map<String, Object> asked = server.received("getErpEquiTbFailureBillList").get(0);
        assertEquals("erp", asked.get("account"));
        // curPage is compared as the text "1", as form fields are sent.
        assertEquals("1", asked.get("curPage"));
        // The department-based list op of the other platform type received nothing.
        assertTrue(server.received("equiOpen_equiFindEquiFailureBillByDeptBO_bo").isEmpty());

        FpUiRecorder orders = new FpUiRecorder();
        join(WorkerWithTabController.getInstance(), orders, WorkerPartUi.class);
        waitFor(() -> orders.called("refresh"));
        // Cleared so the wait below sees only the reload that follows the receive.
        orders.calls.clear();
        ((WorkerWithTabCallback) orders.callback()).onClickItemButton(null, 2, 0, 1);
        waitFor(() -> orders.called("refresh"));           // received: the list reloads
        Map<String, Object> start = server.received("updateWxEquiWoH").get(0);
        assertEquals("erp", start.get("engineerAccount"));
        // The last click argument, 1, picks the second order, 72, sent as text.
        assertEquals("72", start.get("woHId"));
    }

    @Test
    public void maintenanceDepartmentDutyMakesTheReportAskForADepartment() throws Exception {
        // Platform type 1 with the duty mantDept set to "1".
        loginAs("mant", 1, "mantDept", "1");
        seed("{'ops':{'equiOpen_equiScanBarCodeBO_bo':{'single':true,'records':[{'barcode':'EQ-001','equipId':11,'equipName':'呼吸机'},"
                + "{'barcode':'EQ-002','equipId':12,'equipName':'监护仪'}]},"
                + "'dbzqEquiCustom_CustomEquiCommDictBO_bo':[{'deptId':'M1','deptName':'医学工程部'},{'deptId':'M2','deptName':'后勤保障部'}],"
                + "'equiOpen_equiSaveOrUpdateFailureBillBO_bo':[]}}");
        FpUiRecorder ui = new FpUiRecorder();
        join(FailureBillInputController.getInstance(), ui, FailureBillInputUi.class);
        FailureBillInputCallback form = ui.callback();
        form.loadMantDept();
        waitFor(() -> ui.called("loadMantDeptSuccess"));
        @SuppressWarnings("unchecked")
        List<MantDept> depts = (List<MantDept>) ui.arg("loadMantDeptSuccess");
        assertEquals(2, depts.size());

        form.handleScanResult("EQ-001");
        waitFor(() -> ui.called("returnScanResult"));
        form.handleScanEquip((Equip) ui.arg("returnScanResult"), 1);
        form.clickSubmit("", "", "", "", "报警", "张三", 0, 0, "0", 0, 0);
        // Without a department the submit is refused with an error and no report is sent.
        assertEquals("请选择维保部门！", ui.arg("showError"));

        // getMantDept now answers the second department, M2.
        ui.answers.put("getMantDept", depts.get(1));
        form.clickSubmit("", "", "", "", "报警", "张三", 0, 0, "0", 0, 0);
        waitFor(() -> ui.called("clearInput"));            // reported: the form is cleared
        // The report carries the department's deptId.
        assertEquals("M2", server.received("equiOpen_equiSaveOrUpdateFailureBillBO_bo").get(0).get("mantDept"));
    }

    @Test
    public void historyTabsAskForTheWorkOrdersOfTheLoggedInAccount() {
        // Three history records, differing in account or duty; this test does not log in again.
        seed("{'ops':{'equiOpen_equiHistoryWoBO_bo':[{'account':'demo','compCode':'01','equiDuty':'engineer','woHId':81},"
                + "{'account':'demo','compCode':'01','equiDuty':'head','woHId':82},{'account':'other','compCode':'01','equiDuty':'engineer','woHId':83}]}}");
        FpUiRecorder ui = new FpUiRecorder();
        join(HistoryMainController.getInstance(), ui, HistoryMainUi.class);
        ((HistoryMainCallBack) ui.callback()).loadWorkerData(false);
        waitFor(() -> ui.called("update"));
        // Only one of the three records reaches update.
        assertEquals(1, ((List<?>) ui.arg("update")).size());
        Map<String, Object> asked = server.received("equiOpen_equiHistoryWoBO_bo").get(0);
        assertEquals("demo", asked.get("account"));
        assertEquals("01", asked.get("compCode"));
    }
}
