/*
 * Drives an approval-detail screen, from loading one bill's details to sending the approver's
 * decision or other workflow action. On attach it reads the list item passed to the UI and picks
 * one of three loaders by event code or bill type, then pushes the result to the UI. The callback
 * built in createUiCallback handles approve and reject, reassignment, pre-assignment, retraction,
 * image preview and cell edits. Edits to template-detail cells are mirrored into the static
 * sNeedCommitDataMap, which onInited clears and every approve or reject request sends whole.
 * onInited must run before any request, because it is the only place mWebApi is created.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.ChangeableChildItemBean;
import com.welvitix.base.framework.bean.ChangesEmpBean;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.Workflow;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.ApproveDetailBean;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.bean.CertInputRes;
import com.welvitix.selfhelp.bean.DetailInfo;
import com.welvitix.selfhelp.bean.DetailInfoAttr;
import com.welvitix.selfhelp.bean.HrFormChildItemBean;
import com.welvitix.selfhelp.bean.HrFormMainItemBean;
import com.welvitix.selfhelp.bean.HrFormViewBean;
import com.welvitix.selfhelp.bean.SelectItemData;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.interfaces.ListViewClickListener;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the Ui and callback interfaces declared inside this class; the private constructor
 * means instances come only from getInstance.
 */
public class ApproveApproveDetailController extends ModuleController<ApproveApproveDetailController.ApproveDetailUi, ApproveApproveDetailController.ApproveDetailCallback> {
    /**
     * Every network call goes through this; it is created in onInited and set to null in
     * onSuspended.
     */
    private IWebApi mWebApi;
    /**
     * Set in onAttached from the UI's param bean; its mod, billTypeCode and billId feed the
     * approve, reject, reassign and preassign requests.
     */
    private ApproveListItem approveListItem;
    /**
     * Set only when the template-detail loader succeeds; the 9527 branch of onViewClicked,
     * changeDataValue2 and calculateDays2 all index into its detailInfos, so they rely on that
     * response having arrived.
     */
    ApproveDetailBean mApproveDetailBean;
    /**
     * One list instance reused across loads: loadAttach clears and refills it, then hands it to
     * updateAttach.
     */
    private List<DocPrev> mAttachList = new ArrayList<>();
    /**
     * Filled only by the hrConsult loader; indexed first by rowPosi, then by colPosi, in
     * onViewClicked and changeDataValue.
     */
    private ArrayList<HrFormMainItemBean> mDongtaiDataList;
    /**
     * Static, so every controller instance shares this map; keys come from changeDataValue2,
     * collectDateData, calculateDays2 and the 销假 branch of the template loader, and the whole map
     * goes out with approve and reject.
     */
    public static Map<String, String> sNeedCommitDataMap = new HashMap<>();
    /**
     * Events the screen sends back to the controller; the image and list-click methods are
     * inherited from the two parent listeners and redeclared here.
     */
    public interface ApproveDetailCallback extends ImagePickerAdapter.OnPickedImageClickedListener, ListViewClickListener {
        void clickAgree(String remark, String byCode);
        void clickConfuse(String remark, String byCode);
        void clickChanges(ChangesEmpBean changesEmpBean);
        void preassignedEmp(ChangesEmpBean changesEmpBean);
        /**
         * changeDataValue edits a dynamic-form item, changeDataValue2 edits a template-detail
         * attribute, and calculateDays2 recomputes the leave-day count from the stored dates.
         */
        void changeDataValue(String s, int colPosi, int rowPosi);
        void changeDataValue2(String s, int colPosi, int rowPosi);
        void calculateDays2(int colPosi, int rowPosi);
        void retractWorkflow();

        @Override
        void onAddImageClicked();

        @Override
        void onNormalImageClicked(int position, List<LocalMedia> data);

        @Override
        void onRemoveClicked(int position);

        @Override
        void onViewClicked(int viewType, int colPosi, int rowPosi);
    }
    private ApproveApproveDetailController(){
    }

