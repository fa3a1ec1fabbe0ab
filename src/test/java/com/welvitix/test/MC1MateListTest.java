/*
 * Tests the usage-confirmation list controller against seeded server replies. A ListUiRecorder
 * stands in for the list screen and keeps three things: the callback the controller hands over on
 * attach, the last data shown, and every toast. Each test logs in, seeds the operation, sets the
 * display and calls init before attach. It then calls loadData(false, false) through the kept
 * callback and polls until the recorder holds a result. One test checks three records and the
 * paging fields of the request. The other checks that a failure status only produces a toast of
 * the server's message.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.AndroidDisplay;
import com.welvitix.mateconfirm.controller.MateListController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MC1: the usage-confirmation list (/mateConfirm/main, MateListActivity) loads the processed records page by page from
 * storeManager_whr_adviceApp_mateAdviceProcessedBO_bo through MateListController (platform type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MC1MateListTest extends LoggedInSupport {
    /**
     * The operation name the seeded server routes on, used both for seeding and for reading
     * requests back.
     */
    private static final String OP = "storeManager_whr_adviceApp_mateAdviceProcessedBO_bo";

    /**
     * Package-private and not final, so MC2 can reuse it and override refreshLocalData to capture
     * the locally kept list.
     */
    static class ListUiRecorder implements MateListController.ListUi {
        MateListController.ListCallBack callback;
        List<MateListInfo> shown;
        /**
         * Boxed, so it stays null until refreshData is called.
         */
        Boolean hasMore;
        final List<String> toasts = new ArrayList<>();

        @Override public void setCallback(MateListController.ListCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { toasts.add(msg); }
        @Override public void displayLoading() { }
        /**
         * Copies the list, so later changes the controller makes to its own list do not alter what
         * the test asserts.
         */
        @Override public void refreshData(List<MateListInfo> list, boolean hasMoreData) { shown = new ArrayList<>(list); hasMore = hasMoreData; }
        @Override public void refreshLocalData(List<MateListInfo> list) { }
        @Override public void dismissRefresh() { }
        @Override public void setCurrentTab(int index) { }
        @Override public void setLoadMoreState(int state) { }
    }

    @Test
    public void processedRecordsAreLoadedForTheAccountAndCopy() {
        login();
        StringBuilder records = new StringBuilder();
        // Builds three records, A1 to A3, joined by commas, which is fewer than the page size of
        // 20 that the request carries.
        for (int i = 1; i <= 3; i++) {
            records.append(i > 1 ? "," : "").append("{\"adviceId\":\"A").append(i)
                    .append("\",\"patientName\":\"病人").append(i).append("\",\"state\":\"1\"}");
        }
        server.seed("{\"ops\":{\"" + OP + "\":{\"records\":[" + records
                + "],\"template\":{\"status\":0,\"message\":\"\",\"adviceInfo\":\"$records\"}}}}");
        MateListController controller = MateListController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        ListUiRecorder ui = new ListUiRecorder();
        controller.attach(ui);

        // Both flags are false here. The request that follows carries pageNum 1, as asserted
        // below.
        ui.callback.loadData(false, false);
        waitFor(() -> ui.shown != null);

        assertEquals(3, ui.shown.size());
        assertEquals("病人1", ui.shown.get(0).patientName);
        // Three records against a page size of 20 leave hasMore false.
        assertFalse("fewer than a page ends load-more", ui.hasMore);
        Map<String, Object> sent = server.received(OP).get(0);
        assertEquals(ACCOUNT, sent.get("account"));
        // String.valueOf lets the check pass whether the request sent the numbers as strings or as
        // numbers.
        assertEquals("1", String.valueOf(sent.get("pageNum")));
        assertEquals("20", String.valueOf(sent.get("pageSize")));
    }

    @Test
    public void aFailureStatusIsToldAndKeepsTheList() {
        login();
        // The reply has status 1 with a message and no records.
        server.seed("{\"ops\":{\"" + OP + "\":{\"template\":{\"status\":1,\"message\":\"无权限\"}}}}");
        MateListController controller = MateListController.getInstance();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        ListUiRecorder ui = new ListUiRecorder();
        controller.attach(ui);
        ui.callback.loadData(false, false);
        waitFor(() -> !ui.toasts.isEmpty());
        assertEquals("无权限", ui.toasts.get(0));
        // refreshData was never called, so shown stays null.
        assertEquals(null, ui.shown);
    }
}
