/*
 * Checks three rules against the edit, scan and change-detail code. The edit test runs the
 * MateEditController singleton twice, once for an issue and once for a return, suspending it after
 * each pass before it is set up again. The scan test feeds barcodes to MateScanController through
 * a stub gun screen and reads back toasts, restart counts and the scanned list. The change-log
 * test seeds an operation whose template carries a message, and checks that an id with no records
 * yields that message and no resource.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateEditController;
import com.welvitix.highvaluerecycling.controller.MateScanController;
import com.welvitix.highvaluerecycling.mvvm.changedetail.ChangeDetailViewModel;
import com.welvitix.highvaluerecycling.repository.ApiService;
import com.welvitix.highvaluerecycling.repository.FtHighValueRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Rules of high-value issue and return: what an issue requires and a return does not, which lines a scan adds (an
 * individual item once, others up to the stock), and an item without changes has no change log.
 */
@RunWith(RobolectricTestRunner.class)
public class HighValueRulesTest extends LoggedInSupport {
    static final String LOOKUP = "storeManager_whr_adviceApp_mateDetailQueryBO_bo";

    /**
     * Stub edit screen that records the store and recipient the controller pushes and every toast;
     * the constructor decides issue or return through isOut.
     */
    static class EditUi implements MateEditController.MateEditUi {
        final MateListInfo bill;
        final List<String> toasts = new ArrayList<>();
        MateEditController.MateEditCallback callback;
        StoreSelect store;
        Recipient recipient;

        EditUi(boolean out) { bill = new MateListInfo(); bill.isOut = out; }
        @Override public void updateStore(StoreSelect storeSelect) { store = storeSelect; }
        @Override public void updateRecipient(Recipient r) { recipient = r; }
        @Override public MateListInfo getMateListInfoParam() { return bill; }
        @Override public void setCallback(MateEditController.MateEditCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { toasts.add(msg); }
    }

    @Test
    public void anIssueNeedsTheRoomAndAReturnDoesNot() {
        login();
        server.put(HV1IssueHighValueTest.STORES, Arrays.asList(
                HV1IssueHighValueTest.store("S1", "K01", "中心库"), HV1IssueHighValueTest.store("S2", "K02", "二级库")));
        // The same steps run for an issue (true) and a return (false); both must pick the first
        // store, S1.
        for (boolean out : new boolean[]{true, false}) {
            MateEditController controller = MateEditController.getInstance();
            controller.setDisplay(new AndroidDisplay(host()));
            controller.init();
            EditUi ui = new EditUi(out);
            controller.attach(ui);
            // The store arrives asynchronously after attach.
            waitFor(() -> ui.store != null);
            assertEquals("S1", ui.store.storeId);
            if (out) {
                // An issue defaults the recipient to the logged-in account and rejects an empty
                // room with exactly one toast.
                assertEquals(ACCOUNT, ui.recipient.empCode);
                assertFalse(ui.callback.valid(""));
                assertEquals(Arrays.asList("请填写手术间"), ui.toasts);
                assertTrue(ui.callback.valid("OR-03"));
            } else {
                // A return sets no recipient and accepts an empty room.
                assertNull(ui.recipient);
                assertTrue(ui.callback.valid(""));
            }
            controller.suspend();
        }
    }

    static class GunUi implements MateScanController.GunUi {
        final MateListInfo bill = new MateListInfo();
        final List<String> toasts = new ArrayList<>();
        MateScanController.ScanCallback callback;
        int scans;

        @Override public void restartScan() { scans++; }
        @Override public void setMateInfo(MateListInfo mateInfo, int position) { }
        @Override public MateListInfo getMateListInfo() { return bill; }
        @Override public void setCallback(MateScanController.ScanCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { toasts.add(msg); }
    }

    /**
     * Adds stock (nowSockNm) and the individual flag, written as "1" or "0", to a material record.
     */
    static Map<String, Object> stocked(String barCode, String invId, int stock, boolean individual) {
        Map<String, Object> m = MR1MaterialIssueTest.material(barCode, invId, "起搏器" + invId);
        m.put("nowSockNm", stock);
        m.put("isIndividual", individual ? "1" : "0");
        return m;
    }

    @Test
    public void aScanAddsAnIndividualItemOnceAndOthersUpToTheStock() {
        login();
        // I100 is individual with stock 1; L200 is not individual and has stock 2.
        server.put(LOOKUP, Arrays.asList(stocked("I100", "31", 1, true), stocked("L200", "32", 2, false)));
        MateScanController controller = MateScanController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        GunUi gun = new GunUi();
        gun.bill.isOut = true;
        gun.bill.ware = new StoreSelect();
        gun.bill.ware.storeId = "S1";
        controller.attach(gun);
        try {
            gun.callback.handleScanResult("I100");
            waitFor(() -> gun.scans == 1);
            gun.callback.handleScanResult("I100");
            // The duplicate is refused with a toast and no new lookup.
            assertEquals(Arrays.asList("该物资已扫描，不能重复扫描"), gun.toasts);
            gun.callback.handleScanResult("L200");
            // The count of 3 includes a restart for the refused duplicate: I100, the duplicate,
            // then L200.
            waitFor(() -> gun.scans == 3);
            gun.callback.handleScanResult("L200");
            // The second L200 raises the amount to the stock of 2; the third goes past it and is
            // refused, giving the second toast.
            gun.callback.handleScanResult("L200");
            assertEquals("该物资库存不足，不能继续添加", gun.toasts.get(1));

            MateListInfo scanned = gun.callback.getMateListInfo();
            assertEquals(2, scanned._list.size());
            for (com.welvitix.highvaluerecycling.bean.EquipInfo e : scanned._list) {
                // Repeated scans of a non-individual item raise one line's amount instead of
                // adding lines, so I100 stays at 1.0 and L200 reaches 2.0.
                assertEquals("I100".equals(e.barCode) ? 1.0 : 2.0, e.amount, 0.0);
            }
            // One lookup per distinct barcode; repeats are handled without asking the server
            // again.
            assertEquals(2, server.received(LOOKUP).size());
            // An issue marks its lookup with flag "0".
            assertEquals("0", server.received(LOOKUP).get(0).get("interface_flag"));
        } finally {
            // not suspended: its sound player comes from MediaPlayer.create, which has no sound here
            controller.detach(gun);
        }
    }

    @Test
    public void anItemWithoutChangesHasNoChangeLog() {
        login();
        // The template returns the given message with the matching records as result; no record
        // has adviceChargeId "2".
        server.seed("{\"ops\":{\"" + HV3ChangePersonTest.LOG + "\":{\"match\":[\"adviceChargeId\"],"
                + "\"template\":{\"status\":0,\"message\":\"无变更记录\",\"result\":\"$records\"},\"records\":["
                + HV3ChangePersonTest.log("1", "王五", "张三") + "," + HV3ChangePersonTest.log("1", "张三", "李四") + "]}}}");
        ChangeDetailViewModel detail = new ChangeDetailViewModel(new FtHighValueRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));
        detail.loadChangeDetail("2");
        waitFor(() -> detail.getToastMsg().getValue() != null);
        assertEquals("无变更记录", detail.getToastMsg().getValue());
        assertNull(detail.getResource().getValue());
        // The request still carries the id asked for, as a string.
        assertEquals("2", server.received(HV3ChangePersonTest.LOG).get(0).get("adviceChargeId"));
    }
}
