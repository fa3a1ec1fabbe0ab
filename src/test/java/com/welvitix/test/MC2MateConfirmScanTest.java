/*
 * Exercises the gun-scan usage-confirmation flow against a seeded server. scanOrderAndMaterials
 * attaches a GunRecorder to the MateScanController singleton, scans a patient code and then
 * material codes. It waits on restartScan counts because each lookup answers asynchronously.
 * submitAndAwaitResult calls submit and polls the host's shadow for the result-screen intent,
 * whose extras give success and reason. seed takes the submit status, so one setup serves both
 * accepted and refused submits. Other tests reuse MC1's list recorder to read the locally kept
 * order, edit the recorded order directly, or cap the gun fragment's lifecycle.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.welvitix.mateconfirm.MateSubmitResultActivity;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.AndroidDisplay;
import com.welvitix.mateconfirm.controller.MateListController;
import com.welvitix.mateconfirm.controller.MateScanController;
import com.welvitix.mateconfirm.fragment.MateScanGunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MC2: confirming the materials used on a doctor's order (MateScanActivity, gun scan): the first scan finds the order
 * (storeManager_whr_adviceApp_mateAdviceAppQueryBO_bo), later scans add materials
 * (…mateAdviceDetailAppQueryBO_bo, a repeated code counts up), submit sends them with …mateAdviceUpOrSaveBO_bo and opens
 * the result screen; a refused submit keeps the order in the local unsubmitted list that MC1's first tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MC2MateConfirmScanTest extends LoggedInSupport {
    /**
     * The operation names the seeded server routes on, for order lookup, material lookup and
     * submit.
     */
    private static final String ORDER = "storeManager_whr_adviceApp_mateAdviceAppQueryBO_bo";
    private static final String MATE = "storeManager_whr_adviceApp_mateAdviceDetailAppQueryBO_bo";
    private static final String SUBMIT = "storeManager_whr_adviceApp_mateAdviceUpOrSaveBO_bo";

    /**
     * Stands in for the gun screen. It keeps the controller's callback, the last order shown and a
     * count of restartScan calls, which the tests use as the end-of-lookup signal.
     */
    static class GunRecorder implements MateScanController.GunUi {
        MateScanController.ScanCallback callback;
        MateListInfo shown;
        int scans;

        @Override public void setMateInfo(MateListInfo mateInfo, int position, int rePosition) { shown = mateInfo; }
        @Override public void showMoreMateDialog(List<MateListInfo> list, int currentState) { }
        /**
         * waitFor(scans == n) waits for the n-th call here.
         */
        @Override public void restartScan() { scans++; }
        @Override public void changeUiByReturn(boolean show) { }
        @Override public void setCallback(MateScanController.ScanCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * Each material record carries an invBatchId, which the batchless test later drops from B002.
     * A submitStatus of 0 accepts the submit. Any other value returns the stop message that the
     * refused test expects as the reason.
     */
    private void seed(int submitStatus) {
        server.seed("{\"ops\":{"
                + "\"" + ORDER + "\":{\"records\":["
                + "{\"patientId\":\"P001\",\"adviceId\":\"3001\",\"patientName\":\"李四\",\"docAdviceDate\":\"2026-12-14 09:00:00\"},"
                + "{\"patientId\":\"P002\",\"adviceId\":\"3002\",\"patientName\":\"王五\",\"docAdviceDate\":\"2026-12-14 10:00:00\"}]},"
                + "\"" + MATE + "\":{\"single\":true,\"records\":["
                + "{\"barCode\":\"B001\",\"invId\":\"71\",\"invBatchId\":\"701\",\"invName\":\"导管\",\"nowSockNm\":9},"
                + "{\"barCode\":\"B002\",\"invId\":\"72\",\"invBatchId\":\"702\",\"invName\":\"敷贴\",\"nowSockNm\":9}]},"
                + "\"" + SUBMIT + "\":{\"template\":{\"status\":" + submitStatus + ",\"message\":\"医嘱已停止\",\"result\":\"\"}}}}");
    }

    private GunRecorder scanOrderAndMaterials(AppCompatActivity host) {
        MateScanController controller = MateScanController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        GunRecorder gun = new GunRecorder();
        controller.attach(gun);
        // Two patients are seeded, and P001 must resolve to advice 3001.
        gun.callback.handleScanResult("P001");
        waitFor(() -> gun.scans == 1);
        assertEquals("3001", gun.shown.adviceId);
        gun.callback.handleScanResult("B001");
        waitFor(() -> gun.scans == 2);
        // The repeat of B001 is sent without waiting. Across it and B002 the test expects only one
        // more restartScan, and it later finds two rows with B001 at amount 2.
        gun.callback.handleScanResult("B001");
        gun.callback.handleScanResult("B002");
        waitFor(() -> gun.scans == 3);
        return gun;
    }

    @Test
    public void scannedMaterialsAreConfirmedForTheOrder() {
        login();
        seed(0);
        AppCompatActivity host = host();
        GunRecorder gun = scanOrderAndMaterials(host);
        // The order has one row per distinct code: B001 and B002.
        assertEquals(2, gun.shown._list.size());

        Intent result = submitAndAwaitResult(host, gun);
        assertEquals(MateSubmitResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra(MateSubmitResultActivity.FLAG_SUCC, false));
        Map<String, Object> sent = server.received(SUBMIT).get(0);
        assertEquals(ACCOUNT, sent.get("account"));
        List<?> lines = (List<?>) sent.get("mateAdviceInfo");
        assertEquals(2, lines.size());
        Map<?, ?> first = (Map<?, ?>) lines.get(0);
        // The line order is not relied on, so the B001 line is picked by barCode.
        Map<?, ?> catheter = "B001".equals(first.get("barCode")) ? first : (Map<?, ?>) lines.get(1);
        // Parsed from text so the check holds whether amount comes as an integer or a decimal. Two
        // B001 scans give 2.
        assertEquals(2.0, Double.parseDouble(String.valueOf(catheter.get("amount"))), 0.0);
        assertEquals("3001", String.valueOf(catheter.get("adviceId")));
    }

    @Test
    public void aRefusedSubmitIsKeptInTheUnsubmittedList() {
        login();
        // Submit status 1: the reply's message becomes the result screen's reason.
        seed(1);
        AppCompatActivity host = host();
        GunRecorder gun = scanOrderAndMaterials(host);
        Intent result = submitAndAwaitResult(host, gun);
        assertFalse(result.getBooleanExtra(MateSubmitResultActivity.FLAG_SUCC, true));
        assertEquals("医嘱已停止", result.getStringExtra(MateSubmitResultActivity.FLAG_REASON));

        MateListController list = MateListController.getInstance();
        list.setDisplay(new AndroidDisplay(host));
        list.init();
        List<List<MateListInfo>> local = new ArrayList<>();
        // Anonymous subclass that captures what loadLocalData answers with, instead of the no-op
        // from MC1.
        MC1MateListTest.ListUiRecorder listUi = new MC1MateListTest.ListUiRecorder() {
            @Override public void refreshLocalData(List<MateListInfo> data) { local.add(data); }
        };
        list.attach(listUi);
        listUi.callback.loadLocalData();
        waitFor(() -> !local.isEmpty());
        boolean kept = false;
        // The order must be kept whole: advice 3001 with both of its material rows.
        for (MateListInfo info : local.get(0)) kept |= "3001".equals(info.adviceId) && info._list.size() == 2;
        assertTrue(kept);
    }

    @Test
    public void aMaterialRemovedFromTheListLeavesTheOthersCountable() {
        login();
        seed(0);
        GunRecorder gun = scanOrderAndMaterials(host());
        // the gun screen's delete on the first row
        gun.shown.removeEquip(0);
        // The assertions follow immediately with no wait, so a code already on the order must be
        // counted synchronously. Its amount goes from 1 to 2 on the remaining row.
        gun.callback.handleScanResult("B002");
        assertEquals(1, gun.shown._list.size());
        assertEquals("B002", gun.shown._list.get(0).barCode);
        assertEquals(2.0, gun.shown._list.get(0).amount, 0.0);
    }

    @Test
    public void aMaterialWithoutABatchIdKeepsTheOrderFromBeingSentIncomplete() {
        login();
        seed(0);
        // Re-seeds only the material operation, with B002 now lacking invBatchId. The test relies
        // on the order and submit replies from seed(0) staying in place.
        server.seed("{\"ops\":{\"" + MATE + "\":{\"single\":true,\"records\":["
                + "{\"barCode\":\"B001\",\"invId\":\"71\",\"invBatchId\":\"701\",\"invName\":\"导管\",\"nowSockNm\":9},"
                + "{\"barCode\":\"B002\",\"invId\":\"72\",\"invName\":\"敷贴\",\"nowSockNm\":9}]}}}");
        AppCompatActivity host = host();
        GunRecorder gun = scanOrderAndMaterials(host);
        Intent result = submitAndAwaitResult(host, gun);
        // The result screen reports failure and no submit request reaches the server, so the
        // incomplete line is stopped on the device.
        assertFalse(result.getBooleanExtra(MateSubmitResultActivity.FLAG_SUCC, true));
        assertTrue(server.received(SUBMIT).isEmpty());
    }

    @Test
    public void theGunScreenResumesAfterTheManualInputScreen() {
        AppCompatActivity host = host();
        MateScanGunFragment gun = new MateScanGunFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gun).commitNow();
        // InputActivity covers the gun screen, then closes
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(gun, Lifecycle.State.STARTED).commitNow();
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(gun, Lifecycle.State.RESUMED).commitNow();
        assertTrue(gun.isResumed());
        // Removes the fragment so it does not stay attached to the host.
        host.getSupportFragmentManager().beginTransaction().remove(gun).commitNow();
    }

    private static Intent submitAndAwaitResult(AppCompatActivity host, GunRecorder gun) {
        gun.callback.submit();
        // A one-element array lets the lambda keep the intent it finds. getNextStartedActivity
        // consumes what it returns, so the value has to be saved from the poll that found it.
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(host).getNextStartedActivity()) != null);
        return result[0];
    }
}
