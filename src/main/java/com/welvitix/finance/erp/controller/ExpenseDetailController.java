/*
 * Drives the expense-claim screen, used both to edit a claim and to approve one, through a single
 * shared controller instance. On attach it reads the bill id and operate type from the UI and, for
 * an existing bill, loads the claim from the server into mExpenseDetail. That one object is then
 * changed by line edits arriving on the event bus, by list deletions and by picker results, and is
 * finally sent by doSave, which can chain into doApprove. The edit and approval screens implement
 * different sub-interfaces of ExpenseDetailUi, and callbacks cast the UI to whichever variant they
 * need. onInited creates the web API, preferences and event-bus registration that the callbacks
 * use, and onSuspended releases them.
 */
package com.welvitix.finance.erp.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.ExpenseDtlSubListAdapter;
import com.welvitix.finance.erp.adapter.ImagePickerAdapter;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报销详情控制类
 */
public class ExpenseDetailController extends ModuleController<ExpenseDetailController.ExpenseDetailUi, ExpenseDetailController.ExpenseDetailCallback> {
    public static final String TAG = "ExpenseDetailController";
    /**
     * Created on the first getInstance call and then reused, so the fields below outlive a single
     * screen until onSuspended clears them.
     */
    private static ExpenseDetailController instance = null;
    /**
     * Read from the UI in onAttached; the value 2 stands for a new bill, for which nothing is
     * loaded.
     */
    private int mOperateType;
    private String mBillId;
    /**
     * The claim being shown or edited. loadExpenseDetail replaces it with the server copy,
     * formSave writes its header fields, and handleCommonSelection writes its deptCode.
     */
    ExpenseDetail mExpenseDetail;
    /**
     * Created lazily by onItemDeleteClicked and holding only lines that already had a server
     * detailId; doSave appends them to the save request and onSuspended empties it.
     */
    List<ExpenseDetailSub> mDetailSubDeleted;//要删除的明细

    IWebApi mWebApi;
    PreferenceHelper mPreferenceHelper;

    public static ExpenseDetailController getInstance() {
        if (instance == null) {
            instance = new ExpenseDetailController();
        }

        return instance;
    }

    private ExpenseDetailController() {

    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        mExpenseDetail = new ExpenseDetail();
        mPreferenceHelper = PreferenceHelper.getInstance();
        FinanceApplication.getEventBus().register(this);
    }

