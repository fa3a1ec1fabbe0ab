/*
 * Tests recording a device's run state, first by resolving a barcode through the scanner
 * controller and then by saving through the run-record presenter. The Equip2 returned by the scan
 * is the same object the presenter later saves, so the two halves share it. The scan half checks
 * that a repeated code is answered without a new query. The save half checks that each save sends
 * the opposite of the equipment's current state, which is why the state is changed by hand between
 * the two saves.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.failureport.mvp.devicerunrecord.DeviceRunRecordContract;
import com.welvitix.failureport.mvp.devicerunrecord.ScannerController2;
import com.welvitix.failureport.mvp.devicerunrecord.ScannerController2.ScannerCallback2;
import com.welvitix.failureport.mvp.devicerunrecord.ScannerController2.ScannerUi2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * F18: recording a device's run state (/failureport/DeviceRunRecord, 120312; ScannerActivity2 then
 * DeviceRunRecordActivity): the equipment found by its code (a second scan of the same code is answered from the
 * screen's cache), then its state turned over and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class F18DeviceRunStateTest extends FpTestSupport {
    /**
     * Query operation name, used both to seed the lookup and to count how many lookups reached the
     * server.
     */
    private static final String QUERY = "equiInInterface_EquiWorkStateQueryBO_bo";
    private static final String SAVE = "equiInInterface_EquiWorkStateSaveBO_bo";

    /**
     * The raw types are needed because the View type cannot be named here, so the generic attach
     * is called with a plain IView.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void attachRaw(BasePresenter presenter, IView view) {
        presenter.attach(view);   // the contract's View is package-private: the recorded view stands for it
    }

    @Test
    public void scannedDeviceIsSwitchedOffAndBackOn() throws Exception {
        // Both records share department 5, so only the barcode tells them apart; EQ-001 has state
        // '1', which makes the first save switch it off.
        seed("{'ops':{'" + QUERY + "':[{'barcode':'EQ-001','equipId':11,'recordId':'R11','curDeptId':5,'equipName':'呼吸机','equipLoc':'ICU-3','state':'1'},"
                + "{'barcode':'EQ-002','equipId':12,'recordId':'R12','curDeptId':5,'equipName':'监护仪','equipLoc':'ICU-4','state':'0'}],"
                + "'" + SAVE + "':{'single':true,'records':[{'ok':'1'}]}}}");
        FpUiRecorder scanner = new FpUiRecorder();
        join(ScannerController2.getInstance(), scanner, ScannerUi2.class);
        ScannerCallback2 scan = scanner.callback();
        scan.handleScanResult("EQ-001");
        waitFor(() -> scanner.called("returnResult"));
        Equip2 equip = (Equip2) scanner.arg("returnResult");
        assertEquals("呼吸机", equip.getEquipName());
        // The second argument of returnResult reports how the equipment was found: 1 for this
        // server lookup, and 2 for the repeat below.
        assertEquals(1, scanner.last("returnResult")[1]);
        scan.handleScanResult("EQ-001");
        assertEquals(2, scanner.last("returnResult")[1]);       // from the cache, no second request
        // One received query for two scans of the same code shows that the repeat never reached
        // the server.
        assertEquals(1, server.received(QUERY).size());

        FpUiRecorder record = new FpUiRecorder();
        // The proxy view answers getLifecycle with the host activity's lifecycle instead of the
        // recorder's default answer.
        record.answers.put("getLifecycle", host.getLifecycle());
        // The nested View is loaded by name, and a java.lang.reflect.Proxy with the recorder as
        // its handler implements it, so every view call lands in record.
        Class<?> view = Class.forName(DeviceRunRecordContract.class.getName() + "$View");
        DeviceRunRecordContract.Presenter presenter = new DeviceRunRecordContract.Presenter();
        attachRaw(presenter, (IView) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, record));
        presenter.saveEquipState(equip);                          // running ("1"): switched off
        waitFor(() -> record.called("saveEquipStateSuccess"));
        Map<String, Object> off = server.received(SAVE).get(0);
        // The scanned state '1' goes out as '0', and the record's recordId and equipLoc travel
        // with it.
        assertEquals("0", off.get("state"));
        assertEquals("R11", off.get("recordId"));
        assertEquals("ICU-3", off.get("equipLoc"));

        // Setting '0' makes the equipment look switched off, so the next save must send '1'.
        equip.setState("0");
        presenter.saveEquipState(equip);
        // The wait counts save requests, because saveEquipStateSuccess was already recorded by the
        // first save and would pass at once.
        waitFor(() -> server.received(SAVE).size() == 2);
        assertEquals("1", server.received(SAVE).get(1).get("state"));
    }
}
