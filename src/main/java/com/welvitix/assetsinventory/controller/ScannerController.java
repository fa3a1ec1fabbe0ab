/*
 * Drives a barcode-scanning screen during an inventory check. Each scanned code is matched against
 * the current check through ScanEncoderUtil. The outcome becomes a new list row, a duplicate
 * warning, a wrong-code notice, or a dialog offering to record an unlisted asset. Confirming that
 * dialog leads to addScanResultToList, which fetches the asset by barcode, stores it locally as a
 * surplus entry and adds it to the list. The check id and web API are captured in onAttached and
 * must be set before any callback runs. mCheckDetail carries the scanned row over to the later
 * location save.
 */
package com.welvitix.assetsinventory.controller;

import com.welvitix.assetsinventory.bean.AssetsLocationBean;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.utils.OriginalEncode;
import com.welvitix.assetsinventory.utils.ScanEncoderUtil;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.List;

/**
 * 扫码控制器
 */
public class ScannerController extends ModuleController<ScannerController.ScannerUi, ScannerController.ScannerCallback> {


    /**
     * Screen contract that the controller drives from its callbacks and its attach step.
     */
    public interface ScannerUi extends MUi<ScannerCallback> {
        void addData(EquipCheckDetail equipCheck);

        /**
         * 重新开启扫码，继续下一个扫描任务
         */
        void restartScan();

        void setLightState(boolean openFlag);

        /**
         * Supplies the check id that onAttached stores in mCheckId.
         */
        int getOriginDataCheckId();

        void showWrongCodeType();

        /**
         * The first argument is the detail tied to the dialog; null is passed for the
         * duplicate-scan warning. dismiss is true only for the version-gated surplus prompt.
         */
        void showAlertDialog(EquipCheckDetail equipCheckDetail,String title, String content, String okBtnMsg, boolean dismiss);
    }

    public interface ScannerCallback {
        /**
         * 添加扫描的结果到列表
         *
         * @param equipCheckDetail
         */
        void addScanResultToList(EquipCheckDetail equipCheckDetail);

        /**
         * Attaches location data to the detail most recently reported by a scan, and does nothing
         * before one exists.
         */
        void save(AssetsLocationBean location);

        /**
         * Entry point for the raw string read by the scanner.
         */
        void checkScanResult(String serialNumber);
    }

    private IWebApi mWebApi;

    /**
     * Check id read from the UI on attach. Scans are matched against it, and fetched surplus rows
     * are tagged with it.
     */
    private int mCheckId;

    /**
     * Last detail reported by onNeedAddToList; only save() reads it, so a location save applies to
     * that row.
     */
    private EquipCheckDetail mCheckDetail;

    private ScannerController() {
        super();
    }

    static ScannerController instance;

    /**
     * Lazily creates one shared controller, so mCheckId and mCheckDetail persist between
     * attachments until they are overwritten.
     */
    public static ScannerController getInstance() {
        if (instance == null) {
            instance = new ScannerController();
        }
        return instance;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mCheckId = mUiView.getOriginDataCheckId();
        // The web API is built for the platform type of the login stored at attach time.
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected ScannerCallback createUiCallback(ScannerUi ui) {
        return new ScannerCallback() {

            @Override
            public void checkScanResult(String serialNumber) {
                LoginInfo user = PreferenceHelper.getInstance().getLoginInfo();
                // OriginalEncode selects how the code is decoded, and the literal 1 is passed
                // through as given. The listener methods below map each reported outcome to a UI
                // reaction.
                ScanEncoderUtil.getInstance(OriginalEncode.getInstance()).checkEquipDetailCode(serialNumber, mCheckId, 1, new ScanEncoderUtil.OnEncoderResultListener() {

                    @Override
                    public void onShouldShowNewDialog(EquipCheckDetail checkDetail, int state) {
                        // Platform type 1 with an interface version for which compareVersion
                        // against 5.1.3 does not return -1 gets a dismissible prompt asking
                        // whether to record the asset as surplus. A missing version is read as
                        // "0.0". Other logins get the plain "not in this check" message.
                        if (user.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(user.interfaceVersion,"0.0"), "5.1.3") != -1) {
                            mUiView.showAlertDialog(checkDetail,"提示", "盘点单不存在该资产，是否盘盈", "确定", true);
                        } else {
                            mUiView.showAlertDialog(checkDetail,"提示", "该盘点单没有此卡片", "确定", false);
                        }
                    }

                    @Override
                    public void onNeedAddToList(EquipCheckDetail equipCheckDetail) {
                            // Kept so a later save(location) writes the location onto this same
                            // row.
                            mCheckDetail = equipCheckDetail;
                            mUiView.addData(equipCheckDetail);
                    }

                    @Override
                    public void onHasChecked() {
                        mUiView.showAlertDialog(null,"提示", "该资产已经扫描,请勿重复扫描", "确定", false);
                    }

                    @Override
                    public void onWrongCodeType(String serialNumber) {
                        mUiView.showWrongCodeType();
                    }
                });
            }

            @Override
            public void addScanResultToList(EquipCheckDetail equipCheckDetail) {
                // Without a network the method returns before any request, so restartScan in
                // onFinish is not reached on this path.
                if (!UIHelper.isNetworkOk()) {
                    ui.showError("无法访问网络");
                    return;
                }
                ui.showProgress(true,"请稍等...");
                // Only orignalBarcode of the passed detail is used; the row that gets shown comes
                // from the server response.
                mWebApi.loadAssetByBarcode(equipCheckDetail.orignalBarcode, new HttpRequestCallback<Response<List<EquipCheckDetail>>>() {

                    @Override
                    public void onSuccess(Response<List<EquipCheckDetail>> response) {
                        ui.showProgress(false, null);
                        if (response.status == 0) {
                            // A success with a null or empty list adds nothing.
                            if (response.result != null && response.result.size() > 0) {
                                EquipCheckDetail result = response.result.get(0);
                                // Only the first returned asset is used. It is marked checked and
                                // handled, with book amount 0, counted amount 1 and surplus amount
                                // 1, and tied to the current check.
                                result.setCheckState(1);
                                result.setIsHandled(1);
                                result.setCheckStateApp(1);
                                result.setAcctAmount(0);
                                result.setAmount(1);
                                result.setProfitAmount(1);
                                result.setCheckId(mCheckId);
                                // Stored locally before it is shown in the list.
                                EquipCheckDetailService.getInstance(BaseApplication.getAppContext()).save(result);
                                mUiView.addData(result);
                            }
                        } else {
                            // A non-zero status shows the server message and adds nothing.
                            ui.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int i, String msg, Throwable throwable) {
                        super.onFailure(i, msg, throwable);
                        ui.showProgress(false, null);
                        ui.showError(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Re-arms the scanner once the request has finished.
                        ui.restartScan();
                    }
                });
            }

            @Override
            public void save(AssetsLocationBean location) {
                // Null until a scan has produced a row through onNeedAddToList. Rows added through
                // addScanResultToList do not set it, so the save is skipped for them.
                if (mCheckDetail != null) {
                    mCheckDetail.setRem(location.rem);
                    mCheckDetail.setCardPlace(location.cardPlace);
                    mCheckDetail.setLocIndexId(location.locIndexId);
                    mCheckDetail.setLocIndexName(location.locIndexName);
                    EquipCheckDetailService.getInstance(BaseApplication.getAppContext()).save(mCheckDetail);
                }
            }
        };
    }
}
