/*
 * Follows the write-mode path from the department list to the tag writer without launching the
 * screens' activities. Each fragment is added to a bare host activity and wired to its controller
 * by hand with setDisplay, init, a fragment commit and attach. The server is seeded with two
 * departments and one asset group for each. Clicking the second department must start
 * ChooseAssetsActivity with D02, and that intent's extras become the assets fragment's arguments.
 * The write button's router intent is then injected into a WriteTagActivity to check the code and
 * name it carries.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.ChooseAssetsActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.ChooseAssetsController;
import com.welvitix.assetsinventory.controller.ChooseDeptStoreController;
import com.welvitix.assetsinventory.fragment.FragmentChooseAssets;
import com.welvitix.assetsinventory.fragment.FragmentChooseDept;
import com.welvitix.ft_rfid.c72.WriteTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A10: the list's 写入数据 menu opens ChooseDeptStoreActivity in write mode: the departments come from the server
 * (FragmentChooseDept on ChooseDeptStoreController), a department opens ChooseAssetsActivity (FragmentChooseAssets on
 * ChooseAssetsController) with that department's asset cards, and a card's write button routes to /ft_rfid/WriteTagActivity
 * with the card's code and name, which the screen's @Autowired fields receive.
 */
@RunWith(RobolectricTestRunner.class)
public class A10ChooseAssetsWriteTagTest extends LoggedInSupport {

    /**
     * A department row as the server returns it; LinkedHashMap keeps the key order stable in the
     * serialised request data.
     */
    private static Map<String, Object> dept(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deptId", id);
        m.put("deptName", name);
        return m;
    }

    /**
     * An asset group of one department holding exactly one card, so an expanded group has a single
     * child at child index 0.
     */
    static Map<String, Object> group(String deptId, String className, String code, String name) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("equiArchCode", code);
        card.put("equiName", name);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deptId", deptId);
        m.put("equiClassName", className);
        m.put("equiCards", Collections.singletonList(card));
        return m;
    }

    /** A device process has one Application, which the router keeps from its start; a test run makes one per test. */
    static void routerOnThisApplication() {
        try {
            // Replaces the static mContext the router kept, so the intents it starts go through
            // this test's Application, whose shadow the end of the test inspects.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test at once rather than letting routing run on
            // another Application.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCardOfTheChosenDeptIsSentToTheTagWriter() {
        login();
        routerOnThisApplication();
        server.put("fixResponse_PermDeptsWsBO_bo", Arrays.asList(dept("D01", "设备科"), dept("D02", "心内科")));
        server.put("fixResponse_FixEquiCardsWsBO_bo", Arrays.asList(
                group("D01", "监护类", "ZC2026000101", "监护仪"), group("D02", "治疗类", "ZC2026000202", "除颤仪")));

        AppCompatActivity host = host();
        FragmentChooseDept depts = new FragmentChooseDept();
        Bundle args = new Bundle();
        // The write value is what puts the department chooser into write mode.
        args.putString("CHOOSE_DEPT_TAG_INPUT", "write");
        depts.setArguments(args);
        ChooseDeptStoreController controller = ChooseDeptStoreController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        // commitNow creates the fragment's view synchronously, so its list can be looked up right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, depts).commitNow();
        controller.attach(depts);
        RecyclerView deptList = depts.getView().findViewById(R.id.recyclerView);
        waitFor(() -> deptList.getAdapter() != null && deptList.getAdapter().getItemCount() == 2);
        // Laying out the list creates the view holders that findViewHolderForAdapterPosition
        // needs; position 1 is D02.
        deptList.layout(0, 0, 480, 1600);
        deptList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseAssetsActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("D02", chooser.getStringExtra("choose_asset_tag_id"));

        AppCompatActivity assetsHost = host();
        FragmentChooseAssets assets = new FragmentChooseAssets();
        // The chooser's extras become the fragment's arguments, as the started activity would pass
        // them on.
        assets.setArguments(chooser.getExtras());
        ChooseAssetsController assetsController = ChooseAssetsController.getInstance(assetsHost);
        assetsController.setDisplay(new AndroidDisplay(assetsHost));
        assetsController.init();
        assetsHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, assets).commitNow();
        assetsController.attach(assets);
        ExpandableListView list = assets.getView().findViewById(R.id.lv_chooseassets_listview);
        // Both groups are seeded, yet the list must hold one group: that of the chosen department.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // In this mode the bottom layout stays hidden.
        assertEquals(View.GONE, assets.getView().findViewById(R.id.ll_chooseassets_bottomlayout).getVisibility());

        // the card row as the list binds it when its group is open; its write button routes to the tag writer
        View card = list.getExpandableListAdapter().getChildView(0, 0, true, null, new FrameLayout(assetsHost));
        card.findViewById(R.id.btn_write).performClick();
        // The router starts the writer from the Application, not from the host, so the
        // Application's shadow holds the intent.
        Intent writer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WriteTagActivity.class.getName(), writer.getComponent().getClassName());
        WriteTagActivity screen = new WriteTagActivity();
        screen.setIntent(writer);
        // inject fills the screen's @Autowired fields from the intent's extras.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(screen);
        assertEquals("ZC2026000202", screen.archCode);
        assertEquals("除颤仪", screen.equipName);
        // The card request carried the chosen department's id.
        assertEquals("D02", server.received("fixResponse_FixEquiCardsWsBO_bo").get(0).get("deptId"));
    }
}