    /**
     * Returns a new controller on every call instead of a shared one, so per-screen fields start
     * empty; only sNeedCommitDataMap carries over between instances.
     */
    public static ApproveApproveDetailController getInstance(){
        return new ApproveApproveDetailController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Clearing here keeps values edited on an earlier screen from being sent with this bill's
        // decision.
        sNeedCommitDataMap.clear();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Released on suspend; a later request needs onInited to have run again to recreate it.
        mWebApi = null;
    }

    @Override
    protected ApproveDetailCallback createUiCallback(final ApproveDetailUi ui) {
        return new ApproveDetailCallback() {
             @Override
            public void clickAgree(String remark, String byCode) {
                // The network check comes before the progress dialog, so no spinner is shown when
                // the device is offline.
                if(!UIHelper.isNetworkOk()){
                    mUiView.showToast("网络连接失败，请检查网络连接设置");
                    return;
                }

                ui.showProgress(true, "请稍候...");
                // Approve sends action "check" with "YES"; the reply goes to the shared callback
                // field, which hides progress and, on status 0, posts a refresh event and leaves
                // the screen.
                mWebApi.checkApprove(approveListItem.mod,"check",  approveListItem.billTypeCode, approveListItem.billId, "YES", byCode, remark, sNeedCommitDataMap, callback);
            }

            @Override
            public void clickConfuse(String remark, String byCode) {
                if(!UIHelper.isNetworkOk()){
                    mUiView.showToast("网络连接失败，请检查网络连接设置");
                    return;
                }

                ui.showProgress(true, "请稍候...");
                // Reject uses the same request with action "rolback" and "NO", and also carries
                // the edited-field map.
                mWebApi.checkApprove(approveListItem.mod, "rolback", approveListItem.billTypeCode, approveListItem.billId, "NO", byCode, remark, sNeedCommitDataMap, callback);
            }
            @Override
            public void clickChanges(ChangesEmpBean changesEmpBean) {
                if(!UIHelper.isNetworkOk()){
                    mUiView.showToast("网络连接失败，请检查网络连接设置");
                    return;
                }

                ui.showProgress(true, "请稍候...");
                // Reassigns the bill to the chosen employee's code; on status 0 it posts
                // ApproveRefresh so listeners reload, but unlike approve and reject it stays on
                // this screen.
                mWebApi.changesEmp(approveListItem.billId, changesEmpBean.empCode, approveListItem.billTypeCode,
                        new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                mUiView.showProgress(false, null);
                                if(response.status == 0){
                                        mUiView.showToast("改派成功");
                                        BaseApplication.getEventBus().post(new OttoEvent.ApproveRefresh());
                                }
                                else{
                                    mUiView.showToast(response.message);
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String errorMessage, Throwable t) {
                                // Only hides progress after the base handling; unlike the loaders,
                                // no error toast is shown here.
                                super.onFailure(errorNo, errorMessage, t);
                                mUiView.showProgress(false, null);
                            }

                        });

            }

            @Override
            public void preassignedEmp(ChangesEmpBean changesEmpBean) {
                if(!UIHelper.isNetworkOk()){
                    mUiView.showToast("网络连接失败，请检查网络连接设置");
                    return;
                }

                ui.showProgress(true, "请稍候...");
                // Pre-assignment sends both the employee id and code, together with the bill id
                // and bill type.
                mWebApi.preassignedEmp(approveListItem.billId, changesEmpBean.empId, changesEmpBean.empCode, approveListItem.billTypeCode,
                        new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                mUiView.showProgress(false, null);
                                if(response.status == 0){
                                        mUiView.showToast("指派成功");
                                        BaseApplication.getEventBus().post(new OttoEvent.ApproveRefresh());
                                }
                                else{
                                    mUiView.showToast(response.message);
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String errorMessage, Throwable t) {
                                super.onFailure(errorNo, errorMessage, t);
                                mUiView.showProgress(false, null);
                            }

                        });
            }
            @Override
            public void onViewClicked(int viewType, int colPosi, int rowPosi) {
                // 9527: attribute of the template detail; otherwise an item of the dynamic form
                if(viewType == 9527){
                    // rowPosi selects the detail block and colPosi selects the attribute inside
                    // it; the dynamic-form branch below uses the same order.
                    DetailInfoAttr result = mApproveDetailBean.detailInfos.get(rowPosi).attrs.get(colPosi);
                    mUiView.showEditDialog2(result,colPosi, rowPosi);
                }else{
                    HrFormChildItemBean result = mDongtaiDataList.get(rowPosi).item.get(colPosi);
                    mUiView.showEditDialog(result,colPosi, rowPosi);
                }
            }

