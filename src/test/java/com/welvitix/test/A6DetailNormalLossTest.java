/*
 * Marks stored details as normal or as a loss and reads back the results. The test saves sheet 61
 * with three uncounted details and opens two of them in FragmentDetailInput joined to
 * DetailInputController. It marks one normal and the other a loss with a typed reason. It then
 * queries EquipCheckDetailService for the counted rows and the sheet's progress, profit/loss and
 * uncounted totals. The stored() and open() helpers are also used by the other tests to seed
 * details and open the screen.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.DetailInputController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.fragment.FragmentDetailInput;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A6: a detail of the sheet opened from the undone tab (DetailInputActivity: FragmentDetailInput on DetailInputController)
 * is marked 正常 or 盘亏 (with a reason); the detail is stored as counted, and the sheet's progress and profit/loss follow.
 */
@RunWith(RobolectricTestRunner.class)
public class A6DetailNormalLossTest extends LoggedInSupport {

    /**
     * Saves an uncounted detail (state -1) with account amount 1 and returns that same object,
     * ready to be handed to open().
     */
    static EquipCheckDetail stored(int checkId, String code) {
        EquipCheckDetail d = new EquipCheckDetail();
        d.setCheckId(checkId);
        d.setEquiArchCode(code);
        d.setEquiName("监护仪");
        d.setCheckState(-1);
        d.setAcctAmount(1);
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(d);
        return d;
    }

    /** Opens the detail as DetailInputActivity does (the detail under "arg") and returns the shown fragment. */
    static FragmentDetailInput open(EquipCheckDetail detail) {
        // Each call takes its own host activity, so a finished screen does not affect the next one
        // opened.
        AppCompatActivity host = host();
        FragmentDetailInput fragment = new FragmentDetailInput();
        Bundle args = new Bundle();
        args.putParcelable("arg", detail);
        fragment.setArguments(args);
        // The fragment is committed before attach(), so its view exists when the controller joins
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DetailInputController controller = DetailInputController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.attach(fragment);
        return fragment;
    }

    @Test
    public void detailsAreMarkedNormalAndLoss() {
        login();
        int checkId = 61;
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD061");
        EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).save(sheet);
        EquipCheckDetail first = stored(checkId, "ZC061001");
        EquipCheckDetail second = stored(checkId, "ZC061002");
        // The third detail is never opened, which leaves exactly one uncounted detail at the end.
        stored(checkId, "ZC061003");
        EquipCheckDetailService details = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication());

        FragmentDetailInput normal = open(first);
        View buttons = normal.getView().findViewById(R.id.layout_check_buttons);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.tv_check_normal).getVisibility());
        normal.getView().findViewById(R.id.tv_check_normal).performClick();
        // Marking a detail normal needs no further input and finishes the screen at once.
        assertEquals(true, normal.getActivity().isFinishing());

        FragmentDetailInput loss = open(second);
        ((EditText) loss.getView().findViewById(R.id.input_content)).setText("已报废");
        // The reason typed into input_content just before is stored with the loss.
        loss.getView().findViewById(R.id.tv_check_kui).performClick();

        // Ordering by code puts first (…001) before second (…002).
        List<EquipCheckDetail> counted = details.query("where CHECK_ID=? and IS_HANDLED=1 order by EQUI_ARCH_CODE",
                String.valueOf(checkId));
        assertEquals(2, counted.size());
        // A normal detail gets state 0 and amount 1. A loss gets state 3 and amount 0, so its
        // profit amount is 0 - 1 = -1, and the typed reason is kept.
        assertEquals(0, counted.get(0).getCheckState());
        assertEquals(1, counted.get(0).getAmount());
        assertEquals(3, counted.get(1).getCheckState());
        assertEquals(0, counted.get(1).getAmount());
        assertEquals(-1, counted.get(1).getProfitAmount());
        assertEquals("已报废", counted.get(1).getPandlReason());
        // Two of three details are counted. The sheet's profit/loss equals the loss's -1, and one
        // detail is left uncounted.
        assertEquals(2, details.getCheckProgress(checkId));
        assertEquals(-1, details.getYingkuiProgress(checkId));
        assertEquals(1, details.getUnCheckCount(checkId));
    }
}
