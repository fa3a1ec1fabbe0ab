/*
 * Covers the quantity input screen and the location picker. input shows an InputScreen for a
 * stored line in a given host, and count fills in the quantity and reason and presses save. The
 * tests then read the surplus text, the stored line, and what the host opened or whether it is
 * finishing. The location part drives GoodsAllocationController through AllocationUi, which keeps
 * the shown list and the registered callback. The second test checks the input rules: key
 * filtering, a ten-digit count, a lone decimal point, the limit for single-item goods, and
 * deleting an added line counted to zero.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.NormalCheckGoodsActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.GoodsAllocation;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.CheckInputController;
import com.welvitix.goodsinventory.controller.GoodsAllocationController;
import com.welvitix.goodsinventory.fragment.FragmentCheckInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * G5: entering a counted quantity (GoodsCheckInputActivity, opened by a scan or a tap on a line) and changing the line's
 * storage location (GoodsAllocationActivity, its menu): the count is saved with its surplus or loss and reason, the count
 * screen opens again, and the locations of the order's store come from /mate/stocktakeLocation.
 */
@RunWith(RobolectricTestRunner.class)
public class G5QuantityAllocationTest extends GoodsJobSupport {

    /** FragmentCheckInput as GoodsCheckInputActivity shows it: the activity's controller is the input controller. */
    public static class InputScreen extends FragmentCheckInput {
        /**
         * Static so getController can return the controller built in input; each call to input
         * replaces it.
         */
        static Controller controller;

        @Override protected Controller getController() { return controller; }
    }

    /**
     * Keeps only what the test reads: the list given to refresh and the callback registered
     * through setCallback. Every other display call is ignored. The bundle holds the arguments the
     * controller reads.
     */
    static class AllocationUi implements GoodsAllocationController.GoodsAllocationUi {
        final Bundle bundle = new Bundle();
        GoodsAllocationController.GoodsAllocationCallback callback;
        List<GoodsAllocation> shown;

