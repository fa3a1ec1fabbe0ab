/*
 * Handles the delivery-bill scan screen: whether a barcode comes in through the UI callback or as
 * a ParseInputBarcode event aimed at CHECK_BILL, it opens the check detail list for that barcode.
 * The controller is on the application event bus only between onInited and onSuspended, so events
 * posted outside that window do not reach it. UIs that implement CheckBluetoothScanUi also get
 * Bluetooth connection messages forwarded to updateConnectState.
 */
package com.welvitix.hightrack.controller;

import android.bluetooth.BluetoothDevice;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.bt.BtService;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.event.OttoEvent;

/**
 * 扫送货单
 */
public class CheckScanBillController extends ModuleController<CheckScanBillController.CheckScanBillUi, CheckScanBillController.CheckScanBillCallback> {
    private static CheckScanBillController instance;

    private CheckScanBillController() {}

    /**
     * Each call builds a new controller rather than returning a shared one.
     */
    public static CheckScanBillController getInstance() {
        return new CheckScanBillController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Registration lets the @Subscribe method below receive events; it is paired with the
        // unregister in onSuspended.
        HightrackApplication.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        HightrackApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    protected String getUiTitle(CheckScanBillUi ui) {
        return "扫送货单";
    }

    public interface CheckScanBillUi extends Controller.Ui<CheckScanBillCallback> {}

    public interface CheckBluetoothScanUi extends CheckScanBillUi {
        void updateConnectState(String message);
    }

    public interface CheckBarcodeScanUi extends CheckScanBillUi {

    }

    /**
     * The callback is chosen by UI type. A Bluetooth UI gets one that forwards connection
     * messages. Any other UI gets one whose Bluetooth hooks do nothing. In both, parse opens the
     * detail list and received raw bytes are ignored.
     */
    protected CheckScanBillCallback createUiCallback(CheckScanBillUi ui) {
        if (ui instanceof CheckScanBillController.CheckBluetoothScanUi) {
            return new CheckScanBillController.CheckScanBillCallback() {
                @Override
                public void parse(String barcode) {
                    // Only the barcode varies; the other two arguments are fixed.
                    getDisplay().launchCheckDtlListActivity("", barcode, 0);
                }

                @Override
                public void onRecv(BluetoothDevice device, byte[] rbuff) {

                }

                @Override
                public void onConnectStateChanged(int state, String msg) {
                    // The cast is needed to reach updateConnectState, which only the Bluetooth UI
                    // declares.
                    if (ui instanceof CheckScanBillController.CheckBluetoothScanUi){
                        ((CheckScanBillController.CheckBluetoothScanUi) ui).updateConnectState(msg);
                    }
                }
            };
        }
        return new CheckScanBillController.CheckScanBillCallback() {
            @Override
            public void parse(String barcode) {
                getDisplay().launchCheckDtlListActivity("", barcode, 0);

            }
            @Override
            public void onRecv(BluetoothDevice device, byte[] rbuff) {}

            @Override
            public void onConnectStateChanged(int state, String msg) {
            }
        };
    }

    @Subscribe
    public void ParseInputBarcode(OttoEvent.ParseInputBarcode eventParameter) {
        // Events aimed at other targets are ignored, such as CHECK_DTL, which CheckScanController
        // handles. This way a manual entry opens only the screen it was meant for.
        if(eventParameter.target == Constants.InputBarcodeTarget.CHECK_BILL) {
            getDisplay().launchCheckDtlListActivity("", eventParameter.barcode, 0);
        }
    }


    /**
     * Extending the Bluetooth listener lets one object take raw data and connection changes as
     * well as parsed barcodes.
     */
    public interface CheckScanBillCallback extends BtService.CommunicateListener {
        void parse(String barcode);
    }

}
