/*
 * Robolectric tests for counting an asset sheet with a scan gun and for repeating a Bluetooth scan
 * for the gun. The first test stores a sheet with two details and seeds the fake server's
 * foreign-asset lookup. It then binds a BtService binder for the host, attaches FragmentGunScan to
 * GunScanController, and feeds scans through PdaScanner. Results are read from the count label,
 * the dialogs, the requests the server received and the stored details. The second test drives
 * BtService's discovery with system broadcasts and reads group 1 of the reported result.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.GunScanController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.fragment.FragmentGunScan;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.bt.BtService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A4: counting by scan gun (GunScanActivity: FragmentGunScan on GunScanController): codes the PDA's scanner broadcasts are
 * counted on the sheet, a second scan of the same asset is refused, and a code the sheet lacks is added as a surplus
 * from the server's foreign-asset lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class A4GunScanCountTest extends LoggedInSupport {

    @Test
    public void pdaScansAreCountedAndASurplusIsAdded() {
        login();
        // The sheet and both details share check id 64, which reaches the fragment through its
        // "gunscan_arg" argument.
        int checkId = 64;
        EquipCheck sheet = new EquipCheck();
        sheet.setCheckId(checkId);
        sheet.setCheckNo("PD064");
        EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).save(sheet);
        A6DetailNormalLossTest.stored(checkId, "ZC064001");
        A6DetailNormalLossTest.stored(checkId, "ZC064002");
        // Two foreign assets are seeded, and scanning bar code WB6401 later resolves to the first
        // one, ZC964001.
        server.put("fixResponse_FixCheckForeignAssetWsBO_bo", Arrays.asList(
                A3CameraScanCountTest.foreign("WB6401", "ZC964001", "外院监护仪"),
                A3CameraScanCountTest.foreign("WB6402", "ZC964002", "外院输液泵")));

        AppCompatActivity host = host();
        // the system hands the screen the binder of the gun's service, as on a device
        BtService service = Robolectric.buildService(BtService.class).create().get();
        // After this registration, a bindService call with an intent equal to bind connects to the
        // binder the created service returns.
        Intent bind = new Intent(host, BtService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(host, BtService.class), service.onBind(bind));
        FragmentGunScan fragment = new FragmentGunScan();
        Bundle args = new Bundle();
        args.putInt("gunscan_arg", checkId);
        fragment.setArguments(args);
        // The controller gets its display and is initialised before the fragment is added;
        // commitNow runs the transaction at once, so getView below is not null.
        GunScanController controller = GunScanController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.attach(fragment);
        TextView count = fragment.getView().findViewById(R.id.tv_gunscan_count);

        // The first scan of a code stored on the sheet counts it, and waitFor polls until the
        // label reads 1.
        PdaScanner.scan("ZC064002");
        waitFor(() -> "1".equals(count.getText().toString()));
        // A second scan of the same code is not counted again; a dialog appears instead, and
        // dismissing it lets the next dialog be told apart.
        PdaScanner.scan("ZC064002");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog checked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, checked.isShowing());
        checked.dismiss();

        // WB6401 is not on the sheet, so a new dialog, different from the one already seen, offers
        // it as a surplus; its positive button adds it and the count goes to 2.
        PdaScanner.scan("WB6401");
        waitFor(() -> ShadowDialog.getLatestDialog() != checked);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2".equals(count.getText().toString()));
        // The foreign-asset lookup received the scanned code as barCode, not the archive code it
        // resolved to.
        assertEquals("WB6401", server.received("fixResponse_FixCheckForeignAssetWsBO_bo").get(0).get("barCode"));

        // Ordering by archive code puts ZC064002 before ZC964001, because '0' sorts before '9'.
        List<EquipCheckDetail> counted = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .query("where CHECK_ID=? and IS_HANDLED=1 order by EQUI_ARCH_CODE", String.valueOf(checkId));
        assertEquals(2, counted.size());
        assertEquals("ZC064002", counted.get(0).getEquiArchCode());
        // The sheet's own item has check state 0, while the added surplus has state 1 and an
        // account amount of 0.
        assertEquals(0, counted.get(0).getCheckState());
        assertEquals("ZC964001", counted.get(1).getEquiArchCode());
        assertEquals(1, counted.get(1).getCheckState());
        assertEquals(0, counted.get(1).getAcctAmount());
    }

    @Test
    public void scanningAgainForTheGunStillListsWhatIsFound() {
        BtService service = Robolectric.buildService(BtService.class).create().get();
        // Holds the devices from the latest result report, so a report that arrives after the
        // second scanBluetooth call shows up here.
        List<BluetoothDevice> shown = new ArrayList<>();
        // group 1 of the scan result: found, not paired
        BtService.ScanListener list = new BtService.ScanListener() {
            @Override public void onStartScan() { shown.clear(); }
            @Override public void onStopScan() { }
            @Override public void onUpdateScanResult(HashMap<Integer, List<BluetoothDevice>> map) {
                shown.clear();
                shown.addAll(map.get(1));
            }
        };
        service.scanBluetooth(list);
        // 扫描 tapped again while the first scan runs: the first discovery's cancel ends, then the new one starts
        service.scanBluetooth(list);
        Application app = RuntimeEnvironment.getApplication();
        // This finished broadcast plays the end of the first discovery's cancel, and idling the
        // main looper delivers it before the new discovery's started broadcast.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        BluetoothDevice gun = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, gun));
        ShadowLooper.idleMainLooper();
        // The list holds exactly the found gun, so the listener still received results after the
        // second scan request.
        assertEquals(Arrays.asList(gun), shown);
    }
}
