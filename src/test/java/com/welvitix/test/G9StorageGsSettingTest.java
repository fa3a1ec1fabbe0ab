/*
 * Checks the storage-location setting in two ways: through a recording GsUi on EquipGsController,
 * and, for the search, through the real FragmentEquipGs screen. The open helper seeds the
 * getEquiGS response with a given power and records, attaches a GsUi and waits until either a list
 * or an event arrives. The first test picks a GS by its code and checks what was sent, stored and
 * selected. The second shows the fragment with the same controller and filters its rows by name.
 * listOrders runs first in both tests because the setting is reached from the main list.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.R;

import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.EquipGsController;
import com.welvitix.goodsinventory.database.service.EquipGsPermissionService;
import com.welvitix.goodsinventory.database.service.EquipGsService;
import com.welvitix.goodsinventory.fragment.FragmentEquipGs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * G9: the storage-location (GS) setting (EquipGsActivity, the main screen's menu; ERP servers only): the GS the account
 * may count come from /getEquiGS with the account's permission, are stored in goods_db, and the one tapped becomes the
 * selected GS; permission 1 without any GS shows that the account has none.
 */
@RunWith(RobolectricTestRunner.class)
public class G9StorageGsSettingTest extends GoodsJobSupport {

    /**
     * update keeps the latest list. finish, showNoGsPermission and showError are logged in order
     * in events, so a test can check which of them happened and that nothing else did.
     */
    static class GsUi implements EquipGsController.EquipGsUi {
        EquipGsController.EquipGsCallBack callback;
        List<EquipGs> shown;
        final List<String> events = new ArrayList<>();

        @Override public void setRefreshing(boolean isRefreshing) { }
        @Override public void update(List<EquipGs> list) { shown = list; }
        @Override public void finish() { events.add("finish"); }
        @Override public void showNoGsPermission() { events.add("no-permission"); }
        @Override public void showError(String msg) { events.add("message:" + msg); }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(EquipGsController.EquipGsCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /** FragmentEquipGs as EquipGsActivity shows it: the activity's controller is the GS controller. */
    public static class GsScreen extends FragmentEquipGs {
        /**
         * Static, so it must be set before the fragment is shown, and every GsScreen instance
         * shares it.
         */
        static Controller controller;

        /**
         * Hands the fragment the test's controller in place of the one its activity would give it.
         */
        @Override protected Controller getController() { return controller; }
    }

    private GsUi open(AppCompatActivity host, int power, String records) {
        // records is a run of comma-joined JSON objects put inside the records array, and power is
        // put in as a number; an empty records string gives an empty array, as the permission-1
        // case uses.
        server.seed("{\"ops\":{\"getEquiGS\":{\"template\":{\"status\":0,\"message\":\"\",\"power\":" + power
                + ",\"result\":\"$records\"},\"records\":[" + records + "]}}}");
        EquipGsController controller = EquipGsController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        GsUi ui = new GsUi();
        controller.attach(ui);
        // Waits for either outcome, because a list and an event such as no-permission are
        // alternatives.
        waitFor(() -> ui.shown != null || !ui.events.isEmpty());
        return ui;
    }

    @Test
    public void theTappedGsBecomesTheSelectedOne() {
        login();
        platformType(2);
        AppCompatActivity host = host();
        // the setting is opened from the menu of the module's main screen
        listOrders(host, 950, 0);
        GsUi ui = open(host, 0, "{\"attCode\":\"GS01\",\"attName\":\"一号库房\"},{\"attCode\":\"GS02\",\"attName\":\"二号库房\"}");
        // The first getEquiGS request carries the logged-in account and copy code 001.
        Map<String, Object> sent = server.received("getEquiGS").get(0);
        assertEquals(ACCOUNT, sent.get("account"));
        assertEquals("001", sent.get("copyCode"));
        assertEquals(2, ui.shown.size());
        // The power from the response, 0 here, is stored for the account.
        assertEquals(0, EquipGsPermissionService.getInstance(host).getItemByAccount(ACCOUNT).getPower());

        // The position of GS02 is looked up rather than assumed; if the response order is kept it
        // is 1.
        int second = "GS02".equals(ui.shown.get(1).getAttCode()) ? 1 : 0;
        ui.callback.onItemClickListener(null, second);
        // Tapping a GS closes the setting screen.
        assertTrue(ui.events.contains("finish"));
        assertEquals("GS02", EquipGsService.getInstance(RuntimeEnvironment.getApplication()).getSelectedItem().getAttCode());

        // A fresh host with permission 1 and no records produces only the no-permission event: no
        // error and no finish.
        GsUi none = open(host(), 1, "");
        assertEquals(List.of("no-permission"), none.events);
    }

    @Test
    public void aGsWithoutANameIsLeftOutOfTheSearch() {
        login();
        platformType(2);
        AppCompatActivity host = host();
        listOrders(host, 960, 0);
        server.seed("{\"ops\":{\"getEquiGS\":{\"template\":{\"status\":0,\"message\":\"\",\"power\":0,\"result\":\"$records\"},"
                + "\"records\":[{\"attCode\":\"GS31\",\"attName\":\"三号库房\"},{\"attCode\":\"GS32\"}]}}}");
        EquipGsController controller = EquipGsController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        // Set before show so that the fragment's getController returns this controller.
        GsScreen.controller = controller;
        GsScreen screen = show(host, new GsScreen(), new Bundle());
        RecyclerView rows = screen.getView().findViewById(R.id.wz_rv_select_dict);
        // Waits until both GS are listed, so the nameless one is present before the search.
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);

        // Searching 三号库房 must leave exactly one row; GS32, which has no name, is not matched.
        screen.onQueryTextChange("三号库房");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Measure and layout create the row views before the name is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        assertEquals("三号库房", ((TextView) rows.getChildAt(0).findViewById(R.id.wz_tv_dict_name)).getText().toString());
        controller.suspend();
    }
}
