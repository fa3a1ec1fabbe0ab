/*
 * Drives the U8 inventory screen end to end under Robolectric. Each test stores a sheet and its
 * details through the database services, then opens the sheet's InventoryFragment over the
 * ReaderSeries reader. It queues tag reads with ReaderHelper.feed before pressing key 137,
 * releases the key once waitFor sees the expected counters, and reads the results off the
 * fragment's TextViews. The first test also presses OK and checks the saved rows; the second
 * checks only the on-screen counters.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.operate.ReaderSeries;
import com.reader.helper.InventoryBuffer;
import com.reader.helper.ReaderHelper;
import com.uhf.uhf.serialport.SerialPort;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.ft_rfid.R;
import com.welvitix.ft_rfid.u8.InventoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * RF1: RFID inventory on the U8 (/ft_rfid/U8Activity, InventoryFragment on the reader's serial port): the sheet's
 * undone details are listed, the trigger key (137) starts an inventory, the tags the reader reads are matched by
 * the asset code their EPC carries, unknown tags are counted apart, and OK saves the recognized details as counted.
 */
@RunWith(RobolectricTestRunner.class)
public class RF1U8InventoryTest extends LoggedInSupport {

    /**
     * Encodes an asset code as a U8 EPC: each US-ASCII byte becomes two uppercase hex digits, so
     * the 12-character code ZC2026000001 becomes a 24-digit hex string.
     */
    private static String epcOf(String assetCode) {
        StringBuilder sb = new StringBuilder();
        for (byte b : assetCode.getBytes(StandardCharsets.US_ASCII)) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /**
     * Stores one undone book detail of the sheet, with checkState -1 and an account amount of 1;
     * these are the rows the adapter count in openSheet waits for.
     */
    private static void saveDetail(int checkId, String code) {
        EquipCheckDetail d = new EquipCheckDetail();
        d.setCheckId(checkId);
        d.setEquiArchCode(code);
        d.setCheckState(-1);
        d.setAcctAmount(1);
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(d);
    }

    /**
     * The sheet's InventoryFragment in the host as U8Activity shows it (the reader's port opened first), once the sheet's
     * undone details, which load in the background, are listed: the tags are matched against them.
     */
    private static InventoryFragment openSheet(AppCompatActivity host, int checkId, int undoneDetails) {
        // The reader's serial port is opened at 115200 baud and its streams go to the ReaderSeries
        // singleton, so the reader is set up before the fragment is added.
        SerialPort port = new SerialPort(new File("/dev/ttyHSL2"), 115200, 8);
        ReaderSeries.getInstance().init(port.getInputStream(), port.getOutputStream());
        // The fragment takes the host in its constructor as well as being added to it; the sheet
        // it shows comes only from the rfid_check_id argument.
        InventoryFragment fragment = new InventoryFragment(host);
        Bundle args = new Bundle();
        args.putInt("rfid_check_id", checkId);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, but the details load in the background,
        // so the wait polls until the view exists and the RecyclerView holds exactly undoneDetails
        // rows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == undoneDetails);
        return fragment;
    }

    @Test
    public void tagsReadAreMatchedToTheSheetAndSaved() {
        login();
        int checkId = 31;
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD031");
        // Sheet 31 gets three undone details, and only two of them will be read.
        EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).save(sheet);
        saveDetail(checkId, "ZC2026000001");
        saveDetail(checkId, "ZC2026000002");
        saveDetail(checkId, "ZC2026000003");

        AppCompatActivity host = host();
        InventoryFragment fragment = openSheet(host, checkId, 3);

        // Two reads carry codes on the sheet and one carries a code on no detail, so the expected
        // counts are 2 recognized and 3 in total.
        ReaderHelper.feed(new InventoryBuffer.InventoryTagMap(epcOf("ZC2026000002"), "-50"),
                new InventoryBuffer.InventoryTagMap(epcOf("ZC2026000003"), "-52"),
                new InventoryBuffer.InventoryTagMap(epcOf("XX9999999999"), "-60"));
        // Key 137 down starts the inventory; the fragment is given no KeyEvent, only the key code.
        fragment.onKeyDown(137, null);
        TextView recognized = fragment.getView().findViewById(R.id.tv_recognized_count);
        TextView total = fragment.getView().findViewById(R.id.total_scan_count);
        // The recognized counter is polled because the tags arrive asynchronously; the total is
        // checked only after key up.
        waitFor(() -> "2".equals(recognized.getText().toString()));
        fragment.onKeyUp(137, null);
        assertEquals("3", total.getText().toString());

        // OK saves and finishes the host, and waiting on isFinishing keeps the query from running
        // before the save.
        fragment.getView().findViewById(R.id.btn_ok).performClick();
        waitFor(host::isFinishing);
        // IS_HANDLED=1 selects the saved rows; ordering by code puts ZC2026000002 first, while
        // ZC2026000001, never read, stays unhandled.
        List<EquipCheckDetail> counted = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .query("where CHECK_ID=? and IS_HANDLED=1 order by EQUI_ARCH_CODE", String.valueOf(checkId));
        assertEquals(2, counted.size());
        assertEquals("ZC2026000002", counted.get(0).getEquiArchCode());
        // A counted detail carries amount 1 and checkState 0, against the -1 it was stored with.
        assertEquals(1, counted.get(0).getAmount());
        assertEquals(0, counted.get(0).getCheckState());
    }
    @Test
    public void aSurplusTagReadWhileTheKeyIsHeldIsCountedOnce() {
        login();
        int checkId = 3201;
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD3201");
        EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).save(sheet);
        saveDetail(checkId, "ZC2026000011");
        // A surplus detail has profitAmount 1 and no account amount, unlike the rows saveDetail
        // writes.
        EquipCheckDetail surplus = new EquipCheckDetail();
        surplus.setCheckId(checkId);
        surplus.setEquiArchCode("ZC2026000012");
        surplus.setCheckState(-1);
        surplus.setProfitAmount(1);
        EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication()).save(surplus);

        InventoryFragment fragment = openSheet(host(), checkId, 2);

        InventoryBuffer.InventoryTagMap read = new InventoryBuffer.InventoryTagMap(epcOf("ZC2026000012"), "-50");
        // The same surplus read is fed three times, plus one read of the book asset: four reads in
        // all.
        ReaderHelper.feed(read, read, read, new InventoryBuffer.InventoryTagMap(epcOf("ZC2026000011"), "-52"));
        fragment.onKeyDown(137, null);
        TextView total = fragment.getView().findViewById(R.id.total_scan_count);
        // The total counts every read, so it reaches 4 although only two distinct tags were fed.
        waitFor(() -> "4".equals(total.getText().toString()));
        fragment.onKeyUp(137, null);
        // The surplus tag lands once in panying_count and the book asset in tv_recognized_count,
        // so each shows 1 despite the repeated reads.
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.panying_count)).getText().toString());
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.tv_recognized_count)).getText().toString());
    }
}