            @Override
            public void changeDataValue(String s, int colPosi, int rowPosi) {
                // Writes straight into the loaded dynamic-form list; nothing goes into
                // sNeedCommitDataMap for these items.
                mDongtaiDataList.get(rowPosi).item.get(colPosi).value = s;
                mUiView.refreshList();
            }

            @Override
            public void changeDataValue2(String s, int colPosi, int rowPosi) {
                // The attribute label decides the map key: four known labels map to fixed field
                // names and any other label is stored under itself. For example, choosing 1 in the
                // 是否修改申请 combo stores isChangeApply=1.
                String keys = mApproveDetailBean.detailInfos.get(rowPosi).attrs.get(colPosi).keys;
                if ("开始日期".equals(keys)){
                    sNeedCommitDataMap.put("bDate", s);
                }else if ("结束日期".equals(keys)){
                    sNeedCommitDataMap.put("eDate", s);
                }else if ("销假原因".equals(keys)){
                    sNeedCommitDataMap.put("cancelReason", s);
                }else if ("是否修改申请".equals(keys)){
                    sNeedCommitDataMap.put("isChangeApply", s);
                }else {
                    sNeedCommitDataMap.put(keys, s);
                }
                // The value is also written into the bean so the list shows it after refreshList2.
                mApproveDetailBean.detailInfos.get(rowPosi).attrs.get(colPosi).value=s;
                mUiView.refreshList2();
            }

            @Override
            public void calculateDays2(int colPosi, int rowPosi) {
                // bPeriod and ePeriod are written only by collectDateData, while bDate and eDate
                // are also updated by changeDataValue2.
                String sDate = sNeedCommitDataMap.get("bDate");
                String eDate = sNeedCommitDataMap.get("eDate");
                String sNoon = sNeedCommitDataMap.get("bPeriod");
                String eNoon = sNeedCommitDataMap.get("ePeriod");

                // Start and end come from the shared map, seeded by collectDateData and updated by
                // changeDataValue2. When the end is before the start, the cell just edited is
                // blanked and no day count is written.
                if(TimeUtil.getDurationBetween2Date(eDate,sDate)<0){
                    mUiView.showToast("结束日期不能小于结束开始日期");
                    mApproveDetailBean.detailInfos.get(rowPosi).attrs.get(colPosi).value="";
                    mUiView.refreshList2();
                    return;
                }
                // The result can be fractional, because half-day markers count; a result of zero
                // or less is refused and no cell is changed.
                float days = TimeUtil.getDaysAmPm2(sDate, eDate, sNoon, eNoon);
                if (days <= 0) {
                    mUiView.showToast("请填写正确的时间");
                    return;
                }

                // Writes the count into every 休假天数 attribute of every HR_VACATION_B block, plus
                // the days key. A float turns into text such as 1.5 giving "1.5" and 2 giving
                // "2.0".
                for (DetailInfo temp : mApproveDetailBean.detailInfos){
                    if("HR_VACATION_B".equals(temp.tableName)){
                        for (int i=0;i< temp.attrs.size();i++) {
                            DetailInfoAttr temp2 = temp.attrs.get(i);
                            if("休假天数".equals(temp2.keys)){
                                temp2.value=""+days;
                                sNeedCommitDataMap.put("days",""+days);
                            }
                        }
                    }
                }
                mUiView.refreshList2();
            }

            @Override
            public void onAddImageClicked() {
            }

