/*
 * Exercises the sheet search screen end to end against the local database. Three details are
 * stored for sheet 69: one uncounted, one counted on the books and one counted surplus. The search
 * fragment is hosted in a bare activity and joined to its controller. The test then filters,
 * opens, restores and deletes through the list's own views. The controller gets its display before
 * attach, and attach comes after the fragment's view exists. Every check polls the main looper,
 * because the controller's results arrive asynchronously.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.DetailInputActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.EquipCheckSearchController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.fragment.FragmentEquipCheckSearch;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A9: the sheet's search screen (EquipCheckSearchActivity: FragmentEquipCheckSearch on EquipCheckSearchController) lists
 * the sheet's details, filters them by the text searched, opens a detail, restores a counted detail to uncounted and
 * deletes a surplus detail (long press, confirmed).
 */
@RunWith(RobolectricTestRunner.class)
public class A9SearchDeleteRestoreTest extends LoggedInSupport {

    /**
     * Stores a detail that is already counted. State 0 gives an on-the-books row (acct 1, profit
     * 0); state 1 gives a surplus row (acct 0, profit 1). Both are handled with amount 1, and the
     * detail is saved again so the database holds these counted values.
     */
    private static EquipCheckDetail counted(int checkId, String code, int state) {
        EquipCheckDetail d = A6DetailNormalLossTest.stored(checkId, code);
        d.setCheckState(state);
        d.setIsHandled(1);
        d.setAmount(1);
        d.setAcctAmount(state == 1 ? 0 : 1);
        d.setProfitAmount(state == 1 ? 1 : 0);
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(d);
        return d;
    }

    /**
     * Long-presses the row at the given position and confirms the dialog that follows. The layout
     * call gives the RecyclerView a size, so view holders are bound; without it
     * findViewHolderForAdapterPosition has no holder to return.
     */
    private static void confirmLongPress(RecyclerView list, int position) {
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);   // the dialog hands the click to its listener through the main looper
    }

    @Test
    public void detailsAreSearchedRestoredAndDeleted() {
        login();
        int checkId = 69;
        // ZC069001 is never touched, so it stays uncounted through the whole test and adds nothing
        // to the final progress.
        A6DetailNormalLossTest.stored(checkId, "ZC069001");
        counted(checkId, "ZC069002", 0);
        counted(checkId, "ZC069003", 1);
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);

        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = screen.get();
        FragmentEquipCheckSearch fragment = new FragmentEquipCheckSearch();
        Bundle args = new Bundle();
        // The fragment reads the sheet under this argument key; only the check id is set on it.
        args.putParcelable("equip_check_search_tag", sheet);
        fragment.setArguments(args);
        EquipCheckSearchController controller = EquipCheckSearchController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.attach(fragment);
        screen.pause().resume();   // the list's listeners are handed the attached callback on resume
        RecyclerView list = fragment.getView().findViewById(R.id.rv_equipcheck_search_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        fragment.onQueryTextChange("069002");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The filter replaces the adapter's rows, so the list is laid out again before its first
        // holder is read.
        list.layout(0, 0, 480, 1600);
        assertEquals("ZC069002", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_item_check_arch_code)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailInputActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ZC069002", opened.<EquipCheckDetail>getParcelableExtra("arg").getEquiArchCode());

        // Long-pressing the counted ZC069002 and confirming restores it. The expected state is -1
        // with amount 0, the values of an uncounted detail.
        confirmLongPress(list, 0);
        EquipCheckDetailService details = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(-1, details.getDetailByArchCode(checkId, "ZC069002").get(0).getCheckState());
        assertEquals(0, details.getDetailByArchCode(checkId, "ZC069002").get(0).getAmount());

        fragment.onQueryTextChange("");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // With the filter cleared, ZC069003 is at position 0. Being a surplus row, its confirmed
        // long press removes it rather than restoring it.
        confirmLongPress(list, 0);   // newest first: the surplus ZC069003
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Ordering by code fixes the indexes: ZC069001 comes first and ZC069002 second, so index 1
        // is the restored detail.
        List<EquipCheckDetail> left = details.query("where CHECK_ID=? order by EQUI_ARCH_CODE", String.valueOf(checkId));
        assertEquals(2, left.size());
        assertEquals("ZC069002", left.get(1).getEquiArchCode());
        // Progress is 0 because ZC069001 was never counted, ZC069002 was restored, and the counted
        // ZC069003 was deleted.
        assertEquals(0, details.getCheckProgress(checkId));
    }
}
