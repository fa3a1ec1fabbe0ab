/*
 * Robolectric tests of the rules behind the asset count, each run with the fake server and the
 * local database after a login. The tests check the variable names the data-binding mappers return
 * for BR ids, and which RFID activity the sheet's toRfid callback starts for each device model.
 * They check whether the RFID component service writes tags, and how ScanEncoderUtil sorts each
 * scanned code into counted, already checked, new or wrong. They also check that the reason input
 * and the choose-assets screen block their actions without a reason or a choice. Sheets and
 * details are prepared with helpers from other test classes.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.assetsinventory.ChooseAssetsActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.RfidScanActivity;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.AssetsInputController;
import com.welvitix.assetsinventory.controller.ChooseAssetsController;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.fragment.FragmentAssetsInput;
import com.welvitix.assetsinventory.fragment.FragmentChooseAssets;
import com.welvitix.assetsinventory.utils.OriginalEncode;
import com.welvitix.assetsinventory.utils.ScanEncoderUtil;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_rfid.RfidService;
import com.welvitix.ft_rfid.c72.RfidC72Activity;
import com.welvitix.ft_rfid.d730.RfidD730Activity;
import com.welvitix.ft_rfid.u8.U8Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the asset count rests on: the RFID screen per device, decoding and counting a scanned code, input checks. */
@RunWith(RobolectricTestRunner.class)
public class AssetsRulesTest extends LoggedInSupport {

    /**
     * Reuses the sheet UI recorder but fixes the check id at 77, so the controller loads the sheet
     * stored in theRfidScreenIsChosenByTheDevice.
     */
    static class Sheet77Ui extends A2AssetsCountSheetTest.SheetUi {
        @Override public int getCheckIdFromArgs() { return 77; }
    }

    @Test
    public void theBindingMappersNameTheModulesVariableIds() {
        com.welvitix.assetsinventory.DataBinderMapperImpl assets = new com.welvitix.assetsinventory.DataBinderMapperImpl();
        // Each module's mapper turns its own BR ids back into the variable names.
        assertEquals("viewModel", assets.convertBrIdToString(com.welvitix.assetsinventory.BR.viewModel));
        assertEquals("vm", assets.convertBrIdToString(com.welvitix.assetsinventory.BR.vm));
        assertEquals("vm", new com.welvitix.base.framework.DataBinderMapperImpl().convertBrIdToString(com.welvitix.base.framework.BR.vm));
    }

    @Test
    public void theRfidScreenIsChosenByTheDevice() {
        login();
        A10ChooseAssetsWriteTagTest.routerOnThisApplication();
        // Sheet 77 holds two details, and they come back below as the 2 items handed to
        // RfidScanActivity.
        RF2C72InventoryTest.sheetWithDetails(77, "ZC771", "ZC772");
        AppCompatActivity host = host();
        NormalCheckController controller = NormalCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        Sheet77Ui ui = new Sheet77Ui();
        controller.attach(ui);
        controller.fresh();
        // Waiting for both the undo and done lists means fresh has finished loading and the
        // callback can be used.
        waitFor(() -> ui.undo != null && ui.done != null);

        // Pairs each model name for ShadowBuild with the activity expected for it; three different
        // names all lead to RfidC72Activity.
        Object[][] devices = {{"msm8953_64", U8Activity.class}, {"c72c", RfidC72Activity.class}, {"C72", RfidC72Activity.class},
                {"handheld", RfidC72Activity.class}, {"d730", RfidD730Activity.class}};
        for (Object[] device : devices) {
            ShadowBuild.setDevice((String) device[0]);
            ui.callback.toRfid();
            // These routes are read from the application's started activities, while the fallback
            // below is read from the host's.
            Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The device name is the failure message, so a failing row names its model.
            assertEquals(device[0] + "", ((Class<?>) device[1]).getName(), route.getComponent().getClassName());
            assertEquals(77, route.getIntExtra("rfid_check_id", 0));
        }
        // A model matching none of the rows falls back to RfidScanActivity, which receives the
        // sheet's details as a parcelable list: 2 for ZC771 and ZC772.
        ShadowBuild.setDevice("generic_x86");
        ui.callback.toRfid();
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(RfidScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getParcelableArrayListExtra(RfidScanActivity.RFID_INIT_DATA_TAG).size());

        // only the C72 writes tags (the list's 写入数据 menu)
        RfidService rfid = (RfidService) ARouter.getInstance().build("/ft_rfid/componentService").navigation();
        // rfidWriteable reads the model at the time of the call, so each setDevice changes its
        // answer.
        ShadowBuild.setDevice("c72c");
        assertTrue(rfid.rfidWriteable());
        ShadowBuild.setDevice("handheld");
        assertFalse(rfid.rfidWriteable());
    }