    @Subscribe
    public void onSubSave(Event.OnExpenseSubSave track) {
        if (mExpenseDetail==null){
            mExpenseDetail = new ExpenseDetail();
        }
        if (mExpenseDetail.details==null){
            mExpenseDetail.details = new ArrayList<>();
        }
        //明细类型改变全部清除其他明细
        if (track.position==0&&!track.info.typeCode.equals(mExpenseDetail.details.get(0).typeCode)){
            for (int i = mExpenseDetail.details.size() - 1; i >= 1; i--) {
                mExpenseDetail.details.remove(i);
            }
        }
        if (track.position>-1) {
            mExpenseDetail.details.remove(track.position);
            mExpenseDetail.details.add(track.position,track.info);
        }else {
            mExpenseDetail.details.add(track.info);
        }

        // Only the editing screen implements updateList, so an approval view gets no list refresh
        // here.
        if (mUiView instanceof ExpenseDetailEdit) {
            ((ExpenseDetailEdit) mUiView).updateList(mExpenseDetail.details);
        }
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        Log.i(TAG, "onSuspended: ");
        mExpenseDetail = null;
        mWebApi = null;
        mPreferenceHelper = null;
        if (mDetailSubDeleted != null) {
            mDetailSubDeleted.clear();
            mDetailSubDeleted = null;
        }
        try {
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Both values are read on every attach, so the one shared controller works on whichever
        // bill the current screen was opened for.
        mOperateType = mUiView.getOperateTypeParam();
        mBillId = mUiView.getBillIdParam();
        //非新建且带有单据id时加载详情
        if (mOperateType != 2 && !TextUtils.isEmpty(mBillId)) {
            loadExpenseDetail(mBillId);
        }
    }

    @Override
    protected ExpenseDetailCallback createUiCallback(final ExpenseDetailUi ui) {
        return new ExpenseDetailCallback() {


            @Override
            public CommonSelectionParam obtainParamsBy(int viewId) {
                CommonSelectionParam param = new CommonSelectionParam();
                RequestParam requestParam = new RequestParam();
                int code = 0;
                String textField = "value";
                String selectTitle = "请选择";
                String subUrl = null;
                if (viewId == R.id.rl_expense_dept) {
                    // The responsible department cannot be changed once any detail line exists;
                    // the caller receives null after the toast and should open no picker.
                    if (mExpenseDetail != null && mExpenseDetail.details != null && mExpenseDetail.details.size() > 0) {
                        mUiView.showToast("存在借款明细，不可以选择归口科室");
                        return null;
                    }
                    selectTitle = "请选择" + "归口科室";
                    code = 1;
                    subUrl = "/getSysDeptForFunc";
                } else if (viewId == R.id.rl_bill_type) {
                    selectTitle = "请选择" + "单据类别";
                    code = 2;
                    subUrl = "/getBillType";
                } else if (viewId == R.id.rl_project) {
                    selectTitle = "请选择" + "预算项目";
                    code = 3;
                    subUrl = "/getBudgProjects";
                } else if (viewId == R.id.rl_supply_unit) {
                    selectTitle = "请选择" + "供货单位";
                    code = 4;
                    subUrl = "/getErpSysVenDictList";
                    textField = "venName";
                } else if (viewId == R.id.rl_cheqNo) {
                    selectTitle = "请选择" + "借款单号";
                    code = 5;
                    subUrl = "/getIsCancleState";
                    textField = "applyBill";
                } else {
                    textField = null;
                }

                // Every picker request carries the company code and the first account-copy code
                // from preferences, so at least one copy must be stored.
                requestParam.addParam("compCode", mPreferenceHelper.getCompCopy().getCompCode());
                requestParam.addParam("copyCode", mPreferenceHelper.getCompCopy().getCopys().get(0).getCopyCode());

                param.method = subUrl;
                param.params = requestParam;
                param.requestCode = code;
                param.textField = textField;
                param.uiTitle = selectTitle;

                // Full address, e.g. the server root followed by "/getBillType" for the bill-type
                // row.
                param.url = ServerConfig.getInstance().getFullRootUrl() + subUrl;
                return param;
            }

            @Override
            public void onAddImageClicked() {

            }

            @Override
            public void onRemoveClicked(int index) {

            }

            @Override
            public void onNormalImageClicked(int index, List<LocalMedia> localMedias) {
                // Attachment paths are relative to the server root, so the root is prefixed before
                // the file is opened in the viewer.
                String file = ServerConfig.getInstance().getFullRootUrl() + localMedias.get(index).getPath();
                FileUtils.openFile(file, getDisplay().mActivity,"附件查看");
            }

            @Override
            public void rejectOrAgree(String checkType, String remark) {
                ExpenseDetailView expenseDetailUi = (ExpenseDetailView) ui;
                final TodoCheck todoCheck = expenseDetailUi.getTodoCheckParam();
                if (todoCheck == null) {
                    ui.showToast("待审批参数错误");
                    getDisplay().backspace();
                    return;
                }

                mWebApi.isAgreeBill(todoCheck, checkType, remark, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在提交");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.status == 0) {
                            mUiView.showToast("审批成功");
                            FinanceApplication.getEventBus().post(new Event.CheckStatusChangeEvent());
                            getDisplay().backspace();
                        } else {
                            ((ExpenseDetailView) ui).showAlert(response.message);
                        }
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int statusCode, String message, Throwable error) {
                        super.onFailure(statusCode, message, error);
                        mUiView.showProgress(false, null);
                        mUiView.showToast(message);
                    }
                });
            }

            @Override
            public boolean determineWhitherDeleteExpense() {
                return false;
            }

            @Override
            public void onItemClickListener(View itemView, int position) {
                final ExpenseDetailSub ds;
                ds = mExpenseDetail.details.get(position);
                ui.showDetailSub(mExpenseDetail, ds, position);

            }

            @Override
            public void onItemDeleteClicked(int position) {
                ExpenseDetailSub ds = mExpenseDetail.details.get(position);
                if (ds == null) {
                    return;
                }
                mExpenseDetail.details.remove(position);
                // An item without a detailId (or with the new item's "0") was never stored on the
                // server, so removing it from the list is enough. A stored item is flagged with
                // isDelete 1 and kept in mDetailSubDeleted, so the deletion can still be reported.
                if (TextUtils.isEmpty(ds.detailId) || "0".equals(ds.detailId)) {
                    ui.refreshDetailSubList(mExpenseDetail.details);
                } else {
                    ds.isDelete = 1;
                    if (mDetailSubDeleted == null) {
                        mDetailSubDeleted = new ArrayList<>();
                    }
                    mDetailSubDeleted.add(ds);
                    ui.refreshDetailSubList(mExpenseDetail.details);
                }
            }

