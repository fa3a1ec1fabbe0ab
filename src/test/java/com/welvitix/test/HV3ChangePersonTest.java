/*
 * Drives the change-person flow through ChangePersonViewModel and ChangeDetailViewModel against a
 * seeded fake server, without starting either activity. A Screen subscriber on the application
 * event bus stands in for the activity's PDA handler, so each PDA event is routed into the view
 * model's barcode and lookup. It is unregistered in finally so later tests do not receive scans.
 * The rows the view model loaded are bound in a real RecyclerView through ChangePersonAdapter to
 * obtain the selection. That selection is passed to changePerson, and a fresh detail view model
 * then loads item 1's change log.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Status;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.ChangeDetailItemBean;
import com.welvitix.highvaluerecycling.bean.OrderBean;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.mvvm.change.ChangePersonAdapter;
import com.welvitix.highvaluerecycling.mvvm.change.ChangePersonViewModel;
import com.welvitix.highvaluerecycling.mvvm.changedetail.ChangeDetailViewModel;
import com.welvitix.highvaluerecycling.repository.ApiService;
import com.welvitix.highvaluerecycling.repository.FtHighValueRepository;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * HV3: changing the responsible person (ChangePersonActivity → ChangeDetailActivity): the first store of
 * storeManager_whr_adviceApp_storeQueryBO_bo is taken, each PDA scan looks the item up for the chosen recipient with
 * dzlMateCustom_adviceApp_mateAdviceQueryBO_bo (flag "3") and adds it to the list, the selected items go to the new
 * recipient and room with …mateAdviceChangeUserBO_bo, and an item's change log comes from …mateAdviceChangeLogBO_bo.
 */
@RunWith(RobolectricTestRunner.class)
public class HV3ChangePersonTest extends LoggedInSupport {
    /**
     * Two stores are seeded; only the first, S1, is expected to be chosen and later sent as
     * storeId.
     */
    static final String STORES = "storeManager_whr_adviceApp_storeQueryBO_bo";
    static final String QUERY = "dzlMateCustom_adviceApp_mateAdviceQueryBO_bo";
    /**
     * Answers every change with status 0 and an empty result object.
     */
    static final String CHANGE = "dzlMateCustom_adviceApp_mateAdviceChangeUserBO_bo";
    /**
     * Records are matched on adviceChargeId: item 1 has two log entries and item 2 has one, so
     * loading item 1 must yield exactly two.
     */
    static final String LOG = "dzlMateCustom_adviceApp_mateAdviceChangeLogBO_bo";

    /**
     * Builds one item record. The id becomes adviceChargeId (later joined into adviceChargeIds),
     * and bar fills both barId and the matching key queryParam.
     */
    static String item(int id, String bar) {
        // "queryParam": the server finds an item by its barcode
        return "{\"adviceChargeId\":" + id + ",\"barId\":\"" + bar + "\",\"queryParam\":\"" + bar + "\",\"invName\":\"心脏支架\","
                + "\"requisitions\":\"张三\",\"roomName\":\"1号手术间\",\"requisitionsDate\":1765700000000}";
    }

    /**
     * Writes the id under both the camel-case and snake-case keys; from and to become the old and
     * new requisition names.
     */
    static String log(String id, String from, String to) {
        return "{\"adviceChargeId\":\"" + id + "\",\"advice_charge_id\":\"" + id + "\",\"old_requisitions_name\":\"" + from
                + "\",\"new_requisitions_name\":\"" + to + "\",\"new_room_name\":\"3号手术间\",\"operater\":\"demo\"}";
    }