            @Override
            public void onRemoveClicked(int position) {

            }

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> data) {
                // The preview is delegated to the display with the tapped index and the full media
                // list.
                getDisplay().showImagePreview(position, data);
            }

            @Override
            public void retractWorkflow() {
                // Reads the UI's param bean again rather than the approveListItem field; without
                // it the retract is reported as failed and no request is sent.
                final ApproveListItem bean = mUiView.getParamBean();
                if(bean == null){
                    mUiView.showToast("撤回失败");
                    return;
                }

                mWebApi.retractWorkflow(bean.billId, bean.billTypeCode,
                        new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                // Unlike the other actions, the progress dialog is shown from
                                // onPreExecute rather than before the call.
                                mUiView.showProgress(true, "正在撤回");
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                mUiView.showProgress(false, null);
                                if(response.status == 0){
                                    mUiView.showToast("撤回成功");
                                        // On success it leaves the screen but, unlike approve and
                                        // reject, posts no ApproveRefresh event.
                                        getDisplay().backspace();

                                }
                                else{
                                    mUiView.showToast(response.message);
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String errorMessage, Throwable t) {
                                super.onFailure(errorNo, errorMessage, t);
                                mUiView.showProgress(false, null);
                            }
                        });
            }

        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Without a param bean there is nothing to load, so the screen reports it and backs out
        // before any request.
        approveListItem = mUiView.getParamBean();
        if(approveListItem == null){
            mUiView.showToast("数据未找到");
            getDisplay().backspace();
            return;
        }

        loadDetailInfoFromWeb();
    }
    private void loadDetailInfoFromWeb() {
        mUiView.showProgress(true, "正在加载，请稍候...");
        // The event code is checked first, so an hrConsult item goes to the dynamic form even if
        // its bill type is HR_PROOF; both comparisons ignore case.
        if ("hrConsult".equalsIgnoreCase(approveListItem.eventCode)) {
            mWebApi.loadFixExItemInfo(approveListItem, new HttpRequestCallback<Response<HrFormViewBean>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onSuccess(Response<HrFormViewBean> response) {
                    mUiView.showProgress(false, null);
                    if (response.status == 0) {
                        mDongtaiDataList = response.result.item;
                        // The null bean passed here means mApproveDetailBean stays unset in this
                        // branch.
                        mUiView.showTplDetail(approveListItem, null);
                        mUiView.updateDongtaiData(mDongtaiDataList, response.result.workFlow, response.result.attachList);
                    } else {
                        mUiView.showToast(response.message);
                    }
                }

                @Override
                public void onFailure(int errorNo, String errorMessage, Throwable t) {
                    super.onFailure(errorNo, errorMessage, t);
                    mUiView.showProgress(false, null);
                    mUiView.showToast(errorMessage);
                }
            });
        } else if ("HR_PROOF".equalsIgnoreCase(approveListItem.billTypeCode)) {
            mWebApi.getFormDetailForApp("", approveListItem.billId, new HttpRequestCallback<Response<CertInputRes>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    mUiView.showProgress(true, "正在获取模板");
                }

                @Override
                public void onSuccess(Response<CertInputRes> response) {
                    mUiView.showProgress(false, null);
                    // The header is shown before the status check, so it appears even when the
                    // certificate form fails to load.
                    mUiView.showTplDetail(approveListItem, null);
                    if (response.status == 0) {
                        mUiView.refreshCertData(response.result.item);
                        mUiView.refreshCertDataContent(response.result.contents);
                    } else {
                        mUiView.showToast(response.message);
                    }

                }

                @Override
                public void onFailure(int errorNo, String errorMessage, Throwable t) {
                    super.onFailure(errorNo, errorMessage, t);
                    // A failed request clears the certificate view by passing null.
                    mUiView.refreshCertData(null);
                    mUiView.showToast(errorMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Progress is hidden both here and in onSuccess, so it is hidden whatever the
                    // outcome.
                    mUiView.showProgress(false, "");
                }

            });
            // Runs at the same time as the certificate request; each hides the shared progress
            // indicator when it returns.
            loadAttach(approveListItem.billId);
        } else {
            mWebApi.loadApproveDetailInfoByTpl(""+ approveListItem.billId,
                    approveListItem.billTypeCode, approveListItem.eventCode, approveListItem.hrTplCode,
                    new HttpRequestCallback<Response<ApproveDetailBean>>() {
                        @Override
                        public void onSuccess(Response<ApproveDetailBean> response) {
                            if (response.status == 0) {
                                ApproveDetailBean result = response.result;
                                mApproveDetailBean = result;
                                // The response bean is stored before the workflow checks, because
                                // the helpers below add attributes to this same object.
                                mUiView.showTplDetail(approveListItem, result);

                                // Both stage checks read the param bean's workflow list, not the
                                // response; a 人力资源部备案 stage adds the change-apply combo.
                                if (determineStatusWorkflow("人力资源部备案")) {
                                    createDataChangeApply(result);
                                }
                                // A 销假 stage adds the cancel-reason field, makes the leave dates
                                // editable and seeds the map with their current values.
                                if (determineStatusWorkflow("销假")) {
                                    createDataCancelReason(result);
                                    collectDateData(result);
                                    // Forced to 1 here; the 是否修改申请 combo, whose own default is
                                    // "0", is added only when the 备案 check above also matched.
                                    sNeedCommitDataMap.put("isChangeApply", "1");
                                }
                                mUiView.showIsSelf(result.isSelfNode);
                            } else {
                                mUiView.showToast(response.message);
                            }
                            // Progress is hidden after either branch, so it goes away on success
                            // and on a failed status alike.
                            mUiView.showProgress(false, null);
                        }
                        @Override
                        public void onFailure(int errorNo, String errorMessage, Throwable t) {
                            super.onFailure(errorNo, errorMessage, t);
                            mUiView.showProgress(false, null);
                            mUiView.showToast(errorMessage);
                        }
                    });
        }
    }

    /**
     * For each HR_VACATION_B block, turns the start and end attributes into editable date cells
     * and copies start, end and both half-day values into the map, so calculateDays2 has all four
     * before any edit; a later block overwrites an earlier one's keys.
     */
    private void collectDateData(ApproveDetailBean approveDetailBean) {
        for (DetailInfo temp : approveDetailBean.detailInfos){
            if("HR_VACATION_B".equals(temp.tableName)){
                for (int i=0; i < temp.attrs.size();i++) {
                    DetailInfoAttr temp2 = temp.attrs.get(i);
                    if ("开始日期".equals(temp2.keys)){
                        temp2.type="date";
                        temp2.editable=true;
                        sNeedCommitDataMap.put("bDate", temp2.value);
                    }
                    if ("结束日期".equals(temp2.keys)){
                        temp2.type="date";
                        temp2.editable=true;
                        sNeedCommitDataMap.put("eDate", temp2.value);
                    }
                    if ("开始半天".equals(temp2.keys)){
                        sNeedCommitDataMap.put("bPeriod", temp2.value);
                    }
                    if ("结束半天".equals(temp2.keys)){
                        sNeedCommitDataMap.put("ePeriod", temp2.value);
                    }
                }
            }
        }
    }

    /**
     * Matches by substring: with str 销假, a last node named 销假审核 gives true without checking the
     * previous node.
     */
    private boolean determineStatusWorkflow(String str){
        ApproveListItem bean = mUiView.getParamBean();
    List<Workflow> workFlow = bean.workFlow;
    Workflow workflowLast = workFlow.get(bean.workFlow.size() - 1);
    //当前节点匹配，或上一节点匹配且当前节点为撤回
    if (workflowLast.NAME.contains(str)) {
        return true;
    } else {
        Workflow workflowPre = workFlow.get(bean.workFlow.size() - 2);
        if (workflowPre.NAME.contains(str) && workflowLast.REMARK.contains("撤回")) {
            return true;
        }
        return false;
    }
    }

    /**
     * The cancel-reason attribute starts empty and is appended to the last detail block; it is
     * editable only when the UI type is "0".
     */
    private void createDataCancelReason(ApproveDetailBean approveDetailBean) {
        DetailInfoAttr temp2 = new DetailInfoAttr();
        temp2.keys = "销假原因";
        temp2.value = "";
        temp2.type = "textArea";
        temp2.editable=mUiView.getType().equals("0");
        approveDetailBean.detailInfos.get(approveDetailBean.detailInfos.size()-1).attrs.add(temp2);
    }

    private void createDataChangeApply(ApproveDetailBean approveDetailBean) {
        DetailInfoAttr temp2 = new DetailInfoAttr();
        temp2.keys = "是否修改申请";
        temp2.value = "0";
        // Repeats the caller's check, so the attribute is appended only inside this block.
        if (determineStatusWorkflow("人力资源部备案")) {
            temp2.editable = mUiView.getType().equals("0");
            temp2.type = "comboBox";
            // Two options, code 1 for 是 and code 0 for 否, so the default "0" shows as 否.
            List<SelectItemData> selectList= new ArrayList<>();
            SelectItemData temp1 = new SelectItemData();
            temp1.code = "1";
            temp1.name = "是";
            selectList.add(temp1);
            temp1 = new SelectItemData();
            temp1.code = "0";
            temp1.name = "否";
            selectList.add(temp1);
            temp2.selectList = selectList;
            approveDetailBean.detailInfos.get(approveDetailBean.detailInfos.size()-1).attrs.add(temp2);
        }
    }

    private void loadAttach(String billId) {
        // Fetches the bill's attachments and shows the shared progress indicator while the request
        // runs.
        mWebApi.queryAttach(billId, new HttpRequestCallback<Response<List<DocPrev>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "获取附件");
            }

            @Override
            public void onSuccess(Response<List<DocPrev>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    // Clearing and refilling keeps the same list instance that the UI was given.
                    mAttachList.clear();
                    mAttachList.addAll(response.result);
                    mUiView.updateAttach(mAttachList);
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String errorMessage, Throwable t) {
                super.onFailure(errorNo, errorMessage, t);
                mUiView.showProgress(false, null);
                mUiView.showToast(errorMessage);
            }
        });
    }

    /**
     * Shared by approve and reject; the reply arrives as raw text and is parsed into a Response
     * here.
     */
    final FileUploadCallback callback = new FileUploadCallback(){
        @Override
        public void onProgress(String fileKey, long current, long total) {
        }

        @Override
        public void onSuccess(String response) {
            Log.i("CheckApprove", "Confuse onSuccess: " + response);
            mUiView.showProgress(false, null);
            // An empty body is reported as a failure before any parsing is tried.
            if(TextUtils.isEmpty(response)){
                mUiView.showToast("操作失败，返回数据为空");
                return;
            }

            Response bean = JSON.parseObject(response, Response.class);
            // On status 0 the list is told to refresh and the screen closes; any other status
            // shows the server message and stays.
            if(bean.status == 0){
                mUiView.showToast("操作成功");
                BaseApplication.getEventBus().post(new OttoEvent.ApproveRefresh());
                getDisplay().backspace();
        }
        else{
            mUiView.showToast(bean.message);
        }
    }

        @Override
        public void onFailure(int errorNo, String errorMessage, Exception exception) {
            super.onFailure(errorNo, errorMessage, exception);
            mUiView.showProgress(false, null);
            mUiView.showToast(errorMessage);
        }
    };

    @Override
    protected String getUiTitle(ApproveDetailUi ui) {
        return "审批详情";
    }

    /**
     * The screen operations the controller drives, plus getParamBean and getType, which the
     * controller reads back.
     */
    public interface ApproveDetailUi extends Controller.Ui<ApproveDetailCallback>{
        void updateAttach(List<DocPrev> data);
        void showTplDetail(ApproveListItem paramBean, ApproveDetailBean result);
        void showEditDialog(HrFormChildItemBean bean, int colPosi, int rowPosi);
        void showEditDialog2(DetailInfoAttr result, int colPosi, int rowPosi);
        void updateDongtaiData(ArrayList<HrFormMainItemBean> dataList, ArrayList<Workflow> workFlow, ArrayList<DocPrev> attachList);
        void refreshCertData(ArrayList<ChangeableChildItemBean> items);
        void refreshCertDataContent(String data);
        /**
         * Read in onAttached, retractWorkflow and determineStatusWorkflow.
         */
        ApproveListItem getParamBean();
        void refreshList();
        void refreshList2();
        void showIsSelf(boolean isSelfNode);
        /**
         * The returned value is compared with "0" to decide whether the added fields are editable.
         */
        String getType();
    }
}
