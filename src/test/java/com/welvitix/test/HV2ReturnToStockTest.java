/*
 * Checks that the high-value entry page offers return-to-stock only to one health type, and that
 * choosing it leads through the list and scan controllers to exactly one returned line. Login info
 * is changed in place through the shared LoginServiceImp instance before the fragment is built.
 * The two controller singletons are then wired to stub screens that keep the callbacks handed to
 * them on attach. The second test drives those callbacks in a fixed order: load the bill, scan,
 * submit the scanned items, submit the bill, then read what the fake server recorded.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.highvaluerecycling.MateEditActivity;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateOutListController;
import com.welvitix.highvaluerecycling.controller.MateScanController;
import com.welvitix.highvaluerecycling.fragment.MateListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * HV2: on the high-value entry page (/highValueRecycling/main, MateListFragment) the return-to-stock (入库) entry is
 * offered only to a login whose healthTypeId is "24"; it opens MateEdit with a return bill, whose scanned items are sent
 * back with storeManager_whr_adviceApp_mateReturnBO_bo (lookups flagged "1").
 */
@RunWith(RobolectricTestRunner.class)
public class HV2ReturnToStockTest extends LoggedInSupport {
    /**
     * The per-barcode material query sent by the scan controller; two materials are seeded under
     * it and its interface flag is checked.
     */
    private static final String LOOKUP = "storeManager_whr_adviceApp_mateDetailQueryBO_bo";
    /**
     * The return operation; its seeded template answers status 0 with an empty result, and the
     * recorded "data" field is parsed to check the lines sent.
     */
    private static final String RETURN = "storeManager_whr_adviceApp_mateReturnBO_bo";

    /**
     * Reads the current LoginInfo, overwrites healthTypeId and stores it back, so it must run
     * after login(). It is called before entryPage so the page is built with the new value.
     */
    private static void healthType(String id) {
        LoginInfo info = LoginServiceImp.Companion.getInstance().getLoginInfo();
        info.healthTypeId = id;
        LoginServiceImp.Companion.getInstance().setLoginInfo(info);
    }

    /**
     * commitNow attaches the fragment synchronously, so the caller can look up its views as soon
     * as this returns.
     */
    private static MateListFragment entryPage(AppCompatActivity host) {
        MateListFragment page = new MateListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void theReturnEntryIsHiddenForOtherHealthTypes() {
        login();
        healthType("11");
        MateListFragment page = entryPage(host());
        // The whole fl_in container is expected to be GONE, not just the button inside it.
        assertEquals(View.GONE, page.getView().findViewById(R.id.fl_in).getVisibility());
    }

    /**
     * Stub scan screen that returns the shared bill and keeps the callback the controller sets on
     * attach. The restartScan count is the test's signal that a scan was handled.
     */
    static class GunUi implements MateScanController.GunUi {
        final MateListInfo bill;
        MateScanController.ScanCallback callback;
        int scans;

        GunUi(MateListInfo bill) { this.bill = bill; }
        @Override public void restartScan() { scans++; }
        @Override public void setMateInfo(MateListInfo mateInfo, int position) { }
        @Override public MateListInfo getMateListInfo() { return bill; }
        @Override public void setCallback(MateScanController.ScanCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * Stub list screen that returns the same MateListInfo the GunUi holds, so the list and scan
     * controllers work on one bill object.
     */
    static class OutListUi implements MateOutListController.MateOutListActivityUi {
        final MateListInfo bill;
        MateOutListController.MateOutListActivityCallback callback;

        OutListUi(MateListInfo bill) { this.bill = bill; }
        @Override public MateListInfo getMateList() { return bill; }
        @Override public void setBillView(MateListInfo info) { }
        @Override public void refreshCountView(MateListInfo info) { }
        @Override public void refreshItemViewByPosition(int position) { }
        @Override public void updateRecipient(Recipient recipient) { }
        @Override public void lockUi() { }
        @Override public void unlockUi() { }
        @Override public void refreshData(MateListInfo info) { }
        @Override public String getBeiZhu() { return "不应发送"; }
        @Override public void setCallback(MateOutListController.MateOutListActivityCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    @Test
    public void healthType24ReturnsScannedItemsToStock() {
        login();
        healthType("24");
        AppCompatActivity host = host();
        MateListFragment page = entryPage(host);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.fl_in).getVisibility());
        // Robolectric records the started intent instead of launching MateEditActivity, and
        // getNextStartedActivity reads it back.
        page.getView().findViewById(R.id.tv_in).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(MateEditActivity.class.getName(), edit.getComponent().getClassName());
        // The bill travels as the "bean" parcelable; isOut false is what marks it as a return
        // rather than an issue.
        MateListInfo bill = edit.getParcelableExtra("bean");
        assertFalse(bill.isOut);

        // the edit screen's store choice, then the scan and list screens
        bill.ware = new StoreSelect();
        bill.ware.storeId = "S2";
        bill.ware.storeCode = "K02";
        // Two materials are seeded but only G200 is scanned, so exactly one line is expected in
        // the return.
        server.put(LOOKUP, Arrays.asList(
                MR1MaterialIssueTest.material("G100", "21", "心脏支架"), MR1MaterialIssueTest.material("G200", "22", "人工晶体")));
        server.seed("{\"ops\":{\"" + RETURN + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":[]}}}}");
        // Each controller is set up in the same order: display, init, attach. Only after attach
        // does the stub hold a callback, and initBillInfo runs before any scan.
        MateOutListController outList = MateOutListController.getInstance();
        outList.setDisplay(new AndroidDisplay(host));
        outList.init();
        OutListUi listUi = new OutListUi(bill);
        outList.attach(listUi);
        listUi.callback.initBillInfo();
        MateScanController scan = MateScanController.getInstance();
        scan.setDisplay(new AndroidDisplay(host));
        scan.init();
        GunUi gun = new GunUi(bill);
        scan.attach(gun);
        gun.callback.handleScanResult("G200");
        // One restart means the G200 lookup finished and the line was added; submitMates before
        // that would hand back an empty list.
        waitFor(() -> gun.scans == 1);
        gun.callback.submitMates();

        listUi.callback.submit();
        // The return request is sent asynchronously, so the assertions wait until the server has
        // recorded it.
        waitFor(() -> !server.received(RETURN).isEmpty());
        // A return marks its lookup with flag "1"; an issue sends "0" (see HighValueRulesTest).
        assertEquals("1", server.received(LOOKUP).get(0).get("interface_flag"));
        // the lines go out as fastjson writes them with the features the code names (single quotes among them)
        List<?> sent = JSON.parseArray(String.valueOf(server.received(RETURN).get(0).get("data")));
        assertEquals(1, sent.size());
        Map<?, ?> line = (Map<?, ?>) sent.get(0);
        assertEquals("G200", line.get("barCode"));
        assertEquals("K02", line.get("storeCode"));
        // The message field goes out as an empty string rather than being left out.
        assertEquals("", line.get("message"));
    }
}
