/*
 * Handles scanning of material codes for one patient's consumption. Codes reach parseCode from
 * four places: tags from the UHF reader handler, text from a "BS80" Bluetooth device, the UI
 * callback, and PATIENT_DTL input events on the event bus. parseCode sends each code to the web
 * API and passes the result through isRightScanResult, which counts results per code. It then
 * files accepted results under their invId in mCacheMateAndBatch, links them to the patient's mate
 * advice list, appends them to mData, refreshes the UI and posts OnScanNewDataEvent. onInited sets
 * up the bus, reader and web API, onAttached seeds state from the UI, and onSuspended tears it
 * down. Camera UIs are told to restart scanning after each outcome.
 */
package com.welvitix.hightrack.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rodinbell.uhf.helper.InventoryBuffer;
import com.rodinbell.uhf.helper.ReaderHelper;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.bt.BtService;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.bean.PatientDetail;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者消耗入口，扫码等功能的控制器，通用的部分
 */
public class PatientScanController extends ModuleController<PatientScanController.ScanUi, PatientScanController.ScanCallback> {
    static PatientScanController instance;

    private ReaderHelper mReaderHelper;

    /**
     * Set only when the server answers status 10005. The next scanned code is then joined to it as
     * "first#second", sent as one request, and this field is cleared.
     */
    private String mLastBarCode;

    private String mBarCode;
    private IWebApi mWebApi;

    /**
     * Taken from the UI on attach; its mateAdviceList grows when a scan brings an invId not yet in
     * the map below.
     */
    private PatientDetail mPatientDetail;

    /**
     * Every accepted result in scan order, created lazily in addToData; it can still be null when
     * onAttached first passes it to refresh.
     */
    private List<PatientScanResult> mData;

    /**
     * Maps invId to the accepted results for that material. It is the same map object the UI
     * returns, so additions here are visible to the UI. A missing key tells parseCode that the
     * invId is new to the patient's advice list.
     */
    private HashMap<Integer, List<PatientScanResult>> mCacheMateAndBatch;

    /**
     * Created with no Looper argument, so it runs on the thread that built the controller. The
     * reader posts its messages here; for code 69, arg2 indexes the current inventory tag list and
     * that tag's EPC is parsed as a barcode.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("CheckScanController", "handleMessage: msg=" + msg.toString());
            switch (msg.what) {
                case 69:
                    // arg2 is the index of the tag in the current inventory buffer
                    int itmeNum = msg.arg2;
                    // Drops the message if the reader was released in onSuspended or the index is
                    // outside the list, for example arg2 = 3 when only 3 tags are held.
                    if (null == mReaderHelper || null == mReaderHelper.getCurInventoryBuffer()
                            || null == mReaderHelper.getCurInventoryBuffer().lsTagList || itmeNum < 0
                            || itmeNum >= mReaderHelper.getCurInventoryBuffer().lsTagList.size()) {
                        return;
                    }
                    InventoryBuffer.InventoryTagMap obj = mReaderHelper.getCurInventoryBuffer().lsTagList.get(itmeNum);
                    parseCode(obj.strEPC);
                    break;
            }
        }
    };

    /**
     * The screen supplies the starting patient detail and prior results, and shows the list and
     * the over-count and scan-tip dialogs.
     */
    public interface ScanUi extends Controller.Ui<ScanCallback> {
        PatientDetail getPatientDetailParam();

        HashMap<Integer, List<PatientScanResult>> getScanResultParam();

        void refresh(List<PatientScanResult> scanResults);

        void showOverCountDialog();

        void showScanTipDialog();
    }

    public interface ScanCallback extends BtService.CommunicateListener {
        void handleBarcode(String code);

        void clickComplete();
    }

    public interface BluetoothScanUi extends ScanUi {

        void updateConnectState(String display);

    }

    public interface CameraScanUi extends ScanUi {

        void restartScan(int delay);

    }

    private PatientScanController() {
    }

