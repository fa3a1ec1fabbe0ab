/*
 * Runs the C72 inventory through RfidC72ViewModel without its activity. A plain host activity owns
 * the model, and the test sends ON_CREATE and ON_DESTROY itself. init receives the sheet id in an
 * Intent, and RFIDWithUHFUART.feed supplies the tags that the inventory started by readTag
 * returns. Counts are read from the model's LiveData, and the saved result from
 * EquipCheckDetailService and EquipCheckService. sheetWithDetails and epcOf are package-visible
 * because the D730 tests reuse them.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.ft_rfid.c72.RfidC72ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * RF2: RFID inventory on the Chainway C72 (/ft_rfid/RfidC72Activity, RfidC72ViewModel on the RFIDWithUHFUART reader):
 * the sheet's undone details are loaded, the trigger key's inventory reads the tags in range, a tag whose EPC carries an
 * asset code is recognized once however often it is read, other tags are counted apart, and OK saves the recognized
 * details as counted and the sheet as in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class RF2C72InventoryTest extends LoggedInSupport {

    /** The EPC a C72 tag carries for an asset code (as WriteTagViewModel writes it: the digits, zero-padded). */
    static String epcOf(String digits) {
        // %24s pads the digits on the left with spaces to 24 characters, and each space becomes
        // '0', so the 11 digits 20260000722 get 13 leading zeros. Longer input is not cut, and a
        // space inside the digits would also turn into 0.
        return String.format("%24s", digits).replace(' ', '0');
    }

    /**
     * Saves a sheet numbered PD0 followed by the id (72 gives PD072) and one detail per code
     * through A6DetailNormalLossTest.stored, then returns the id so the caller can assign it in
     * one step.
     */
    static int sheetWithDetails(int checkId, String... codes) {
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD0" + checkId);
        EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).save(sheet);
        for (String code : codes) {
            A6DetailNormalLossTest.stored(checkId, code);
        }
        return checkId;
    }

    @Test
    public void tagsInRangeAreCountedOnTheSheet() {
        login();
        int checkId = sheetWithDetails(72, "ZC20260000721", "ZC20260000722", "ZC20260000723");
        AppCompatActivity host = host();
        RfidC72ViewModel model = new ViewModelProvider(host).get(RfidC72ViewModel.class);
        // onStateChanged is called by hand with ON_CREATE before init, since nothing else drives
        // it here, and with ON_DESTROY when the test ends.
        model.onStateChanged(host, Lifecycle.Event.ON_CREATE);
        model.init(host, new Intent().putExtra("rfid_check_id", checkId));
        // init loads the details in the background; waiting for all three in getOriginData keeps
        // the matching from racing the load.
        waitFor(() -> model.getOriginData().size() == 3);

        // Tag 722 is read twice with different RSSI but must count once; 723 is the second match;
        // and the short code 99990001 matches nothing, giving 2 recognized and 1 unknown.
        RFIDWithUHFUART.feed(new UHFTAGInfo(epcOf("20260000722"), "", "-51"),
                new UHFTAGInfo(epcOf("20260000722"), "", "-49"),
                new UHFTAGInfo(epcOf("20260000723"), "", "-55"),
                new UHFTAGInfo(epcOf("99990001"), "", "-60"));
        model.readTag();   // trigger key down
        waitFor(() -> model.getRecognizedDataSize().getValue() == 2 && model.getUnknownDataSize().getValue() == 1);
        model.stopInventory();   // trigger key up
        // The unknown list is checked for the unpadded digits 99990001, so the leading zeros are
        // stripped before the code is recorded.
        assertTrue(model.getUnknownData().contains("99990001"));

        // saveToDataBase finishes the host when it is done, and only then are the rows queried.
        model.saveToDataBase(host);
        waitFor(host::isFinishing);
        model.onStateChanged(host, Lifecycle.Event.ON_DESTROY);
        List<EquipCheckDetail> counted = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .query("where CHECK_ID=? and CHECK_STATE=0 order by EQUI_ARCH_CODE", String.valueOf(checkId));
        assertEquals(2, counted.size());
        assertEquals("ZC20260000722", counted.get(0).getEquiArchCode());
        assertEquals(1, counted.get(0).getAmount());
        // After the save, the sheet's state is expected to be 10.
        assertEquals(10, EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).loadByCheckId(checkId).getState());
    }
    @Test
    public void aTagReadWithItsTidIsRecognizedAndASurplusAssetCountedOnce() {
        login();
        int checkId = sheetWithDetails(7401, "ZC20260000741");
        // The second detail becomes a surplus one, with account amount 0 and profit amount 1, and
        // is saved again over the stored row.
        EquipCheckDetail surplus = A6DetailNormalLossTest.stored(checkId, "ZC20260000742");
        surplus.setAcctAmount(0);
        surplus.setProfitAmount(1);
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(surplus);
        AppCompatActivity host = host();
        RfidC72ViewModel model = new ViewModelProvider(host).get(RfidC72ViewModel.class);
        model.onStateChanged(host, Lifecycle.Event.ON_CREATE);
        model.init(host, new Intent().putExtra("rfid_check_id", checkId));
        waitFor(() -> model.getOriginData().size() == 2);

        // the trigger held: the surplus asset's tag, which reports its TID, is read three times
        String tid = "E28068940000501234567890";
        // All three reads of 742 carry the same TID with differing RSSI, and the last read is the
        // unknown tag.
        RFIDWithUHFUART.feed(new UHFTAGInfo(epcOf("20260000742"), tid, "-50"),
                new UHFTAGInfo(epcOf("20260000742"), tid, "-51"),
                new UHFTAGInfo(epcOf("20260000742"), tid, "-49"),
                new UHFTAGInfo(epcOf("99990002"), "", "-60"));
        model.readTag();
        // The wait is on the unknown tag, which is fed last, before the other counters are
        // checked.
        waitFor(() -> model.getUnknownDataSize().getValue() == 1);
        model.stopInventory();
        // The surplus asset counts once as recognized and once in panying despite three reads;
        // 741, never read, is in neither.
        assertEquals(1, (int) model.getRecognizedDataSize().getValue());
        assertEquals(1, (int) model.getPanyingCount().getValue());
        model.onStateChanged(host, Lifecycle.Event.ON_DESTROY);
    }
}
