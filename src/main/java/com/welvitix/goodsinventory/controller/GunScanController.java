/*
 * Handles barcode and RFID tag input for one inventory check, coming from a Bluetooth scanner, the
 * device's own scanner or a UHF reader. Bluetooth data from a device whose name starts with "BS80"
 * is read as text, and its last comma-separated field is the barcode. Bytes from other devices go
 * to the reader helper, which reports tags back through mHandler. Every code ends in
 * processDataBarCode, which asks the scan encoder to look it up against the current check.
 * encodeListener then marks an individual item as counted, opens the quantity input screen, or
 * shows a message. The check is loaded on attach, and the reader helper is held from onInited to
 * onSuspended.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.rodinbell.uhf.helper.InventoryBuffer;
import com.rodinbell.uhf.helper.ReaderHelper;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.bt.BtService;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.database.service.EquipCheckService;
import com.welvitix.goodsinventory.utils.HuadongEncode;
import com.welvitix.goodsinventory.utils.ScanEncoderUtil;

public class GunScanController extends ModuleController<GunScanController.GunScanUi, GunScanController.GunScanCallBack> {
    public static final String TAG = "GunScanController";
    public static final String GUNSCAN_ARG = "gunscan_arg";
    private Activity mActivity;
    /**
     * Obtained in onInited and released and set to null in onSuspended; the handler checks it for
     * null before using it.
     */
    private ReaderHelper mReaderHelper;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * controller, so reader messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage: msg=" + msg.toString());
            int arg;
            int size;
            InventoryBuffer.InventoryTagMap mTagMap;
            switch (msg.what) {
                // tag reported by the reader; arg2 is its index in the inventory buffer
                case 69:
                    arg = msg.arg2;
                    if (mReaderHelper != null && mReaderHelper.getCurInventoryBuffer() != null && mReaderHelper.getCurInventoryBuffer().lsTagList != null) {
                        size = mReaderHelper.getCurInventoryBuffer().lsTagList.size();
                        // The index is checked against the current buffer size, so an index
                        // outside the list is ignored.
                        if (arg >= 0 && arg < size) {
                            mTagMap = mReaderHelper.getCurInventoryBuffer().lsTagList.get(arg);
                            processDataBarCode(mTagMap.strEPC, true);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Loaded on attach; processDataBarCode and the callbacks read its check id and isCom.
     */
    private EquipCheck mEquipCheck;

    private GunScanController(Activity activity) {
        mActivity = activity;
    }

    public static GunScanController getInstance(Activity activity) {
        return new GunScanController(activity);
    }

    @Override
    protected GunScanCallBack createUiCallback(GunScanUi uiView) {
        return new GunScanCallBack() {
            @Override
            public void onConnectStateChanged(int type, String strMsg) {
                mUiView.updateDeviceName(strMsg);
            }

            @Override
            public void parseViaPda(String barCode) {
                processDataBarCode(barCode, false);
            }

            @Override
            public void onRecv(BluetoothDevice device, byte[] data) {
                if (null != device.getName() && device.getName().startsWith("BS80")) {
                    String code = new String(data);
                    // For example, the bytes of "X,Y, 123 " split into three fields, and the last
                    // field trimmed gives "123"; text with no comma is used whole as the barcode.
                    String[] strings = code.split(",");
                    int length = strings.length;
                    String barCode = strings[length - 1].trim();
                    processDataBarCode(barCode, false);
                } else {
                    // Bytes from other devices are parsed by the reader helper, whose results come
                    // back through mHandler.
                    mReaderHelper.codec(data);
                }
            }

            @Override
            public void toCameraScan() {
                getDisplay().showNormalScanner(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
            }

            @Override
            public void addScanResultToList(String barCode, boolean isCheckState) {
                // Each new row starts as PAN_YING with an account amount of 0 and is tied to the
                // current check; it is added to the list and then saved.
                EquipCheckDetail detail = new EquipCheckDetail();
                detail.setBarCode(barCode);
                detail.setCheckState(EquipCheckDetail.PAN_YING);
                detail.setAcctAmount(0d);
                detail.setCheckId(mEquipCheck.getCheckId());
                mUiView.addData(detail);
                EquipCheckDetailService.getInstance(mActivity).save(detail);
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();
        mReaderHelper = ReaderHelper.getDefaultHelper();
        mReaderHelper.setHandler(mHandler);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        int checkId = mUiView.getCheckIdFromArgs();
        // The check is looked up by its id together with the isCom value the UI supplies.
        mEquipCheck = EquipCheckService.getInstance(mActivity).loadByCheckIdAndCom(checkId, mUiView.getIsCom());
    }

    @Override
    protected void onDetached() {
        Log.i(TAG, "onDetached: ");
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mReaderHelper.release();
        mReaderHelper = null;
    }

    /**
     * A single encoder instance per controller is handed to ScanEncoderUtil on every lookup.
     */
    HuadongEncode encode = new HuadongEncode();

    private void processDataBarCode(String barCode, boolean isCheckState) {
        Log.i(TAG, "processDataBarCode: bt>>" + barCode);
        // isCheckState picks the mode passed to the lookup: 2 for tags from the reader handler, 3
        // for barcodes from Bluetooth or the device scanner.
        ScanEncoderUtil.getInstanse(encode).checkEquipDetailCode(barCode, mEquipCheck.getCheckId(), mEquipCheck.getIsCom(), isCheckState ? 2 : 3, encodeListener);
    }

    ScanEncoderUtil.OnEncoderResultListener encodeListener = new ScanEncoderUtil.OnEncoderResultListener() {
        @Override
        public void onHaveData(EquipCheckDetail detail) {
            Logger.d("------onHaveData--------");
            // Only individual items (isIndividual 1) are counted here, and only once. A chkAmount
            // of 0 means not yet scanned: it becomes 1, and the state comes from comparing it with
            // acctAmount. For example, acctAmount 1 gives NORMAL, 0 gives PAN_YING and 2 gives
            // PAN_KUI. A non-zero chkAmount only shows a message.
            if (detail.getIsIndividual() == 1) {
                if (detail.getChkAmount() == 0) {
                    EquipCheckDetailService service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
                    detail.setChkAmount(1d);
                    // localAppState is set to 1 along with the count, before the record is saved.
                    detail.setLocalAppState(1);
                    if (detail.getChkAmount() > detail.getAcctAmount()) {//盘盈
                        detail.setCheckState(EquipCheckDetail.PAN_YING);
                    } else if (detail.getChkAmount() == detail.getAcctAmount()) {//正常
                        detail.setCheckState(EquipCheckDetail.NORMAL);
                    } else if (detail.getChkAmount() < detail.getAcctAmount()) {//盘亏
                        detail.setCheckState(EquipCheckDetail.PAN_KUI);
                    }
                    service.save(detail);
                    mUiView.showMessageDialog("该单品物资扫描完成");
                } else {
                    mUiView.showMessageDialog("该单品物资已经扫码");
                }
            } else {
                // Items that are not individual open the input screen, where the counted quantity
                // is entered by hand.
                getDisplay().showCheckInput(detail);
            }
        }

        @Override
        public void onNoHaveData() {
            Logger.d("------onNoHaveData--------");
            // A code the lookup cannot match only produces a message; nothing is added or saved.
            mUiView.showMessageDialog("该物资不存在或没有录入条码");
        }
    };

    public interface GunScanUi extends MUi<GunScanCallBack> {
        void updateDeviceName(String name);

        void showMessageDialog(String message);

        void addData(EquipCheckDetail detail);

        void showNewBarCodeDialog(String barCode, boolean isCheckState);

        void updateData(EquipCheckDetail detail, Integer position);

        String getIsCom();

        int getCheckIdFromArgs();
    }

    public interface GunScanCallBack extends BtService.CommunicateListener {
        void parseViaPda(String barCode);

        void toCameraScan();

        void addScanResultToList(String barCode, boolean isCheckState);
    }
}
