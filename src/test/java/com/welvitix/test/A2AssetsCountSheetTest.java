/*
 * Tests NormalCheckController through a hand-written NormalCheckUi that records what the
 * controller shows instead of drawing it. After setDisplay, init and attach, the controller hands
 * its callback to the UI through setCallback. The tests drive that callback with refresh,
 * parseViaPda and submit, and then read the lists and event strings the controller pushed back.
 * The server is seeded with open sheets and their details, and each test checks which details
 * reach the undone and done lists and what submit sends.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A2: counting an asset sheet (NormalCheckActivity, opened from the grid's 120201 list or a home pending item, which
 * asks the parent sheets first): NormalCheckController downloads the sheet and its details (platform type 1), a PDA scan
 * of an asset code moves the detail from the undone to the done tab as normal, and submit sends the handled details.
 */
@RunWith(RobolectricTestRunner.class)
public class A2AssetsCountSheetTest extends LoggedInSupport {
    /**
     * The endpoint that receives a submitted sheet; the first test seeds it to answer with status
     * 0.
     */
    private static final String SUBMIT = "fixResponse_EquiCheckNewOrUpdateWsBO_bo";

    /**
     * Keeps the latest undone and done lists and turns each notable callback into a short event
     * string, so assertions can match exact text such as added:ZC002:0 or message:提交成功.
     */
    static class SheetUi implements NormalCheckController.NormalCheckUi {
        NormalCheckController.NormalCheckCallback callback;
        List<EquipCheckDetail> done;
        List<EquipCheckDetail> undo;
        final List<String> events = new ArrayList<>();

        /**
         * Each refresh replaces the list of its tab, so a field that is still null means that tab
         * was never refreshed.
         */
        @Override public void refresh(List<EquipCheckDetail> dataList, boolean isDone) { if (isDone) done = dataList; else undo = dataList; }
        @Override public void update(EquipCheck check, int totalProgress, int checkProgress, int ylkProgess) { events.add("progress:" + checkProgress + "/" + totalProgress); }
        @Override public void searchResult(List<EquipCheckDetail> searchList, boolean isFilterComplete) { }
        @Override public void setTitle(String title) { }
        @Override public void showNoSysCopy() { events.add("no-copy"); }
        @Override public void showNoEquipGs() { events.add("no-gs"); }
        @Override public void showNoOneChecked() { events.add("none-checked"); }
        /**
         * Pins the sheet under test to checkId 7, the seeded PD007.
         */
        @Override public int getCheckIdFromArgs() { return 7; }
        /**
         * Answers true, so the controller also asks for the open sheets before the details.
         */
        @Override public boolean isLoadParentData() { return true; }
        @Override public void addData(EquipCheckDetail detail) { events.add("added:" + detail.getEquiArchCode() + ":" + detail.getCheckState()); }
        @Override public void showNewBarCodeDialog(String barcode, boolean count, boolean newType) { events.add("new:" + barcode); }
        @Override public void showCheckedDialog() { events.add("already-checked"); }
        @Override public void showWrongCodeType() { events.add("wrong-code"); }
        @Override public void showCantDeleteDialog() { }
        @Override public void showDeleteEnsureDialog(EquipCheckDetail data) { }
        @Override public int getCurrentPageIndex() { return 0; }
        /**
         * Becomes the note field of the submitted sheet.
         */
        @Override public String getInputNoteContent() { return "年终盘点"; }
        @Override public void showError(String msg) { events.add("message:" + msg); }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(NormalCheckController.NormalCheckCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { events.add("toast:" + msg); }
    }

    /**
     * A sheet detail as the server returns it: acctAmount 1, amount 0 and checkState -1 before any
     * count.
     */
    static Map<String, Object> detail(int checkId, int detailId, String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkId", checkId);
        m.put("checkDetailId", detailId);
        m.put("equiArchCode", code);
        m.put("equiName", "监护仪" + detailId);
        m.put("acctAmount", 1);
        m.put("amount", 0);
        m.put("checkState", -1);
        return m;
    }

    /**
     * An open sheet owned by the logged-in account in department 设备科; A1 reuses it for its list
     * rows.
     */
    static Map<String, Object> sheet(int checkId, String no) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkId", checkId);
        m.put("checkNo", no);
        m.put("deptName", "设备科");
        m.put("userCode", ACCOUNT);
        return m;
    }