            @Override
            public void formSave(boolean isApprove, String expenseDept, String project, String supplyUnit, String empName, String expenseNo, String remark, String payName, String cheqNo, String borrowAmount, String balance) {
                if (mExpenseDetail.details == null || mExpenseDetail.details == null || mExpenseDetail.details.size()<=0) {
                    ui.showToast("请添加报销明细");
                    return;
                }
                if (mExpenseDetail == null) {
                    mExpenseDetail = new ExpenseDetail();
                }
                mExpenseDetail.docNum = expenseNo;
                mExpenseDetail.projCode = project;
                mExpenseDetail.empName = empName;
                mExpenseDetail.deptCode = expenseDept;
                mExpenseDetail.billNote = remark;
                mExpenseDetail.projName = payName;
                mExpenseDetail.venCode = supplyUnit;
                mExpenseDetail.applyBill = cheqNo;
                mExpenseDetail.preSum = borrowAmount;
                mExpenseDetail.backSum = balance;
                doSave(0, isApprove);
            }

            @Override
            public void formSaveAgain(boolean isApprove) {
                doSave(1, isApprove);
            }

            @Override
            public void formApprove(String expenseDept, String project, String supplyUnit, String empName, String expenseNo, String remark, String payName, String cheqNo, String borrowAmount, String balance) {
                if (mExpenseDetail == null || mExpenseDetail.details == null || mExpenseDetail.details.size()<=0) {
                    ui.showToast("请添加报销明细");
                    return;
                }
                formSave(true, expenseDept,project,
                        supplyUnit,
                        empName,
                        expenseNo,
                        remark,
                        payName,
                        cheqNo,
                        borrowAmount,
                        balance);
            }

