/*
 * Drives the receipt-acceptance view models and adapters against the fake server. Each test logs
 * in, seeds the server ops it needs, builds a view model over FtHighTrackRepository, and waits on
 * its LiveData before asserting both what it exposes and what the server received. bill and line
 * build the map rows the server answers with: the list tests use bills alone, and the detail tests
 * nest lines under one bill's details key. Adapters are fed the view model's data directly with no
 * views bound, so their selection and insert-notification logic runs without a screen.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.CheckBillNew2Bean;
import com.welvitix.base.framework.network.Status;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.hightrack.data.ApiService;
import com.welvitix.hightrack.data.repository.FtHighTrackRepository;
import com.welvitix.hightrack.mvvm.checkbill.CheckBillListNew2Adapter;
import com.welvitix.hightrack.mvvm.checkbill.CheckBillNew2ViewModel;
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2Adapter;
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * H4: receipt acceptance new2 (/ft_hightrack/CheckBillListNew2Activity, CheckBillNew2Fragment): the tab's bills come from
 * scm_openService_receiveListQueryBO_bo by receive status, the search box filters them by number, vendor or store, and
 * cancelling a bill sends its delivery id to scm_openService_receiveCancelBO_bo. A bill opens its detail
 * (CheckBillDetailNew2Activity: scm_openService_receiveDetailQueryBO_bo by delivery id); "全选" accepts every shown line at
 * its acceptable amount, the accept button sends the accepted lines (…receiveSubBO_bo) and the storage button the bill
 * (…receiveStorageBO_bo).
 */
@RunWith(RobolectricTestRunner.class)
public class H4ReceiptAcceptanceTest extends LoggedInSupport {

    /**
     * Builds one receive-list row. storeName is the same for every bill, so only number and vendor
     * set bills apart in the filter test.
     */
    static Map<String, Object> bill(String id, String no, String vendor, String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deliveryId", id);
        m.put("deliveryNo", no);
        m.put("venName", vendor);
        m.put("storeName", "中心库");
        m.put("receiveStatus", status);
        return m;
    }

