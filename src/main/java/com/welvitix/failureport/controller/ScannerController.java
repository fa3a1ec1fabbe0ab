/*
 * Resolves a scanned barcode or QR code to equipment, answering from a session cache or from the
 * server. handleScanResult rejects empty input, then checks the cache, then the network, and then
 * requests the equipment. Cache hits are returned tagged CACHE_IN_SCAN_CODE and server hits tagged
 * NETWORK_BY_SCAN_CODE, so the UI can tell the source. The cache lives from onInited to
 * onSuspended; the WebApi lives from attach to detach.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.HashMap;

//设备条码/二维码
public class ScannerController extends ModuleController<
        ScannerController.ScannerUi, ScannerController.ScannerCallback> {
    public static final String TAG = "ScannerController";

    /**
     * Keyed by the exact barcode string, and it holds only successful server lookups.
     */
    private HashMap<String, Equip> mCacheScan;
    private WebApi mWebApi;

    private ScannerController() {
    }

    public static ScannerController getInstance() {
        return new ScannerController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mCacheScan = new HashMap<>();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Recreated in onAttached, so scanning works only while the UI is attached.
        mWebApi = null;
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        if (mCacheScan != null) {
            mCacheScan.clear();
            // Suspending drops every cached result, so the next session queries the server again.
            mCacheScan = null;
        }
    }

    @Override
    protected ScannerCallback createUiCallback(ScannerUi ui) {
        return new ScannerCallback() {
            @Override
            public void handleScanResult(final String barcode) {
                if (TextUtils.isEmpty(barcode)) {
                    mUiView.showError("条码/二维码数据为空，请重新扫码");
                    return;
                }
                // A repeated scan of the same code skips the network entirely.
                Equip equip = mCacheScan.get(barcode);
                if (equip != null) {
                    mUiView.returnResult(equip, Constants.EquipSource.CACHE_IN_SCAN_CODE);
                    return;
                }

                //联网请求
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }

                mUiView.showProgress(true, "正在获取设备信息...");
                mWebApi.loadEquipInfoByBarcode(barcode, new HttpRequestCallback<Response<Equip>>() {
                    @Override
                    public void onSuccess(Response<Equip> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            if (response.result != null) {
                                // Cached before returning, so a later scan of this code is
                                // answered locally.
                                mCacheScan.put(barcode, response.result);
                                mUiView.returnResult(response.result, Constants.EquipSource.NETWORK_BY_SCAN_CODE);
                            } else {
                                // Status 0 with no equipment shows the not-found dialog; nothing
                                // is cached, so scanning again retries the server.
                                mUiView.showNotFoundDialog();
                            }
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        super.onFailure(code, msg, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(msg);
                    }
                });
            }
        };
    }

    @Override
    protected String getUiTitle(ScannerUi ui) {
        return "扫设备码";
    }

    /*************************************
     * ui action.
     *************************************/
    public interface ScannerUi extends MUi<ScannerCallback> {
        void returnResult(Equip equip, int resultType);

        void showNotFoundDialog();

    }

    /*************************************
     * ui callback.
     *************************************/
    public interface ScannerCallback {
        void handleScanResult(String barcode);

    }
}
