/*
 * Turns barcodes and UHF tag reads into rows of an equipment stock-check screen. Barcodes arrive
 * from Bluetooth scanners, PDA input or tag-inventory messages posted to mHandler, and all go
 * through processDataBarCode, where ScanEncoderUtil checks them against the current check and
 * tells the UI to add a row, open a dialog or report an error. addScanResultToList instead looks
 * up an asset code through the web API, saves the first match locally and adds it to the list.
 * onAttached must run before any scan, because both paths read mEquipCheck and addScanResultToList
 * uses mWebApi.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rodinbell.uhf.helper.InventoryBuffer;
import com.rodinbell.uhf.helper.ReaderHelper;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.utils.OriginalEncode;
import com.welvitix.assetsinventory.utils.ScanEncoderUtil;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.bt.BtService;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.List;

/**
 * Lifecycle hooks set up the shared state: onInited creates the tag reader, onAttached loads the
 * check and API client, and onSuspended releases the reader.
 */
public class GunScanController extends ModuleController<GunScanController.GunScanUi, GunScanController.GunScanCallBack> {
    public static final String TAG = "GunScanController";
    public static final String GUNSCAN_ARG = "gunscan_arg";
    private ReaderHelper mReaderHelper;
    private Activity mActivity;
    /**
     * Process-wide single instance; any later getInstance call returns it and keeps the Activity
     * it was first built with.
     */
    private static GunScanController instance;
    /**
     * Current stock check loaded in onAttached; its check id is stamped on every saved or checked
     * detail.
     */
    private EquipCheck mEquipCheck;

    private IWebApi mWebApi;

    private GunScanController(Activity activity) {
        this.mActivity = activity;
    }

    public static GunScanController getInstance(Activity activity) {
        if (instance == null) {
            instance = new GunScanController(activity);
        }
        return instance;
    }


