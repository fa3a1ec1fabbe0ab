/*
 * Gives the goods tests two ways to reach an order. listOrders serves two orders to the list
 * endpoints and runs MainController until its list arrives. openOrder does that and then the count
 * controller's refresh, so the order's lines are fetched and stored. line builds one line in the
 * shape mate/stocktakeCheckDetail answers with, and stored reads a line back by its detail id.
 * show, confirmAlert and opened let a test place a fragment, answer the latest alert and read the
 * next started screen. Each helper detaches and suspends the controllers it attached before
 * returning.
 */
package com.welvitix.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.MainController;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the goods stock-take tests share: an order opened as the G1 list and the G2 count screen leave it (the orders and
 * the order's lines stored in goods_db), and a screen of the module shown in a plain host, where the controller its
 * activity would hand it is given by the test. The local database lives for the whole run, so each test uses its own ids.
 */
public abstract class GoodsJobSupport extends LoggedInSupport {

    /** The count screen of G2 for one order. */
    static class CountUi extends G2GoodsCountSubmitTest.CountUi {
        /**
         * Given in place of the argument the count screen reads its order id from.
         */
        private final int checkId;

        CountUi(int checkId) {
            this.checkId = checkId;
        }

        @Override public int getCheckIdFromArgs() { return checkId; }
    }

    /**
     * invId equals detailId and invCode is W followed by it, so detail 8002 gets code W8002. Every
     * line starts with checkState -1 and appState 0.
     */
    static Map<String, Object> line(int checkId, int detailId, String name, double acct, String barCode, int individual) {
        // A LinkedHashMap keeps the keys in insertion order when the line is served.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkId", checkId);
        m.put("checkDetailId", detailId);
        m.put("invId", detailId);
        m.put("invName", name);
        m.put("invCode", "W" + detailId);
        m.put("barCode", barCode);
        m.put("acctAmount", acct);
        m.put("isIndividual", individual);
        m.put("checkState", -1);
        m.put("appState", 0);
        return m;
    }

    /**
     * The orders checkId and checkId + 1 of the picker, listed as G1 lists them (the module's main screen, which every
     * other screen of the module is opened from); returns the list's rows.
     */
    protected List<EquipCheck> listOrders(AppCompatActivity host, int checkId, int checkWay) {
        // Only the first order gets checkWay, storeId and deptName. The second uses id checkId +
        // 1, so a test using checkId must also leave checkId + 1 free.
        Map<String, Object> order = G1GoodsStocktakeListTest.order(checkId, "PD" + checkId, ACCOUNT);
        order.put("checkWay", checkWay);
        order.put("storeId", "S1");
        order.put("deptName", "骨科");
        List<Map<String, Object>> orders = Arrays.asList(order,
                G1GoodsStocktakeListTest.order(checkId + 1, "PD" + (checkId + 1), ACCOUNT));
        // Both list endpoints answer with the same two orders.
        server.put("mate/queryStockatkeOrder", orders);
        server.put("getIsNotCheck", orders);
        MainController main = MainController.getInstance();
        main.setDisplay(new AndroidDisplay(host));
        main.init();
        G1GoodsStocktakeListTest.MainUiRecorder list = new G1GoodsStocktakeListTest.MainUiRecorder();
        main.attach(list);
        // Waits until the list reaches the recorder, then detaches and suspends so the main
        // controller keeps no test UI.
        waitFor(() -> list.shown != null);
        main.detach(list);
        main.suspend();
        return list.shown;
    }

    /** Lists the orders and opens the first on the count screen, which stores its lines; returns the stored lines. */
    protected List<EquipCheckDetail> openOrder(AppCompatActivity host, int checkId, List<Map<String, Object>> lines) {
        // The opened order is listed with checkWay 0.
        listOrders(host, checkId, 0);
        server.put("mate/stocktakeCheckDetail", lines);
        NormalCheckController count = NormalCheckController.getInstance(host);
        count.setDisplay(new AndroidDisplay(host));
        count.init();
        CountUi ui = new CountUi(checkId);
        count.attach(ui);
        // The refresh fetches mate/stocktakeCheckDetail and stores the lines, and ui.lines is set
        // once they are shown.
        ui.callback.onRefresh(false);
        waitFor(() -> ui.lines != null);
        count.detach(ui);
        count.suspend();
        return ui.lines;
    }

    protected static EquipCheckDetail stored(int detailId) {
        return EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).loadByDetailId(detailId);
    }

    /** Shows a fragment of the module in the host, with its arguments, as the module's activities do. */
    protected static <F extends Fragment> F show(AppCompatActivity host, F fragment, Bundle args) {
        fragment.setArguments(args);
        // commitNow adds the fragment to the host's content at once, so its view exists when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> true);
        return fragment;
    }

    /** The message of the alert the screen shows now; the alert is then confirmed as the user taps OK. */
    protected static String confirmAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if no alert is showing, before any message is read.
        assertTrue(dialog != null && dialog.isShowing());
        // The message is read before OK is tapped, because confirming dismisses the alert.
        String message = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        return message;
    }

    /** The next screen the host opened (its intent), or null. */
    protected static Intent opened(AppCompatActivity host) {
        // Each call takes the next recorded start from Robolectric's queue, so a second call gives
        // a later screen or null.
        return shadowOf(host).getNextStartedActivity();
    }
}
