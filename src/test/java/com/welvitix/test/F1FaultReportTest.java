/*
 * Tests reporting a fault. Before each test the form controller is joined to a fresh recorded UI,
 * with the barcode lookup, the work-time check and the bill save seeded. The scan helper passes
 * the looked-up equipment back into the form, as the fragment does, before anything is submitted.
 * The tests then follow a successful report to the result screen, the checks that refuse a report
 * before any request, and the server answers that make the controller ask for confirmation or warn
 * about working time.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvitix.failureport.FailureInputResultActivity;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.controller.FailureBillInputController;
import com.welvitix.failureport.controller.FailureBillInputController.FailureBillInputCallback;
import com.welvitix.failureport.controller.FailureBillInputController.FailureBillInputUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * F1: report an equipment fault (/failureport/input, FailureBillInputFragment and its controller): scan the equipment,
 * describe the fault, submit; the bill reaches the server and the result screen opens. Then the form's checks and the
 * server's answers that the controller branches on.
 */
@RunWith(RobolectricTestRunner.class)
public class F1FaultReportTest extends FpTestSupport {
    private static final String SAVE = "equiOpen_equiSaveOrUpdateFailureBillBO_bo";
    /**
     * JUnit builds a new instance per test, so each test starts with an empty recorder.
     */
    private final FpUiRecorder ui = new FpUiRecorder();
    private FailureBillInputCallback form;

    @Before
    public void openForm() {
        // The save operation stores each bill into the failureBills collection under
        // failureBillId, which the success test counts.
        seed("{'ops':{'equiOpen_equiScanBarCodeBO_bo':{'single':true,'records':["
                + "{'barcode':'EQ-001','equipId':11,'equipCode':'EQ-001','equipName':'呼吸机','equiCompCode':'01'},"
                + "{'barcode':'EQ-002','equipId':12,'equipCode':'EQ-002','equipName':'监护仪','equiCompCode':'01'}]},"
                + "'" + SAVE + "':{'into':'failureBills','key':'failureBillId'}}}");
        // The work-time result is itself a JSON string, hence the escaped quotes; "Normal" keeps
        // the non-working-time dialog from appearing on a scan.
        server.seed("{\"ops\":{\"equiInInterface_equiAppWorkTimeBO_bo\":{\"result\":\"{\\\"returnCode\\\":\\\"Normal\\\"}\"}}}");
        join(FailureBillInputController.getInstance(), ui, FailureBillInputUi.class);
        form = ui.callback();
    }

    private Equip scan(String barcode) {
        form.handleScanResult(barcode);
        waitFor(() -> ui.called("returnScanResult"));
        Equip equip = (Equip) ui.arg("returnScanResult");
        form.handleScanEquip(equip, 1);   // as the fragment's returnScanResult hands it on
        return equip;
    }

    private void submit(String desc) {
        // Only the description varies between calls; the remaining arguments are fixed form
        // choices whose values are checked as the server receives them.
        form.clickSubmit("13800000000", "", "三楼", "三楼东", desc, "张三", 0, 1, "0", 0, 0);
    }

    @Test
    public void scannedEquipmentFaultIsReportedAndTheResultScreenOpens() {
        Equip equip = scan("EQ-002");
        assertEquals(12, equip.equipId);
        assertEquals("监护仪", equip.equipName);

        submit("屏幕不亮");
        // clearInput is awaited as the sign that the save finished, before the request is
        // inspected.
        waitFor(() -> ui.called("clearInput"));

        Map<String, Object> sent = server.received(SAVE).get(0);
        assertEquals("12", String.valueOf(sent.get("equipId")));
        assertEquals("屏幕不亮", sent.get("failureDesc"));
        assertEquals("1", String.valueOf(sent.get("serviceMode")));   // choice 0 is sent one-based
        // A failure level of 2 is what the server receives for the fixed choices passed in submit.
        assertEquals("2", String.valueOf(sent.get("failureLevel")));
        assertEquals(ACCOUNT, sent.get("maker"));
        // The stored bill shows that the request went through the seeded save into failureBills.
        assertEquals(1, server.records("failureBills").size());
        assertEquals(FailureInputResultActivity.class.getName(), nextScreen());
        assertNull("a successful report clears the form's equipment", ui.last("updateEquipInfo")[0]);
    }

    @Test
    public void formChecksStopTheReportBeforeTheServer() {
        // No equipment has been scanned yet, so the first check fails without any request.
        submit("屏幕不亮");
        assertEquals("请先扫描设备条码/二维码，获取设备信息", ui.arg("showError"));

        scan("EQ-001");
        // An empty description with no voice input fails the second check.
        submit("");
        assertEquals("文字、语音必须输入一项", ui.arg("showError"));
        // The checks run before the request, so the save operation never receives anything.
        assertTrue(server.received(SAVE).isEmpty());
    }

    @Test
    public void serverAskingForConfirmationAndNonWorkingTimeAreShown() {
        // This reseed replaces the work-time answer with NonWorkingTime and makes the save return
        // status 50000 with a message.
        server.seed("{\"ops\":{\"equiInInterface_equiAppWorkTimeBO_bo\":{\"result\":\"{\\\"returnCode\\\":\\\"NonWorkingTime\\\"}\"},"
                + "\"" + SAVE + "\":{\"template\":{\"status\":50000,\"message\":\"该设备已有未完成的报修单，是否继续？\"}}}}");
        scan("EQ-001");
        // The dialog follows the scan, because the work-time check runs once equipment is found.
        waitFor(() -> ui.called("showValidDaytimeDialog"));
        assertTrue(((String) ui.arg("showValidDaytimeDialog")).startsWith("非正常上班时间"));

        // Status 50000 sends the message to needConfirm instead of opening the result screen.
        submit("报警");
        waitFor(() -> ui.called("needConfirm"));
        assertEquals("该设备已有未完成的报修单，是否继续？", ui.arg("needConfirm"));
        assertNull(nextScreen());
    }
}
