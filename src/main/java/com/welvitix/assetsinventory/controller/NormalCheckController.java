/*
 * Drives one asset-check screen: it loads a parent check record and its detail rows, keeps them in
 * the local database, and shows them as two lists split by check state. A refresh either starts
 * with the server's unfinished parent checks (loadParentData, possibly gated by checkGsSetting) or
 * goes straight to the details. The parent save in saveParentAndLoadDataAsync leads to
 * loadDataFromServer, which calls saveAndLoadDataAsync once per list. The UI callbacks read the
 * shared fields mEquipCheck, the two detail lists and the two search lists for clicks, scanning,
 * filtering and submission. onAttached must run before any callback, because it creates mWebApi
 * and loads mEquipCheck.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.CompBean;
import com.welvitix.assetsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.database.service.SyncService;
import com.welvitix.assetsinventory.event.Event;
import com.welvitix.assetsinventory.utils.OriginalEncode;
import com.welvitix.assetsinventory.utils.ScanEncoderUtil;
import com.welvitix.assetsinventory.utils.TimeUtils;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.EquipGsController;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.web.GeneralWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for one check screen, bound to an NormalCheckUi view. getInstance creates it, and the
 * callback object from createUiCallback carries the user actions back into it. The two detail
 * lists are filled from background tasks and read on the main thread by the click, filter and RFID
 * handlers.
 */
public class NormalCheckController extends ModuleController<NormalCheckController.NormalCheckUi, NormalCheckController.NormalCheckCallback> {

    private static final String TAG = "NormalCheckController";

    /**
     * Last check progress sent on the event bus. saveAndLoadDataAsync posts an event only when the
     * new value differs from this one. Because it starts at 0, a first load whose progress is 0
     * posts no event.
     */
    private int mCheckProgress;
    /**
     * Refreshed from getYingkuiProgress after every local load and passed unchanged to the view's
     * update call.
     */
    private int mYingkuiProgress;
    /**
     * Parent state written by submit: the complete value when getUnCheckCount returns 0 for the
     * check, the other value otherwise.
     */
    public final static int CHECK_COMPLETE_STATE = 2;
    public final static int CHECK_UNCOMPLETE_STATE = 10;


    /**
     * Created in onAttached and cleared in onSuspended, so a null value tells a finishing
     * background task that the screen has been suspended.
     */
    private IWebApi mWebApi;
    private GeneralWebApi mGeneralWebApi;

    /**
     * True until the first refresh consumes it, which decides whether that refresh may take the
     * full network path. It is set back to true when a parent save finishes after suspension, so
     * the next refresh starts over.
     */
    private boolean mFirstLoadData = true;
    private boolean loadParentDataDone = false;

    /**
     * Parent record for the check id from the screen's arguments, read from the local database. If
     * it is null, local loads return no list, and the handlers that call getCheckId on it will
     * throw.
     */
    private EquipCheck mEquipCheck;
    /**
     * A non-empty search list takes the place of the full list when a click position is turned
     * into a row, so positions must refer to the list last handed to searchResult.
     */
    private List<EquipCheckDetail> mSearchList;  //进行中查询结果
    private List<EquipCheckDetail> mSearchList2; //已完成查询结果

    /**
     * Both lists are assigned inside doInBackground of saveAndLoadDataAsync and stay null until
     * the first load of each half finishes. toRfid and filter read them without a null check.
     */
    private List<EquipCheckDetail> mDetailDataListUndo; //进行中列表
    private List<EquipCheckDetail> mDetailDataListDone; //已完成列表

    /**
     * The activity passed to getInstance, used to look up the database services during submit and
     * local loads.
     */
    private Context mContext;

    private NormalCheckController(Context context) {
        this.mContext = context;
    }


    /**
     * Creates a new controller on every call; no instance is cached or shared between screens.
     */
    public static NormalCheckController getInstance(Activity activity) {
        NormalCheckController normalCheckController = new NormalCheckController(activity);
        return normalCheckController;
    }

