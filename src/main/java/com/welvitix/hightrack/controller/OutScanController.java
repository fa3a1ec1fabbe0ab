/*
 * Routes scanned codes from three sources into a single parseCode step for the outbound scan
 * screen. onInited sets up an RFID reader helper and onSuspended releases it. The helper posts
 * messages to mHandler, which looks up the EPC of the reported tag in the current inventory
 * buffer. The UI callback also takes raw Bluetooth data and barcode strings from the handheld
 * scanner. Bluetooth data from devices whose name begins with BS80 is split as comma-separated
 * text; data from other devices goes to the reader helper to decode. Connection state hints reach
 * only UIs that implement the Bluetooth variant.
 */
package com.welvitix.hightrack.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rodinbell.uhf.helper.InventoryBuffer;
import com.rodinbell.uhf.helper.ReaderHelper;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.bt.BtService;

/**
 * 出库扫码界面
 */
public class OutScanController extends ModuleController<OutScanController.OutScanUi, OutScanController.OutScanCallback> {
    private static OutScanController instance;
    private ReaderHelper mReaderHelper;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * controller, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("CheckScanController", "handleMessage: msg=" + msg.toString());
            switch (msg.what) {
                // 读到标签数据, arg2 为标签在盘存列表中的位置
                case 69:
                    int data = msg.arg2;
                    // onSuspended sets the helper to null, so a message still queued at that point
                    // is dropped here instead of failing.
                    if (mReaderHelper == null || mReaderHelper.getCurInventoryBuffer() == null
                            || mReaderHelper.getCurInventoryBuffer().lsTagList == null) {
                        return;
                    }
                    // An index outside the tag list is ignored rather than raising an exception.
                    if (data >= 0 && data < mReaderHelper.getCurInventoryBuffer().lsTagList.size()) {
                        InventoryBuffer.InventoryTagMap inventoryTagMap = mReaderHelper.getCurInventoryBuffer().lsTagList.get(data);
                        parseCode(inventoryTagMap.strEPC);
                    }
                    return;
            }
        }
    };

    private OutScanController() {
    }

    public static OutScanController getInstance() {
        return new OutScanController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mReaderHelper = ReaderHelper.getDefaultHelper();
        // From here on the helper's decoded results are posted to mHandler; the helper is released
        // in onSuspended.
        mReaderHelper.setHandler(mHandler);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // onSuspended relies on onInited having run first, because it calls release on the helper
        // before clearing it.
        mReaderHelper.release();
        mReaderHelper = null;
    }

    @Override
    protected OutScanCallback createUiCallback(OutScanUi ui) {
        return new OutScanCallback() {
            @Override
            public void onConnectStateChanged(int connectState, String hint) {
                // Only the Bluetooth UI has a place to show the hint; other UI types ignore state
                // changes.
                if (ui instanceof OutBluetoothScanUi) {
                    ((OutBluetoothScanUi) ui).updateConnectState(hint);
                }
            }

            @Override
            public void onRecv(BluetoothDevice device, byte[] buffer) {
                // Bytes are decoded with the platform default charset. Example: the text "A, B,
                // 12345 " splits on commas into three pieces, and the last one, trimmed, gives
                // "12345".
                if (device.getName() != null && device.getName().startsWith("BS80")) {
                    String str = new String(buffer);
                    String[] strings = str.split(",");
                    String data = strings[strings.length - 1].trim();
                    parseCode(data);
                } else {
                    // Data from other devices is treated as raw reader frames; codec passes them
                    // to the helper, and its results come back through mHandler.
                    mReaderHelper.codec(buffer);
                }

            }

            @Override
            public void handleBarcode(String result) {
                parseCode(result);
            }

            @Override
            public void clickComplete() {

            }
        };
    }

    private void parseCode(String code) {

    }

    @Override
    protected String getUiTitle(OutScanUi ui) {
        return "扫物资码";
    }

    public interface OutScanUi extends Controller.Ui<OutScanCallback> {
    }

    /**
     * 出库蓝牙扫码界面
     */
    public interface OutBluetoothScanUi extends OutScanUi {
        void updateConnectState(String hint);
    }

    /**
     * 出库手持端扫码界面
     */
    public interface OutBarcodeScanUi extends OutScanUi {
    }

    /**
     * Extending the Bluetooth listener lets the same callback receive onRecv and
     * onConnectStateChanged, alongside handheld barcodes and the complete action.
     */
    public interface OutScanCallback extends BtService.CommunicateListener {
        void handleBarcode(String result);

        void clickComplete();
    }
}
