package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.bean.CheckBillNew2Bean;
import com.welvitix.base.framework.network.Status;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.hightrack.data.ApiService;
import com.welvitix.hightrack.data.repository.FtHighTrackRepository;
import com.welvitix.hightrack.mvvm.checkbill.CheckBillNew2ViewModel;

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
 * cancelling a bill sends its delivery id to scm_openService_receiveCancelBO_bo.
 */
@RunWith(RobolectricTestRunner.class)
public class H4ReceiptAcceptanceTest extends LoggedInSupport {

    static Map<String, Object> bill(String id, String no, String vendor, String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deliveryId", id);
        m.put("deliveryNo", no);
        m.put("venName", vendor);
        m.put("storeName", "中心库");
        m.put("receiveStatus", status);
        return m;
    }

    @Test
    public void billsAreListedFilteredAndCancelled() {
        login();
        server.put("scm_openService_receiveListQueryBO_bo", Arrays.asList(
                bill("D1", "SH001", "康华医疗", "0"), bill("D2", "SH002", "安达器械", "0"), bill("D3", "SH003", "康华医疗", "1")));
        server.seed("{\"ops\":{\"scm_openService_receiveCancelBO_bo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{}}}}}");
        ApiService api = RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class);
        CheckBillNew2ViewModel vm = new CheckBillNew2ViewModel(new FtHighTrackRepository(api));

        vm.loadCheckBillList(0);
        waitFor(() -> vm.getResource().getValue() != null);
        List<CheckBillNew2Bean> shown = vm.getResource().getValue().getData();
        assertEquals(2, shown.size());
        assertEquals(ACCOUNT, server.received("scm_openService_receiveListQueryBO_bo").get(0).get("account"));

        vm.filter("安达");
        List<CheckBillNew2Bean> filtered = vm.getResource().getValue().getData();
        assertEquals(1, filtered.size());
        assertEquals("SH002", filtered.get(0).getDeliveryNo());

        vm.checkBillCancel("D2");
        waitFor(() -> vm.getCancelResource().getValue() != null);
        assertEquals(Status.SUCCESS, vm.getCancelResource().getValue().getStatus());
        assertEquals("D2", server.received("scm_openService_receiveCancelBO_bo").get(0).get("deliveryId"));
    }
}
