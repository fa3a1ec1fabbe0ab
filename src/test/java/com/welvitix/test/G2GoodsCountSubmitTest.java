/*
 * Runs NormalCheckController on a count screen opened after MainController has loaded the order
 * list, so the orders are stored locally first. onTheCountScreen builds that sequence in one host,
 * runs the test's steps with the host and a recorded CountUi, then suspends both controllers. The
 * tests cover four cases. Order 41's lines are loaded, checked all and submitted with appState 1.
 * The stored lines still show after the account set is removed. Clearing order 43 leaves order
 * 44's stored line undeleted.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.MainController;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * G2: counting a goods stock-take order (NormalCheckGoodsActivity, opened from the G1 list with the order's check id and
 * isCom): the lines come from /mate/stocktakeCheckDetail, "check all unchecked" marks the open lines as counted, and
 * submit sends the order's lines with their counted state to /mate/stocktakingSave (platform type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class G2GoodsCountSubmitTest extends LoggedInSupport {
    private static final String SAVE = "mate/stocktakingSave";

    /**
     * Always opens order 41 with isCom "0". update keeps only the lines, and every message-like
     * call is logged as a tagged event the test can wait on.
     */
    static class CountUi implements NormalCheckController.NormalCheckUi {
        NormalCheckController.NormalCheckCallback callback;
        List<EquipCheckDetail> lines;
        final List<String> events = new ArrayList<>();

        @Override public int getCheckIdFromArgs() { return 41; }
        @Override public String getIsCom() { return "0"; }
        @Override public void showBillIsDelete() { events.add("deleted"); }
        @Override public void showNoOneChecked() { events.add("none-checked"); }
        @Override public void showNoSysCopy() { events.add("no-copy"); }
        @Override public void update(EquipCheck check, List<EquipCheckDetail> datas, int p, double y, double t) { lines = datas; }
        @Override public void setTitle(String title) { events.add("title:" + title); }
        @Override public void openMore(EquipCheck check, int p, double y, double t) { }
        @Override public void showNoEquipGs() { events.add("no-gs"); }
        @Override public void showError(String msg) { events.add("message:" + msg); }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(NormalCheckController.NormalCheckCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * A server detail row of order 41 with checkState -1 and appState 0; acct goes out as
     * acctAmount.
     */
    static Map<String, Object> line(int detailId, int invId, String name, double acct) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkId", 41);
        m.put("checkDetailId", detailId);
        m.put("invId", invId);
        m.put("invName", name);
        m.put("invCode", "W" + invId);
        m.put("acctAmount", acct);
        m.put("checkState", -1);
        m.put("appState", 0);
        return m;
    }

    @Test
    public void anOrderIsCountedAndSubmitted() {
        login();
        Map<String, Object> order = G1GoodsStocktakeListTest.order(41, "PD041", ACCOUNT);
        Map<String, Object> other = G1GoodsStocktakeListTest.order(42, "PD042", ACCOUNT);
        server.put("mate/queryStockatkeOrder", Arrays.asList(order, other));
        server.put("mate/stocktakeCheckDetail", Arrays.asList(line(1, 501, "一次性注射器", 10), line(2, 502, "医用口罩", 20)));
        // The save reply is seeded with status 0 and the message the test waits for.
        server.seed("{\"ops\":{\"" + SAVE + "\":{\"template\":{\"status\":0,\"message\":\"提交成功\",\"result\":\"\"}}}}");
        onTheCountScreen((host, ui) -> {
            // The title is set by attach alone, before any callback is fired.
            assertTrue(ui.events.contains("title:普通盘点"));
            ui.callback.onRefresh(false);
            waitFor(() -> ui.lines != null);
            assertEquals(2, ui.lines.size());
            assertEquals("41", String.valueOf(server.received("mate/stocktakeCheckDetail").get(0).get("checkId")));

            // lines is cleared so the wait below sees the update after chkAllNoChkEquip and not
            // the earlier one.
            ui.lines = null;
            ui.callback.chkAllNoChkEquip();
            waitFor(() -> ui.lines != null);
            ui.callback.submit();
            // The submit reply shows only through showError, logged with the message: prefix.
            waitFor(() -> ui.events.contains("message:提交成功"));

            Map<String, Object> sent = server.received(SAVE).get(0);
            assertEquals(ACCOUNT, sent.get("account"));
            assertEquals("41", String.valueOf(sent.get("checkId")));
            List<?> lines = (List<?>) sent.get("mateCheckPdDetails");
            assertEquals(2, lines.size());
            for (Object l : lines) {
                // Both lines started with appState 0, so 1 on each shows check-all reached every
                // line sent.
                assertEquals("1", String.valueOf(((Map<?, ?>) l).get("appState")));
            }
        });
    }

    @Test
    public void withNoAccountSetARefreshShowsTheStoredLines() {
        login();
        server.put("mate/queryStockatkeOrder", Arrays.asList(G1GoodsStocktakeListTest.order(41, "PD041", ACCOUNT)));
        server.put("mate/stocktakeCheckDetail", Arrays.asList(line(1, 501, "一次性注射器", 10), line(2, 502, "医用口罩", 20)));
        onTheCountScreen((host, ui) -> {
            ui.callback.onRefresh(false);
            waitFor(() -> ui.lines != null);

            // the account set is gone (the company has no copy any more): the next refresh shows the lines stored before
            host.getSharedPreferences("pref_local", 0).edit().remove("comp_copy").commit();
            ui.lines = null;
            ui.callback.onRefresh(false);
            waitFor(() -> ui.lines != null);
            assertEquals(2, ui.lines.size());
        });
    }

    @Test
    public void clearingAnOrderLeavesTheLinesOfAnotherOrder() {
        login();
        server.put("mate/queryStockatkeOrder", Arrays.asList(
                G1GoodsStocktakeListTest.order(43, "PD043", ACCOUNT), G1GoodsStocktakeListTest.order(44, "PD044", ACCOUNT)));
        // order 44 holds a good once added on a phone and sent: the server gives it back as added
        Map<String, Object> added = line(4401, 503, "碘伏", 0);
        added.put("checkId", 44);
        added.put("isAddEquip", 1);
        server.put("mate/stocktakeCheckDetail", Arrays.asList(added));
        // Refreshing order 44 first stores its line locally before order 43 is opened.
        onTheCountScreen(new GoodsJobSupport.CountUi(44), (host, ui) -> {
            ui.callback.onRefresh(false);
            waitFor(() -> ui.lines != null);
        });
        Map<String, Object> own = line(4301, 501, "一次性注射器", 10);
        own.put("checkId", 43);
        // The detail operation now answers with order 43's own line only.
        server.put("mate/stocktakeCheckDetail", Arrays.asList(own));
        onTheCountScreen(new GoodsJobSupport.CountUi(43), (host, ui) -> {
            ui.callback.onRefresh(false);
            waitFor(() -> ui.lines != null);
            ui.callback.deleteAll();
            waitFor(() -> true);
        });
        assertEquals(0, EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).loadByDetailId(4401).getIsDelete());
    }

    /** The count screen of order 41 opened from the order list in a host, the steps run on it, then both closed. */
    private static void onTheCountScreen(BiConsumer<AppCompatActivity, CountUi> steps) {
        onTheCountScreen(new CountUi(), steps);
    }

    /** The count screen of the ui's order opened from the order list in a host, the steps run on it, then both closed. */
    private static void onTheCountScreen(CountUi ui, BiConsumer<AppCompatActivity, CountUi> steps) {
        // One host serves both controllers, as the list and count screens would share the app.
        AppCompatActivity host = host();
        // the order list stores the orders, as G1 does before a row is opened
        MainController main = MainController.getInstance();
        main.setDisplay(new AndroidDisplay(host));
        main.init();
        G1GoodsStocktakeListTest.MainUiRecorder list = new G1GoodsStocktakeListTest.MainUiRecorder();
        main.attach(list);
        // The count screen is opened only once the list has shown its orders, so they are stored
        // before any row is opened.
        waitFor(() -> list.shown != null);

        // NormalCheckController takes the host both in getInstance and in its display.
        NormalCheckController controller = NormalCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(ui);
        steps.accept(host, ui);
        // the screens are closed: their controllers leave the event bus that later tests post on
        controller.suspend();
        // The list controller is detached and suspended after the count controller, the reverse of
        // the order they were started in.
        main.detach(list);
        main.suspend();
    }
}
