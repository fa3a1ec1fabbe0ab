/*
 * Checks scanned goods against the goods list the UI supplies. On attach, that list is indexed by
 * barcode and by factory PN. Every incoming code goes through parseCode, whether it comes from the
 * UI, from a BS80-named Bluetooth device, from an RFID tag decoded by ReaderHelper, or from a
 * CHECK_DTL event. A match raises the item's confirmAmount, appends a row to the scan list shown
 * by the UI, and posts OnCheckScanEvent. A short code that matches only a PN is held until the
 * next scan supplies the SN. onSuspended releases the reader, leaves the event bus, and clears the
 * maps, the scan list and any pending PN.
 */
package com.welvitix.hightrack.controller;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rodinbell.uhf.helper.InventoryBuffer;
import com.rodinbell.uhf.helper.ReaderHelper;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.bt.BtService;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.bean.CheckScanResult;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.utils.AlertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫物资码
 */
public class CheckScanController extends ModuleController<CheckScanController.CheckScanUi, CheckScanController.CheckScanCallback> {
    private ReaderHelper mReaderHelper;
    /**
     * Accepted scans in arrival order; the whole list is passed to ui.refresh after every add.
     */
    private List<CheckScanResult> mScanList = new ArrayList<>();
    /**
     * A PN waiting for its SN. While it is non-empty, parseCode treats the next code as that SN.
     */
    private String mRecordPn;
    private List<GoodsInfo> mGoodsInfos;
    /**
     * Goods keyed by barCode. If two items share a barcode, the later one in the UI list wins.
     */
    private Map<String, GoodsInfo> mData = new HashMap<>();
    /**
     * Goods keyed by factoryCodePn, with the same last-one-wins rule for duplicates.
     */
    private Map<String, GoodsInfo> mPnData = new HashMap<>();
    /**
     * The item that inputNumChange applies an entered count to; it is set to null after use and on
     * suspend.
     */
    private GoodsInfo mTempGoodsInfo;

    public static CheckScanController getInstance() { return new CheckScanController(); }

    private CheckScanController() {}

