/*
 * Counts an asset card chosen from a paged list. The first test seeds the card op with 21 records,
 * one of them a card the sheet already holds. Through selectCard() it checks that the held card is
 * refused, then that another card opens SelectCardInputActivity and is stored as a surplus detail.
 * The second test checks that loading the next page of a search keeps its keyword. Pages hold 20
 * cards, and the adapter holds one item more than the cards shown, so a full first page gives 21
 * items.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.SelectCardInputActivity;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.SelectCardController;
import com.welvitix.assetsinventory.controller.SelectCardInputController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.fragment.FragmentSelectCard;
import com.welvitix.assetsinventory.fragment.FragmentSelectCardInput;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A8: counting by choosing an asset card: SelectCardActivity (FragmentSelectCard on SelectCardController) lists the
 * server's asset cards, a card the sheet already holds is refused, another opens SelectCardInputActivity, where 确定 with a
 * reason stores the card as a surplus detail of the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class A8CountByCardTest extends LoggedInSupport {

    @Test
    public void aChosenCardIsCountedAsSurplus() {
        login();
        int checkId = 68;
        A6DetailNormalLossTest.stored(checkId, "ZC068001");
        // The held card has the same code as the detail stored above, which makes it a card the
        // sheet already holds.
        Map<String, Object> held = A2AssetsCountSheetTest.detail(0, 0, "ZC068001");
        Map<String, Object> card = A2AssetsCountSheetTest.detail(0, 0, "ZC068777");
        List<Map<String, Object>> cards = new ArrayList<>(Arrays.asList(held, card));
        // 2 + 19 gives 21 cards, one more than a page of 20, so the second page holds only the
        // last card.
        for (int i = 0; i < 19; i++) cards.add(A2AssetsCountSheetTest.detail(0, 0, "ZC0689" + (10 + i)));
        server.seed("{\"ops\":{\"fixResponse_EquiDictsByDefinedWsBO_bo\":{\"records\":" + JSON.toJSONString(cards) + ","
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$records\",\"count\":\"$count\"}}}}");
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD068");

        AppCompatActivity host = host();
        FragmentSelectCard select = selectCard(host, sheet);
        RecyclerView list = select.getView().findViewById(R.id.rv_select_card);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The layout pass binds view holders so rows can be found and clicked.
        list.layout(0, 0, 480, 1600);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the held card starts no activity, so no intent is recorded.
        assertNull(shadowOf(host).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectCardInputActivity.class.getName(), opened.getComponent().getClassName());

        AppCompatActivity inputHost = host();
        FragmentSelectCardInput input = new FragmentSelectCardInput();
        input.setArguments(opened.getExtras());
        inputHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, input).commitNow();
        // Unlike the other controllers, this one is obtained without the host.
        SelectCardInputController inputController = SelectCardInputController.getInstance();
        inputController.setDisplay(new AndroidDisplay(inputHost));
        inputController.attach(input);
        assertEquals("ZC068777", ((EditText) input.getView().findViewById(R.id.input_card_code)).getText().toString());
        RoboMenu menu = new RoboMenu(inputHost);
        inputHost.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        ((EditText) input.getView().findViewById(R.id.input_content)).setText("借用未登记");
        // Menu item 1 is the confirm action; it stores the card with the typed reason.
        inputHost.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1));

        // Ordering by code puts the stored ZC068001 first and the surplus ZC068777 second.
        List<EquipCheckDetail> details = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .query("where CHECK_ID=? order by EQUI_ARCH_CODE", String.valueOf(checkId));
        assertEquals(2, details.size());
        EquipCheckDetail surplus = details.get(1);
        assertEquals("ZC068777", surplus.getEquiArchCode());
        assertEquals(1, surplus.getCheckState());
        assertEquals(1, surplus.getProfitAmount());
        assertEquals("借用未登记", surplus.getPandlReason());
        // The first request, the initial page, carries the user code.
        assertEquals("demo", server.received("fixResponse_EquiDictsByDefinedWsBO_bo").get(0).get("userCode"));

        // at the list's end the next page is loaded (pages count from 0 here): the 21st card joins the 20 of the first
        list.scrollBy(0, 100000);
        // 21 cards plus the one extra adapter item.
        waitFor(() -> list.getAdapter().getItemCount() == 21 + 1);
        // The value is compared as a Long, so a plain int 1 would not equal the recorded
        // parameter.
        assertEquals(1L, server.received("fixResponse_EquiDictsByDefinedWsBO_bo").get(1).get("pageIndex"));
    }

    @Test
    public void theNextPageOfASearchKeepsTheSearch() {
        login();
        List<Map<String, Object>> cards = new ArrayList<>();
        // 25 cards start with ZC0691 and 25 with ZC0692, so a search for ZC0692 has 25 hits, more
        // than one page.
        for (int i = 0; i < 25; i++) cards.add(A2AssetsCountSheetTest.detail(0, 0, "ZC0691" + (10 + i)));
        for (int i = 0; i < 25; i++) cards.add(A2AssetsCountSheetTest.detail(0, 0, "ZC0692" + (10 + i)));
        server.seed("{\"ops\":{\"fixResponse_EquiDictsByDefinedWsBO_bo\":{\"records\":" + JSON.toJSONString(cards) + ","
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$records\",\"count\":\"$count\"}}}}");
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(69);
        sheet.setCheckNo("PD069");

        AppCompatActivity host = host();
        FragmentSelectCard select = selectCard(host, sheet);
        RecyclerView list = select.getView().findViewById(R.id.rv_select_card);
        // The unfiltered first page: 20 of the 50 cards plus the extra item.
        waitFor(() -> list.getAdapter().getItemCount() == 20 + 1);

        // a search with 25 hits shows its first 20; at the list's end the other 5 hits follow, and no other card
        select.onQueryTextSubmit("ZC0692");
        // The list is laid out again on each poll, because the adapter's contents change while the
        // search answer arrives.
        waitFor(() -> {
            list.layout(0, 0, 480, 1600);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && ((TextView) first.itemView.findViewById(R.id.tv_item_check_arch_code)).getText()
                    .toString().contains("ZC0692");
        });
        // Scrolling to the end triggers the next-page load.
        list.scrollBy(0, 100000);
        // Three requests are made: the initial load, the search and the search's second page.
        waitFor(() -> server.received("fixResponse_EquiDictsByDefinedWsBO_bo").size() == 3);
        waitFor(() -> list.getAdapter().getItemCount() > 20 + 1);
        // The page request carries the search under keyword (not keywords, as the dictionary op
        // uses), so it continues the search.
        assertEquals("ZC0692", server.received("fixResponse_EquiDictsByDefinedWsBO_bo").get(2).get("keyword"));
        // 25 hits plus the extra item: only the 5 further hits were added, and no card outside the
        // search.
        assertEquals(25 + 1, list.getAdapter().getItemCount());
    }

    /** The card list of SelectCardActivity for the sheet in the host, as FragmentSelectCard joins its controller. */
    private static FragmentSelectCard selectCard(AppCompatActivity host, EquipCheck sheet) {
        // The controller gets its display and init() before the commit, and attach() comes after
        // it, when the fragment's view exists.
        FragmentSelectCard select = new FragmentSelectCard();
        Bundle args = new Bundle();
        // The sheet reaches the list only as a parcel under "select_card_arg".
        args.putParcelable("select_card_arg", sheet);
        select.setArguments(args);
        SelectCardController controller = SelectCardController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, select).commitNow();
        controller.attach(select);
        return select;
    }
}
