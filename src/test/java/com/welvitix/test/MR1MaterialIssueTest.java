/*
 * Tests issuing materials by driving MateOutListController and MateScanController through fake
 * screens that share a single MateListInfo bill, with answers for the lookup and give operations
 * placed on the test server. The scan fake counts restartScan calls, and the tests wait on that
 * count to know when a lookup has come back. The camera test adds a fragment subclass that uses
 * the test's controller and forces SDK_INT to 25 only while the fragment is added. Received
 * requests are read back from the server to check the store, the flags and the JSON lines that
 * were sent.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.google.zxing.client.android.view.ZxingLayout;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.MateSubmitResultActivity;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.MateOutListController;
import com.welvitix.materialrecycling.controller.MateScanController;
import com.welvitix.materialrecycling.fragment.MateScanCameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MR1: issuing materials (/mateRecycling/main → MateEdit (isOut) → MateScan → MateOutList): scanned codes are looked
 * up with storeManager_whr_adviceApp_mateDetailQueryBO_bo in the chosen store, a second scan of the same code adds one,
 * the scanned batch joins the bill, and submit sends one line per material with storeManager_whr_adviceApp_mateGiveBO_bo
 * and opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MR1MaterialIssueTest extends LoggedInSupport {
    /**
     * Operation names used both to set the server's answers and to read back what it received.
     */
    private static final String LOOKUP = "storeManager_whr_adviceApp_mateDetailQueryBO_bo";
    private static final String GIVE = "storeManager_whr_adviceApp_mateGiveBO_bo";

    /**
     * Fake bill screen: status 201 and 202 dialogs go into the same toasts list with a prefix,
     * refreshed keeps the last refreshData argument, and getBeiZhu supplies the remark that is
     * sent as each line's message.
     */
    static class OutListUi implements MateOutListController.MateOutListActivityUi {
        final MateListInfo bill;
        MateOutListController.MateOutListActivityCallback callback;
        MateListInfo refreshed;
        final List<String> toasts = new ArrayList<>();

        OutListUi(MateListInfo bill) { this.bill = bill; }
        @Override public void setBillView(MateListInfo info) { }
        @Override public MateListInfo getMateList() { return bill; }
        @Override public void refreshCountView(MateListInfo info) { }
        @Override public void lockUi() { }
        @Override public void unlockUi() { }
        @Override public void refreshItemViewByPosition(int type) { }
        @Override public void showDialogWithStatus201(String message) { toasts.add("201:" + message); }
        @Override public void showDialogWithStatus202(String message) { toasts.add("202:" + message); }
        @Override public void refreshData(MateListInfo info) { refreshed = info; }
        @Override public String getBeiZhu() { return "手术室领用"; }
        @Override public void updateRecipient(Recipient result) { }
        @Override public void setCallback(MateOutListController.MateOutListActivityCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { toasts.add(msg); }
    }

    /**
     * Fake scan screen; scans counts restartScan calls, one for each finished lookup.
     */
    static class GunUi implements MateScanController.GunUi {
        final MateListInfo bill;
        MateScanController.ScanCallback callback;
        int scans;

        GunUi(MateListInfo bill) { this.bill = bill; }
        @Override public MateListInfo getMateListInfo() { return bill; }
        @Override public void setMateInfo(MateListInfo mateListInfo, int position) { }
        @Override public void restartScan() { scans++; }
        @Override public void setCallback(MateScanController.ScanCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * A lookup row for one material. The batch id and code are built from invId, for example "11"
     * gives "911" and "INV11", with amount 1, stock 5 and a fixed price.
     */
    static Map<String, Object> material(String barCode, String invId, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("barCode", barCode);
        m.put("invId", invId);
        m.put("invBatchId", "9" + invId);
        m.put("invName", name);
        m.put("invCode", "INV" + invId);
        m.put("amount", 1);
        m.put("nowSockNm", 5);
        m.put("price", 12.5);
        return m;
    }

    @Test
    public void scannedMaterialsAreIssuedToTheRecipient() {
        login();
        server.put(LOOKUP, Arrays.asList(material("M001", "11", "纱布"), material("M002", "12", "缝合线")));
        // The give operation answers status 0 with an empty result, which the submit treats as
        // success.
        server.seed("{\"ops\":{\"" + GIVE + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":[]}}}}");
        MateListInfo bill = new MateListInfo();
        bill.isOut = true;
        bill.ware = new StoreSelect();
        bill.ware.storeId = "S1";
        bill.ware.storeCode = "K01";
        bill.recipient = new Recipient();
        bill.recipient.empCode = "E0002";
        AppCompatActivity host = host();

        MateOutListController outList = MateOutListController.getInstance();
        outList.setDisplay(new AndroidDisplay(host));
        outList.init();
        OutListUi listUi = new OutListUi(bill);
        outList.attach(listUi);
        // The bill is set up before any scan reaches it.
        listUi.callback.initBillInfo();

        MateScanController scan = MateScanController.getInstance();
        scan.setDisplay(new AndroidDisplay(host));
        scan.init();
        GunUi gun = new GunUi(bill);
        scan.attach(gun);
        gun.callback.handleScanResult("M001");
        // Waits for the first lookup to come back, so that the next scan of M001 finds it already
        // on the list.
        waitFor(() -> gun.scans == 1);
        gun.callback.handleScanResult("M001");
        gun.callback.handleScanResult("M002");
        waitFor(() -> gun.scans == 2);
        assertEquals("S1", server.received(LOOKUP).get(0).get("storeId"));
        assertEquals("0", server.received(LOOKUP).get(0).get("interface_flag"));
        // Only two lookups reach the server, one per distinct code; the repeat scan of M001 is
        // counted without asking the server again.
        assertEquals(2, server.received(LOOKUP).size());
        // Moves the scanned batch into the bill and refreshes the bill screen.
        gun.callback.submitMates();
        assertNotNull(listUi.refreshed);
        // Two lines, not three: both scans of M001 end up on one line.
        assertEquals(2, bill._list.size());

        listUi.callback.submit(false);
        // A one-element array so that the lambda can keep the intent it finds.
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(MateSubmitResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(true, result[0].getBooleanExtra(MateSubmitResultActivity.FLAG_SUCC, false));
        // the lines go out as fastjson writes them with the features the code names (single quotes among them)
        List<?> sent = JSON.parseArray(String.valueOf(server.received(GIVE).get(0).get("data")));
        assertEquals(2, sent.size());
        // Picks the M001 line whatever order the lines were sent in.
        Map<?, ?> gauze = (Map<?, ?>) (((Map<?, ?>) sent.get(0)).get("barCode").equals("M001") ? sent.get(0) : sent.get(1));
        // Two scans of one material at 1 each: 1 + 1 = 2.
        assertEquals(2.0, Double.parseDouble(String.valueOf(gauze.get("amount"))), 0.0);
        assertEquals("E0002", gauze.get("empCode"));
        assertEquals("K01", gauze.get("storeCode"));
        assertEquals("手术室领用", gauze.get("message"));
    }

    @Test
    public void aRescanOfAnEarlierCodeCountsOnItsOwnRow() {
        login();
        server.put(LOOKUP, Arrays.asList(material("M001", "11", "纱布"), material("M002", "12", "缝合线")));
        MateListInfo bill = new MateListInfo();
        bill.isOut = true;
        bill.ware = new StoreSelect();
        bill.ware.storeId = "S1";
        MateScanController scan = MateScanController.getInstance();
        scan.setDisplay(new AndroidDisplay(host()));
        scan.init();
        GunUi gun = new GunUi(bill);
        scan.attach(gun);
        try {
            gun.callback.handleScanResult("M001");
            waitFor(() -> gun.scans == 1);
            gun.callback.handleScanResult("M002");
            waitFor(() -> gun.scans == 2);
            // M001 is scanned again after M002 came between; it still adds to its own row, so
            // there are 2 rows with amounts 2 and 1.
            gun.callback.handleScanResult("M001");
            MateListInfo scanned = gun.callback.getMateListInfo();
            assertEquals(2, scanned._list.size());
            for (com.welvitix.materialrecycling.bean.EquipInfo e : scanned._list) {
                assertEquals("M001".equals(e.barCode) ? 2.0 : 1.0, e.amount, 0.0);
            }
        } finally {
            // Detached in finally so the shared controller no longer holds this fake.
            scan.detach(gun);
        }
    }

    /** The camera page with the controller its MateScanActivity would hand it. */
    public static class Camera extends MateScanCameraFragment {
        /**
         * The fragment asks getController for its controller; this override returns the one the
         * test sets.
         */
        Controller controller;
        @Override protected Controller getController() { return controller; }
    }

    /** Below API 26 the camera page scans with ZXing: a code in front of it is looked up in the chosen store. */
    @Test
    public void anOlderDevicesCameraLooksUpTheCodeItSees() {
        login();
        server.put(LOOKUP, Arrays.asList(material("M001", "11", "纱布")));
        MateListInfo bill = new MateListInfo();
        bill.isOut = true;
        bill.ware = new StoreSelect();
        bill.ware.storeId = "S1";
        AppCompatActivity host = host();
        MateScanController scan = MateScanController.getInstance();
        scan.setDisplay(new AndroidDisplay(host));
        scan.init();
        // Camera permission is granted before the fragment is added, so the camera page can open
        // its scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera camera = new Camera();
        camera.controller = scan;
        Bundle args = new Bundle();
        args.putParcelable("FLAG_MATEINFO", bill);
        camera.setArguments(args);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is 25 only while the fragment is created, which makes it take the ZXing path;
        // the finally block restores the real value for the rest of the test run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera).commitNow();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        try {
            // Puts M001 in front of the ZXing scanner as if the camera had read it.
            ZxingLayout.feed("M001");
            waitFor(() -> H2AcceptBillTest.later(() -> server.received(LOOKUP).size() == 1));
            // The lookup uses the store of the bill passed in the fragment arguments.
            assertEquals("S1", server.received(LOOKUP).get(0).get("storeId"));
        } finally {
            scan.detach(camera);
        }
    }
}