    @Override
    protected void onInited() {
        super.onInited();
        // The reader reports decoded tags to mHandler, so the handler is set here before onRecv
        // can pass any bytes to codec.
        mReaderHelper = ReaderHelper.getDefaultHelper();
        mReaderHelper.setHandler(mHandler);
        HightrackApplication.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        if (mReaderHelper != null) {
            // Nulling the reader makes any later handler message stop at its null check.
            mReaderHelper.release();
            mReaderHelper = null;
        }
        if(mData != null) {
            mData.clear();
        }
        if(mScanList != null) {
            mScanList.clear();
        }
        if(mPnData != null) {
            mPnData.clear();
        }
        HightrackApplication.getInstance().getEventBus().unregister(this);
        mRecordPn = null;
        mTempGoodsInfo = null;

    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The goods list is read from the UI on each attach and added into both maps. Items with
        // an empty barCode or PN are left out of that map. The maps are emptied only in
        // onSuspended.
        mGoodsInfos = mUiView.getUpGoodsInfos();
        if (mGoodsInfos != null && mGoodsInfos.size()>0) {
            for (GoodsInfo item : mGoodsInfos) {
                if(!TextUtils.isEmpty(item.barCode)) {
                    mData.put(item.barCode, item);
                }
                if(!TextUtils.isEmpty(item.factoryCodePn)) {
                    mPnData.put(item.factoryCodePn, item);
                }
            }
        }
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected String getUiTitle(CheckScanUi ui) {
        return "扫物资码";
    }

    public interface CheckScanUi extends Controller.Ui<CheckScanCallback> {
        void showIsScanPnDialog();
        void showNotExitstDialog();
        void showAleardyCheckDialog();
        List<GoodsInfo> getUpGoodsInfos();
        void refresh(List<CheckScanResult> list);
        void restartScan(int delayTime);
    }

    public interface CheckScanCallback extends BtService.CommunicateListener, AlertUtil.OnDialogClickListener {
        void clickComplete();
        void handleBarcode(String barcode);
    }

    public interface CheckBluetoothScanUi extends CheckScanUi {
        void updateConnectState(String msg);
    }

    public interface CheckBarcodeScanUi extends CheckScanUi {}

    @Override
    protected CheckScanCallback createUiCallback(CheckScanUi ui) {
        return new CheckScanCallback() {
            @Override
            public void positiveBtnClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ui.restartScan(1000);
            }

            @Override
            public void negativeBtnClick(DialogInterface dialog, int which) {
                mRecordPn = null;
                ui.restartScan(1000);
            }

            @Override
            public void clickComplete() {
                getDisplay().backspace();

            }
            @Override
            public void handleBarcode(String barcode) {
                // Scanning restarts only for a result of 0 or more. Every -1 path has already
                // shown a dialog, and that dialog's buttons restart scanning instead.
                int result = parseCode(barcode);
                if(result >= 0) {
                    ui.restartScan(1000);
                }
            }

            @Override
            public void onConnectStateChanged(int state, String msg) {
                if (ui instanceof CheckBluetoothScanUi) {
                    ((CheckBluetoothScanUi) ui).updateConnectState(msg);
                }
            }

            @Override
            public void onRecv(BluetoothDevice device, byte[] rbuff) {
                // A BS80 device sends text, and the code is the part after the last comma,
                // trimmed; for example "A,B, 123 " gives "123". Bytes from any other device go to
                // the RFID decoder, and its results come back through mHandler. Neither path
                // restarts scanning.
                if (device.getName() != null && device.getName().startsWith("BS80")) {
                    String barcode = new String(rbuff);
                    String codes[] = barcode.split(",");
                    barcode = codes[codes.length-1].trim();
                    parseCode(barcode);
                    return ;
                }
                mReaderHelper.codec(rbuff);
            }
        };
    }

    /**
     * Returns 1 for an empty code or a confirmed unit, and -1 after showing a dialog. A pending PN
     * is handled first, then the barcode map is checked, then the PN map.
     */
    int parseCode(String barcode) {
        if(TextUtils.isEmpty(barcode)) {
            return 1;
        }
        if(!TextUtils.isEmpty(mRecordPn)) {
            // With a PN pending, the code must be the SN of an item with that PN. A match is
            // recorded as PN followed by SN. The pending PN is cleared only on a match; otherwise
            // it stays and the not-found dialog appears.
            for (GoodsInfo item : mGoodsInfos) {
                if(mRecordPn.equals(item.factoryCodePn) && barcode.equals(item.factoryCodeSn )) {
                    int result = handleExistGoodsCase(item, mRecordPn + barcode);
                    mRecordPn = null;
                    return result;
                }
            }

            mUiView.showNotExitstDialog();
            return -1;
        }
        GoodsInfo goodsInfo = mData.get(barcode);
        if(goodsInfo != null) {
            return handleExistGoodsCase(goodsInfo, barcode);
        } else {
            goodsInfo = mPnData.get(barcode);
            // a short code matching a PN is remembered; the SN is expected next
            if(goodsInfo != null && barcode.length() < 28) {
                mRecordPn = barcode;
                goodsInfo = null;
            }
            // A PN match of 28 characters or more counts as a full code and is confirmed at once.
            if(goodsInfo != null) {
                return handleExistGoodsCase(goodsInfo, barcode);
            } else {
                // mRecordPn can be non-empty here only when this call has just stored it. For
                // example, a 10-character PN match is stored, and then the prompt to scan its SN
                // is shown.
                if(!TextUtils.isEmpty(mRecordPn)) {
                    mUiView.showIsScanPnDialog();
                } else {
                    mUiView.showNotExitstDialog();
                }
                return -1;
            }
        }
    }