    /**
     * Each call builds a new controller.
     */
    public static PatientScanController getInstance() {
        return new PatientScanController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Needed for ParseInputBarcode to receive events; onSuspended unregisters it.
        HightrackApplication.getInstance().getEventBus().register(this);
        mReaderHelper = ReaderHelper.getDefaultHelper();
        // Routes reader messages, including those produced by codec() in onRecv, to mHandler.
        mReaderHelper.setHandler(mHandler);
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);

    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Drops all per-session state so the next attach reloads the map and patient detail from
        // the UI. mCacheMateAndBatch is set to null because onAttached only re-reads it when it is
        // null.
        HightrackApplication.getInstance().getEventBus().unregister(this);
        if (null != mData) {
            mData.clear();
        }
        if (mReaderHelper != null) {
            mReaderHelper.release();
            mReaderHelper = null;
        }

        if (mCachePatientResultMap != null) {
            mCachePatientResultMap.clear();
        }
        if (mCacheMateAndBatch != null) {
            mCacheMateAndBatch.clear();
            mCacheMateAndBatch = null;
        }


        mPatientDetail = null;
        mWebApi = null;
        mLastBarCode = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Runs only on the first attach after init or suspend. Each prior result is replayed
        // through isRightScanResult so per-code counts start from what is already scanned; for
        // example, two earlier results for a code with amount 3 leave room for one more.
        if (mCacheMateAndBatch == null) {
            mCacheMateAndBatch = mUiView.getScanResultParam();
            for (Map.Entry<Integer, List<PatientScanResult>> entry : mCacheMateAndBatch.entrySet()) {
                List<PatientScanResult> patientScanResults = entry.getValue();
                for (PatientScanResult bean : patientScanResults) {
                    isRightScanResult(bean);
                }
            }
        }
        if (mPatientDetail == null) {
            mPatientDetail = mUiView.getPatientDetailParam();
        }
        mUiView.refresh(mData);
    }

    @Override
    protected ScanCallback createUiCallback(ScanUi ui) {
        return new ScanCallback() {

            @Override
            public void onConnectStateChanged(int state, String msg) {
                // Only Bluetooth screens show connection text.
                if (ui instanceof BluetoothScanUi) {
                    ((BluetoothScanUi) ui).updateConnectState(msg);
                }
            }

            @Override
            public void onRecv(BluetoothDevice device, byte[] data) {
                // "BS80" devices send text. The last comma-separated field, trimmed, is the code,
                // so "a,b, 123 " gives "123". Other devices' bytes go to the reader's codec, which
                // may later post to mHandler.
                if (null != device.getName() && device.getName().startsWith("BS80")) {
                    // 取逗号分隔的最后一段作为条码
                    String[] datas = new String(data).split(",");
                    String mReadCode = datas[datas.length - 1];
                    String code = mReadCode.trim();
                    parseCode(code);
                } else {
                    mReaderHelper.codec(data);
                }
            }

            @Override
            public void handleBarcode(String parseCode) {
                parseCode(parseCode);
            }

            @Override
            public void clickComplete() {
                // Finishing returns to the previous screen.
                getDisplay().backspace();
            }
        };
    }

    @Subscribe
    public void ParseInputBarcode(OttoEvent.ParseInputBarcode event) {

        // Input events for other targets are handled by other controllers.
        if (event.target == Constants.InputBarcodeTarget.PATIENT_DTL) {
            parseCode(event.barcode);

        }

    }

    /**
     * Every code source ends here. The request goes out without a client-side duplicate check, and
     * the response decides what is kept.
     */
    void parseCode(String parseCode) {
        mBarCode = parseCode;
        if (!TextUtils.isEmpty(mLastBarCode)) {
            mBarCode = new StringBuffer().append(mLastBarCode).append("#").append(mBarCode).toString();
            mLastBarCode = null;
        }
        // A final copy is captured so that a 10005 response stores exactly the code that was sent,
        // even if another scan overwrites mBarCode first.
        final String requestCode = mBarCode;
        mWebApi.loadPatientMate(requestCode, new HttpRequestCallback<Response<PatientScanResult>>() {

            @Override
            public void onSuccess(Response<PatientScanResult> response) {
                if (response.status == 0) {
                    if (response.result != null) {
                        PatientScanResult result = response.result;
                        // Responses that arrive after onSuspended cleared the state are ignored.
                        if (mCacheMateAndBatch == null || mPatientDetail == null) {
                            return;
                        }
                        // Results over the allowed count are rejected here; isRightScanResult has
                        // already shown the dialog.
                        if (!isRightScanResult(result)) {
                            return;
                        }

                        // For a known invId, the adviceInvId is copied from the matching mate. For
                        // a new invId, adviceInvId is 0, a mate is added to the patient's advice
                        // list, and a new list is opened in the map.
                        List<PatientScanResult> patientScanResults = mCacheMateAndBatch.get(result.invId);
                        if (patientScanResults != null) {
                            for (int i = 0; i < mPatientDetail.mateAdviceList.size(); i++) {
                                PatientDetailMate mate = mPatientDetail.mateAdviceList.get(i);
                                if (result.invId == mate.invId) {
                                    result.adviceInvId = mate.adviceInvId;
                                    break;
                                }
                            }
                        } else {
                            result.adviceInvId = 0;
                            mPatientDetail.mateAdviceList.add(result.convertToMate());
                            patientScanResults = new ArrayList<>();
                            mCacheMateAndBatch.put(result.invId, patientScanResults);
                        }
                        result.adviceId = mPatientDetail.adviceId;

                        patientScanResults.add(result);
                        addToData(mUiView, result);
                        // Lets other screens add the new result as well.
                        HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnScanNewDataEvent(result));

                        if (mUiView instanceof CameraScanUi) {
                            ((CameraScanUi) mUiView).restartScan(1000);
                        }


                    } else {
                        // Status 0 with no result shows the server message as a toast.
                        if (mUiView instanceof CameraScanUi) {
                            ((CameraScanUi) mUiView).restartScan(1000);
                        }
                        mUiView.showToast(response.message);
                    }
                } else if (response.status == 10005) {
                    // The code is kept so the next scan is joined to it. The tip dialog is shown,
                    // and a camera restarts after 2000 ms instead of 1000.
                    mLastBarCode = requestCode;
                    mUiView.showProgress(false, null);
                    mUiView.showScanTipDialog();
                    if (mUiView instanceof CameraScanUi) {
                        ((CameraScanUi) mUiView).restartScan(2 * 1000);
                    }
                } else {
                    mUiView.showProgress(false, null);
                    mUiView.showToast(response.message);
                    if (mUiView instanceof CameraScanUi) {
                        ((CameraScanUi) mUiView).restartScan(1000);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
                super.onFailure(code, msg, e);
                mUiView.showProgress(false, null);
                mUiView.showToast(msg);
                if (mUiView instanceof CameraScanUi) {
                    ((CameraScanUi) mUiView).restartScan(1000);
                }
            }
        });
    }

    /**
     * Maps getCode() to the results accepted for that code; the first entry's amount is the cap
     * for that code.
     */
    private Map<String, List<PatientScanResult>> mCachePatientResultMap = new HashMap<>();

    /**
     * The first result for a code is accepted only if its amount is above 0. Later results are
     * accepted while the list is shorter than the first entry's amount. With amount 2, the first
     * and second are accepted, and the third is rejected because size 2 >= 2. A rejection shows
     * the over-count dialog and restarts a camera after 2000 ms. Acceptance records the result, so
     * this is not a read-only check.
     */
    public boolean isRightScanResult(PatientScanResult result) {
        List<PatientScanResult> datas = mCachePatientResultMap.get(result.getCode());
        if (datas == null || datas.size() <= 0) {
            if (result.amount <= 0) {
                // 超过数量
                mUiView.showOverCountDialog();
                if (mUiView instanceof CameraScanUi) {
                    ((CameraScanUi) mUiView).restartScan(2000);
                }
                return false;
            }

            datas = new ArrayList<>();
            datas.add(result);
            mCachePatientResultMap.put(result.getCode(), datas);
        } else {
            if (datas.size() >= datas.get(0).amount) {
                // 超过数量
                mUiView.showOverCountDialog();

                if (mUiView instanceof CameraScanUi) {
                    ((CameraScanUi) mUiView).restartScan(2000);
                }

                return false;
            } else {
                // 不超过数量
                datas.add(result);
            }
        }

        return true;
    }

    private void addToData(ScanUi ui, PatientScanResult result) {
        // The list is created on first use, and the whole list is passed to the UI each time.
        if (null == mData) {
            mData = new ArrayList<>();
        }
        mData.add(result);
        ui.refresh(mData);
    }

    @Override
    protected String getUiTitle(ScanUi ui) {
        return "扫物资码";
    }

}
