/*
 * Follows one bill from the list to submission across three controllers, each in its own host. The
 * list's row tap starts CheckDtlListActivity, and that intent's extras open the bill on
 * CheckDtlListController. Its scan request starts CheckScanActivity, whose extras go to the Camera
 * fragment running on CheckScanController. Intents pass through delivered so their extras are
 * parcelled as a real start would parcel them, and later advances the main looper so the camera's
 * delayed work runs. The controllers are detached and suspended in the reverse of the order they
 * were opened.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.view.ZxingLayout;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.CheckDtlListActivity;
import com.welvitix.hightrack.CheckScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckBillListController;
import com.welvitix.hightrack.controller.CheckDtlListController;
import com.welvitix.hightrack.controller.CheckScanController;
import com.welvitix.hightrack.fragment.CheckBarcodeScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/**
 * H2: accepting a bill (CheckBillListFragment row → CheckDtlListActivity → CheckScanActivity, camera): the bill's lines come
 * from storeManager_mateDeliveryMain_queryMateDeliveryMainBO_bo, camera scans (a barcode, or a PN followed by its SN) confirm
 * the lines, and submit sends the bill with storeManager_mateConfirmMain_mateConfirmNewOrUpdateBO_bo and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class H2AcceptBillTest extends LoggedInSupport {
    /**
     * Operation names the server answers by, also used to read back what was sent.
     */
    static final String DETAIL = "storeManager_mateDeliveryMain_queryMateDeliveryMainBO_bo";
    static final String COMMIT = "storeManager_mateConfirmMain_mateConfirmNewOrUpdateBO_bo";

    /**
     * setData keeps the bill and shows its delivery list through updateView, and showBtn is kept
     * as submitShown. Tip dialogs and toasts both go into tips, so a failed load still ends the
     * wait in openBill.
     */
    static class DtlUi implements CheckDtlListController.CheckDtlListUi {
        final Bundle extras;
        CheckDtlListController.CheckDtlListCallBack callback;
        CheckBillInfo bill;
        List<GoodsInfo> shown;
        boolean submitShown;
        final List<String> tips = new ArrayList<>();

        DtlUi(Bundle extras) { this.extras = extras; }
        @Override public Bundle getBundle() { return extras; }
        /**
         * The bill id is read from the checkCode extra, so the list screen must put it in the
         * intent it starts.
         */
        @Override public String getBillId() { return extras.getString("checkCode"); }
        @Override public void updateView(List<GoodsInfo> list, boolean showBtn) { shown = new ArrayList<>(list); submitShown = showBtn; }
        @Override public void setData(CheckBillInfo data, boolean showBtn) { bill = data; updateView(data.deliveryList, showBtn); }
        @Override public void showTipDialog(String msg) { tips.add(msg); }
        /**
         * Positions refer to the last list shown, so this is valid only once a list has arrived.
         */
        @Override public GoodsInfo getItemGoodsInfo(int position) { return shown.get(position); }
        @Override public void setCallback(CheckDtlListController.CheckDtlListCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { tips.add(msg); }
    }

    /** The camera page with the controller its CheckScanActivity would hand it. */
    public static class Camera extends CheckBarcodeScanFragment {
        /**
         * Must be set before the fragment is added.
         */
        Controller controller;
        @Override protected Controller getController() { return controller; }
    }

    /**
     * amount is the quantity to accept and endAmount how many are already accepted, so D12 with 2
     * and 1 has one left.
     */
    static String line(String id, String bar, String pn, String sn, int amount, int done) {
        return "{\"detailId\":\"" + id + "\",\"invName\":\"骨钉" + id + "\",\"barCode\":\"" + bar + "\",\"factoryCodePn\":\"" + pn
                + "\",\"factoryCodeSn\":\"" + sn + "\",\"amount\":" + amount + ",\"endAmount\":" + done + "}";
    }

    /** Two bills; bill 1 has a line of 3 (barcode B1001) and a line of 2 with 1 already accepted (PN2 + SN2). */
    static void seedBills(StandinServer server) {
        // Detail records are matched on checkId, so the bill loaded is the one whose id the
        // request carries; the commit operation answers with status 0.
        server.seed("{\"ops\":{\"" + DETAIL + "\":{\"single\":true,\"match\":[\"checkId\"],\"records\":["
                + "{\"checkId\":\"1\",\"checkNo\":\"YS001\",\"state\":0,\"deliveryList\":["
                + line("D11", "B1001", "PN1", "SN1", 3, 0) + "," + line("D12", "B1002", "PN2", "SN2", 2, 1) + "]},"
                + "{\"checkId\":\"2\",\"checkNo\":\"YS002\",\"state\":0,\"deliveryList\":[" + line("D21", "B2001", "", "", 1, 0) + "]}]},"
                + "\"" + COMMIT + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
    }

    /** An intent as the started screen receives it: written to a parcel and read back. */
    static Intent delivered(Intent sent) {
        // Writing to a parcel and reading back means extras that do not survive parcelling fail
        // here as they would between screens.
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Reading must start at position 0, since the write left the position at the end.
        p.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // Lets parcelled extras of the app's classes be read with the test's class loader.
        got.setExtrasClassLoader(H2AcceptBillTest.class.getClassLoader());
        return got;
    }

    /** Runs the main looper with the clock moving on, as the camera's delayed restarts need. */
    static boolean later(java.util.function.BooleanSupplier condition) {
        // Each call moves the main looper's clock on 500 ms and runs what became due before
        // checking; waitFor repeats it until the condition holds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return condition.getAsBoolean();
    }

    static DtlUi openBill(AppCompatActivity host, Bundle extras, CheckDtlListController controller) {
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        DtlUi ui = new DtlUi(extras);
        controller.attach(ui);
        // Waits for either the bill or a tip, so a failed load returns instead of waiting for a
        // bill that never comes.
        waitFor(() -> ui.bill != null || !ui.tips.isEmpty());
        return ui;
    }

    @Test
    public void scannedLinesAreAcceptedAndTheBillSubmitted() {
        login();
        server.put("storeManager_mateConfirmMain_mateConfirmMainQueryBO_bo",
                Arrays.asList(H1CheckBillListTest.bill("1", "YS001"), H1CheckBillListTest.bill("2", "YS002")));
        seedBills(server);
        AppCompatActivity listHost = host();
        CheckBillListController listController = CheckBillListController.getInstance();
        listController.setDisplay(new AndroidDisplay(listHost));
        listController.init();
        H1CheckBillListTest.BillListRecorder list = new H1CheckBillListTest.BillListRecorder();
        listController.attach(list);
        list.callback.refreshData(false, false);
        waitFor(() -> list.shown != null);
        // Tapping row 0, bill 1 (YS001), starts the detail screen, and the intent is read from the
        // list host.
        list.callback.onItemClickListener(null, 0);
        Intent open = shadowOf(listHost).getNextStartedActivity();
        assertEquals(CheckDtlListActivity.class.getName(), open.getComponent().getClassName());

        AppCompatActivity dtlHost = host();
        CheckDtlListController dtlController = CheckDtlListController.getInstance();
        DtlUi dtl = openBill(dtlHost, delivered(open).getExtras(), dtlController);
        assertEquals("YS001", dtl.bill.checkNo);
        assertEquals(2, dtl.shown.size());
        // Submit is hidden because no line is complete: D11 has 0 of 3 accepted and D12 has 1 of
        // 2.
        assertFalse(dtl.submitShown);

        // the camera scan screen, as CheckScanActivity shows it with the bill's lines
        dtl.callback.showScanCaremaActivity();
        Intent scan = delivered(shadowOf(dtlHost).getNextStartedActivity());
        assertEquals(CheckScanActivity.class.getName(), scan.getComponent().getClassName());
        // Camera permission is granted before the fragment is added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CheckScanController scanController = CheckScanController.getInstance();
        AppCompatActivity scanHost = host();
        scanController.setDisplay(new AndroidDisplay(scanHost));
        scanController.init();
        Camera camera = new Camera();
        camera.controller = scanController;
        // The camera gets exactly the extras the detail screen sent, after parcelling.
        camera.setArguments(scan.getExtras());
        scanHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera).commitNow();

        // B1001 is D11's barcode, and PN2 is D12's factory PN.
        ZxingLayout.feed("B1001", "PN2");
        // The alert only appears once the looper runs, so each try advances the clock.
        waitFor(() -> later(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // "PN2" is short: the screen asks whether it is a PN, and the SN is scanned next
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ZxingLayout.feed("SN2");
        // The scan results reach the detail UI, which now shows submit, while the camera screen is
        // still open.
        waitFor(() -> later(() -> dtl.submitShown));
        RecyclerView results = camera.getView().findViewById(R.id.recyclerView);
        // One result row for each line scanned.
        assertEquals(2, results.getAdapter().getItemCount());
        camera.getView().findViewById(R.id.btn_complete).performClick();
        // The complete button finishes the camera host.
        assertTrue(scanHost.isFinishing());
        scanController.detach(camera);
        scanController.suspend();

        dtl.callback.submitBill();
        // Waits first for the commit request, then for the detail host to finish.
        waitFor(() -> !server.received(COMMIT).isEmpty());
        waitFor(dtlHost::isFinishing);
        Map<String, Object> sent = server.received(COMMIT).get(0);
        assertEquals(ACCOUNT, sent.get("account"));
        // checkBillInfo arrives as JSON text and is parsed so each line can be checked.
        JSONObject bill = JSON.parseObject(String.valueOf(sent.get("checkBillInfo")));
        assertEquals("1", bill.getString("checkId"));
        for (Object o : bill.getJSONArray("deliveryList")) {
            JSONObject l = (JSONObject) o;
            // D11 is sent with confirmAmount 3 and D12 with 1, and no line carries barCode.
            assertEquals("D11".equals(l.getString("detailId")) ? 3f : 1f, l.getFloatValue("confirmAmount"), 0f);
            assertFalse(l.containsKey("barCode"));
        }
        dtlController.detach(dtl);
        dtlController.suspend();
        listController.detach(list);
        listController.suspend();
    }
}
