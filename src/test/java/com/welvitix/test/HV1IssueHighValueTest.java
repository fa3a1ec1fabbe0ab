/*
 * Drives the high-value issuing flow page by page on separate Robolectric activities, against
 * stores, material lookups and a give operation seeded on a fake server. The test starts from the
 * list page and carries each started intent into the next page through show. Each page is given
 * the controller the test chose, and every screen and controller is collected for teardown in
 * close. PDA scans reach the pages through the event bus, so the subclasses below re-declare the
 * bus handler. A second test checks that a camera-scanned individual item keeps an amount of one.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.highvaluerecycling.MateEditActivity;
import com.welvitix.highvaluerecycling.MateOutListActivity;
import com.welvitix.highvaluerecycling.MateScanActivity;
import com.welvitix.highvaluerecycling.MateSubmitResultActivity;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateEditController;
import com.welvitix.highvaluerecycling.controller.MateOutListController;
import com.welvitix.highvaluerecycling.controller.MateScanController;
import com.welvitix.highvaluerecycling.fragment.MateEditFragment;
import com.welvitix.highvaluerecycling.fragment.MateListFragment;
import com.welvitix.highvaluerecycling.fragment.MateOutListFragment;
import com.welvitix.highvaluerecycling.fragment.MateScanGunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * HV1: issuing high-value consumables (/highValueRecycling/main, MateListFragment 出库 → MateEdit → MateScan (PDA) →
 * MateOutList → MateSubmitResult): the store comes from storeManager_whr_adviceApp_storeQueryBO_bo, the operating room
 * is required (a PDA scan fills it), scanned codes are looked up with …mateDetailQueryBO_bo, and submit sends one line per
 * material to the logged-in recipient with …mateGiveBO_bo.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class HV1IssueHighValueTest extends LoggedInSupport {
    // Operation names the test seeds on the fake server and later reads back from its received
    // requests.
    static final String STORES = "storeManager_whr_adviceApp_storeQueryBO_bo";
    static final String LOOKUP = "storeManager_whr_adviceApp_mateDetailQueryBO_bo";
    static final String GIVE = "storeManager_whr_adviceApp_mateGiveBO_bo";

    /**
     * The pages with the controllers their activities hand them (the activities run the signature check first); the event
     * bus (Otto) finds handlers on the registered class only, so the page's PDA handler is named here again.
     */
    public static class Edit extends MateEditFragment {
        /**
         * Set by the test before show; getController returns it in place of the controller the
         * activity would hand over.
         */
        Controller controller;
        @Override protected Controller getController() { return controller; }
        /**
         * Delegates to the page's own handler, so scanned values are handled exactly as in the
         * app.
         */
        @Subscribe @Override public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) { super.onPdaReceive(event); }
    }

    // Scan page with the same controller hook and re-declared PDA handler as Edit.
    public static class Gun extends MateScanGunFragment {
        Controller controller;
        @Override protected Controller getController() { return controller; }
        @Subscribe @Override public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) { super.onPdaReceive(event); }
    }

    // Needs no PDA handler because the test never scans on the out-list page.
    public static class OutList extends MateOutListFragment {
        Controller controller;
        @Override protected Controller getController() { return controller; }
    }

    // Every screen and controller is recorded so close can tear them all down even when an
    // assertion fails midway.
    private final List<ActivityController<AppCompatActivity>> screens = new ArrayList<>();
    private final List<Controller> controllers = new ArrayList<>();

    // Builds a fresh activity and points the controller's display at it before init, then gives
    // the page the started intent's extras as arguments. The page is added with commitNow, so its
    // views exist once this returns.
    private AppCompatActivity show(Fragment page, Controller controller, Intent started) {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screens.add(screen);
        controllers.add(controller);
        controller.setDisplay(new AndroidDisplay(screen.get()));
        controller.init();
        // The extras come from the intent as H2AcceptBillTest.delivered returns it, as the page
        // would receive them from its activity.
        page.setArguments(H2AcceptBillTest.delivered(started).getExtras());
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return screen.get();
    }

    /** Pages leave the event bus and controllers their setup, as leaving the screens does. */
    private void close() {
        // Pausing, stopping and destroying each activity runs the pages' teardown in the same
        // order a user leaving would.
        for (ActivityController<AppCompatActivity> s : screens) s.pause().stop().destroy();
        for (Controller c : controllers) {
            // the scan controller's sound player is made by MediaPlayer.create, which has no sound here
            if (!(c instanceof MateScanController)) c.suspend();
        }
    }

    // Builds one store record with the keys the store query returns; the linked map keeps them in
    // insertion order.
    static Map<String, Object> store(String id, String code, String name) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("storeId", id);
        m.put("storeCode", code);
        m.put("storeName", name);
        return m;
    }

    @Test
    public void scannedMaterialsAreIssuedForTheOperatingRoom() {
        login();
        // S1/K01 comes first, so it becomes the default store: the page shows 中心库, lookups send S1
        // and the issue lines carry K01.
        server.put(STORES, Arrays.asList(store("S1", "K01", "中心库"), store("S2", "K02", "二级库")));
        server.put(LOOKUP, Arrays.asList(
                MR1MaterialIssueTest.material("G100", "21", "心脏支架"), MR1MaterialIssueTest.material("G200", "22", "人工晶体")));
        // The give op answers status 0 with an empty result, which the out-list page treats as
        // success.
        server.seed("{\"ops\":{\"" + GIVE + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":[]}}}}");
        try {
            AppCompatActivity entry = host();
            MateListFragment page = new MateListFragment();
            entry.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The list page's 出库 button starts the edit page.
            page.getView().findViewById(R.id.tv_out).performClick();
            Intent editIntent = shadowOf(entry).getNextStartedActivity();
            assertEquals(MateEditActivity.class.getName(), editIntent.getComponent().getClassName());

            Edit edit = new Edit();
            edit.controller = MateEditController.getInstance();
            AppCompatActivity editScreen = show(edit, edit.controller, editIntent);
            TextView ware = edit.getView().findViewById(R.id.tv_ware);
            // The store name appears only after the store query answers, which is asynchronous.
            waitFor(() -> "中心库".equals(ware.getText().toString()));
            // no operating room yet: the scan page does not open
            edit.getView().findViewById(R.id.fab_gun).performClick();
            assertNull(shadowOf(editScreen).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());

            // The PDA scan lands in the operating-room field, the one the scan page requires.
            PdaScanner.scan("OR-03");
            assertEquals("OR-03", ((TextView) edit.getView().findViewById(R.id.tv_beizhu)).getText().toString());
            edit.getView().findViewById(R.id.fab_gun).performClick();
            // asked once whether this is a PDA
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A one-element array lets the lambda keep the intent it polled, because polling
            // consumes it.
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(editScreen).getNextStartedActivity()) != null);
            Intent scanIntent = started[0];
            assertEquals(MateScanActivity.class.getName(), scanIntent.getComponent().getClassName());

            Gun gun = new Gun();
            gun.controller = MateScanController.getInstance();
            AppCompatActivity scanScreen = show(gun, gun.controller, scanIntent);
            TextView count = gun.getView().findViewById(R.id.count);
            PdaScanner.scan("G100");
            // The first scan of G100 makes one line.
            waitFor(() -> "1".equals(count.getText().toString()));
            PdaScanner.scan("G100");
            PdaScanner.scan("G200");
            // A second G100 and then G200 give two lines but only two lookups, so the repeated
            // code is neither looked up again nor listed twice.
            waitFor(() -> "2".equals(count.getText().toString()) && server.received(LOOKUP).size() == 2);
            assertEquals("S1", server.received(LOOKUP).get(0).get("storeId"));
            gun.getView().findViewById(R.id.btn_submit).performClick();
            Intent listIntent = shadowOf(scanScreen).getNextStartedActivity();
            assertEquals(MateOutListActivity.class.getName(), listIntent.getComponent().getClassName());
            // The scan page finishes as it hands over to the out-list.
            assertTrue(scanScreen.isFinishing());

            OutList outList = new OutList();
            outList.controller = MateOutListController.getInstance();
            AppCompatActivity listScreen = show(outList, outList.controller, listIntent);
            outList.getView().findViewById(R.id.btn_submit).performClick();
            Intent[] result = new Intent[1];
            waitFor(() -> (result[0] = shadowOf(listScreen).getNextStartedActivity()) != null);
            assertEquals(MateSubmitResultActivity.class.getName(), result[0].getComponent().getClassName());
            assertTrue(result[0].getBooleanExtra(MateSubmitResultActivity.FLAG_SUCC, false));

            // The data field holds the issue lines as one JSON array string.
            List<?> sent = JSON.parseArray(String.valueOf(server.received(GIVE).get(0).get("data")));
            assertEquals(2, sent.size());
            Map<?, ?> first = (Map<?, ?>) sent.get(0);
            // The order of the lines is not relied on; the G100 line is picked by barCode.
            Map<?, ?> stent = "G100".equals(first.get("barCode")) ? first : (Map<?, ?>) sent.get(1);
            // Scanning G100 twice made its amount 2.
            assertEquals(2.0, Double.parseDouble(String.valueOf(stent.get("amount"))), 0.0);
            // The recipient is the logged-in account.
            assertEquals(ACCOUNT, stent.get("empCode"));
            assertEquals("K01", stent.get("storeCode"));
            // The operating room scanned on the edit page travels to the server as the line's
            // message.
            assertEquals("OR-03", stent.get("message"));
        } finally {
            // Runs even after a failed assertion, so the pages leave the event bus before the next
            // test.
            close();
        }
    }

    @Test
    public void anIndividualItemKeepsItsAmountOfOne() {
        // a camera-scanned individual item (one piece, 3 of that material in stock): its amount control is off
        com.welvitix.highvaluerecycling.bean.EquipInfo item = new com.welvitix.highvaluerecycling.bean.EquipInfo();
        // An individual item with amount 1 while stock is 3, so stock alone would not stop a
        // second piece.
        item.invName = "心脏支架";
        item.barCode = "I100";
        item.isIndividual = "1";
        item.amount = 1;
        item.nowSockNm = 3;
        AppCompatActivity host = host();
        androidx.recyclerview.widget.RecyclerView rows = new androidx.recyclerview.widget.RecyclerView(host);
        rows.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        com.welvitix.highvaluerecycling.adapter.MateCameraAdapter adapter = new com.welvitix.highvaluerecycling.adapter.MateCameraAdapter(host);
        adapter.setData(Arrays.asList(item));
        rows.setAdapter(adapter);
        host.setContentView(rows);
        // Measuring and laying out the list makes the RecyclerView create and bind its first row,
        // so getChildAt(0) exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // Pressing add leaves the amount at 1, because the control is off for an individual item.
        assertEquals(1.0, item.amount, 0.0);
    }
}