            @Override
            public void onAddClick( String typeCode) {
                if (mExpenseDetail!=null){
                    getDisplay().launchExpendDtlSubActivity(mUiView.getBillIdParam(), typeCode, 2, -1,mExpenseDetail);
                }

            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        switch (requestCode) {
                            case 18:
                                handleAddSub(data);
                                break;
                            default:
                                handleCommonSelection(requestCode, data, ui);
                                break;
                        }

                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                }
            }

        };
    }

    /**
     * Stops early when the network is unreachable. On status 0 with a result it replaces the whole
     * claim object and shows it; mDetailSubDeleted is left as it is.
     */
    private void loadExpenseDetail(String billId) {
        if (!UIHelper.isNetworkOk()){
            mUiView.showToast("无法连接到网络");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        mWebApi.loadExpenseDetail(billId, new HttpRequestCallback<Response<ExpenseDetail>>() {
            @Override
            public void onSuccess(Response<ExpenseDetail> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0 && response.result != null) {
                    mExpenseDetail = response.result;
                    mUiView.showDetail(mExpenseDetail);
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                super.onFailure(statusCode, message, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    /**
     * isSubmit is 0 for a first save and 1 for a save repeated by formSaveAgain. If approval is
     * wanted and the claim already has a payId other than the string "0", the save is skipped and
     * the claim goes straight to approval.
     */
    private void doSave(final int isSubmit, final boolean needApprove) {
        if (!UIHelper.isNetworkOk()){
            mUiView.showToast("无法连接到网络");
            return;
        }
        if (needApprove && !"0".equals(mExpenseDetail.payId)) {
            doApprove(String.valueOf(mExpenseDetail.payId));
            return;
        }
        mUiView.showProgress(true, "正在保存...");
        // Stored items deleted on screen are sent after the shown ones, flagged isDelete 1. The
        // request is built inside saveExpense, so the shown list is put back right after it.
        List<ExpenseDetailSub> shown = mExpenseDetail.details;
        if (mDetailSubDeleted != null && mDetailSubDeleted.size() > 0) {
            mExpenseDetail.details = new ArrayList<>(shown);
            mExpenseDetail.details.addAll(mDetailSubDeleted);
        }

        mWebApi.saveExpense(isSubmit, mExpenseDetail, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                // A first save answered with status 10009 asks the user to confirm and passes
                // needApprove on to the alert; this cast means only the edit screen can reach this
                // branch.
                if ((isSubmit == 0) && response.status == 10009) {
                    ((ExpenseDetailEdit) mUiView).showConfirmAlert(needApprove);
                } else if (response.status == 0) {
                    // The result is JSON carrying the new id, e.g. {"payId":42} gives payId "42".
                    // Storing it on the claim means a retry takes the direct-approval path at the
                    // top of doSave instead of saving again.
                    if (needApprove && !TextUtils.isEmpty(response.result)) {
                        try {
                            int payId = new JSONObject(response.result).getInt("payId");
                            mExpenseDetail.payId = String.valueOf(payId);
                            doApprove(String.valueOf(payId));
                        } catch (JSONException e) {
                            Log.e(TAG, "onSuccess: ", e);
                            mUiView.showToast(e.getMessage());
                        }
                    } else {
                        // A plain save, or an approval save with an empty result, posts
                        // OnExpenseListChange so lists of claims can refresh, then leaves the
                        // screen.
                        FinanceApplication.getEventBus().post(new Event.OnExpenseListChange());
                        getDisplay().backspace();
                    }
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                super.onFailure(statusCode, message, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
        mExpenseDetail.details = shown;
    }

    /**
     * Submits the saved claim id for approval. On status 0 it posts the same list-change event as
     * a plain save and closes the screen; otherwise it shows the server message.
     */
    private void doApprove(String payId) {
        mUiView.showProgress(true, "正在提交审核...");
        mWebApi.approveExpense(payId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    FinanceApplication.getEventBus().post(new Event.OnExpenseListChange());
                    getDisplay().backspace();
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                super.onFailure(statusCode, message, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    private void handleAddSub(Intent data) {
    }

    /**
     * The picker returns a JSON string under "result_extra"; an empty or unparsable value ends in
     * a toast. The code picks the fields read: 1 to 3 use "keys" and "value", 4 uses "venCode" and
     * "venName", and 5 uses "applyBill" and "preSum". A missing name becomes "无名称".
     */
    private void handleCommonSelection(int code, Intent data, ExpenseDetailUi ui) {
        String extra = data.getStringExtra("result_extra");
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                jsonObject = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject == null) {
            ui.showToast("选值错误");
            return;
        }

        ExpenseDetailEdit expenseDetailEdit = (ExpenseDetailEdit) ui;
        switch (code) {
            case 1:
                // Only the department is written to the claim here, e.g. {"keys":"D01"} sets
                // deptCode "D01". The other choices reach the claim through the arguments of
                // formSave.
                mExpenseDetail.deptCode = jsonObject.optString("keys");
                expenseDetailEdit.setExpenseDept(jsonObject.optString("keys"), jsonObject.optString("value", "无名称"));
                break;
            case 2:
                expenseDetailEdit.setBillType(jsonObject.optString("keys"), jsonObject.optString("value", "无名称"));
                break;
            case 3:
                expenseDetailEdit.setProject(jsonObject.optString("keys"), jsonObject.optString("value", "无名称"));
                break;
            case 4:
                expenseDetailEdit.setSupplyUnit(jsonObject.optString("venCode"), jsonObject.optString("venName", "无名称"));
                break;
            case 5:
                expenseDetailEdit.setBillId(jsonObject.optString("applyBill"), jsonObject.optString("preSum"));
                break;
        }
    }

    @Override
    protected String getUiTitle(ExpenseDetailUi view) {
        return "报销详情";
    }

    /**
     * Shared by both screen variants: it supplies the bill id and operate type read in onAttached
     * and shows the claim and its lines.
     */
    public interface ExpenseDetailUi extends Controller.Ui<ExpenseDetailCallback> {
        String getBillIdParam();

        int getOperateTypeParam();

        void showDetail(ExpenseDetail entity);
        void refreshDetailSubList(List<ExpenseDetailSub> list);

        void showDetailSub(ExpenseDetail detail, ExpenseDetailSub detailSub, int index);
    }

    /**
     * The callbacks also serve as the line list's click and delete listeners and the attachment
     * picker's listener, so adapters can call back into the controller directly.
     */
    public interface ExpenseDetailCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ExpenseDtlSubListAdapter.OnItemDeleteClickListener, ImagePickerAdapter.OnPickedImageClickedListener {
        boolean determineWhitherDeleteExpense();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        CommonSelectionParam obtainParamsBy(int viewId);

        void rejectOrAgree(String checkType, String remark);

        void formSave(boolean isApprove, String expenseDept, String project, String supplyUnit, String empName, String expenseNo, String remark, String payName, String cheqNo, String borrowAmount, String balance);

        void formSaveAgain(boolean isApprove);

        void formApprove(String expenseDept, String project, String supplyUnit, String empName, String expenseNo, String remark, String payName, String cheqNo, String borrowAmount, String balance);

        void onAddClick(String typeCode);
    }

    /**
     * Editing screen; the setters display picker results, and showConfirmAlert handles the 10009
     * save answer.
     */
    public interface ExpenseDetailEdit extends ExpenseDetailUi{
        void showConfirmAlert(boolean isApprove);

        void updateList(List<ExpenseDetailSub> list);

        void setBillId(String billId, String money);
        void setSupplyUnit(String supplyUnitCode, String supplyUnitName);
        void setProject(String projectCode, String projectName);
        void setBillType(String code, String name);
        void setExpenseDept(String code, String name);
    }

    public interface ExpenseDetailView extends ExpenseDetailUi{
        int getCheckTypeParam();

        void showAlert(String message);

        TodoCheck getTodoCheckParam();
    }
}