    /** The change screen's PDA handler: the code goes into the barcode box and is looked up. */
    public static class Screen {
        final ChangePersonViewModel vm;
        Screen(ChangePersonViewModel vm) { this.vm = vm; }
        /**
         * The barcode is set before the lookup because loadChangePersonOrderByCode reads it from
         * the view model.
         */
        @Subscribe public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
            vm.getBarCode().setValue(event.dataString);
            vm.loadChangePersonOrderByCode();
        }
    }

    /**
     * empAll joins code and name with a space, e.g. "E0002 张三".
     */
    static Recipient person(String code, String name) {
        Recipient r = new Recipient();
        r.empCode = code;
        r.empName = name;
        r.empAll = code + " " + name;
        return r;
    }

    @Test
    public void scannedItemsGoToTheNewRecipientAndTheChangeIsLogged() {
        login();
        server.seed("{\"ops\":{"
                + "\"" + STORES + "\":[{\"storeId\":\"S1\",\"storeCode\":\"K01\",\"storeName\":\"中心库\"},"
                + "{\"storeId\":\"S2\",\"storeCode\":\"K02\",\"storeName\":\"二级库\"}],"
                + "\"" + QUERY + "\":{\"match\":[\"queryParam\"],\"records\":[" + item(1, "H001") + "," + item(2, "H002") + "]},"
                + "\"" + CHANGE + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{}}},"
                + "\"" + LOG + "\":{\"match\":[\"adviceChargeId\"],\"records\":[" + log("1", "王五", "张三") + ","
                + log("1", "张三", "李四") + "," + log("2", "张三", "李四") + "]}}}");
        FtHighValueRepository repository = new FtHighValueRepository(RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class));
        ChangePersonViewModel vm = new ChangePersonViewModel(repository);
        Screen screen = new Screen(vm);
        // Registered before the first scan so every PDA event reaches the view model.
        BaseApplication.getEventBus().register(screen);
        try {
            vm.loadStoreList();
            // The store list loads asynchronously; the first store is selected once it arrives.
            waitFor(() -> vm.getMStoreSelect().getValue() != null);
            assertEquals("S1", vm.getMStoreSelect().getValue().storeId);

            // no recipient chosen yet: the scan is refused and nothing is asked
            PdaScanner.scan("H001");
            assertEquals("请选择领用人", vm.getToastMsg().getValue());
            assertTrue(server.received(QUERY).isEmpty());

            // Once a recipient is set its empCode is sent as "maker", so scans are no longer
            // refused.
            vm.getMRecipient().setValue(person("E0002", "张三"));
            PdaScanner.scan("H001");
            waitFor(() -> vm.getResource().getValue().getStatus() == Status.SUCCESS);
            PdaScanner.scan("H002");
            // The status is already SUCCESS from the first scan, so the wait also needs a second
            // recorded query; otherwise it could pass before H002 is looked up.
            waitFor(() -> server.received(QUERY).size() == 2 && vm.getResource().getValue().getStatus() == Status.SUCCESS);
            // Entry 1 is the H002 lookup, the first one sent with a recipient chosen.
            Map<String, Object> asked = server.received(QUERY).get(1);
            assertEquals("3", asked.get("interface_flag"));
            assertEquals("E0002", asked.get("maker"));
            assertEquals("S1", asked.get("storeId"));

            AppCompatActivity host = host();
            // A real RecyclerView is measured and laid out at 1000 by 4000 so both rows are bound;
            // getChildCount only counts rows that were laid out.
            RecyclerView rows = new RecyclerView(host);
            rows.setLayoutManager(new LinearLayoutManager(host));
            ChangePersonAdapter adapter = new ChangePersonAdapter(host);
            @SuppressWarnings("unchecked")
            List<OrderBean> shown = (List<OrderBean>) (List<?>) vm.getResource().getValue().getData();
            adapter.setData(shown);
            rows.setAdapter(adapter);
            host.setContentView(rows);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 4000);
            assertEquals(2, rows.getChildCount());
            assertEquals("H002", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_line_code)).getText().toString());
            // Both rows count as selected without any click, so both items go into the change.
            assertEquals(2, adapter.getSelectedItemCount());

            // the change dialog without a room is refused
            Recipient next = person("E0003", "李四");
            vm.changePerson(next, "", adapter.getSelectedItemList());
            assertEquals("请输入手术室", vm.getToastMsg().getValue());
            vm.changePerson(next, "3号手术间", adapter.getSelectedItemList());
            // Waiting only for LOADING to end lets a failed change surface as a wrong status
            // rather than as a wait that never ends.
            waitFor(() -> vm.getResourceChangePerson().getValue().getStatus() != Status.LOADING);
            assertEquals(Status.SUCCESS, vm.getResourceChangePerson().getValue().getStatus());
            Map<String, Object> sent = server.received(CHANGE).get(0);
            // The selected ids are joined with a comma and a space: items 1 and 2 give "1, 2".
            assertEquals("1, 2", sent.get("adviceChargeIds"));
            assertEquals("E0003", sent.get("newRequisitions"));
            assertEquals("李四", sent.get("newRequisitionsName"));
            assertEquals("3号手术间", sent.get("newRoomName"));
        } finally {
            BaseApplication.getEventBus().unregister(screen);
        }

        ChangeDetailViewModel detail = new ChangeDetailViewModel(new FtHighValueRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));
        detail.loadChangeDetail("1");
        waitFor(() -> detail.getResource().getValue() != null);
        List<ChangeDetailItemBean> changes = detail.getResource().getValue().getData();
        assertEquals(2, changes.size());
        // The second log entry for item 1 is the change from 张三 to 李四.
        assertEquals("李四", changes.get(1).getNew_requisitions_name());
    }
}