    @Override
    protected GunScanCallBack createUiCallback(GunScanUi mUi) {
        GunScanCallBack callBack = new GunScanCallBack() {

            @Override
            public void onConnectStateChanged(int code, String devName) {
                mUiView.updateDeviceName(devName);
            }

            @Override
            public void parseViaPda(String barCode) {
                processDataBarCode(barCode, false);
            }

            @Override
            public void onRecv(BluetoothDevice dev, byte[] data) {
                // Devices whose names start with BS80 or DS81 send barcode text; any other
                // device's bytes go to the UHF reader's decoder instead.
                if (dev.getName() != null && (dev.getName().startsWith("BS80") || dev.getName().startsWith("DS81"))) {
                    String scanCode = new String(data);
                    String[] s = scanCode.split(",");
                    // Keeps only the text after the last comma, so a payload such as "X,Y, 123 "
                    // yields "123"; input with no comma is used whole after trimming.
                    String barcode = s[s.length - 1].trim();
                    // 处理所扫描的条码
                    processDataBarCode(barcode, false);
                } else {
                    // Decoded tags reach the screen later, through a message that mHandler
                    // receives.
                    mReaderHelper.codec(data);
                }
            }

            @Override
            public void toCameraScan() {
                getDisplay().showNormalScanner(0);
            }

            @Override
            public void addScanResultToList(String barCode, boolean isGun) {
                // Stops before the request is made, so no progress indicator is left showing when
                // there is no network.
                if (!UIHelper.isNetworkOk()) {
                    mUi.showError("无法访问网络");
                    return;
                }
                mUi.showProgress(true, "请稍等...");
                mWebApi.loadAssetByBarcode(barCode, new HttpRequestCallback<Response<List<EquipCheckDetail>>>() {
                    @Override
                    public void onSuccess(Response<List<EquipCheckDetail>> response) {
                        mUi.showProgress(false, null);
                        // A status of 0 is the only success case; any other status shows the
                        // server's message and adds nothing.
                        if (response.status == 0) {
                            // An empty or null result list is ignored without an error, and any
                            // entries after the first are not used.
                            if (response.result != null && response.result.size() > 0) {
                                EquipCheckDetail equipCheckDetail = response.result.get(0);
                                // These fixed values mark the asset as checked and handled, with 0
                                // on the books and 1 counted and 1 surplus.
                                equipCheckDetail.setCheckState(1);
                                equipCheckDetail.setIsHandled(1);
                                equipCheckDetail.setCheckStateApp(1);
                                equipCheckDetail.setAcctAmount(0);
                                equipCheckDetail.setAmount(1);
                                equipCheckDetail.setProfitAmount(1);
                                equipCheckDetail.setCheckId(mEquipCheck.getCheckId());

                                // The row is saved locally before being shown, so the database and
                                // the list agree.
                                EquipCheckDetailService.getInstance(BaseApplication.getAppContext()).save(equipCheckDetail);
                                mUiView.addData(equipCheckDetail);
                            }
                        } else {
                            mUi.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable t) {
                        super.onFailure(code, msg, t);
                        mUi.showProgress(false, null);
                        mUi.showError(msg);
                    }
                });
            }
        };
        return callBack;
    }

    @Override
    protected void onInited() {
        super.onInited();
        // mHandler is registered here, so tag results only reach processDataBarCode once the
        // controller is initialised.
        mReaderHelper = ReaderHelper.getDefaultHelper();
        mReaderHelper.setHandler(mHandler);
    }

    @Override
    protected String getUiTitle(GunScanUi ui) {
        return "枪扫码";
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        int mCheckId = mUiView.getCheckIdFromArgs();
        mEquipCheck = EquipCheckService.getInstance(mActivity).loadByCheckId(mCheckId);
        // The client is built for the platform type of the logged-in user.
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onDetached() {
        Log.i(TAG, "onDetached: ");
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // The null check allows onSuspended to run more than once; afterwards the handler ignores
        // messages because mReaderHelper is null.
        if (mReaderHelper != null) {
            mReaderHelper.release();
            mReaderHelper = null;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage: msg=" + msg.toString());
            // Only messages with this what value are handled, and arg2 carries an index into the
            // current inventory tag list.
            if (msg.what == 69) {
                final int position = msg.arg2;
                if (mReaderHelper != null && mReaderHelper.getCurInventoryBuffer() != null && mReaderHelper.getCurInventoryBuffer().lsTagList != null) {
                    int len = mReaderHelper.getCurInventoryBuffer().lsTagList.size();
                    // Indices outside the list are dropped; with three tags, only 0 to 2 are read.
                    if (position >= 0 && position < len) {
                        // The tag's EPC string is used directly as the barcode, with isGun set to
                        // true.
                        InventoryBuffer.InventoryTagMap mtm = mReaderHelper.getCurInventoryBuffer().lsTagList.get(position);
                        String barcode = mtm.strEPC;
                        processDataBarCode(barcode, true);
                    }
                }
            }
        }
    };

    public interface GunScanUi extends ModuleController.MUi<GunScanCallBack> {
        void updateDeviceName(String name);

        void showNewBarCodeDialog(String code, boolean fixed, boolean isOrignalBarCode);

        void addData(EquipCheckDetail checkDetail);

        void updateData(EquipCheckDetail checkDetail, Integer checkState);

        int getCheckIdFromArgs();

        void showCheckedDialog();

        void showWrongCodeType();
    }

    public interface GunScanCallBack extends BtService.CommunicateListener {
        void addScanResultToList(String equiCode, boolean isGun);

        void toCameraScan();

        void parseViaPda(String barCode);
    }

    /**
     * isGun selects the mode passed to the encoder: 2 for reader tags and 3 for scanner or PDA
     * barcodes.
     */
    private void processDataBarCode(String barCode, boolean isGun) {
        final LoginInfo user = PreferenceHelper.getInstance().getLoginInfo();
        ScanEncoderUtil.getInstance(OriginalEncode.getInstance()).checkEquipDetailCode(
                barCode, mEquipCheck.getCheckId(), isGun ? 2 : 3, new ScanEncoderUtil.OnEncoderResultListener() {
                    @Override
                    public void onShouldShowNewDialog(EquipCheckDetail processedEquipCheckDetail, int position) {
                        // Uses the original barcode only for platform type 1 with an interface
                        // version that compares as not lower than 5.1.3, passing "0.0" as the
                        // default when the version is missing; otherwise it shows the archive
                        // code.
                        if (user.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(user.interfaceVersion, "0.0"), "5.1.3") != -1) {
                            // The fixed flag is true only when the encoder reports position 2.
                            mUiView.showNewBarCodeDialog(processedEquipCheckDetail.orignalBarcode, position == 2, true);
                        } else {
                            mUiView.showNewBarCodeDialog(processedEquipCheckDetail.getEquiArchCode(), position == 2, false);
                        }
                    }

                    @Override
                    public void onNeedAddToList(EquipCheckDetail detail) {
                        mUiView.addData(detail);
                    }

                    @Override
                    public void onHasChecked() {
                        mUiView.showCheckedDialog();
                    }

                    @Override
                    public void onWrongCodeType(String str) {
                        mUiView.showWrongCodeType();
                    }
                });
    }

}
