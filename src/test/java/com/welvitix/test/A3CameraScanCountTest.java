/*
 * Three tests of the camera counting flow, each wiring a fragment to its controller on a bare host
 * activity and feeding camera results through RemoteView.feed. Sheet details are stored locally
 * with A6DetailNormalLossTest.stored before the scanner opens, and the results are read back
 * through EquipCheckDetailService. Counting depends on the static AssetsConfigConstants flags
 * isOpenLocationInput and lastSelectConfig, which every test shares, so the tests set them first
 * and reset them when done. Screens that would be separate activities are chained by hand: a
 * started intent's extras or result intent is handed to the next fragment or to the scanner's
 * onActivityResult.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.AssetsLocationInputController;
import com.welvitix.assetsinventory.controller.ManualInputBarcodeController;
import com.welvitix.assetsinventory.controller.ScannerController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.fragment.FragmentAssetsLocationInput;
import com.welvitix.assetsinventory.fragment.FragmentScanner;
import com.welvitix.assetsinventory.fragment.ManualInputBarcodeFragment;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A3: counting by camera (ScannerActivity: FragmentScanner on ScannerController, the camera through the RemoteView
 * stand-in): a code of the sheet is counted as normal, a code the sheet lacks is offered as a surplus, which the server's
 * foreign-asset lookup fills in; the manual entry screen (ManualInputBarcodeActivity) finds a detail by part of its name
 * and hands its code back to the scanner, which counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class A3CameraScanCountTest extends LoggedInSupport {

    /**
     * A foreign asset as the lookup answers it: the scanned bar code together with the asset code
     * and name it stands for.
     */
    static Map<String, Object> foreign(String barCode, String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("barCode", barCode);
        m.put("equiArchCode", code);
        m.put("equiName", name);
        return m;
    }

    @Test
    public void scannedAndManuallyEnteredCodesAreCounted() {
        login();
        // Off, so a counted code is stored directly without a location prompt.
        AssetsConfigConstants.isOpenLocationInput = false;
        int checkId = 63;
        A6DetailNormalLossTest.stored(checkId, "ZC063001");
        // The second detail is renamed and saved again, so that only it matches the later manual
        // search for 输液.
        EquipCheckDetail byName = A6DetailNormalLossTest.stored(checkId, "ZC063002");
        byName.setEquiName("输液泵");
        EquipCheckDetailService details = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication());
        details.save(byName);
        // Two foreign assets are seeded; the assertions expect the one for WB0002, ZC900002, to be
        // counted.
        server.put("fixResponse_FixCheckForeignAssetWsBO_bo", Arrays.asList(
                foreign("WB0001", "ZC900001", "外院呼吸机"), foreign("WB0002", "ZC900002", "外院除颤仪")));

        AppCompatActivity host = host();
        FragmentScanner scanner = new FragmentScanner();
        Bundle args = new Bundle();
        args.putInt("scanner_arg", checkId);
        scanner.setArguments(args);
        ScannerController controller = ScannerController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.attach(scanner);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scanner).commitNow();
        TextView count = scanner.getView().findViewById(R.id.tv_count);
        RecyclerView list = scanner.getView().findViewById(R.id.recyclerView);

        // A code of the sheet is counted at once, giving one row and the counter 已扫 1.
        RemoteView.feed("ZC063001");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已扫 1", count.getText().toString());

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // the camera resumes half a second after a scan
        RemoteView.feed("WB0002");
        // WB0002 is not on the sheet, so a surplus dialog appears; its positive button accepts the
        // surplus and triggers the foreign-asset lookup.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog surplus = (AlertDialog) ShadowDialog.getLatestDialog();
        surplus.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("WB0002", server.received("fixResponse_FixCheckForeignAssetWsBO_bo").get(0).get("barCode"));

        // manual entry: search by name, pick the row, the code comes back to the scanner
        AppCompatActivity manualHost = host();
        ManualInputBarcodeFragment manual = new ManualInputBarcodeFragment();
        Bundle manualArgs = new Bundle();
        // The manual screen takes the check id as a string, unlike the scanner's int argument.
        manualArgs.putString("check_id", String.valueOf(checkId));
        manual.setArguments(manualArgs);
        ManualInputBarcodeController manualController = ManualInputBarcodeController.getInstance();
        manualController.setDisplay(new AndroidDisplay(manualHost));
        manualHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, manual).commitNow();
        manualController.attach(manual);
        ((EditText) manual.getView().findViewById(R.id.manual_search_input)).setText("输液");
        // The search runs on the button click and matches only the renamed detail.
        manual.getView().findViewById(R.id.btn_search).performClick();
        RecyclerView found = manual.getView().findViewById(R.id.recycler_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        found.layout(0, 0, 480, 1600);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the row finishes the manual screen with RESULT_OK and a result intent, which the
        // test hands to the scanner itself with request code 1.
        Intent picked = shadowOf(manualHost).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(manualHost).getResultCode());
        scanner.onActivityResult(1, Activity.RESULT_OK, picked);
        // The code handed back, ZC063002, is counted as the third row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Ordered by code: ZC063001 and ZC063002 from the sheet, then the surplus ZC900002.
        List<EquipCheckDetail> counted = details.query("where CHECK_ID=? and IS_HANDLED=1 order by EQUI_ARCH_CODE",
                String.valueOf(checkId));
        assertEquals(3, counted.size());
        assertEquals("ZC063001", counted.get(0).getEquiArchCode());
        assertEquals(0, counted.get(0).getCheckState());
        assertEquals("ZC063002", counted.get(1).getEquiArchCode());
        assertEquals("ZC900002", counted.get(2).getEquiArchCode());
        // The surplus is stored with checkState 1 and a profit amount of 1, while both sheet
        // details carry checkState 0.
        assertEquals(1, counted.get(2).getCheckState());
        assertEquals(1, counted.get(2).getProfitAmount());
        // After the one surplus, getYingkuiProgress for the sheet is 1.
        assertTrue(details.getYingkuiProgress(checkId) == 1);
    }

    /**
     * With location entry on (menu setting isOpenLocationInput), a counted asset offers 设置资产的位置: the location screen
     * (AssetsLocationInputActivity: FragmentAssetsLocationInput on AssetsLocationInputController) lists the server's
     * locations, refuses 确定 before a location is chosen, and the chosen location and place are stored on the detail.
     */
    @Test
    public void aCountedAssetGetsItsLocation() {
        login();
        AssetsConfigConstants.isOpenLocationInput = true;
        // Cleared so the location screen starts without an earlier choice.
        AssetsConfigConstants.lastSelectConfig = null;
        int checkId = 65;
        A6DetailNormalLossTest.stored(checkId, "ZC065001");
        Map<String, Object> ward = new LinkedHashMap<>();
        ward.put("locIndexId", "L1");
        ward.put("locIndexName", "住院部三楼");
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("locIndexId", "L2");
        store.put("locIndexName", "设备库房");
        server.put("fixResponse_EquiLocIndexComboBoxTreeBOImpl_bo", Arrays.asList(ward, store));

        AppCompatActivity host = host();
        FragmentScanner scanner = new FragmentScanner();
        Bundle args = new Bundle();
        args.putInt("scanner_arg", checkId);
        scanner.setArguments(args);
        ScannerController controller = ScannerController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.attach(scanner);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scanner).commitNow();
        RemoteView.feed("ZC065001");
        // With location entry on, the counted code brings up a dialog, and accepting it starts the
        // location screen for a result.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent locate = shadowOf(host).getNextStartedActivityForResult().intent;

        AppCompatActivity locationHost = host();
        FragmentAssetsLocationInput location = new FragmentAssetsLocationInput();
        // The started intent's extras, which carry the detail, become the location fragment's
        // arguments.
        location.setArguments(locate.getExtras());
        AssetsLocationInputController locationController = AssetsLocationInputController.getInstance(locationHost);
        locationController.setDisplay(new AndroidDisplay(locationHost));
        locationController.init();
        locationHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, location).commitNow();
        locationController.attach(location);
        // The server's locations show in a popup, so waiting for it means they have arrived.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        location.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals(false, locationHost.isFinishing());   // no location chosen yet

        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.welvitix.base.framework.R.id.rvNetConfigs);
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 800);
        // Position 1 is 设备库房 with id L2, and the click goes to the row's llContent view.
        choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llContent).performClick();
        ((EditText) location.getView().findViewById(R.id.input_content)).setText("3号柜");
        location.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals(true, locationHost.isFinishing());
        // The location screen's result intent goes back to the scanner with request code 1000, and
        // the scanner stores the location and place on the detail.
        scanner.onActivityResult(1000, Activity.RESULT_OK, shadowOf(locationHost).getResultIntent());

        EquipCheckDetail placed = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .getDetailByArchCode(checkId, "ZC065001").get(0);
        assertEquals("设备库房", placed.getLocIndexName());
        assertEquals("L2", placed.getLocIndexId());
        assertEquals("3号柜", placed.getCardPlace());
        // Both statics are reset so that later tests start with location entry off and no earlier
        // choice.
        AssetsConfigConstants.isOpenLocationInput = false;
        AssetsConfigConstants.lastSelectConfig = null;
    }

    @Test
    public void aLocationSearchBeforeTheLocationsArriveIsHarmless() {
        login();
        AssetsConfigConstants.lastSelectConfig = null;
        Map<String, Object> ward = new LinkedHashMap<>();
        ward.put("locIndexId", "L1");
        ward.put("locIndexName", "住院部三楼");
        server.put("fixResponse_EquiLocIndexComboBoxTreeBOImpl_bo", Arrays.asList(ward));

        AppCompatActivity locationHost = host();
        FragmentAssetsLocationInput location = new FragmentAssetsLocationInput();
        Bundle args = new Bundle();
        // The detail is passed straight in as a parcelable argument instead of arriving through a
        // scanner intent.
        args.putParcelable("EquipCheckDetail", A6DetailNormalLossTest.stored(66, "ZC066001"));
        location.setArguments(args);
        AssetsLocationInputController locationController = AssetsLocationInputController.getInstance(locationHost);
        locationController.setDisplay(new AndroidDisplay(locationHost));
        locationController.init();
        locationHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, location).commitNow();
        locationController.attach(location);
        ((TextView) location.getView().findViewById(R.id.et_choose_location)).setText("住院");
        // The test only requires that the popup still appears after this early search, and that
        // the search throws nothing.
        location.getView().findViewById(R.id.tv_search).performClick();   // the locations are still on their way
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
    }
}