    @Test
    public void aSheetIsDownloadedCountedByPdaScanAndSubmitted() {
        login();
        // Sheet 8 and its detail 81 are seeded as well, so the lists must hold only sheet 7's
        // three details.
        server.put("fixResponse_FixUncompletedChecksWsBO_bo", Arrays.asList(sheet(7, "PD007"), sheet(8, "PD008")));
        server.put("fixResponse_FixCheckDetailWsBO_bo", Arrays.asList(
                detail(7, 71, "ZC001"), detail(7, 72, "ZC002"), detail(7, 73, "ZC003"), detail(8, 81, "ZC801")));
        server.seed("{\"ops\":{\"" + SUBMIT + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":\"ok\"}}}}");
        AppCompatActivity host = host();
        NormalCheckController controller = NormalCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        SheetUi ui = new SheetUi();
        controller.attach(ui);

        // Starts the download; both lists are set asynchronously, hence the wait for both.
        ui.callback.refresh(true, false);
        waitFor(() -> ui.undo != null && ui.done != null);
        assertEquals(3, ui.undo.size());
        assertEquals(0, ui.done.size());

        // ZC002 belongs to the sheet, so it is added at once with checkState 0; the second scan of
        // the same code only reports it as already checked.
        ui.callback.parseViaPda("ZC002");
        assertTrue(ui.events.contains("added:ZC002:0"));
        ui.callback.parseViaPda("ZC002");
        assertTrue(ui.events.contains("already-checked"));
        // ZC999 is not a detail of the sheet, so it is offered as a new code instead of being
        // added.
        ui.callback.parseViaPda("ZC999");
        assertTrue(ui.events.contains("new:ZC999"));
        // Text that the controller does not take as an asset code is refused with the wrong-code
        // event.
        ui.callback.parseViaPda("资产 1");
        assertTrue(ui.events.contains("wrong-code"));

        // Only the handled detail is sent: ZC002 with amount 1, the account as uploadPsn, the UI's
        // note and a state of 10.
        ui.callback.submit();
        waitFor(() -> ui.events.contains("message:提交成功"));
        Map<String, Object> sent = server.received(SUBMIT).get(0);
        assertEquals("年终盘点", sent.get("note"));
        // String.valueOf lets the check pass whether the parsed JSON holds the value as a number
        // or as a string.
        assertEquals("10", String.valueOf(sent.get("state")));
        List<?> details = (List<?>) sent.get("equiCheckPdDetails");
        assertEquals(1, details.size());
        Map<?, ?> counted = (Map<?, ?>) details.get(0);
        assertEquals("ZC002", counted.get("equiArchCode"));
        assertEquals("1", String.valueOf(counted.get("amount")));
        assertEquals(ACCOUNT, counted.get("uploadPsn"));
    }

    @Test
    public void submitWithNothingCountedSendsNothing() {
        login();
        server.put("fixResponse_FixUncompletedChecksWsBO_bo", Arrays.asList(sheet(7, "PD007"), sheet(8, "PD008")));
        server.put("fixResponse_FixCheckDetailWsBO_bo", Arrays.asList(detail(7, 71, "ZC001"), detail(7, 72, "ZC002")));
        AppCompatActivity host = host();
        NormalCheckController controller = NormalCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        SheetUi ui = new SheetUi();
        controller.attach(ui);
        ui.callback.refresh(true, false);
        waitFor(() -> ui.undo != null && ui.done != null);

        ui.callback.submit();
        // With nothing counted, submit stops before any request, so both checks hold without
        // waiting.
        assertTrue(ui.events.contains("none-checked"));
        assertTrue(server.received(SUBMIT).isEmpty());
    }

    @Test
    public void aSheetNoLongerOpenOnTheServerLeavesTheListsEmpty() {
        login();
        // Only sheet 8 is still open, while the UI keeps asking for checkId 7.
        server.put("fixResponse_FixUncompletedChecksWsBO_bo", Arrays.asList(sheet(8, "PD008")));
        server.put("fixResponse_FixCheckDetailWsBO_bo", Arrays.asList(detail(7, 71, "ZC001"), detail(8, 81, "ZC801")));
        AppCompatActivity host = host();
        NormalCheckController controller = NormalCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        List<String> hidden = new ArrayList<>();
        SheetUi ui = new SheetUi() {
            // Counts the hides of the 更新本地数据 progress; two hides mark the end of both local loads,
            // the point at which the lists would have arrived.
            @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) {
                if (!isShowing && "更新本地数据".equals(msg)) hidden.add(msg);
            }
        };
        controller.attach(ui);

        // sheet 7 is not among the open sheets any more, so it is not stored: both lists load nothing
        ui.callback.refresh(true, false);
        waitFor(() -> hidden.size() == 2);
        // Neither refresh callback fired, so both fields stay null rather than holding empty
        // lists.
        assertNull(ui.undo);
        assertNull(ui.done);
    }
}