        @Override public void refresh(List<GoodsAllocation> list) { shown = list; }
        @Override public void dismissRefresh() { }
        @Override public Bundle getBundle() { return bundle; }
        @Override public void showError(String msg) { }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(GoodsAllocationController.GoodsAllocationCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * One location as listed in the /mate/stocktakeLocation reply, with an empty childLocation
     * list; keys keep insertion order.
     */
    static Map<String, Object> location(int id, String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("storeLocationId", id);
        m.put("locationCode", code);
        m.put("locationName", name);
        m.put("childLocation", new ArrayList<>());
        return m;
    }

    /** The input screen for a stored line, in a new host. */
    static InputScreen input(AppCompatActivity host, int detailId) {
        // The controller is bound to the same host the screen is shown in and is assigned to
        // InputScreen before show, since the screen reads it through getController.
        CheckInputController controller = CheckInputController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        InputScreen.controller = controller;
        Bundle args = new Bundle();
        // The line comes from storage, so the screen starts from whatever earlier steps saved for
        // it.
        args.putParcelable("arg", stored(detailId));
        return show(host, new InputScreen(), args);
    }

    static void count(InputScreen screen, String quantity, String reason) {
        ((EditText) screen.getView().findViewById(R.id.wz_checkCount)).setText(quantity);
        ((EditText) screen.getView().findViewById(R.id.wz_input_content)).setText(reason);
        // Save reads both fields, so they are filled before the click; the wait that follows runs
        // before callers assert.
        screen.getView().findViewById(R.id.wz_tv_save).performClick();
        waitFor(() -> true);
    }

    @Test
    public void aCountIsSavedAndTheLineMovesToAnotherLocation() {
        login();
        openOrder(host(), 500, Arrays.asList(
                line(500, 5001, "医用口罩", 10, "6905001", 0),
                line(500, 5002, "棉签", 30, "6905002", 0)));
        AppCompatActivity host = host();
        InputScreen screen = input(host, 5001);
        TextView acct = screen.getView().findViewById(R.id.wz_acct_count);
        assertEquals("账面数量:10.0", acct.getText().toString());
        count(screen, "12", "赠品入库");
        // Surplus is count minus book, here 12 - 10 = 2, shown with an explicit plus sign.
        assertEquals("+2", ((TextView) screen.getView().findViewById(R.id.wz_tv_checkinput_yingkui_count)).getText().toString());
        EquipCheckDetail counted = stored(5001);
        assertEquals(12.0, counted.getChkAmount(), 0);
        // checkState follows the difference. It is 1 here for a surplus of 12 against 10, 3 in the
        // second test for a loss of 0 against 30, and 0 when the count equals the book amount, as
        // in the camera scan.
        assertEquals(1, counted.getCheckState());
        assertEquals(1, counted.getLocalAppState());
        assertEquals("赠品入库", counted.getPandlReason());
        assertEquals(NormalCheckGoodsActivity.class.getName(), opened(host).getComponent().getClassName());
        // After saving, the host opens the count screen again and finishes itself.
        assertTrue(host.isFinishing());

        // The reply is put in place before attach, because the request goes out once the UI is
        // attached, as the wait below relies on.
        server.put("mate/stocktakeLocation", Arrays.asList(location(1, "A-01", "一号货架"), location(2, "B-02", "二号货架")));
        AppCompatActivity allocationHost = host();
        GoodsAllocationController allocation = GoodsAllocationController.getInstance();
        allocation.setDisplay(new AndroidDisplay(allocationHost));
        allocation.init();
        AllocationUi ui = new AllocationUi();
        ui.bundle.putString("storeId", "S1");
        ui.bundle.putParcelable("equpCheckDtl", stored(5001));
        allocation.attach(ui);
        waitFor(() -> ui.shown != null);
        // The request carries the storeId taken from the UI's bundle.
        assertEquals("S1", server.received("mate/stocktakeLocation").get(0).get("storeId"));
        assertEquals(2, ui.shown.size());
        // Picking the second location stores its locationCode as the line's locationId, B-02
        // rather than the id 2, along with its name.
        ui.callback.onAllocationSelected(ui.shown.get(1));
        EquipCheckDetail moved = stored(5001);
        assertEquals("B-02", moved.getLocationId());
        assertEquals("二号货架", moved.getLocationName());
        // Moving the line keeps the count saved earlier.
        assertEquals(12.0, moved.getChkAmount(), 0);
        assertTrue(allocationHost.isFinishing());
    }

    @Test
    public void quantityMistakesAreCaughtOnTheInputScreen() {
        login();
        openOrder(host(), 510, Arrays.asList(
                line(510, 5101, "心电电极", 1, "6905101", 1),
                line(510, 5102, "棉签", 30, "6905102", 0), added(line(510, 5103, "碘伏", 0, "6905103", 0))));
        InputScreen screen = input(host(), 5102);
        EditText quantity = screen.getView().findViewById(R.id.wz_checkCount);
        // letters are not taken by the quantity field
        quantity.setText("");
        quantity.requestFocus();
        // Each key is sent as a down and an up event. Of A, 7 and X, only the digit reaches the
        // field.
        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_X}) {
            quantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            quantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("7", quantity.getText().toString());
        // a count of ten digits is refused and the previous one stays
        quantity.setText("1000000000");
        assertEquals("请输入正常位数", ShadowToast.getTextOfLatestToast());
        assertEquals("7", quantity.getText().toString());
        // a lone decimal point counts as 0, while typed and when saved
        count(screen, ".", "");
        assertEquals("-30", ((TextView) screen.getView().findViewById(R.id.wz_tv_checkinput_yingkui_count)).getText().toString());
        assertEquals(0.0, stored(5102).getChkAmount(), 0);
        assertEquals(3, stored(5102).getCheckState());

        // a single-item good counts at most one
        AppCompatActivity host = host();
        InputScreen single = input(host, 5101);
        count(single, "2", "");
        assertEquals("单品物资盘点数量不能大于1", ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, stored(5101).getChkAmount(), 0);
        assertEquals(0, stored(5101).getLocalAppState());
        assertEquals("0", ((EditText) single.getView().findViewById(R.id.wz_checkCount)).getText().toString());
        assertEquals("账面数量:1.0", ((TextView) single.getView().findViewById(R.id.wz_acct_count)).getText().toString());
        assertTrue(!host.isFinishing());

        // an added line counted down to nothing is deleted once confirmed, and the screen closes
        AppCompatActivity addedHost = host();
        count(input(addedHost, 5103), "0", "");
        assertEquals("是否删除该新增物资？", confirmAlert());
        assertEquals(1, stored(5103).getIsDelete());
        assertTrue(addedHost.isFinishing());
    }

    /** A line the order got from a count on the phone (an added good). */
    static Map<String, Object> added(Map<String, Object> line) {
        // The flag is put on the map before openOrder stores the line, which makes the zero count
        // lead to deletion.
        line.put("isAddEquip", 1);
        return line;
    }
}
