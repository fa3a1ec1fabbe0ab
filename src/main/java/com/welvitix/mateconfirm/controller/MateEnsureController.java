/*
 * Drives the material-usage confirmation page. On attach it takes the list handed to the UI; if
 * that list has no items, it fetches the used materials by adviceId and pushes the result to
 * refreshData. submit() converts each EquipInfo into a PatientScanResult and posts them through
 * WebApi. On no network, unparsable ids, a server error or a failed request, it stores the whole
 * list locally via saveFaileData and opens the result page. Bus subscriptions, active between
 * onInited and onDetached, merge scanned items into the list and react to the user leaving the
 * result page.
 */
package com.welvitix.mateconfirm.controller;

import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.mateconfirm.MateConfirmApplication;
import com.welvitix.mateconfirm.bean.EquipInfo;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.bean.PatientScanResult;
import com.welvitix.mateconfirm.bean.ResponseMate;
import com.welvitix.mateconfirm.bean.UnSubmitInfo;
import com.welvitix.mateconfirm.dao.UnSubmitInfoDao;
import com.welvitix.mateconfirm.event.Event;
import com.welvitix.mateconfirm.utils.PreferenceHelper;
import com.welvitix.mateconfirm.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料使用清单确认页面
 */
public class MateEnsureController extends ModuleController<MateEnsureController.MateEnsureUi, MateEnsureController.MateEnsureCallback> {

    private static MateEnsureController instance;

    /**
     * The list being confirmed. It is set in onAttached and shared by the loader, the submit
     * callback and the scan-event handler, so all of them edit the same object.
     */
    private MateListInfo mMateListInfo = null;
    /**
     * Created in onInited and cleared in onDetached; loadDataFromNet and submit both depend on it.
     */
    private WebApi mWebApi;

    public static MateEnsureController getInstance() {
        return new MateEnsureController();
    }

    public interface MateEnsureUi extends Controller.Ui<MateEnsureCallback> {

        /**
         * 刷新页面
         *
         * @param mateListInfo
         */
        void refreshData(MateListInfo mateListInfo);

        /**
         * 根据提交结果更新ui
         * @param succ
         * @param canEdit
         */
        void changeUiByReturn(boolean succ, boolean canEdit);

        boolean getIsView();

        MateListInfo getMateListInfo();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        // Registering lets Otto deliver the @Subscribe methods below (EnsureSubmitReturnEvent and
        // AddScanDataEvent) to this controller.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Otto throws when unregistering an object it does not know; the catch absorbs that so
        // detaching still completes.
        try {
            mWebApi = null;
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // A null list from the UI is replaced by an empty MateListInfo, so the field reads that
        // follow do not fail.
        mMateListInfo = mUiView.getMateListInfo();
        if (mMateListInfo == null) {
            mMateListInfo = new MateListInfo();
        }
        // A missing or empty item list triggers a server fetch by adviceId. Otherwise the items
        // the list already carries are shown without a request.
        if (mMateListInfo._list == null || mMateListInfo._list.size() == 0) {//走接口获取 材料使用的列表
            loadDataFromNet();
        } else {
            mUiView.refreshData(mMateListInfo);
        }
    }

    /**
     * 加载材料使用列表并刷新ui
     */
    private void loadDataFromNet() {
        // Shows a progress dialog while the request for this advice id runs, and hides it on both
        // success and failure.
        mWebApi.getMateUsedList(mMateListInfo.adviceId, new HttpRequestCallback<ResponseMate<List<EquipInfo>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "加载数据");
            }

