/*
 * Tests the acceptance rules of the hightrack screens by driving their controllers through small
 * fake screens that record dialogs, toasts and refresh sizes, then reading confirmAmount straight
 * off the GoodsInfo objects the fakes hand over. Each controller is a shared singleton and is used
 * in the same order: set a display on the test host, init, attach a fake (which receives the
 * callback through setCallback), use that callback, and suspend it in a finally block so the next
 * test starts clean. The bill test needs a login and the bills that H2AcceptBillTest seeds on the
 * test server. The new detail view model is checked on its own, with no controller.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.hightrack.bean.CheckBillEquipBean;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.CheckScanResult;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckDtlListController;
import com.welvitix.hightrack.controller.CheckNumInputController;
import com.welvitix.hightrack.controller.CheckScanController;
import com.welvitix.hightrack.controller.InputBarcodeController;
import com.welvitix.hightrack.controller.OutBillListController;
import com.welvitix.hightrack.vm.CheckBillDetailNewViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of goods acceptance: how a scanned or typed code becomes a confirmed line (barcode, PN then SN, a long PN on its own), and
 * that accepted quantities stay within what was delivered (typed amounts, "all right", the new screen's scan count).
 */
@RunWith(RobolectricTestRunner.class)
public class HightrackRulesTest extends LoggedInSupport {

    /**
     * Fake scan screen: dialogs are kept as short tags in the order they open, so a test can check
     * both which dialog came and when. The lines it returns are the test's own objects, which the
     * controller updates in place.
     */
    static class ScanUi implements CheckScanController.CheckScanUi {
        final List<GoodsInfo> lines;
        final List<String> dialogs = new ArrayList<>();
        CheckScanController.CheckScanCallback callback;
        /**
         * Size of the result list passed to the most recent refresh; it stays 0 until the first
         * refresh.
         */
        int results;

