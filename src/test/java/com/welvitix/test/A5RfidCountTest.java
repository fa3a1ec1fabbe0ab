/*
 * Counts sheet 75 with the RFID reader. The test downloads two sheets and their four details into
 * NormalCheckController through a UI stub fixed to sheet 75. It opens RfidScanActivity from the
 * intent that toRfid() starts and feeds tag reads to RFIDHandler. It then refreshes and checks
 * that sheet 75's three details are split between the undone and done tabs. Sheet 76's detail
 * checks that only the chosen sheet's details reach the tabs.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.RfidScanActivity;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.rfid.RFIDHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A5: counting a sheet by RFID on a device without a built-in reader screen (Build.DEVICE none of U8, C72, D730): the
 * sheet's RFID button opens RfidScanActivity with the sheet's details; once the reader connects, start, the tags read
 * (EPC = the asset code in ASCII), stop and OK save the recognized details as counted; tags of no detail are counted as
 * unknown; the sheet's tabs then show the counted details done.
 */
@RunWith(RobolectricTestRunner.class)
public class A5RfidCountTest extends LoggedInSupport {

    /**
     * The UI stub reports 75 as the sheet id, so refreshes and toRfid() act on sheet 75 only.
     */
    static class Sheet75Ui extends A2AssetsCountSheetTest.SheetUi {
        @Override public int getCheckIdFromArgs() { return 75; }
    }

    @Test
    public void theSheetIsCountedWithTheReader() {
        login();
        server.put("fixResponse_FixUncompletedChecksWsBO_bo", Arrays.asList(
                A2AssetsCountSheetTest.sheet(75, "PD075"), A2AssetsCountSheetTest.sheet(76, "PD076")));
        server.put("fixResponse_FixCheckDetailWsBO_bo", Arrays.asList(
                A2AssetsCountSheetTest.detail(75, 751, "ZC751"), A2AssetsCountSheetTest.detail(75, 752, "ZC752"),
                A2AssetsCountSheetTest.detail(75, 753, "ZC753"), A2AssetsCountSheetTest.detail(76, 761, "ZC761")));
        AppCompatActivity host = host();
        NormalCheckController controller = NormalCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        Sheet75Ui ui = new Sheet75Ui();
        controller.attach(ui);
        // The wait below holds until both lists are filled and the undone list has the three
        // details of sheet 75.
        ui.callback.refresh(true, false);
        waitFor(() -> ui.undo != null && ui.done != null && ui.undo.size() == 3);

        ui.callback.toRfid();
        // Robolectric records the started intent but does not launch it, so the activity is built
        // from that intent below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(RfidScanActivity.class.getName(), opened.getComponent().getClassName());
        RfidScanActivity reader = Robolectric.buildActivity(RfidScanActivity.class, opened).setup().get();
        View start = reader.findViewById(R.id.btn_start_scan);
        // The start button only becomes usable once the reader has connected.
        waitFor(start::isEnabled);
        start.performClick();
        RFIDHandler.feed("5A43373531", "5A43373533", "5A43373533", "5A43393939");   // ZC751, ZC753 twice, ZC999
        TextView total = reader.findViewById(R.id.total_scan_count);
        // The total counts distinct tags, so the repeated read counts once: 3 tags read, 2
        // matching a detail, and 1 unknown, which makes the unknown layout visible.
        waitFor(() -> "3".equals(total.getText().toString()));
        assertEquals("2", ((TextView) reader.findViewById(R.id.recoganized_count)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.unknowLayout).getVisibility());
        reader.findViewById(R.id.btn_stop_scan).performClick();
        reader.findViewById(R.id.tv_ok).performClick();
        // OK saves the recognized details and finishes the reader screen.
        waitFor(reader::isFinishing);

        // Clearing both lists lets the wait below tell the refreshed results from the earlier
        // ones.
        ui.undo = null;
        ui.done = null;
        controller.fresh();
        waitFor(() -> ui.undo != null && ui.done != null);
        // Of 751, 752 and 753, two were read, so ZC752 alone stays undone.
        assertEquals(1, ui.undo.size());
        assertEquals(2, ui.done.size());
        assertEquals("ZC752", ui.undo.get(0).getEquiArchCode());
    }
}