    @Test
    public void aScannedCodeIsDecodedAndCountedByItsKind() {
        login();
        int checkId = 78;
        // ZC781 is a plain item on the books, which is expected to count with state 0 and profit
        // 0.
        A6DetailNormalLossTest.stored(checkId, "ZC781");
        EquipCheckDetail surplus = A6DetailNormalLossTest.stored(checkId, "ZC782");   // added on the sheet, not on the books
        // With account amount 0 and amount 1 this detail counts with state 1 and profit amount 1,
        // as "counted:ZC782:1:1" shows.
        surplus.setAcctAmount(0);
        surplus.setAmount(1);
        EquipCheckDetail labelled = A6DetailNormalLossTest.stored(checkId, "ZC783");
        // This bar code lets a scan of 6901234567890 resolve to ZC783.
        labelled.setBarCode("6901234567890");
        EquipCheckDetailService details = EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication());
        // Writes the changed amounts and bar code to the database that the decoder reads for check
        // id 78.
        details.save(surplus);
        details.save(labelled);

        // Records each listener call as a string, in the order the calls arrive.
        List<String> events = new ArrayList<>();
        ScanEncoderUtil.OnEncoderResultListener listener = new ScanEncoderUtil.OnEncoderResultListener() {
            @Override public void onShouldShowNewDialog(EquipCheckDetail data, int source) {
                events.add("new:" + data.getEquiArchCode() + ":" + data.orignalBarcode + ":" + source);
            }
            @Override public void onNeedAddToList(EquipCheckDetail data) {
                events.add("counted:" + data.getEquiArchCode() + ":" + data.getCheckState() + ":" + data.getProfitAmount());
            }
            @Override public void onHasChecked() { events.add("again"); }
            @Override public void onWrongCodeType(String scanned) { events.add("wrong"); }
        };
        ScanEncoderUtil decoder = ScanEncoderUtil.getInstance(OriginalEncode.getInstance());
        // Traced through the expected list, " ZC781 " is trimmed and counted, and the bar code
        // counts ZC783. The repeated ZC781 gives "again". "ZC999 " is unknown, so it raises a
        // new-asset dialog: the archive code is trimmed, orignalBarcode keeps the space, and the
        // source echoes the argument 2. "资产 1" and "" are both wrong.
        for (String scanned : Arrays.asList(" ZC781 ", "ZC782", "6901234567890", "ZC781", "ZC999 ", "资产 1", "")) {
            decoder.checkEquipDetailCode(scanned, checkId, 2, listener);
        }
        assertEquals(Arrays.asList("counted:ZC781:0:0", "counted:ZC782:1:1", "counted:ZC783:0:0", "again",
                "new:ZC999:ZC999 :2", "wrong", "wrong"), events);
        // Progress is 3 for three counted details and the yingkui progress is 1 for the single
        // surplus, leaving 0 uncounted.
        assertEquals(3, details.getCheckProgress(checkId));
        assertEquals(1, details.getYingkuiProgress(checkId));
        assertEquals(0, details.getUnCheckCount(checkId));
    }

    @Test
    public void inputScreensRefuseAnEmptyReasonOrNoChoice() {
        login();
        // a surplus from the dictionary: 确定 only with a reason
        EquipCheck sheet = new EquipCheck();
        // The sheet and the dictionary entry reach the fragment as the "arg_check" and "arg_dict"
        // parcelables.
        sheet.setCheckId(79);
        SysEquiDict dict = new SysEquiDict();
        dict.setEquiDictCode("ZD079");
        dict.setEquiDictName("监护仪");
        AppCompatActivity inputHost = host();
        FragmentAssetsInput input = new FragmentAssetsInput();
        Bundle args = new Bundle();
        args.putParcelable("arg_check", sheet);
        args.putParcelable("arg_dict", dict);
        input.setArguments(args);
        inputHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, input).commitNow();
        AssetsInputController inputController = AssetsInputController.getInstance(inputHost);
        inputController.setDisplay(new AndroidDisplay(inputHost));
        inputController.attach(input);
        // Building the options menu into a RoboMenu makes its items inspectable; item id 1 is the
        // confirm action.
        RoboMenu menu = new RoboMenu(inputHost);
        inputHost.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        EditText reason = input.getView().findViewById(R.id.input_content);
        // The item is re-enabled and disabled as the text changes, so the check runs on each edit
        // and not only once.
        assertFalse(menu.findItem(1).isEnabled());
        reason.setText("科室自购");
        assertTrue(menu.findItem(1).isEnabled());
        reason.setText("");
        assertFalse(menu.findItem(1).isEnabled());

        // a new sheet from chosen assets: 开始 with nothing chosen makes no sheet
        server.put("fixResponse_FixEquiCardsWsBO_bo", Arrays.asList(
                A10ChooseAssetsWriteTagTest.group("D01", "监护类", "ZC790001", "监护仪"),
                A10ChooseAssetsWriteTagTest.group("D01", "治疗类", "ZC790002", "输液泵")));
        AppCompatActivity host = host();
        // launch only records an intent here, and its extras serve as the arguments of a fragment
        // added to a separate host.
        ChooseAssetsActivity.launch(host, 0, "D01", "设备科", false);
        FragmentChooseAssets assets = new FragmentChooseAssets();
        assets.setArguments(shadowOf(host).getNextStartedActivity().getExtras());
        AppCompatActivity assetsHost = host();
        ChooseAssetsController controller = ChooseAssetsController.getInstance(assetsHost);
        controller.setDisplay(new AndroidDisplay(assetsHost));
        controller.init();
        assetsHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, assets).commitNow();
        controller.attach(assets);
        TextView start = assets.getView().findViewById(R.id.tv_chooseassets_bottom_button);
        // The bottom button's text includes the count 2 once both seeded assets are loaded.
        waitFor(() -> start.getText().toString().contains("2"));
        assets.getView().findViewById(R.id.cb_chooseassets_checkbox).performClick();   // none chosen
        start.performClick();
        EquipCheckService checks = EquipCheckService.getInstance(RuntimeEnvironment.getApplication());
        // With nothing chosen, tapping start leaves no uncompleted sheet for department D01.
        assertTrue(checks.findUncompletedCheck(0, "D01", ACCOUNT).isEmpty());
        assets.getView().findViewById(R.id.cb_chooseassets_checkbox).performClick();   // all chosen
        start.performClick();
        // With all chosen, start makes the sheet and finishes the host.
        waitFor(assetsHost::isFinishing);
        List<EquipCheck> made = checks.findUncompletedCheck(0, "D01", ACCOUNT);
        // A single sheet is made, with check type 1 and the department name passed to launch, and
        // both chosen assets start uncounted.
        assertEquals(1, made.size());
        assertEquals(1, made.get(0).getCheckType());
        assertEquals("设备科", made.get(0).getDeptName());
        assertEquals(2, EquipCheckDetailService.getInstance(RuntimeEnvironment.getApplication())
                .getUnCheckCount(made.get(0).getCheckId()));
    }
}
