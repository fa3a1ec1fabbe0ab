/*
 * Adds a surplus detail picked from the asset dictionary. The test seeds the server's dictionary
 * op with two entries and joins FragmentSelectDict to SelectDictController. It searches, then
 * clicks the first row and checks that the intent it starts targets AssetsInputActivity. It then
 * builds FragmentAssetsInput from that intent's extras with AssetsInputController, types a reason
 * and picks menu item 1. The sheet is never saved to the database and reaches the screens only as
 * a parcel, so the stored detail is found by its check id alone.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.AssetsInputActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.AssetsInputController;
import com.welvitix.assetsinventory.controller.SelectDictController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.fragment.FragmentAssetsInput;
import com.welvitix.assetsinventory.fragment.FragmentSelectDict;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A7: a surplus asset from the dictionary: SelectDictActivity (FragmentSelectDict on SelectDictController) lists the
 * server's asset dictionary, a row opens AssetsInputActivity (FragmentAssetsInput on AssetsInputController) with the
 * sheet and the entry, and 确定 with a reason stores a surplus detail of the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class A7SurplusFromDictTest extends LoggedInSupport {

    /**
     * Builds one dictionary record in the server's field names; the model is derived from the id,
     * so id 2 gives "M-2".
     */
    private static Map<String, Object> dict(int id, String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("equiDictId", id);
        m.put("equiDictCode", code);
        m.put("equiDictName", name);
        m.put("equiModel", "M-" + id);
        return m;
    }

    @Test
    public void aDictionaryEntryIsAddedAsSurplus() {
        login();
        int checkId = 67;
        // The second entry's name ends in a space; the list shows it as is, while the stored
        // detail has it trimmed.
        server.seed("{\"ops\":{\"fixResponse_EquiDictsWsBO_bo\":{\"records\":["
                + com.alibaba.fastjson.JSON.toJSONString(dict(1, "ZD001", "心电图机")) + ","
                + com.alibaba.fastjson.JSON.toJSONString(dict(2, "ZD002", "呼吸机 ")) + "],"
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$records\",\"count\":\"$count\"}}}}");
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD067");

        AppCompatActivity host = host();
        FragmentSelectDict select = new FragmentSelectDict();
        Bundle args = new Bundle();
        args.putParcelable("select_dict_arg", sheet);
        select.setArguments(args);
        SelectDictController controller = SelectDictController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, select).commitNow();
        controller.attach(select);
        RecyclerView list = select.getView().findViewById(R.id.rv_select_dict);
        // This first load is the op's first request; the search below makes the second.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // the search box's words go to the server, which answers the entries that hold them
        select.onQueryTextChange("呼吸");
        // The wait needs both the second request and a filled list, so the rows checked next are
        // the search's answer.
        waitFor(() -> server.received("fixResponse_EquiDictsWsBO_bo").size() == 2 && list.getAdapter().getItemCount() == 2);
        // Without a layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 480, 1600);
        // The row's text carries a label prefix, which is stripped before comparing the name.
        assertEquals("呼吸机 ", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dict_name))
                .getText().toString().replace("名称：", ""));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is only recorded, so the input screen is built by hand from its
        // extras below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AssetsInputActivity.class.getName(), opened.getComponent().getClassName());

        // the input screen, with the extras AssetsInputActivity hands its fragment
        AppCompatActivity inputHost = host();
        FragmentAssetsInput input = new FragmentAssetsInput();
        input.setArguments(opened.getExtras());
        inputHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, input).commitNow();
        AssetsInputController inputController = AssetsInputController.getInstance(inputHost);
        inputController.setDisplay(new AndroidDisplay(inputHost));
        inputController.attach(input);
        // The card code field is filled with the chosen entry's dictionary code.
        assertEquals("ZD002", ((EditText) input.getView().findViewById(R.id.input_card_code)).getText().toString());
        RoboMenu menu = new RoboMenu(inputHost);
        // Creating the options panel fills the menu, so the confirm item with id 1 can be looked
        // up.
        inputHost.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        ((EditText) input.getView().findViewById(R.id.input_content)).setText("科室自购");
        inputHost.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1));

        // Filtering on the sheet id alone returns just this surplus, since the sheet had no
        // details before.
        List<EquipCheckDetail> added = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .query("where CHECK_ID=?", String.valueOf(checkId));
        assertEquals(1, added.size());
        // The name is stored trimmed; the two assertions after it check the surplus values: state
        // 1, profit 1, account 0.
        assertEquals("呼吸机", added.get(0).getEquiDictName());
        assertEquals(1, added.get(0).getCheckState());
        assertEquals(1, added.get(0).getProfitAmount());
        assertEquals(0, added.get(0).getAcctAmount());
        assertEquals("科室自购", added.get(0).getPandlReason());
        // Request 0 is the initial load; request 1, the search, carries the typed words under
        // keywords.
        assertEquals("呼吸", server.received("fixResponse_EquiDictsWsBO_bo").get(1).get("keywords"));
    }
}