            @Override
            public void onSuccess(ResponseMate<List<EquipInfo>> result) {
                mUiView.showProgress(false, null);
                // Status 0 counts as success. Any other status shows the server message as a toast
                // and leaves the list and UI untouched.
                if (result.status == 0) {
                    // Items are set only when the response carries at least one. An empty result
                    // still refreshes the UI with the list as it was.
                    if (result.mateAdviceInfo != null && result.mateAdviceInfo.size() > 0) {
                        if (mMateListInfo._list == null) {
                            mMateListInfo._list = new ArrayList<>();
                        }
                        mMateListInfo.setEquipInfos(result.mateAdviceInfo);
                    }
                    mUiView.refreshData(mMateListInfo);

                } else {
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                super.onFailure(code, message, e);
                // On failure the list stays as it was; only the progress is hidden and the message
                // shown.
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected String getUiTitle(MateEnsureUi ui) {
        // The title switches on the UI's view-only flag.
        return mUiView.getIsView() ? "术后确认详情" : "确认信息";
    }

    @Override
    protected MateEnsureCallback createUiCallback(MateEnsureUi ui) {
        return new MateEnsureCallback() {

            @Override
            public MateListInfo getData() {
                return mMateListInfo;
            }

            @Override
            public void submit() {
                // An empty list returns silently: nothing is saved, sent or shown.
                if (mMateListInfo == null || mMateListInfo._list == null || mMateListInfo._list.size() == 0) {
                    return;
                }
                // When offline, the list is stored locally first, so MateListController's
                // loadFromDb can list it again. Then the failure page opens, and no request is
                // made.
                if (!UIHelper.isNetworkOk()) {//网络没连接上
                    saveFaileData(mMateListInfo);
                    getDisplay().showEnsureResult(false, "网络异常");
                    return;
                }

                // Builds one PatientScanResult per item. A single bad number aborts the whole
                // submit, so either every item is sent or none.
                List<PatientScanResult> list = new ArrayList<>();
                for (EquipInfo equipInfo : mMateListInfo._list) {
                    PatientScanResult result = new PatientScanResult();
                    // Integer.parseInt throws NumberFormatException on null or non-numeric text.
                    // Then nothing is sent; the record is stored locally and the failure page opens.
                    try {
                        // adviceId, invId and invBatchId are strings on the beans but integers in
                        // the request, hence the parsing.
                        result.adviceId = Integer.parseInt(mMateListInfo.adviceId);
                        result.adviceInvId = Integer.parseInt(equipInfo.invId);
                        result.invCode = equipInfo.invCode;
                        result.amount = equipInfo.amount;
                        result.barCode = StringUtils.ifNull(equipInfo.barCode, "");
                        result.batchNo = StringUtils.ifNull(equipInfo.batchNo, "");
                        result.batchSn = StringUtils.ifNull(equipInfo.batchSn, "");
                        result.invName = StringUtils.ifNull(equipInfo.invName, "");
                        result.invId = Integer.parseInt(equipInfo.invId);
                        result.invSpec = StringUtils.ifNull(equipInfo.invSpec, "");
                        result.invModel = StringUtils.ifNull(equipInfo.invModel, "");
                        result.unitName = StringUtils.ifNull(equipInfo.unitName, "");
                        // Price is cast to float for the request.
                        result.price = (float) equipInfo.price;
                        result.batchNo = StringUtils.ifNull(equipInfo.batchNo, "");
                        result.invaDate = StringUtils.ifNull(equipInfo.invaDate, "");
                        result.batchSn = StringUtils.ifNull(equipInfo.batchSn, "");
                        result.barCode = StringUtils.ifNull(equipInfo.barCode, "");
                        result.invBatchId = Integer.parseInt(equipInfo.invBatchId);
                        result.factoryCodePn = StringUtils.ifNull(equipInfo.factoryCodePn, "");
                        result.factoryCodeSn = StringUtils.ifNull(equipInfo.factoryCodeSn, "");
                        result.isCom = equipInfo.isCom;
                        list.add(result);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        saveFaileData(mMateListInfo);
                        getDisplay().showEnsureResult(false, "数据异常");
                        return;
                    }

                }
                //提交清单
                mWebApi.submitPatient(list, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在提交");
                    }

                    @Override
                    public void onSuccess(Response<String> result) {
                        mUiView.showProgress(false, null);
                        // On success nothing is stored locally. On a non-zero status the list is
                        // saved and the server's message is shown on the failure page.
                        if (result.status == 0) {
                            getDisplay().showEnsureResult(true, "");
                        } else {
                            saveFaileData(mMateListInfo);
                            getDisplay().showEnsureResult(false, result.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        super.onFailure(code, message, e);
                        // The local save runs synchronously before the result page is launched.
                        saveFaileData(mMateListInfo);
                        mUiView.showProgress(false, null);
                        getDisplay().showEnsureResult(false, message);
                    }

                });
            }

            @Override
            public void saveFaileData(MateListInfo mateListInfo) {
                // Performs the database insert on whichever thread calls it.
                UnSubmitInfoDao dao = MateConfirmApplication.getInstance()
                        .getAppDatabase().unSubmitInfoDao();

                UnSubmitInfo info = new UnSubmitInfo();
                // Rows are tagged with the logged-in account, which loadFromDb uses to select this
                // user's rows and delete other accounts' rows.
                info.account = PreferenceHelper.getInstance().getLoginInfo().account;
                info.time = TimeUtil.parseTimeToLong(mateListInfo.docAdviceDate);
                // The whole MateListInfo is serialized with fastjson, items included, so
                // loadFromDb can rebuild it with parseObject.
                info.mateInfo = JSONObject.toJSONString(mateListInfo);
                // A localId of -1 or lower leaves info.id unset, so the database assigns a new id.
                // A higher value passes the existing row id with the insert.
                if (mateListInfo.localId > -1) {
                    info.id = mateListInfo.localId;
                }
                // The returned row id is written back to localId. A second failed submit of the
                // same list then carries this id through the check above. Example: the first
                // failure returns id 5, so the retry inserts with id 5.
                long id = dao.insertUnSubmitInfo(info);
                if (mateListInfo != null) {
                    mateListInfo.localId = id;
                }
            }

        };

    }

    @Subscribe
    public void backFromCommitResult(Event.EnsureSubmitReturnEvent event) {
        // quit means the user is leaving the result page, so this page closes too. Otherwise the
        // UI is updated with the outcome and editing is turned off (canEdit false).
        if (event.quit) {
            getDisplay().backspace();
        } else {
            mUiView.changeUiByReturn(event.succ, false);
        }

    }

    /**
     * 接收扫码添加的提交列表
     * @param event
     */
    @Subscribe
    public void addScanData( Event.AddScanDataEvent event) {
        // Scanned items are appended to the current list rather than replacing it. An event
        // without a list or items is ignored.
        MateListInfo mateListInfo = event.mateListInfo;
        if (mateListInfo != null && mateListInfo._list != null) {
            mMateListInfo.addEquipInfos(mateListInfo._list);
            mUiView.refreshData(mMateListInfo);
        }
    }

    /*
     *
     * 定义回调
     */
    public interface MateEnsureCallback {
        /**
         * 获取清单
         * @return
         */
        MateListInfo getData();

        /**
         * 提交
         */
        void submit();

        /**
         * 保存失败数据
         * @param mateListInfo
         */
        void saveFaileData(MateListInfo mateListInfo);

    }

}
