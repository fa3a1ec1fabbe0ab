/*
 * Drives an order's search list as the count screen's search opens it. openOrder, from
 * GoodsJobSupport, stores the order and its lines. openSearch then reads the order back, joins a
 * recording SearchUi to the search controller and binds a CheckSearchAdapter to a RecyclerView in
 * the host. The filter helper runs the adapter's filter and lays the rows out so their name labels
 * can be read. The fields controller, ui, adapter and rows are set by openSearch and used by each
 * test, so openSearch must run before filter or any check of ui.shown.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.goodsinventory.GoodsCheckInputActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.adapter.CheckSearchAdapter;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.EquipCheckSearchController;
import com.welvitix.goodsinventory.database.service.EquipCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * G8: searching the count lines of an order (GoodsCheckSearchActivity, the count screen's search): the order's stored
 * lines are listed, the search field keeps the lines whose name followed by code contains the text (case as typed), an
 * empty search shows all again, and a tapped line opens the quantity input.
 */
@RunWith(RobolectricTestRunner.class)
public class G8SearchCountLinesTest extends GoodsJobSupport {

    /**
     * Records what the search controller pushes: update keeps the latest list in shown, and
     * setCallback keeps the callback the tests use to tap a row. The dialog, error, progress and
     * toast calls are ignored, so a failure shows up only as a missing or wrong list.
     */
    static class SearchUi implements EquipCheckSearchController.EquipCheckSearchUi {
        final EquipCheck order;
        EquipCheckSearchController.EquipCheckSearchCallBack callback;
        List<EquipCheckDetail> shown;

        SearchUi(EquipCheck order) {
            this.order = order;
        }

        @Override public void update(List<EquipCheckDetail> list) { shown = list; }
        @Override public int getCheckId() { return order.getCheckId(); }
        @Override public void showDeleteEnsureDialog(EquipCheckDetail detail) { }
        @Override public EquipCheck getEquipCheckData() { return order; }
        @Override public void showError(String msg) { }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(EquipCheckSearchController.EquipCheckSearchCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    private EquipCheckSearchController controller;
    private SearchUi ui;
    private CheckSearchAdapter adapter;
    private RecyclerView rows;

    /** The stored order's search in the host as GoodsCheckSearchActivity opens it: joined to its controller, its rows shown. */
    private void openSearch(AppCompatActivity host, int checkId) {
        // The order is read back from the local database with "0" as the second key, so openOrder
        // must have stored it first.
        EquipCheck order = EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).loadByCheckIdAndCom(checkId, "0");
        controller = EquipCheckSearchController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        ui = new SearchUi(order);
        // ui.shown is read at the end of openSearch with no wait, and ui.callback is used later,
        // so attach must deliver both the rows and the callback.
        controller.attach(ui);
        // The adapter takes the order, but its rows come from ui.shown below, not from the
        // database.
        adapter = new CheckSearchAdapter(host, order);
        rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        // The RecyclerView becomes the host's content, so the later measure and layout calls in
        // filter create its child views.
        host.setContentView(rows);
        adapter.setData(ui.shown);
    }

    @Test
    public void theOrdersLinesAreFilteredByNameAndCode() {
        login();
        AppCompatActivity host = host();
        openOrder(host, 800, Arrays.asList(
                line(800, 8001, "Mask医用口罩", 20, "6908001", 0),
                line(800, 8002, "儿童口罩", 10, "6908002", 0),
                line(800, 8003, "棉签", 30, "6908003", 0)));
        openSearch(host, 800);
        // All three stored lines are listed before any search.
        assertEquals(3, ui.shown.size());

        assertEquals(Arrays.asList("名称: Mask医用口罩", "名称: 儿童口罩"), filter(adapter, rows, "口罩"));
        // line() makes each code W followed by the detail id, so 口罩W8002 matches only 儿童口罩W8002,
        // and W8003 below matches 棉签 by its code alone.
        assertEquals(Arrays.asList("名称: 儿童口罩"), filter(adapter, rows, "口罩W8002"));
        assertEquals(Arrays.asList("名称: 棉签"), filter(adapter, rows, "W8003"));
        // The lowercase mask finds nothing even though Mask医用口罩 holds it with a capital.
        assertEquals(Arrays.asList(), filter(adapter, rows, "mask"));
        assertEquals(3, filter(adapter, rows, "").size());

        // The tap passes no view, only position 2, the third row, and the input screen must be the
        // next activity started.
        ui.callback.onItemClickListener(null, 2);
        assertEquals(GoodsCheckInputActivity.class.getName(), opened(host).getComponent().getClassName());
        // Detached and suspended so the controller keeps no UI from this test.
        controller.detach(ui);
        controller.suspend();
    }

    @Test
    public void anAddedLineRemovedInTheSearchStaysOut() {
        login();
        AppCompatActivity host = host();
        openOrder(host, 810, Arrays.asList(
                line(810, 8101, "医用口罩", 20, "6908101", 0),
                G5QuantityAllocationTest.added(line(810, 8102, "碘伏", 0, "6908102", 0))));
        openSearch(host, 810);

        assertEquals(Arrays.asList("名称: 碘伏"), filter(adapter, rows, "碘伏"));
        // counted down below nothing, the added line is removed once confirmed
        rows.getChildAt(0).findViewById(R.id.wz_ibtn_sub).performClick();
        assertEquals("是否删除该新增物资？", confirmAlert());
        // Clearing the search after the confirmation leaves only 医用口罩, so the removed line stays
        // out of the unfiltered list as well.
        assertEquals(Arrays.asList("名称: 医用口罩"), filter(adapter, rows, ""));
        controller.detach(ui);
        controller.suspend();
    }

    /** Types the text in the search field; returns the names of the rows then shown. */
    private static List<String> filter(CheckSearchAdapter adapter, RecyclerView rows, String text) {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        // The listener runs once the filter result is published, and waitFor spins until then.
        adapter.getFilter().filter(text, count -> done[0] = true);
        waitFor(() -> done[0]);
        // Measuring, then laying out a 1000 by 5000 box, makes the RecyclerView bind children for
        // the short lists here; rows past that height would not be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Reads each bound name label, which the assertions expect to carry the 名称: prefix.
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.wz_tv_item_check_equi_name)).getText().toString());
        }
        return names;
    }
}
