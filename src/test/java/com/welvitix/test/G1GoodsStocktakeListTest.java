/*
 * Checks that attaching a Ui to MainController is enough to load the stock-take orders. The test
 * asserts what the request carries, and that, of three seeded orders, the one with another picker
 * is not shown and the rest come in descending number order. MainUiRecorder keeps the list last
 * passed to update, and the test waits for it before reading the request.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.MainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * G1: the goods stock-take main screen (IntegrateGoodsMainActivity, menu 110301) loads the open orders through
 * MainController as soon as its list is attached; platform type 1 asks /mate/queryStockatkeOrder with the picker,
 * company and account set, stores the orders in goods_db for the current user and shows them, newest number first.
 */
@RunWith(RobolectricTestRunner.class)
public class G1GoodsStocktakeListTest extends LoggedInSupport {
    /**
     * The server records the request under this operation, and put seeds its reply.
     */
    private static final String OP = "mate/queryStockatkeOrder";

    /**
     * Only update and showError (with showNoCopyCodeDialog) keep anything; the other calls are
     * ignored.
     */
    static class MainUiRecorder implements MainController.MainUi {
        MainController.MainCallback callback;
        List<EquipCheck> shown;
        final List<String> errors = new ArrayList<>();

        @Override public void showDeleteAlert(EquipCheck task) { }
        @Override public void update(List<EquipCheck> data) { shown = data; }
        @Override public void showNoCopyCodeDialog() { errors.add("no-copy"); }
        @Override public void showError(String msg) { errors.add(msg); }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(MainController.MainCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * One server order row; only the check id, number and picker vary between rows, while the
     * store, way, state and isCom stay fixed.
     */
    static Map<String, Object> order(int checkId, String no, String picker) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkId", checkId);
        m.put("checkNo", no);
        m.put("storeName", "中心库");
        m.put("pickEmp", picker);
        m.put("checkWay", 0);
        m.put("checkState", -1);
        m.put("isCom", "0");
        return m;
    }

    @Test
    public void thePickersOpenOrdersAreListedNewestFirst() {
        login();
        // PD003's picker differs from the logged-in account.
        server.put(OP, Arrays.asList(order(1, "PD001", ACCOUNT), order(2, "PD002", ACCOUNT), order(3, "PD003", "other")));
        MainController controller = MainController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        MainUiRecorder ui = new MainUiRecorder();
        controller.attach(ui);
        waitFor(() -> ui.shown != null);

        // The first request to the operation carries the account as pickEmp and the company and
        // account-set codes 01 and 001.
        Map<String, Object> sent = server.received(OP).get(0);
        assertEquals(ACCOUNT, sent.get("pickEmp"));
        assertEquals("01", sent.get("compCode"));
        assertEquals("001", sent.get("copyCode"));
        assertEquals(2, ui.shown.size());
        // PD002 comes before PD001, newest number first.
        assertEquals("PD002", ui.shown.get(0).getCheckNo());
        assertEquals("PD001", ui.shown.get(1).getCheckNo());
        controller.detach(ui);
        controller.suspend();
    }
}
