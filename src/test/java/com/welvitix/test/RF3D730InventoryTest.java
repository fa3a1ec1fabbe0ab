/*
 * Runs the D730 inventory through RfidD730ViewModel the same way as the C72 tests, reusing their
 * sheet builder and EPC padding. Here startInventory runs before UHFService.feed, so the tags
 * arrive while the inventory is on. The loading LiveData must read false before the test goes on.
 * The first test saves and checks the counted rows; the second checks that a surplus tag seen on
 * every poll is counted once.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.seuic.uhf.UHFService;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.ft_rfid.d730.RfidD730ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * RF3: RFID inventory on the Seuic D730 (/ft_rfid/RfidD730Activity, RfidD730ViewModel on the UHFService reader): tags in
 * range while the inventory runs are matched to the sheet's undone details by the asset code their EPC carries or by the
 * detail's RFID code, others are counted apart, and OK saves the recognized details as counted.
 */
@RunWith(RobolectricTestRunner.class)
public class RF3D730InventoryTest extends LoggedInSupport {

    /**
     * Reads the model's originData field by reflection, since the test has no accessor for it; a
     * renamed or missing field fails the test with an AssertionError instead of a checked
     * exception.
     */
    private static List<?> originData(RfidD730ViewModel model) {
        try {
            java.lang.reflect.Field f = RfidD730ViewModel.class.getDeclaredField("originData");
            f.setAccessible(true);
            return (List<?>) f.get(model);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tagsInRangeAreCountedOnTheSheet() {
        login();
        int checkId = RF2C72InventoryTest.sheetWithDetails(73, "ZC20260000731", "ZC20260000732");
        // The third detail is matched only through its RFID code: the raw value E2003412 fed below
        // equals that code rather than carrying the asset code.
        EquipCheckDetail byRfid = A6DetailNormalLossTest.stored(checkId, "ZC733");
        byRfid.setRfidCode("E2003412");
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(byRfid);

        AppCompatActivity host = host();
        RfidD730ViewModel model = new ViewModelProvider(host).get(RfidD730ViewModel.class);
        model.onStateChanged(host, Lifecycle.Event.ON_CREATE);
        model.init(host, new Intent().putExtra("rfid_check_id", checkId));
        // Both conditions are needed: loading must have finished, and all three details, including
        // the RFID-coded one, must be in originData.
        waitFor(() -> Boolean.FALSE.equals(model.getLoading().getValue()) && originData(model).size() == 3);

        model.startInventory();
        // Three reads: an EPC carrying 20260000731, the raw RFID code of ZC733, and a padded code
        // on no detail, which should give 2 recognized and 1 unknown.
        UHFService.feed(RF2C72InventoryTest.epcOf("20260000731"), "E2003412", RF2C72InventoryTest.epcOf("5550001"));
        waitFor(() -> model.getRecognizedDataSize().getValue() == 2 && model.getUnknownDataSize().getValue() == 1);
        model.stopInventory();
        // After stopInventory, getInventoryRunning must read false.
        assertEquals(false, model.getInventoryRunning().getValue());

        model.saveToDataBase(host);
        waitFor(host::isFinishing);
        model.onStateChanged(host, Lifecycle.Event.ON_DESTROY);
        // Ordering by code puts ZC20260000731 before ZC733, which is why get(1) is the
        // RFID-matched detail.
        List<EquipCheckDetail> counted = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .query("where CHECK_ID=? and CHECK_STATE=0 order by EQUI_ARCH_CODE", String.valueOf(checkId));
        assertEquals(2, counted.size());
        assertEquals("ZC20260000731", counted.get(0).getEquiArchCode());
        assertEquals("ZC733", counted.get(1).getEquiArchCode());
    }
    @Test
    public void aSurplusAssetReadOnEveryPollIsCountedOnce() {
        login();
        int checkId = RF2C72InventoryTest.sheetWithDetails(7501, "ZC20260000751");
        EquipCheckDetail surplus = A6DetailNormalLossTest.stored(checkId, "ZC20260000752");
        surplus.setAcctAmount(0);
        surplus.setProfitAmount(1);
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(surplus);
        AppCompatActivity host = host();
        RfidD730ViewModel model = new ViewModelProvider(host).get(RfidD730ViewModel.class);
        model.onStateChanged(host, Lifecycle.Event.ON_CREATE);
        model.init(host, new Intent().putExtra("rfid_check_id", checkId));
        waitFor(() -> Boolean.FALSE.equals(model.getLoading().getValue()) && originData(model).size() == 2);

        model.startInventory();
        String tag = RF2C72InventoryTest.epcOf("20260000752");
        // The surplus EPC is fed three times, so it is seen on successive polls.
        UHFService.feed(tag, tag, tag, RF2C72InventoryTest.epcOf("5550002"));   // the surplus tag stays in range
        waitFor(() -> model.getUnknownDataSize().getValue() == 1);
        // Checked while the inventory still runs: the repeated surplus reads have not raised the
        // recognized count above 1.
        assertEquals(1, (int) model.getRecognizedDataSize().getValue());
        model.stopInventory();
        // The panying counter also stays at 1 after stopping.
        assertEquals(1, (int) model.getPanyingCount().getValue());
        model.onStateChanged(host, Lifecycle.Event.ON_DESTROY);
    }
}