    /**
     * Builds one detail line. invId is made by prefixing 7 to detailId, so line "11" carries invId
     * "711", which the submit test looks for in the sent payload.
     */
    static Map<String, Object> line(String detailId, String invCode, String canAccept) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("detailId", detailId);
        m.put("invId", "7" + detailId);
        m.put("invCode", invCode);
        m.put("invName", "吻合器");
        m.put("canAcceptAmount", canAccept);
        return m;
    }

    @Test
    public void billsAreListedFilteredAndCancelled() {
        login();
        // Three bills are seeded, two with receive status "0" and one with "1". Asking for tab 0
        // is expected to show just the first two.
        server.put("scm_openService_receiveListQueryBO_bo", Arrays.asList(
                bill("D1", "SH001", "康华医疗", "0"), bill("D2", "SH002", "安达器械", "0"), bill("D3", "SH003", "康华医疗", "1")));
        // The cancel op answers with status 0 and an empty result, which the view model must
        // report as Status.SUCCESS.
        server.seed("{\"ops\":{\"scm_openService_receiveCancelBO_bo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{}}}}}");
        ApiService api = RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class);
        CheckBillNew2ViewModel vm = new CheckBillNew2ViewModel(new FtHighTrackRepository(api));

        vm.loadCheckBillList(0);
        // Loading is asynchronous, so the test polls until the resource LiveData holds a value
        // before reading it.
        waitFor(() -> vm.getResource().getValue() != null);
        List<CheckBillNew2Bean> shown = vm.getResource().getValue().getData();
        assertEquals(2, shown.size());
        // The list request is expected to carry the logged-in ACCOUNT.
        assertEquals(ACCOUNT, server.received("scm_openService_receiveListQueryBO_bo").get(0).get("account"));

        // filter sets the resource at once from the rows already loaded, which is why no waitFor
        // follows. "安达" matches only D2's vendor.
        vm.filter("安达");
        List<CheckBillNew2Bean> filtered = vm.getResource().getValue().getData();
        assertEquals(1, filtered.size());
        assertEquals("SH002", filtered.get(0).getDeliveryNo());

        vm.checkBillCancel("D2");
        waitFor(() -> vm.getCancelResource().getValue() != null);
        assertEquals(Status.SUCCESS, vm.getCancelResource().getValue().getStatus());
        // The cancel request carries the delivery id that was passed in.
        assertEquals("D2", server.received("scm_openService_receiveCancelBO_bo").get(0).get("deliveryId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBillIsAcceptedAndPutIntoStorage() {
        login();
        Map<String, Object> bill = bill("D1", "SH001", "康华医疗", "0");
        bill.put("state", "未验收");
        bill.put("acceptAmt", "0");
        // Two lines: 11 can accept 5 and 12 can accept 0, so accepting everything totals 5.
        bill.put("details", Arrays.asList(line("11", "INV11", "5"), line("12", "INV12", "0")));
        server.put("scm_openService_receiveDetailQueryBO_bo", Arrays.asList(bill));
        ApiService api = RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class);
        // the detail screen, opened with the list row's delivery id
        CheckBillDetailNew2ViewModel vm = new CheckBillDetailNew2ViewModel(new FtHighTrackRepository(api));
        CheckBillDetailNew2Adapter adapter = new CheckBillDetailNew2Adapter();
        vm.loadCheckBill("D1");
        waitFor(() -> vm.getDetailsResource().getValue() != null);
        assertEquals("D1", server.received("scm_openService_receiveDetailQueryBO_bo").get(0).get("deliveryId"));
        adapter.setData(vm.getDetailsResource().getValue().getData());
        assertEquals(2, adapter.getData().size());

        adapter.allCheck();
        vm.updateAcceptNum();
        // allCheck accepts every line at its acceptable amount: 5 + 0 = 5, formatted with two
        // decimals as "5.00".
        assertEquals("5.00", vm.getAcceptAmtLiveData().getValue());
        vm.checkBillSubmit();
        // Submit and storage both report through getResourceSubmit, so the wait is for the status
        // to leave LOADING rather than for a value to appear.
        waitFor(() -> vm.getResourceSubmit().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, vm.getResourceSubmit().getValue().getStatus());
        // Accepted lines are nested under deliveryIds[0].deliveryDetails. Both lines are sent, the
        // first with acceptAmt "5" and invId "711".
        Map<String, Object> delivery = ((List<Map<String, Object>>) server.received("scm_openService_receiveSubBO_bo")
                .get(0).get("deliveryIds")).get(0);
        assertEquals("D1", delivery.get("deliveryId"));
        List<Map<String, Object>> accepted = (List<Map<String, Object>>) delivery.get("deliveryDetails");
        assertEquals(2, accepted.size());
        assertEquals("5", accepted.get(0).get("acceptAmt"));
        assertEquals("711", accepted.get(0).get("invId"));

        vm.checkBillStorage();
        waitFor(() -> vm.getResourceSubmit().getValue().getStatus() != Status.LOADING);
        // Because this LiveData is shared with submit, its data string "checkBillStorage" shows
        // that the storage call, not the earlier submit, produced this value.
        assertEquals("checkBillStorage", vm.getResourceSubmit().getValue().getData());
        Map<String, Object> stored = ((List<Map<String, Object>>) server.received("scm_openService_receiveStorageBO_bo")
                .get(0).get("deliveryIds")).get(0);
        assertEquals("D1", stored.get("deliveryId"));
    }

    @Test
    public void aLineWithoutAnAcceptableAmountIsAcceptedAsNone() {
        login();
        Map<String, Object> bill = bill("D2", "SH002", "康华医疗", "0");
        bill.put("state", "未验收");
        bill.put("acceptAmt", "0");
        Map<String, Object> open = line("22", "INV22", "0");
        open.remove("canAcceptAmount");
        bill.put("details", Arrays.asList(line("21", "INV21", "3"), open));
        server.put("scm_openService_receiveDetailQueryBO_bo", Arrays.asList(bill));
        CheckBillDetailNew2ViewModel vm = new CheckBillDetailNew2ViewModel(new FtHighTrackRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));
        CheckBillDetailNew2Adapter adapter = new CheckBillDetailNew2Adapter();
        vm.loadCheckBill("D2");
        waitFor(() -> vm.getDetailsResource().getValue() != null);
        adapter.setData(vm.getDetailsResource().getValue().getData());

        // "全选" over all lines, then over the shown rows; none of them has been bound to a view
        adapter.allCheckAllData(vm.getDetails());
        adapter.allCheck();
        vm.updateAcceptNum();
        assertEquals("3.00", vm.getAcceptAmtLiveData().getValue());
    }

    /** A second page of bills appended to the shown ones is announced as rows inserted after them. */
    @Test
    public void anAppendedPageIsInsertedAfterTheShownBills() {
        login();
        server.put("scm_openService_receiveListQueryBO_bo", Arrays.asList(bill("D1", "SH001", "康华医疗", "0"), bill("D2", "SH002", "安达器械", "0")));
        CheckBillNew2ViewModel vm = new CheckBillNew2ViewModel(new FtHighTrackRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));
        vm.loadCheckBillList(0);
        waitFor(() -> vm.getResource().getValue() != null);
        List<CheckBillNew2Bean> page = vm.getResource().getValue().getData();
        CheckBillListNew2Adapter adapter = new CheckBillListNew2Adapter();
        adapter.setData(page);
        // An array lets the anonymous observer record start and count, since captured locals must
        // be effectively final.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { inserted[0] = start; inserted[1] = count; }
        });
        // Appending one bill after the two already set should announce an insert at position 2
        // with count 1.
        adapter.addData(page.subList(0, 1));
        assertEquals(2, inserted[0]);
        assertEquals(1, inserted[1]);
    }
}
