/*
 * Handles scanning a patient code. A non-empty code from the UI callback, or an input event aimed
 * at PATIENT_PATIENT, opens the patient detail screen for that code. onInited registers on the
 * event bus and builds the web API, and onSuspended undoes both. Bluetooth connection text is
 * forwarded only to Bluetooth-type screens. Raw Bluetooth data is not processed here.
 */
package com.welvitix.hightrack.controller;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.bt.BtService;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;

public class PatientScanPatientController extends ModuleController<PatientScanPatientController.ScanPatientUi, PatientScanPatientController.ScanPatientCallback> {

    static PatientScanPatientController instance;

    /**
     * Marker interfaces; the Bluetooth variant adds connection display.
     */
    public interface ScanPatientUi extends Controller.Ui<ScanPatientCallback> {

    }

    public interface PatientScanPatientBluetoothScanUi extends ScanPatientUi {
        void updateConnectState(String displayText);
    }

    public interface PatientScanPatientBarcodeScanUi extends ScanPatientUi {

    }

    /**
     * handleScanResult is the entry point for codes read by the screen.
     */
    public interface ScanPatientCallback extends BtService.CommunicateListener {
        void handleScanResult(String result);


    }

    private PatientScanPatientController() {
    }

    /**
     * Each call builds a new controller.
     */
    public static final PatientScanPatientController getInstance() {
        return new PatientScanPatientController();
    }

    IWebApi mWebApi;

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        // Needed for ParseInputBarcode to receive events; onSuspended unregisters it.
        BaseApplication.getEventBus().register(this);

    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    protected ScanPatientCallback createUiCallback(final ScanPatientUi ui) {
        return new ScanPatientCallback() {

            @Override
            public void onRecv(BluetoothDevice device, byte[] data) {

            }

            @Override
            public void onConnectStateChanged(int state, String text) {
                if (ui instanceof PatientScanPatientBluetoothScanUi) {
                    ((PatientScanPatientBluetoothScanUi) ui).updateConnectState(text);
                }
            }

            @Override
            public void handleScanResult(String scanResult) {
                // An empty or null code shows a "scan result error" toast instead of opening the
                // detail screen.
                if (TextUtils.isEmpty(scanResult)) {
                    ui.showToast("扫码结果错误");
                } else {
                    getDisplay().launchPatientDetial(scanResult);

                }
            }
        };
    }

    @Subscribe
    public void ParseInputBarcode(OttoEvent.ParseInputBarcode event) {
        // Events for other targets are left to their own controllers; the barcode is passed on
        // without an emptiness check.
        if (event.target == Constants.InputBarcodeTarget.PATIENT_PATIENT) {
            getDisplay().launchPatientDetial(event.barcode);
        }
    }

    @Override
    protected String getUiTitle(ScanPatientUi ui) {
        return "扫患者码";
    }
}
