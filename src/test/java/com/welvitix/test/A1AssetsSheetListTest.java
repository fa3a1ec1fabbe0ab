/*
 * Drives FragmentMain under MainController on a bare host activity to check the open-sheet list
 * from end to end. Three sheets are seeded, but one belongs to another user, so two rows must
 * appear. Typing in the search box narrows them by department, and clicking the remaining row
 * starts NormalCheckActivity with that sheet's checkId. Alongside, the account set's parameters
 * are seeded so that the controller sets the static isOpenLocationInput flag, which the test
 * clears before and after because the flag is shared across tests.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.NormalCheckActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.fragment.FragmentMain;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/**
 * A1: the grid's 120201 entry (IntegrateAssetsMainActivity: FragmentMain on MainController) lists the open asset-count
 * sheets of the logged-in user from the server (kept in the local database), filters them by the department typed in the
 * search box, and a row opens the sheet's count screen; the account set's app settings switch location entry on.
 */
@RunWith(RobolectricTestRunner.class)
public class A1AssetsSheetListTest extends LoggedInSupport {

    /**
     * Reads a text view from a row's holder; the list must be laid out first, or the holder is
     * null.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void openSheetsAreListedFilteredAndOpened() {
        login();
        // A2's builder gives each sheet the logged-in account and department 设备科; only this one is
        // moved to 心内科.
        Map<String, Object> cardio = A2AssetsCountSheetTest.sheet(11, "PD011");
        cardio.put("deptName", "心内科");
        Map<String, Object> other = A2AssetsCountSheetTest.sheet(12, "PD012");
        // This sheet's owner differs from the logged-in account, so the list leaves it out.
        other.put("userCode", "someone");
        server.put("fixResponse_FixUncompletedChecksWsBO_bo", Arrays.asList(
                A2AssetsCountSheetTest.sheet(10, "PD010"), cardio, other));
        Map<String, Object> locationInput = new java.util.LinkedHashMap<>();
        locationInput.put("code", "050902");
        locationInput.put("value", "1");
        Map<String, Object> otherParam = new java.util.LinkedHashMap<>();
        otherParam.put("code", "050901");
        otherParam.put("value", "0");
        server.put("fixResponse_EquiParamWsBOImpl_bo", Arrays.asList(otherParam, locationInput));
        // Cleared first, so the later wait can only pass once the controller sets the flag.
        AssetsConfigConstants.isOpenLocationInput = false;
        // the module's database stays open for the whole run (a static session): sheets that earlier tests made are let go
        com.welvitix.assetsinventory.AssetsApplication.getDaoSession(RuntimeEnvironment.getApplication()).getEquipCheckDao().deleteAll();
        AppCompatActivity host = host();
        MainController controller = MainController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        FragmentMain fragment = new FragmentMain();
        controller.attach(fragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "main").commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> fragment.getDataSize() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("单号  PD011", rowText(list, 0, R.id.tv_order));
        assertEquals("心内科", rowText(list, 0, R.id.tv_dept));
        assertEquals("设备科", rowText(list, 1, R.id.tv_dept));
        // A single request fed the list.
        assertEquals(1, server.received("fixResponse_FixUncompletedChecksWsBO_bo").size());
        // the app settings of the account set: 050902 turns location entry on for the counting screens
        waitFor(() -> AssetsConfigConstants.isOpenLocationInput);
        // Reset so the flag does not carry over into later tests.
        AssetsConfigConstants.isOpenLocationInput = false;

        ((EditText) fragment.getView().findViewById(R.id.search_input)).setText("心内");
        // 心内 matches only 心内科, leaving PD011, checkId 11, as row 0.
        waitFor(() -> fragment.getDataSize() == 1);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NormalCheckActivity.class.getName(), opened.getComponent().getClassName());
        // The -1 default makes a missing extra fail the assertion.
        assertEquals(11, opened.getIntExtra(NormalCheckActivity.NORMAL_ARG, -1));
    }
}