    /**
     * Returns 1 while confirmAmount is below getShouldCheckNum, and -1 once it is reached. With
     * exactly one unit outstanding, 1 is added. With more, confirmAmount is set to the total,
     * e.g. should 5 and confirmed 2 gives 5.
     */
    public int handleExistGoodsCase(GoodsInfo goodsInfo, String barocde) {
        // If the item is already fully checked, nothing is recorded and a dialog is shown.
        if(goodsInfo.getShouldCheckNum() > goodsInfo.confirmAmount){
            if(goodsInfo.getShouldCheckNum() - goodsInfo.confirmAmount > 1) {
                mTempGoodsInfo = null;
                addExitResult(goodsInfo, barocde, goodsInfo.getShouldCheckNum());
            } else {
                addExitResult(goodsInfo, barocde);
            }
            return 1;
        }else {
            mUiView.showAleardyCheckDialog();
            return -1;
        }
    }


    ///////////////扫描
    @Subscribe
    public void inputNumChange(OttoEvent.OnInputNumEvent eventParameter) {
        // Sets the held item's confirmAmount to the entered count and records the event's
        // scanResult as a new row.
        addExitResult(mTempGoodsInfo, eventParameter.scanResult, eventParameter.num);
        Log.e("Subscribe", "inputNumChange");
        mTempGoodsInfo = null;
    }

    @Subscribe
    public void ParseInputBarcode(OttoEvent.ParseInputBarcode eventParameter) {
        // Only manual entries aimed at CHECK_DTL are checked here. The result is dropped, so
        // scanning is not restarted from this path.
        if(eventParameter.target == Constants.InputBarcodeTarget.CHECK_DTL) {
            parseCode(eventParameter.barcode);
        }
    }

    /**
     * Adds exactly one unit. The posted OnCheckScanEvent carries the updated item to any other
     * subscribers.
     */
    public void addExitResult(GoodsInfo goodsInfo, String barcode) {
        addScanResult(mUiView, barcode, true, goodsInfo);
        goodsInfo.confirmAmount += 1;
        HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnCheckScanEvent(goodsInfo));
    }

    /**
     * Replaces rather than adds: confirmAmount becomes num.
     */
    public void addExitResult(GoodsInfo goodsInfo, String barcode, float num) {
        addScanResult(mUiView, barcode, true, goodsInfo);
        goodsInfo.confirmAmount = num;
        HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnCheckScanEvent(goodsInfo));
    }

    /**
     * Both callers pass true for existed. Name and model are copied only when an item is given.
     */
    private void addScanResult(CheckScanUi ui, String barcode, boolean existed, GoodsInfo goodsInfo) {
        CheckScanResult result = new CheckScanResult();
        if(goodsInfo != null){
            result.deviceModel = goodsInfo.invModel;
            result.deviceName = goodsInfo.invName;
        }
        result.barcode = barcode;
        result.exist = existed;
        mScanList.add(result);
        ui.refresh(mScanList);
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * controller, so messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("CheckScanController", "handleMessage: msg=" + msg.toString());
            // For a message with what 0x45, arg2 indexes the reader's current tag list. A missing
            // buffer, a missing list or an out-of-range index drops the message. Otherwise the
            // tag's EPC string is checked as a code.
            if (msg.what == 0x45) {
                int readerId = msg.arg2;
                if (mReaderHelper == null)  return ;
                if (mReaderHelper.getCurInventoryBuffer() == null)  return ;
                if (mReaderHelper.getCurInventoryBuffer().lsTagList == null)  return ;

                int taglistSize = mReaderHelper.getCurInventoryBuffer().lsTagList.size();
                if (readerId < 0 || readerId >= taglistSize)  return ;

                InventoryBuffer.InventoryTagMap inventoryTagMap = mReaderHelper.getCurInventoryBuffer().lsTagList.get(readerId);
                parseCode(inventoryTagMap.strEPC);
            }
        }
    };
}