    @Override
    protected void onInited() {
        super.onInited();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Dropping the web API lets saveParentAndLoadDataAsync see the suspension and skip the
        // network step that would otherwise follow it.
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Recreated on each attach, so a controller that was suspended can reach the network
        // again.
        mWebApi = new WebApi(AssetsApplication.getInstance().getPlatformType());
        mGeneralWebApi = new GeneralWebApi();

        // The parent is read only from the local database here. If no row exists yet, the title
        // stays unset and mEquipCheck is null until a later parent sync reloads it.
        int checkId = mUiView.getCheckIdFromArgs();
        EquipCheckService equipCheckService = EquipCheckService.getInstance(BaseApplication.getAppContext());
        mEquipCheck = equipCheckService.loadByCheckId(checkId);
        if (mEquipCheck != null) {
            String deptName = mEquipCheck.getDeptName();
            String storeName = mEquipCheck.getStoreName();
            // The department name wins over the store name. For example, an empty department name
            // with store name "Store A" gives the title "Store A".
            String title = TextUtils.isEmpty(deptName) ? storeName : deptName;
            mUiView.setTitle(title);
        }
    }

    /**
     * 检查ERP系统是否维护了gs关系
     *
     * @param isRefresh
     * @param subCode
     */
    private void checkGsSetting(final boolean isRefresh, final String userAct, final String copyCode, String compCode, final String subCode) {
        // Asks the server for the GS list of this account, copy code and company code, and uses
        // only the status and power fields of the reply. subCode is received but not passed on.
        mGeneralWebApi.loadEquipGsList(userAct, copyCode, compCode, new HttpRequestCallback<EquipGsController.GsResponse<ArrayList<EquipGs>>>() {

            @Override
            public void onSuccess(EquipGsController.GsResponse<ArrayList<EquipGs>> response) {
                mUiView.showProgress(false, null, false);
                // Status 0 with power 0 saves power 0 to preferences and goes back into
                // loadParentData with the same refresh flag. Any other power value opens the GS
                // setting screen in its place.
                if (response.status == 0) {
                    if (response.power == 0) {
                        PreferenceHelper.getInstance().saveErpGsPower(0);
                        loadParentData(isRefresh);
                    } else {

                        mUiView.showProgress(false, null, false);
                        getDisplay().showGsSettingActivity();
                    }
                } else {
                    // A non-zero status shows the server message. Progress was already hidden at
                    // the start of onSuccess.
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                mUiView.showToast(message);
                mUiView.showProgress(false, null, false);
                super.onFailure(code, message, e);
            }
        });
    }


    /**
     * 加载父帐存数据
     *
     * @param isRefresh
     */
    private void loadParentData(final boolean isRefresh) {
        // The parent load needs a saved copy bean with a copy code. Without one, the only thing
        // that happens is that progress is hidden.
        final CompBean.CopyBean copyBean = com.welvitix.assetsinventory.utils.PreferenceHelper.getInstance().getCopyBean();
        if (null != copyBean && !TextUtils.isEmpty(copyBean.getCopyCode())) {
            String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
            String attCode = PreferenceHelper.getInstance().getAttCode();
            boolean need = PreferenceHelper.getInstance().isNeedErpGsPower();
            // The GS check runs only when all three hold: the attribute code is empty, the
            // platform type is not 1, and the need-GS-power flag is set. Otherwise the unfinished
            // parent checks are fetched with the attribute code as stored, even if it is empty.
            if (TextUtils.isEmpty(attCode) && AssetsApplication.getInstance().getPlatformType() != 1 && need) {
                String copyCode = copyBean.getCopyCode();
                checkGsSetting(isRefresh, LoginServiceImp.Companion.getInstance().getLoginInfo().account, copyCode, compCode, attCode);
            } else {
                // The account comes from the application object here, while checkGsSetting
                // receives the login info's account.
                mWebApi.loadNotFinishedList(AssetsApplication.getInstance().getAccount(), copyBean.getCopyCode(), compCode, attCode, new HttpRequestCallback<Response<ArrayList<EquipCheck>>>() {

                    @Override
                    public void onSuccess(Response<ArrayList<EquipCheck>> response) {
                        // Progress is hidden before the save starts, because the detail load that
                        // follows shows its own progress.
                        mUiView.showProgress(false, null, isRefresh);
                        if (response.status == 0) {
                            //保存父帐数据
                            saveParentAndLoadDataAsync(response.result, isRefresh);

                        } else {
                            mUiView.showError(response.message);
                            mUiView.showProgress(false, "", isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        mUiView.showError(message);
                        mUiView.showProgress(false, null, isRefresh);
                    }
                });
            }

        } else {
            mUiView.showProgress(false, null, isRefresh);
        }
    }

    /**
     * 异步保存父帐数据，并加载明细列表
     *
     * @param result
     * @param isRefresh
     */
    private void saveParentAndLoadDataAsync(final List<EquipCheck> result, final boolean isRefresh) {
        // Runs the parent sync off the main thread. The task always returns null; onPostExecute
        // uses only the side effects of the sync.
        new AsyncTask<Boolean, Void, List<EquipCheck>>() {

            @Override
            protected List<EquipCheck> doInBackground(Boolean... params) {
                SyncService.getInstance().syncEquipCheck(result);
                return null;
            }

            @Override
            protected void onPostExecute(List<EquipCheck> equipChecks) {
                // A null mWebApi means onSuspended ran during the sync. The detail load is skipped
                // and mFirstLoadData is reset, so the next refresh goes through the first-load
                // branch again.
                if (mWebApi == null) {
                    mFirstLoadData = true;
                    return;
                }
                EquipCheckService equipCheckService = EquipCheckService.getInstance(BaseApplication.getAppContext());
                // The parent is read again after the sync, because the sync may have written the
                // row that mEquipCheck was missing or holding stale.
                mEquipCheck = equipCheckService.loadByCheckId(mUiView.getCheckIdFromArgs());
                loadDataFromServer(mUiView.getCheckIdFromArgs(), isRefresh, false);
            }
        }.execute();
    }


    /**
     * 从网络加载数据
     *
     * @param checkId
     */
    private void loadDataFromServer(int checkId, final boolean isRefresh, boolean isRefreshing) {
        // Fetches the detail rows of one check. A status-0 reply is stored locally and then shown;
        // a network failure falls back to the local rows already stored.
        AssetsApplication instance = AssetsApplication.getInstance();
        CompBean.CopyBean copyBean = com.welvitix.assetsinventory.utils.PreferenceHelper.getInstance().getCopyBean();
        // Without a copy bean the request is not sent, and only progress is hidden.
        if (copyBean == null) {
            mUiView.showProgress(false, null, isRefresh);
            return;
        }
        mWebApi.loadCheckDetail(checkId, instance.getAccount(), copyBean.getCopyCode(), LoginServiceImp.Companion.getInstance().getLoginInfo().compCode, new HttpRequestCallback<Response<ArrayList<EquipCheckDetail>>>() {

            @Override
            public void onPreExecute() {
                mUiView.showProgress(true, "正在获取数据", isRefresh);
            }

            @Override
            public void onSuccess(Response<ArrayList<EquipCheckDetail>> response) {
                if (response.status == 0) {
                    // The first call fills the completed list and the second fills the in-progress
                    // list. Each call syncs the same server result before it queries its own half.
                    saveAndLoadDataAsync(true, response.result, isRefresh, true);
                    saveAndLoadDataAsync(true, response.result, isRefresh, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                // After a failed request, both lists are rebuilt from whatever the local database
                // already holds, with no sync step.
                saveAndLoadDataAsync(false, null, isRefresh, true);
                saveAndLoadDataAsync(false, null, isRefresh, false);
            }
        });
    }

    @Override
    protected NormalCheckCallback createUiCallback(NormalCheckUi ui) {
        // The returned callback captures ui, but several handlers also use mUiView. Both are
        // expected to be the same bound view.
        return new NormalCheckCallback() {

            @Override
            public boolean onItemLongClickListener(View v, int position) {
                EquipCheckDetail data = null;       //点中的数据
                // Page index 0 is the in-progress tab. On the other tab, a non-empty
                // completed-search list decides which row the position refers to.
                if (ui.getCurrentPageIndex() == 0) {    //进行中
                    data = mDetailDataListUndo.get(position);
                } else {
                    if (mSearchList2 != null && !mSearchList2.isEmpty()) {
                        data = mSearchList2.get(position);
                    } else {
                        data = mDetailDataListDone.get(position);
                    }
                }

                // The delete confirmation opens only for rows whose check state is not -1. The
                // return value of true consumes the long click in every case.
                if (data != null && data.getCheckState() != -1) {
                    mUiView.showDeleteEnsureDialog(data);
                }

                return true;
            }

            @Override
            public void addScanResultToList(String barcode, boolean isScan) {

                // Requires the network before the lookup. An offline scan only shows an error and
                // changes no data.
                if (!UIHelper.isNetworkOk()) {
                    ui.showError("无法访问网络");
                    return;
                }
                ui.showProgress(true, "请稍等...");
                mWebApi.loadAssetByBarcode(barcode, new HttpRequestCallback<Response<List<EquipCheckDetail>>>() {

                    @Override
                    public void onSuccess(Response<List<EquipCheckDetail>> response) {
                        ui.showProgress(false, null);
                        if (response.status == 0) {
                            // Only the first asset returned is used, and an empty result only
                            // hides progress. The row is recorded as a gain: book amount 0 and
                            // counted amount 1 give a profit amount of 1. It is marked handled so
                            // that submit will pick it up.
                            if (response.result != null && response.result.size() > 0) {
                                EquipCheckDetail detail = response.result.get(0);
                                detail.setCheckState(1);
                                detail.setIsHandled(1);
                                detail.setCheckStateApp(1);
                                detail.setAcctAmount(0);
                                detail.setAmount(1);
                                detail.setProfitAmount(1);
                                // Binds the row to the current check before saving it; mEquipCheck
                                // must therefore be loaded by this point.
                                detail.setCheckId(mEquipCheck.getCheckId());

                                EquipCheckDetailService service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
                                service.save(detail);

                                mUiView.addData(detail);
                            }

                        } else {
                            ui.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        super.onFailure(code, message, e);
                        ui.showProgress(false, null);
                        ui.showError(message);
                    }
                });
            }

            @Override
            public void parseViaPda(String barcodeInput) {
                // PDA input goes to processDataBarCode as a non-camera source, which passes mode 3
                // to the encoder.
                processDataBarCode(barcodeInput, false);
            }

            @Override
            public void onItemClickListener(View v, int position) {
                EquipCheckDetail data = null;       //点中的数据
                if (ui.getCurrentPageIndex() == 0) {    //进行中
                    // A non-empty search result overrides the full list, so the position refers to
                    // the filtered rows. After a filter with no matches, the position refers to
                    // the full list again.
                    if (mSearchList != null && !mSearchList.isEmpty()) {
                        data = mSearchList.get(position);
                    } else {
                        data = mDetailDataListUndo.get(position);
                    }
                } else {
                    if (mSearchList2 != null && !mSearchList2.isEmpty()) {
                        data = mSearchList2.get(position);
                    } else {
                        data = mDetailDataListDone.get(position);
                    }
                }

                getDisplay().showDetailInput(data);
            }

            @Override
            public void toCameraScan() {
                getDisplay().showNormalScanner(mEquipCheck.getCheckId());
            }

            @Override
            public void toGunScan() {
                getDisplay().showGunScanner(mEquipCheck.getCheckId());
            }

            @Override
            public void toRfid() {

                // The RFID screens receive every row of the check: completed rows first, then
                // in-progress rows.
                ArrayList<EquipCheckDetail> allDetailDataList = new ArrayList<>();
                allDetailDataList.addAll(mDetailDataListDone);
                allDetailDataList.addAll(mDetailDataListUndo);

                // The screen is chosen by exact Build.DEVICE matches first. The "handheld" device
                // uses the same screen as the two c72 names, then a vendor check applies, and any
                // other device gets the generic RFID screen.
                if ("msm8953_64".equals(Build.DEVICE)) {
                    AndroidDisplay display = getDisplay();
                    display.showRfidScannerMSM8956(allDetailDataList, mEquipCheck.getCheckId());
                } else if ("c72c".equalsIgnoreCase(Build.DEVICE) || "c72".equalsIgnoreCase(Build.DEVICE)) {
                    AndroidDisplay display = getDisplay();
                    display.showRfidScannerC72(allDetailDataList, mEquipCheck.getCheckId());
                } else if ("handheld".equals(Build.DEVICE)) {
                    AndroidDisplay display = getDisplay();
                    display.showRfidScannerC72(allDetailDataList, mEquipCheck.getCheckId());
                } else if (isSeuicDevice()) {
                    AndroidDisplay display = getDisplay();
                    display.showRfidScannerD730(allDetailDataList, mEquipCheck.getCheckId());
                } else {
                    AndroidDisplay display = getDisplay();
                    display.showRfidScanner(allDetailDataList, mEquipCheck.getCheckId());
                }
            }

            private boolean isSeuicDevice() {
                // Each Build field is null-guarded and lowercased. The result is true for an exact
                // "d730" device, or when any of the fixed substrings appears in the device, model
                // or manufacturer string.
                String device = Build.DEVICE != null ? Build.DEVICE.toLowerCase() : "";
                String model = Build.MODEL != null ? Build.MODEL.toLowerCase() : "";
                String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
                if ("d730".equals(device)) {
                    return true;
                }
                boolean seuicDevice = device.contains("utouch") || device.contains("utoaid") || model.contains("utoaid") || model.contains("utouch") || model.contains("cruise") || model.contains("seuic") || manufacturer.contains("seuic") || manufacturer.contains("utoaid");
                return seuicDevice;
            }


            @Override
            public void submit() {
                int platformType = AssetsApplication.getInstance().getPlatformType();
                // The checks run in order, and each one stops the submit: an empty account, then a
                // missing company or copy code, then, on platforms other than 1, GS power 1 with
                // an empty attribute code.
                if (TextUtils.isEmpty(AssetsApplication.getInstance().getAccount())) {
                    mUiView.showError("登录失败，请重新登录");
                } else {
                    String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                    final CompBean.CopyBean copyBean = com.welvitix.assetsinventory.utils.PreferenceHelper.getInstance().getCopyBean();
                    final String copyCode = copyBean == null ? null : copyBean.getCopyCode();
                    if (TextUtils.isEmpty(compCode) || TextUtils.isEmpty(copyCode)) {
                        mUiView.showNoSysCopy();
                        return;
                    }
                    if (platformType != 1) {
                        String attCode = PreferenceHelper.getInstance().getAttCode();
                        if (PreferenceHelper.getInstance().getErpGsPower() == 1 && TextUtils.isEmpty(attCode)) {
                            mUiView.showNoEquipGs();
                            return;
                        }
                        if (TextUtils.isEmpty(attCode)) {

                        }

                    }
                    EquipCheckService equipCheckService = EquipCheckService.getInstance(mContext);
                    // The parent is saved first so that load by its id returns a stored row. The
                    // note typed by the user is then set on that reloaded object, not on
                    // mEquipCheck.
                    equipCheckService.save(mEquipCheck);
                    final EquipCheck equipCheck = equipCheckService.load(mEquipCheck.getId());
                    equipCheck.setNote(ui.getInputNoteContent());

                    //1.当前父帐对应的子帐数据--》更改--》EntityImpl.toJson
                    //1.1只上传处理过的数据
                    EquipCheckDetailService equipCheckDetailService = EquipCheckDetailService.getInstance(mContext);
                    // Only rows of this check with IsHandled equal to 1 are uploaded. Rows the
                    // user never touched stay local.
                    List<EquipCheckDetail> detailsToSubmit = equipCheckDetailService.query(String.format("where  %s=? and %s=1", EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.IsHandled.columnName), String.valueOf(equipCheck.getCheckId()));

                    if (detailsToSubmit != null && !detailsToSubmit.isEmpty()) {
                        //根据未盘点的子帐数量，更改父帐数据中的state值
                        int checkCountFromServer = EquipCheckDetailService.getInstance(mContext).getUnCheckCount(equipCheck.getCheckId());
                        if (checkCountFromServer == 0) { //盘点完成
                            equipCheck.setState(CHECK_COMPLETE_STATE);
                        } else {
                            equipCheck.setState(CHECK_UNCOMPLETE_STATE);
                        }
                        String userId = AssetsApplication.getInstance().getAccount();
                        // Each uploaded row is stamped with the account as uploader, its record
                        // time formatted as text, and the current time as upload time.
                        for (EquipCheckDetail detail : detailsToSubmit) {
                            detail.setUploadPsn(userId);
                            detail.recordTimeStr = TimeUtils.getTimeFormatted(detail.getRecordTime());
                            detail.setUploadTime(TimeUtils.getCurrentTimeFormatted());

                            // On platforms other than 1, a handled row still at check state -1 is
                            // sent as a loss: profit amount -1 and app check state 0.
                            if (detail.getCheckState() == -1 && platformType != 1) {
                                detail.setProfitAmount(-1);
                                detail.setCheckStateApp(0);
                            }
                        }
                        equipCheck.setCompCode(compCode);
                        equipCheck.setCopyCode(copyCode);
                        equipCheck.setEquiCheckPdDetails(detailsToSubmit);
                        equipCheck.setCheckStateApp(1);
                        // The local-creation flag is sent as its string form in the create type
                        // field.
                        equipCheck.setCreateType(String.valueOf(equipCheck.getCreatedLocal()));
                        mWebApi.submitCheckData(equipCheck, AssetsApplication.getInstance().getAccount(), new HttpRequestCallback<Response<String>>() {

                            @Override
                            public void onPreExecute() {
                                mUiView.showProgress(true, "正在提交", false);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.status == 0) {
                                    equipCheck.setCheckState(MainController.STATE_COMPLETE);
                                    equipCheck.setCheckStateApp(1);
                                    equipCheck.setCreatedLocal(0);

                                    EquipCheckService equipCheckService = EquipCheckService.getInstance(mContext);
                                    // After a successful upload, the parent row is deleted, the
                                    // uploaded detail rows are removed, and the remaining rows of
                                    // the check get their upload state reset. The screen then
                                    // closes through backspace.
                                    equipCheckService.delete(equipCheck);   //删除父帐

                                    EquipCheckDetailService equipCheckDetailService = EquipCheckDetailService.getInstance(mContext);
                                    equipCheckDetailService.deleteUploadedByCheckId(equipCheck.getCheckId());     //删除子帐已提交的数据
                                    equipCheckDetailService.resetUploadState(equipCheck.getCheckId());              //重置子帐中未上传的数据

                                    // The success message is shown through the same showError
                                    // channel that the failure paths use.
                                    mUiView.showError("提交成功");

                                    getDisplay().backspace();
                                } else {
                                    mUiView.showError(response.message);
                                }
                                // Progress is hidden after both outcomes of a reply that arrived;
                                // onFailure hides it separately.
                                mUiView.showProgress(false, "正在提交", false);
                                Log.i(TAG, "<<<<< onSuccess: over");
                            }

                            @Override
                            public void onFailure(int code, String message, Throwable e) {
                                mUiView.showError(message);
                                mUiView.showProgress(false, "正在提交", false);
                                super.onFailure(code, message, e);
                            }
                        });
                    } else {
                        //给出提示： 没有任何数据待提交
                        mUiView.showNoOneChecked();
                        // Reached when no handled row exists, so nothing is sent to the server.
                        return;
                    }
                }
            }

            @Override
            public void newItem() {
                getDisplay().showSelectDict(mEquipCheck);
            }

            @Override
            public void newCardItem() {
                getDisplay().showSelectCard(mEquipCheck);
            }

            @Override
            public void filter(Editable editable, boolean isFilterComplete) {
                // A row matches when the text appears anywhere in the joined string of its name,
                // archive code, dictionary name, dictionary code, self card number and RFID code.
                // For example, "Desk" and "A01" join to "DeskA01", so the query "kA0" matches
                // across the join. An empty query keeps every row, including null rows.
                String content = editable.toString();
                List<EquipCheckDetail> allData = null;
                if (!isFilterComplete) {
                    // The tab flag picks the source list; that list must already be loaded, or
                    // size() fails on null.
                    allData = mDetailDataListUndo;
                } else {
                    allData = mDetailDataListDone;
                }
                int size = allData.size();
                ArrayList<EquipCheckDetail> list = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    EquipCheckDetail data = allData.get(i);
                    String compareContent = "";
                    if (data != null) {
                        if (data.getEquiName() != null) {
                            compareContent += data.getEquiName();
                        }
                        if (data.getEquiArchCode() != null) {
                            compareContent += data.getEquiArchCode();
                        }

                        if (data.getEquiDictName() != null) {
                            compareContent += data.getEquiDictName();
                        }
                        if (data.getEquiDictCode() != null) {
                            compareContent += data.getEquiDictCode();
                        }

                        if (data.getSelfCardNo() != null) {
                            compareContent += data.getSelfCardNo();
                        }
                        if (data.getRfidCode() != null) {
                            compareContent += data.getRfidCode();
                        }
                    }

                    if (!compareContent.contains(content)) {
                        String[] arr = compareContent.split(" ");
                        boolean flag = false;
                        for (String str : arr) {
                            if (str.contains(content)) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            list.add(data);
                        }
                    } else {
                        list.add(data);
                    }
                }

                // The result is stored as the search list of the tab it came from, so the click
                // handlers map positions against it.
                if (isFilterComplete) {
                    mSearchList2 = list;
                } else {
                    mSearchList = list;
                }
                ui.searchResult(list, isFilterComplete);
            }

            @Override
            public void deleteAll() {
                // Resets every detail row of the current check in the local database, then
                // rebuilds both lists through fresh.
                EquipCheckDetailService.getInstance(mContext).resetByCheckId(mEquipCheck.getCheckId());
                fresh();
            }

            @Override
            public void toCheckSearch() {
                getDisplay().showCheckSearch(mEquipCheck);
            }

            @Override
            public void refresh(boolean isPulledOnTop, boolean isRefresh) {
                // Offline, both lists always come from the local database. Online, the first call
                // consumes mFirstLoadData and takes the network path. Later calls reach the
                // network only when pulled at the top; otherwise they reload locally with the
                // refresh flag off.
                if (UIHelper.isNetworkOk()) {
                    if (mFirstLoadData) {
                        mFirstLoadData = false;
                        // isLoadParentData decides whether the parent list is synced first, or
                        // whether only the details of the check id from the arguments are fetched.
                        if (mUiView.isLoadParentData()) {
                            loadParentData(isPulledOnTop);
                        } else {
                            loadDataFromServer(mUiView.getCheckIdFromArgs(), isPulledOnTop, isRefresh);
                        }
                    } else {
                        if (isPulledOnTop) {
                            if (mUiView.isLoadParentData()) {
                                loadParentData(true);
                            } else {
                                loadDataFromServer(mUiView.getCheckIdFromArgs(), true, isRefresh);
                            }
                        } else {
                            saveAndLoadDataAsync(false, null, false, true);
                            saveAndLoadDataAsync(false, null, false, false);
                        }
                    }
                } else {
                    saveAndLoadDataAsync(false, null, isPulledOnTop, true);
                    saveAndLoadDataAsync(false, null, isPulledOnTop, false);

                }
            }
        };
    }

    public void fresh() {
        // Reloads both lists from the local database with no sync step, showing the refresh-style
        // progress.
        saveAndLoadDataAsync(false, null, true, true);
        saveAndLoadDataAsync(false, null, true, false);
    }


    /**
     * @param barcode
     * @param isFromCamera    是否从摄像头过来的,true：是,false:否
     */
    private void processDataBarCode(String barcode, boolean isFromCamera) {

        // Hands the barcode to the encoder with the current check id and a source mode of 2 for
        // camera or 3 otherwise. The listener callbacks below turn each outcome into a view
        // action.
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        OriginalEncode originalEncode = OriginalEncode.getInstance();
        ScanEncoderUtil scanEncoderUtil = ScanEncoderUtil.getInstance(originalEncode);
        scanEncoderUtil.checkEquipDetailCode(barcode, mEquipCheck.getCheckId(), isFromCamera ? 2 : 3, new ScanEncoderUtil.OnEncoderResultListener() {
            @Override
            public void onShouldShowNewDialog(EquipCheckDetail data, int isFromCamera) {

                // On platform type 1, when compareVersion does not return -1 for the interface
                // version against 5.1.3, the dialog shows the original scanned barcode with the
                // new-version flag. A null version is compared as "0.0". In every other case, the
                // row's archive code is shown.
                if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
                    // The check-count input is offered only when the encoder reports source mode
                    // 2.
                    mUiView.showNewBarCodeDialog(data.orignalBarcode, isFromCamera == 2, true);
                } else {
                    mUiView.showNewBarCodeDialog(data.getEquiArchCode(), isFromCamera == 2, false);
                }
            }

            @Override
            public void onNeedAddToList(EquipCheckDetail data) {
                mUiView.addData(data);
            }

            @Override
            public void onHasChecked() {
                mUiView.showCheckedDialog();
            }

            @Override
            public void onWrongCodeType(String barcode) {
                mUiView.showWrongCodeType();
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveAndLoadDataAsync(final boolean fromNetwork, final ArrayList<EquipCheckDetail> result, final boolean isRefresh, final boolean filterComplete) {
        // Rebuilds one half of the detail list. With fromNetwork set, the given rows are synced
        // into the database first. The matching rows of the current check are then queried, stored
        // in the field for that half, and pushed to the view together with the progress counts.
        new AsyncTask<Boolean, Void, List<EquipCheckDetail>>() {

            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "更新本地数据", isRefresh);
            }

            @Override
            protected List<EquipCheckDetail> doInBackground(Boolean... params) {
                if (fromNetwork) {
                    Log.i(TAG, "<<<<<<< doInBackground: from pc count=" + (result == null ? 0 : result.size()));
                    //1.保存数据到数据库
                    SyncService.getInstance().syncEquipCheckDetail(result);
                }
                // With no parent loaded, the task returns null, and onPostExecute stops after
                // hiding progress.
                if (mEquipCheck != null) {
                    //2.加载本地数据，注意是当前父帐下的所有子帐数据
                    EquipCheckDetailService equipCheckDetailService = EquipCheckDetailService.getInstance(mContext);

                    // For the in-progress half, the query becomes "where CheckId=? and
                    // CheckState=-1 and IsDelete=0 order by Id desc" using the DAO's column names.
                    // The completed half uses <>-1. In both cases deleted rows are left out and
                    // the newest ids come first.
                    List<EquipCheckDetail> list = equipCheckDetailService.query(String.format("where  %s=? and %s" + (!filterComplete ? "=-1" : "<>-1") + " and " + EquipCheckDetailDao.Properties.IsDelete.columnName + "=0 order by %s desc", EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.CheckState.columnName, EquipCheckDetailDao.Properties.Id.columnName), String.valueOf(mEquipCheck.getCheckId()));

                    //刷新列表
                    if (filterComplete) {
                        // The field is replaced on the background thread, and click handlers on
                        // the main thread read it afterwards.
                        mDetailDataListDone = list;
                    } else {
                        mDetailDataListUndo = list;
                    }

                    Log.i(TAG, "<<<<<<< doInBackground: local count=" + (list != null ? list.size() : 0));

                    return list;
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<EquipCheckDetail> list) {
                mUiView.showProgress(false, "更新本地数据", isRefresh);
                if (mEquipCheck == null)
                    return;
                EquipCheckDetailService equipCheckDetailService = EquipCheckDetailService.getInstance(mContext);
                // Totals are read again from the database after every load, so they reflect any
                // sync done in doInBackground.
                int totalLeader = equipCheckDetailService.getTotalProgress(mEquipCheck.getCheckId());
                mYingkuiProgress = EquipCheckDetailService.getInstance(mContext).getYingkuiProgress(mEquipCheck.getCheckId());
                int checkLeader = equipCheckDetailService.getCheckProgress(mEquipCheck.getCheckId());
                // An event is posted only when check progress moved. For example, a stored 0 and a
                // new count of 3 posts (total, 3) and stores 3, so a second load that still reads
                // 3 posts nothing.
                if (mCheckProgress != checkLeader) { //盘点进度有变化时通知
                    AssetsApplication.getEventBus().post(new Event.OnCheckProgressChangedEvent(mEquipCheck, totalLeader, checkLeader));
                    mCheckProgress = checkLeader;
                }

                // A null list still updates the progress fields and the event above, but not the
                // view.
                if (list == null)
                    return;

                mUiView.update(mEquipCheck, totalLeader, mCheckProgress, mYingkuiProgress);
                mUiView.refresh(list, filterComplete);
                super.onPostExecute(list);
            }
        }.execute(fromNetwork);
    }

    /**
     * Actions the check screen sends to the controller, along with the item click and long-click
     * listeners of the list adapter.
     */
    public interface NormalCheckCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {

        void parseViaPda(String result);

        void addScanResultToList(String result, boolean isScan);

        void toCameraScan();

        void toGunScan();

        void toRfid();

        void submit();

        void newItem();

        void newCardItem();

        void filter(Editable text, boolean isFilterComplete);

        void deleteAll();

        void toCheckSearch();

        /**
         * The implementation treats the first argument as a pull at the top and forwards the
         * second as the refreshing flag.
         */
        void refresh(boolean isPullTopOrBottom, boolean hasData);
    }

    /**
     * View contract for the check screen. getCheckIdFromArgs and isLoadParentData supply the
     * screen's inputs, and the rest displays lists, progress and dialogs.
     */
    public interface NormalCheckUi extends ModuleController.MUi<NormalCheckCallback> {

        /**
         * isDone true means dataList is the completed half, false means the in-progress half.
         */
        void refresh(List<EquipCheckDetail> dataList, boolean isDone);

        void update(EquipCheck check, int totalProgress, int checkProgress, int ylkProgess);

        void searchResult(List<EquipCheckDetail> searchList, boolean isFilterComplete);

        void setTitle(String title);

        void showNoSysCopy();

        void showNoEquipGs();

        void showNoOneChecked();

        int getCheckIdFromArgs();

        boolean isLoadParentData();

        void addData(EquipCheckDetail detail);

        /**
         * The second flag offers a check-count input; the third marks a barcode that is shown in
         * its original scanned form.
         */
        void showNewBarCodeDialog(String barcode, boolean isShowInputCheckNum, boolean isNewVersionCodeType);

        void showCheckedDialog();

        void showWrongCodeType();

        void showCantDeleteDialog();

        void showDeleteEnsureDialog(EquipCheckDetail data);

        int getCurrentPageIndex();

        String getInputNoteContent();
    }
}
