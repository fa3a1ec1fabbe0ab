/*
 * Tests QueryViewModel against the fake server for the high-value record query, and QueryAdapter's
 * binding of one row. record builds the rows the server holds, each with a maker, and the tests
 * expect only rows whose maker equals the request's maker to come back. Before each reload the
 * resource LiveData is reset to null, so waiting for a non-null value sees the new answer rather
 * than the previous one.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Status;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.mvvm.query.QueryAdapter;
import com.welvitix.highvaluerecycling.mvvm.query.QueryViewModel;
import com.welvitix.highvaluerecycling.repository.ApiService;
import com.welvitix.highvaluerecycling.repository.FtHighValueRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HV4: looking up high-value records (QueryActivity, QueryFragment): dzlMateCustom_adviceApp_mateAdviceQueryBO_bo is
 * asked for the kind chosen, made by the logged-in account unless a recipient was chosen, 40 to a page.
 */
@RunWith(RobolectricTestRunner.class)
public class HV4HighValueQueryTest extends LoggedInSupport {
    /**
     * The one server op every test here seeds and inspects.
     */
    private static final String OP = "dzlMateCustom_adviceApp_mateAdviceQueryBO_bo";

    static Map<String, Object> record(int id, String maker, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("adviceChargeId", id);
        m.put("maker", maker);
        m.put("invName", name);
        m.put("interface_flag", "1");
        return m;
    }

    @Test
    public void recordsOfTheMakerArePagedAndARecipientTakesItsPlace() {
        login();
        server.put(OP, Arrays.asList(record(1, ACCOUNT, "心脏支架"), record(2, ACCOUNT, "人工晶体"), record(3, "E0002", "骨钉")));
        QueryViewModel vm = new QueryViewModel(new FtHighValueRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));

        // With false this loads the first page: pageNum is sent as "1" with pageSize "40", and
        // only the two ACCOUNT rows come back.
        vm.loadData("", 1, false);
        waitFor(() -> vm.getResource().getValue() != null);
        assertEquals(2, vm.getResource().getValue().getData().size());
        Map<String, Object> sent = server.received(OP).get(0);
        assertEquals("1", sent.get("pageNum"));
        assertEquals("40", sent.get("pageSize"));

        vm.getResource().setValue(null);
        // With true it asks for the next page, sent as pageNum "2", and the test expects that page
        // to end in Status.ERROR.
        vm.loadData("", 1, true);
        waitFor(() -> vm.getResource().getValue() != null);
        assertEquals("2", server.received(OP).get(1).get("pageNum"));
        assertEquals(Status.ERROR, vm.getResource().getValue().getStatus());

        Recipient other = new Recipient();
        other.empCode = "E0002";
        // A chosen recipient's empCode replaces the account as the maker sent, so only the E0002
        // row returns.
        vm.getMRecipient().setValue(other);
        vm.getResource().setValue(null);
        vm.loadData("", 1, false);
        waitFor(() -> vm.getResource().getValue() != null);
        assertEquals("E0002", server.received(OP).get(2).get("maker"));
        assertEquals(1, vm.getResource().getValue().getData().size());
    }

    /** A search that finds nothing gives an empty list, so the rows of the last search do not stay on screen. */
    @Test
    public void aSearchWithoutMatchesGivesAnEmptyList() {
        login();
        server.put(OP, Arrays.asList(record(1, ACCOUNT, "心脏支架")));
        QueryViewModel vm = new QueryViewModel(new FtHighValueRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));
        vm.loadData("", 1, false);
        waitFor(() -> vm.getResource().getValue() != null);
        assertEquals(1, vm.getResource().getValue().getData().size());

        Recipient other = new Recipient();
        other.empCode = "E0002";
        vm.getMRecipient().setValue(other);
        vm.getResource().setValue(null);
        // No seeded row has maker E0002, yet the result must be SUCCESS with zero rows rather than
        // the earlier rows.
        vm.loadData("", 1, false);
        waitFor(() -> vm.getResource().getValue() != null);
        assertEquals(Status.SUCCESS, vm.getResource().getValue().getStatus());
        assertEquals(0, vm.getResource().getValue().getData().size());
    }

    /** A record's row names who used it and who took it back, each in its own field. */
    @Test
    public void aRowShowsTheUserAndTheRecoverer() {
        login();
        Map<String, Object> used = record(1, ACCOUNT, "心脏支架");
        used.put("lockedMaker", "张医生");
        used.put("recoveryMaker", "李护士");
        server.put(OP, Arrays.asList(used));
        QueryViewModel vm = new QueryViewModel(new FtHighValueRepository(
                RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class)));
        vm.loadData("", 1, false);
        waitFor(() -> vm.getResource().getValue() != null);

        QueryAdapter adapter = new QueryAdapter(1);
        adapter.setData(vm.getResource().getValue().getData());
        // No RecyclerView is involved: the row is created in a plain FrameLayout parent and bound
        // directly at position 0.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(host()), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // lockedMaker should fill tv_charge_person and recoveryMaker tv_recycle_person.
        assertEquals("张医生", ((TextView) row.itemView.findViewById(R.id.tv_charge_person)).getText().toString());
        assertEquals("李护士", ((TextView) row.itemView.findViewById(R.id.tv_recycle_person)).getText().toString());
    }
}
