/*
 * Attaches a recording BillListUI to CheckBillListController and starts loads through its
 * callback: a plain refresh after login alone, and a search bean on platform type 0. Each test
 * checks both the rows that come back and the first request the server received for the operation.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckBillListController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * H1: the acceptance bill list (/hightrack/check, CheckBillListActivity) loads bills through CheckBillListController;
 * platform type 1 asks storeManager_mateConfirmMain_mateConfirmMainQueryBO_bo, other types /getNoCheckMateVendorList
 * with the search screen's dates, keyword and joined store codes.
 */
@RunWith(RobolectricTestRunner.class)
public class H1CheckBillListTest extends LoggedInSupport {

    /**
     * refreshData copies the items, so later changes to the controller's list do not alter what is
     * checked. shown stays null until the first load, which is what the tests wait on.
     */
    static class BillListRecorder implements CheckBillListController.BillListUI {
        CheckBillListController.BillListCallBack callback;
        List<CheckBillInfo> shown;
        boolean hasMore;

        @Override public void dismissRefresh() { }
        @Override public void setLoadMoreState(int state) { }
        @Override public void refreshData(List<CheckBillInfo> items, boolean more) { shown = new ArrayList<>(items); hasMore = more; }
        @Override public void displayLoading() { }
        @Override public void setCallback(CheckBillListController.BillListCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * A minimal bill in state 0; deliveryNo is SH followed by the id.
     */
    static Map<String, Object> bill(String id, String no) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkId", id);
        m.put("checkNo", no);
        m.put("deliveryNo", "SH" + id);
        m.put("state", 0);
        return m;
    }

    /**
     * setDisplay and init run before attach, as with the other controllers, and a fresh recorder
     * is attached each time.
     */
    private BillListRecorder attach() {
        CheckBillListController controller = CheckBillListController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        BillListRecorder ui = new BillListRecorder();
        controller.attach(ui);
        return ui;
    }

    @Test
    public void billsAreListedFromTheCommonService() {
        login();
        String op = "storeManager_mateConfirmMain_mateConfirmMainQueryBO_bo";
        server.put(op, Arrays.asList(bill("1", "YS001"), bill("2", "YS002")));
        BillListRecorder ui = attach();
        // With both flags false this is a plain load; for two bills the recorder is told there are
        // no more.
        ui.callback.refreshData(false, false);
        waitFor(() -> ui.shown != null);

        assertEquals(2, ui.shown.size());
        assertEquals("YS001", ui.shown.get(0).checkNo);
        assertFalse(ui.hasMore);
        Map<String, Object> sent = server.received(op).get(0);
        assertEquals(ACCOUNT, sent.get("account"));
        // The common service is sent company code 01 along with the account.
        assertEquals("01", sent.get("compCode"));
    }

    @Test
    public void searchOnTheErpPlatformSendsItsFiltersAndJoinedStores() {
        login();
        // Platform type 0 switches the list to getNoCheckMateVendorList.
        platformType(0);
        String op = "getNoCheckMateVendorList";
        server.put(op, Arrays.asList(bill("7", "YS007"), bill("8", "YS008")));
        BillListRecorder ui = attach();
        SearchBean search = new SearchBean();
        search.searchText = "YS";
        search.startDate = "2026-12-01";
        search.endDate = "2026-12-14";
        // The two stores S01 and S02 are joined with a comma into storeCode.
        search.stores = new ArrayList<>();
        for (String code : new String[]{"S01", "S02"}) {
            SearchBean.SearchStore store = new SearchBean.SearchStore();
            store.storeCode = code;
            search.stores.add(store);
        }
        // Setting the search bean starts the load by itself, with no separate refresh.
        ui.callback.setSearchBean(search);
        waitFor(() -> ui.shown != null);

        Map<String, Object> sent = server.received(op).get(0);
        assertEquals("S01,S02", sent.get("storeCode"));
        assertEquals("YS", sent.get("keyWord"));
        assertEquals("2026-12-01", sent.get("beginDate"));
        // This path sends copyCode 001, where the common service was sent compCode.
        assertEquals("001", sent.get("copyCode"));
        assertEquals(2, ui.shown.size());
    }
}