        ScanUi(List<GoodsInfo> lines) { this.lines = lines; }
        @Override public void showIsScanPnDialog() { dialogs.add("pn?"); }
        @Override public void showNotExitstDialog() { dialogs.add("unknown"); }
        @Override public void showAleardyCheckDialog() { dialogs.add("done"); }
        @Override public List<GoodsInfo> getUpGoodsInfos() { return lines; }
        @Override public void refresh(List<CheckScanResult> list) { results = list.size(); }
        @Override public void restartScan(int delayTime) { }
        @Override public void setCallback(CheckScanController.CheckScanCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * Fake manual-input screen. getActivityTarget returns 1, so a typed code is passed on to the
     * scan controller, and that controller must already be attached for the code to match a line.
     */
    static class TypedUi implements InputBarcodeController.InputBarcodeUi {
        String code;
        final List<String> toasts = new ArrayList<>();
        InputBarcodeController.InputBarcodeCallback callback;

        @Override public int getActivityTarget() { return 1; }
        @Override public String getInputBarcode() { return code; }
        @Override public void setCallback(InputBarcodeController.InputBarcodeCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { toasts.add(msg); }
    }

    /**
     * Builds a line where amount is the delivered quantity and endAmount the part already
     * accepted. confirmAmount keeps its default, so for example goods("B2", "PN2", "SN2", 5, 3)
     * still has 5 - 3 = 2 left to confirm.
     */
    static GoodsInfo goods(String bar, String pn, String sn, float amount, float done) {
        GoodsInfo g = new GoodsInfo();
        g.barCode = bar;
        g.factoryCodePn = pn;
        g.factoryCodeSn = sn;
        g.amount = amount;
        g.endAmount = done;
        return g;
    }

    @Test
    public void scannedCodesAreMatchedToTheirLines() {
        // This code is exactly 28 characters long, so it meets the whole-code length the test
        // checks below.
        String longPn = "0106901234567892172612311012";
        GoodsInfo single = goods("B1", "PN1", "SN1", 1, 0);
        GoodsInfo pair = goods("B2", "PN2", "SN2", 5, 3);
        // Barcode and SN are both empty, so only the long PN can match this line.
        GoodsInfo udi = goods("", longPn, "", 1, 0);
        // Only a barcode is set; the code typed on the manual input screen matches this line.
        GoodsInfo typed = goods("B4", "", "", 1, 0);
        CheckScanController controller = CheckScanController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        // init comes before attach; attach is what passes the callback to the fake through
        // setCallback.
        controller.init();
        ScanUi ui = new ScanUi(Arrays.asList(single, pair, udi, typed));
        controller.attach(ui);
        try {
            // A code that matches no line opens the "unknown" dialog and leaves every line as it
            // was.
            ui.callback.handleBarcode("B9");
            assertEquals(Arrays.asList("unknown"), ui.dialogs);
            ui.callback.handleBarcode("B1");
            assertEquals(1f, single.confirmAmount, 0f);
            // The line is already fully confirmed (1 of 1), so a second scan opens "done" and
            // confirmAmount stays at 1 rather than rising to 2.
            ui.callback.handleBarcode("B1");
            assertEquals("done", ui.dialogs.get(1));
            assertEquals(1f, single.confirmAmount, 0f);

            // a short PN waits for its SN; a wrong SN keeps it waiting, the right one confirms what is left (5 - 3)
            ui.callback.handleBarcode("PN2");
            assertEquals("pn?", ui.dialogs.get(2));
            // While PN2 is waiting for its SN, an SN that belongs to another line counts as
            // unknown and does not confirm that other line.
            ui.callback.handleBarcode("SN1");
            assertEquals("unknown", ui.dialogs.get(3));
            ui.callback.handleBarcode("SN2");
            assertEquals(2f, pair.confirmAmount, 0f);

            // a PN of 28 characters or more is a whole code
            ui.callback.handleBarcode(longPn);
            // No "pn?" dialog is added for this code: the long PN is confirmed in a single step.
            assertEquals(1f, udi.confirmAmount, 0f);

            // a code typed on the manual input screen (target 1: the goods scan); an empty one is refused there
            InputBarcodeController input = InputBarcodeController.getInstance();
            input.setDisplay(new AndroidDisplay(host()));
            TypedUi hand = new TypedUi();
            input.attach(hand);
            // The empty code is refused on the input screen with a toast, so the scan controller
            // never receives it.
            hand.code = "";
            hand.callback.handleBarcode();
            assertEquals(Arrays.asList("条形码不能为空"), hand.toasts);
            hand.code = "B4";
            hand.callback.handleBarcode();
            assertEquals(1f, typed.confirmAmount, 0f);
            // Four dialogs in all (unknown, done, pn?, unknown): the long PN and the typed code
            // opened none. The last refresh held four results, one for each line confirmed.
            assertEquals(4, ui.dialogs.size());
            assertEquals(4, ui.results);
        } finally {
            controller.suspend();
        }
    }

    @Test
    public void aScanCompletesALinePartlyTypedBefore() {
        // 5 due, of which 2 were typed on the bill screen before the scan screen was opened
        GoodsInfo line = goods("B5", "", "", 5, 0);
        // Two units are already confirmed before the scan screen sees the line.
        line.confirmAmount = 2;
        CheckScanController controller = CheckScanController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        ScanUi ui = new ScanUi(Arrays.asList(line));
        controller.attach(ui);
        try {
            // The scan sets confirmAmount to what is due, 5 - 0 = 5. It replaces the earlier 2
            // instead of adding to it, so the total is neither 3 nor 7.
            ui.callback.handleBarcode("B5");
            assertEquals(5f, line.confirmAmount, 0f);
        } finally {
            controller.suspend();
        }
    }

    /**
     * Fake quantity screen: the bundle carries the line under "upInfo" and its row under
     * "position", getInputNum returns the number the test sets, and refused counts each
     * over-quantity dialog.
     */
    static class NumUi implements CheckNumInputController.CheckNumUi {
        final Bundle extras = new Bundle();
        float typed;
        int refused;
        CheckNumInputController.CheckNumCallBack callback;

        @Override public Bundle getBundle() { return extras; }
        @Override public void initView(GoodsInfo info) { }
        @Override public float getInputNum() { return typed; }
        @Override public void showNumOutDialog() { refused++; }
        @Override public void setCallback(CheckNumInputController.CheckNumCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    @Test
    public void acceptedQuantitiesStayWithinWhatWasDelivered() {
        login();
        H2AcceptBillTest.seedBills(server);
        AppCompatActivity host = host();
        Bundle open = new Bundle();
        // checkCode "1" selects the seeded bill that openBill shows through its recording screen.
        open.putString("checkCode", "1");
        CheckDtlListController bill = CheckDtlListController.getInstance();
        H2AcceptBillTest.DtlUi dtl = H2AcceptBillTest.openBill(host, open, bill);
        CheckNumInputController input = CheckNumInputController.getInstance();
        input.setDisplay(new AndroidDisplay(host()));
        input.init();
        try {
            // typing on the first line (3 delivered): 4 is refused, 2 is taken and leaves the bill open
            NumUi num = new NumUi();
            // The first line of the opened bill, with position 0 so that the typed amount updates
            // that row.
            num.extras.putParcelable("upInfo", dtl.getItemGoodsInfo(0));
            num.extras.putInt("position", 0);
            input.attach(num);
            num.typed = 4;
            // 4 is more than the 3 delivered: the over-quantity dialog opens once and the row
            // stays at 0.
            num.callback.comfirm();
            assertEquals(1, num.refused);
            assertEquals(0f, dtl.shown.get(0).confirmAmount, 0f);
            num.typed = 2;
            num.callback.comfirm();
            // The accepted 2 is read from the last row of the refreshed list.
            assertEquals(2f, dtl.shown.get(dtl.shown.size() - 1).confirmAmount, 0f);
            // The bill is not fully accepted yet, so submit stays hidden.
            assertFalse(dtl.submitShown);

            // "all right" fills only untouched lines with what is still due (2 delivered, 1 accepted before)
            dtl.callback.clickAllRight();
            // Rows are looked up by detailId so the check does not depend on their order.
            GoodsInfo second = "D12".equals(dtl.shown.get(0).detailId) ? dtl.shown.get(0) : dtl.shown.get(1);
            // The untouched line gets what is still due: 2 delivered - 1 accepted before = 1.
            assertEquals(1f, second.confirmAmount, 0f);
            // The first line keeps its typed 2 of 3, because "all right" skips lines already
            // touched, so submit is still hidden.
            assertFalse(dtl.submitShown);
        } finally {
            input.suspend();
            bill.suspend();
        }

        // the new screen counts a scan up to what may still be accepted
        CheckBillDetailNewViewModel detail = new CheckBillDetailNewViewModel();
        CheckBillEquipBean line = new CheckBillEquipBean();
        line.setBarCode("B3001");
        // Amounts are held as strings; canAcceptAmount 2 is the limit that scans count up to.
        line.setAcceptAmount("0.00");
        line.setCanAcceptAmount("2");
        // processScanCode looks for the scanned code in this cached list.
        detail.getMCachedDataList().add(line);
        // A barcode that is not in the list returns -1 and sets the no-such-material toast.
        assertEquals(-1, detail.processScanCode("B3999"));
        assertEquals("无此条形码材料", detail.getToastMsg().getValue());
        assertEquals(0, detail.processScanCode("B3001"));
        // After this second scan the accepted amount is 2, equal to canAcceptAmount, so the third
        // scan is refused with the already-scanned toast and the amount stays at 2.
        detail.processScanCode("B3001");
        detail.processScanCode("B3001");
        assertEquals("已扫描，请勿重复扫描", detail.getToastMsg().getValue());
        assertEquals(2.0, Double.parseDouble(line.getAcceptAmount()), 0.0);
        // The line is flagged as changed once a scan has counted on it.
        assertTrue(line.getChanged());
    }

    @Test
    public void aTappedOutBillOpensThatBill() {
        login();
        AppCompatActivity host = host();
        OutBillListController controller = OutBillListController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        // UiRecorder stands in for the list screen: it records each call by method name and keeps
        // the callback it is given.
        UiRecorder<OutBillListController.OutBillUi, OutBillListController.OutBillCallBack> list =
                new UiRecorder<>(OutBillListController.OutBillUi.class);
        controller.attach(list.ui);
        try {
            @SuppressWarnings("unchecked")
            List<CheckBillInfo> rows = (List<CheckBillInfo>) list.last("setData")[0];
            rows.get(3).checkId = "OUT-4";
            // Position 3 is the row just edited; the view argument is not needed, so null is
            // passed.
            list.callback.onItemClickListener(null, 3);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals("OUT-4", opened.getStringExtra("bill_id"));
        } finally {
            // The recorder is detached before the singleton is suspended.
            controller.detach(list.ui);
            controller.suspend();
        }
    }
}
