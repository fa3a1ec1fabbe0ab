/*
 * Drives the screen for viewing and editing one line item of an expense claim, held in the shared
 * field mDetailSub. On attach it reads the item and an operate type from the view and shows the
 * item unless it is a new entry. Its callback builds picker requests for department, claimant,
 * event project, fund source and budget item, then writes each pick back into mDetailSub. Picks
 * depend on each other in order: department, then event project, then budget item, whose pick
 * loads a plan balance from the server. Saving validates the required fields, posts a save event
 * with the row position and navigates back; suspending clears the state.
 */
package com.welvitix.finance.erp.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves every screen, so fields outlive a screen until onSuspended resets them.
 */
public class ExpenseDetailSubController extends ModuleController<ExpenseDetailSubController.ExpenseDetailSubUi, ExpenseDetailSubController.ExpenseDetailSubCallback> {

    /**
     * Created on the first getInstance call.
     */
    private static ExpenseDetailSubController instance;
    /**
     * The line item being edited; null for a new entry until the first pick or save creates one.
     */
    private ExpenseDetailSub mDetailSub;
    /**
     * 2 marks a new entry; -1 after suspend.
     */
    private int mOperateType;
    private IWebApi mWebApi;
    private String mBillId;
    /**
     * Supplies the company code and the first copy code for every request, so callers rely on
     * onInited having set it.
     */
    PreferenceHelper ph;
    /**
     * Read only from edit views and sent as deptCode when looking up event projects, next to the
     * chosen budget department.
     */
    private String mDeptCode;

    private ExpenseDetailSubController() {
    }

    public static ExpenseDetailSubController getInstance() {
        if (instance == null) {
            instance = new ExpenseDetailSubController();
        }
        return instance;
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        ph = PreferenceHelper.getInstance();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mDetailSub = mUiView.getDetailSubParam();
        mOperateType = mUiView.getOperateTypeParam();
        if (mUiView instanceof ExpenseDetailSubEdit) {
            mDeptCode = ((ExpenseDetailSubEdit) mUiView).getDeptCodeParam();
        }
        // operate type 2 means a new entry, nothing to show yet
        if (mOperateType != 2) {
            if (mDetailSub == null) {
                mUiView.showToast("参数未找到");
                return;
            }
            mUiView.showDetail(mDetailSub);
        }
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mOperateType = -1;
        mBillId = null;
        mDetailSub = null;
        ph = null;
    }

    @Override
    protected String getUiTitle(ExpenseDetailSubUi uiView) {
        return "报销明细";
    }

    @Override
    protected ExpenseDetailSubCallback createUiCallback(final ExpenseDetailSubUi expenseDetailSubEditView) {
        return new ExpenseDetailSubCallback() {
            @Override
            public CommonSelectionParam obtainParamsBy(int viewId) {
                CommonSelectionParam param = new CommonSelectionParam();
                RequestParam rp = new RequestParam();
                String title = "请选择";
                int requestCode = 0;
                String method = null;
                String textField = "value";
                if (viewId == R.id.rl_expense_dept) {
                    title += "经费开支部门";
                    requestCode = 1;
                    method = "/getBudg2BusinessDeptList";
                } else if (viewId == R.id.rl_expense_emp) {
                    title += "报销人";
                    requestCode = 2;
                    method = "/getPayctl3SysEmp";
                } else if (viewId == R.id.rl_expense_acct_budge) {
                    // Only checks that an item exists, not that a department was picked.
                    if (mDetailSub == null) {
                        mUiView.showToast("请先选择经费开支部门");
                        return null;
                    }
                    String deptCode = mDetailSub.deptCode;
                    ExpenseDetailSubEdit edit = (ExpenseDetailSubEdit) mUiView;
                    String typeCode = "";
                    // The first row, or a new row when the list is empty, sends an empty typeCode;
                    // any other row sends row 0's typeCode. Example: position 2 with three rows
                    // sends details.get(0).typeCode, and so does position -1 with three rows.
                    if (edit.getDetailParam().details != null) {
                        if ((edit.getPosition() == -1 && edit.getDetailParam().details.size() == 0) || edit.getPosition() == 0) {
                            typeCode = "";
                        } else {
                            typeCode = edit.getDetailParam().details.get(0).typeCode;
                        }
                    }
                    rp.addParam("deptCode", mDeptCode);
                    rp.addParam("budgDeptCode", deptCode);
                    rp.addParam("typeCode", typeCode);

                    title += "事件项目";
                    requestCode = 3;
                    method = "/getPayctl3BudgSubj";
                } else if (viewId == R.id.rl_expense_fund_source) {
                    title += "资金来源";
                    requestCode = 4;
                    method = "/getFundSource";
                    textField = "codeName";
                } else if (viewId == R.id.rl_pay_budg) {
                    // Needs an event project, since the budget lookup is keyed by it and the
                    // department.
                    if (mDetailSub == null) {
                        mUiView.showToast("请先选择经费开支部门");
                        return null;
                    }
                    String projCode = mDetailSub.acctBudgCode;
                    String deptCode = mDetailSub.deptCode;
                    if (projCode == null || "".equals(projCode)) {
                        mUiView.showToast("请先选择事件项目");
                        return null;
                    }
                    title += "预算项目";
                    rp.addParam("budgDeptCode", deptCode);
                    rp.addParam("eventProjectCode", projCode);
                    method = "/getPayctl3BudgSubjCode";
                    requestCode = 5;
                } else {
                    textField = null;
                }

                // getCopys().get(0) needs at least one copy in the stored company data.
                rp.addParam("compCode", ph.getCompCopy().getCompCode());
                rp.addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
                param.method = method;
                param.params = rp;
                param.requestCode = requestCode;
                param.textField = textField;
                param.uiTitle = title;
                param.url = ServerConfig.getInstance().getFullRootUrl() + method;


                // This cast applies to every view id, so the attached view must be an
                // ExpenseDetailSubEdit here.
                ExpenseDetailSubEdit edit = (ExpenseDetailSubEdit) mUiView;
                boolean need2Clean = true;
                // On the first row the event project param goes to showClearSubInfo and null is
                // returned, so the caller gets no picker param from this path.
                if (viewId == R.id.rl_expense_acct_budge) {
                    int position = edit.getPosition();
                    if (position == 0) {
                        need2Clean = false;
                    }
                }

                if (!need2Clean) {
                    edit.showClearSubInfo(param);
                    return null;
                } else {
                    return param;
                }
            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                // Cancelled or failed picks are ignored. A successful pick is expected to carry data.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The pick arrives as a JSON string; an empty or unparsable string ends in the
                // error toast below.
                String result = data.getStringExtra("result_extra");
                JSONObject obj = null;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        obj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (obj == null) {
                    expenseDetailSubEditView.showToast("选值错误");
                    return;
                }
                ExpenseDetailSubEdit edit = (ExpenseDetailSubEdit) expenseDetailSubEditView;
                int position = edit.getPosition();
                // A pick on an existing row (position above -1) adopts the view's item; a new row
                // gets a fresh object.
                if (mDetailSub == null) {
                    if (position > -1) {
                        mDetailSub = edit.getDetailSubParam();
                    } else {
                        mDetailSub = new ExpenseDetailSub();
                    }
                }
                // A missing "keys" gives an empty string and a missing "value" gives the
                // placeholder name.
                String key = obj.optString("keys");
                String value = obj.optString("value", "无名称");
                switch (requestCode) {
                    // Event project and budget item depend on the department, so both are cleared
                    // in the model and the view.
                    case 1://部门
                        mDetailSub.deptCode = key;
                        mDetailSub.deptName = value;
                        //部门修改之后事件项目应该清空
                        mDetailSub.acctBudgCode = "";
                        mDetailSub.acctBudgName = "";
                        mDetailSub.typeName = "";

                        edit.setExpenseAcctBudge("", "", "");

                        //部门修改之后预算项目应该清空
                        mDetailSub.budgSubjName = "";
                        mDetailSub.budgSubjCode = "";
                        mDetailSub.remainExpenseTimes = "";
                        mDetailSub.eventProjEditId = "";
                        mDetailSub.planBanlance = "";
                        edit.setBudgSubjName("");
                        edit.setBudgContent("", "");
                        edit.setExpenseDept(obj.optString("keys"), obj.optString("value", "无名称"));
                        break;
                    case 2://报销人
                        mDetailSub.empCode = key;
                        mDetailSub.empName = value;
                        edit.setExpenseEmp(obj.optString("keys"), obj.optString("value", "无名称"));
                        break;
                    case 3://事件项目
                        // Changing the event project invalidates the budget item and its balance,
                        // but keeps the department.
                        String typeName = obj.optString("typeName");
                        mDetailSub.acctBudgCode = key;
                        mDetailSub.acctBudgName = value;
                        mDetailSub.typeName = typeName;
                        mDetailSub.typeCode = obj.optString("typeCode");

                        //事件项目修改之后应该清空预算项目信息
                        mDetailSub.budgSubjName = "";
                        mDetailSub.budgSubjCode = "";
                        mDetailSub.remainExpenseTimes = "";
                        mDetailSub.eventProjEditId = "";
                        mDetailSub.planBanlance = "";
                        edit.setBudgSubjName("");
                        edit.setBudgContent("", "");
                        edit.setExpenseAcctBudge(obj.optString("keys"), obj.optString("value", "无名称"), obj.optString("typeName", "无名称"));
                        break;
                    case 4://资金来源
                        // Fund source items use codeValue and codeName, matching the "codeName"
                        // textField set for request code 4.
                        mDetailSub.fundSourceCode = obj.optString("codeValue");
                        mDetailSub.fundSourceName = obj.optString("codeName", "无名称");
                        edit.setExpenseFund(obj.optString("codeValue"), obj.optString("codeName", "无名称"));
                        break;
                    case 5://预算项目名称
                        mDetailSub.budgSubjName = obj.optString("value", "无名称");
                        mDetailSub.budgSubjCode = obj.optString("keys");
                        edit.setBudgSubjName(obj.optString("value", "无名称"));
                        // Balance and remaining times are filled in later by the asynchronous
                        // call; until it returns they stay as before.
                        loadPlanBanlance(key, edit);
                        break;
                }
            }

            @Override
            public void save() {
                if (mDetailSub == null) {
                    mDetailSub = new ExpenseDetailSub();
                }
                // Summary and amount come from text inputs, so they are read from the view at save
                // time, not from picks.
                if (expenseDetailSubEditView instanceof ExpenseDetailSubEdit) {
                    ExpenseDetailSubEdit edit = (ExpenseDetailSubEdit) expenseDetailSubEditView;
                    mDetailSub.summary = edit.getBillNote();
                    mDetailSub.requestMoney = edit.getApplyMoney();
                }
                if (TextUtils.isEmpty(mDetailSub.summary)) {
                    mUiView.showToast("请填写摘要");
                    return;
                }
                if (TextUtils.isEmpty(mDetailSub.deptCode)) {
                    mUiView.showToast("请选择经费支出部门");
                    return;
                }
                if (TextUtils.isEmpty(mDetailSub.acctBudgCode)) {
                    mUiView.showToast("请选择事件项目");
                    return;
                }
                if (TextUtils.isEmpty(mDetailSub.requestMoney)) {
                    mUiView.showToast("请填写金额");
                    return;
                }
                if (TextUtils.isEmpty(mDetailSub.empCode)) {
                    mUiView.showToast("请选择申请人");
                    return;
                }
                if (TextUtils.isEmpty(mDetailSub.budgSubjCode)) {
                    mUiView.showToast("请选择预算项目");
                    return;
                }
                if (TextUtils.isEmpty(mDetailSub.fundSourceCode)) {
                    mUiView.showToast("请选择资金来源");
                    return;
                }
                // A null or empty cheque number is stored as an empty string.
                if (TextUtils.isEmpty(mDetailSub.cheqNo)) {
                    mDetailSub.cheqNo = "";
                }
                // The label for no limit is stored as "0" before the item is posted.
                if ("不限制".equals(mDetailSub.remainExpenseTimes)) {//不限制
                    mDetailSub.remainExpenseTimes="0";
                }
                // Subscribers get the item and its row position, -1 for a new row; this cast also
                // needs an edit view.
                FinanceApplication.getEventBus().post(new Event.OnExpenseSubSave(mDetailSub, ((ExpenseDetailSubEdit) expenseDetailSubEditView).getPosition()));
                // Navigates back only after the event has been posted.
                getDisplay().backspace();
            }
        };
    }

    /**
     * Requests the plan balance for the chosen budget item under the current department and event
     * project. Only the first result is used, and a cleared mDetailSub or an empty result leaves
     * the model and view unchanged.
     */
    private void loadPlanBanlance(String key, final ExpenseDetailSubEdit expenseDetailSubEditView) {
        mWebApi.loadPlanBanlance(ph.getCompCopy().getCopys().get(0).getCopyCode(), ph.getCompCopy().getCompCode(), key, mDetailSub.deptCode, mDetailSub.acctBudgCode, new HttpRequestCallback<Response<List<ExpenseDetailSub>>>() {
            @Override
            public void onSuccess(Response<List<ExpenseDetailSub>> listResponse) {
                if (mDetailSub != null && listResponse.result != null && !listResponse.result.isEmpty()) {
                    mDetailSub.remainExpenseTimes = listResponse.result.get(0).remainExpenseTimes;
                    mDetailSub.eventProjEditId = listResponse.result.get(0).eventProjEditId;
                    mDetailSub.planBanlance = listResponse.result.get(0).planBanlance;
                    expenseDetailSubEditView.setBudgContent(mDetailSub.planBanlance, mDetailSub.remainExpenseTimes);
                }
            }
        });
    }

    /**
     * Adds nothing to ExpenseDetailSubUi; onAttached reads a department code only from
     * ExpenseDetailSubEdit views.
     */
    public interface ExpenseDetailSubView extends ExpenseDetailSubUi {

    }

    /**
     * The parameters onAttached reads: the item, the operate type, and the display method.
     */
    public interface ExpenseDetailSubUi extends Controller.Ui<ExpenseDetailSubCallback> {
        void showDetail(ExpenseDetailSub data);

        ExpenseDetailSub getDetailSubParam();

        int getOperateTypeParam();

    }

    /**
     * Adds the setters that picks fill in, the text inputs read on save, and the row position and
     * parent claim used for typeCode.
     */
    public interface ExpenseDetailSubEdit extends ExpenseDetailSubUi {
        void setExpenseDept(String keys, String value);

        void setExpenseEmp(String keys, String value);

        void setExpenseAcctBudge(String keys, String value, String typeName);

        String getBillNote();

        String getApplyMoney();

        String getDeptCodeParam();

        void setExpenseFund(String keys, String value);

        /**
         * -1 for a new row, otherwise the row index; handleActivityResult and obtainParamsBy
         * branch on this.
         */
        int getPosition();

        ExpenseDetail getDetailParam();

        void setBudgSubjName(String value);

        void setBudgContent(String planBanlance, String remainExpenseTimes);

        void showClearSubInfo(CommonSelectionParam param);

    }

    /**
     * Actions the view calls: picker setup for a tapped row, picker results, and save.
     */
    public static interface ExpenseDetailSubCallback {

        public abstract void handleActivityResult(int requestCode,
                                                  int resultCode,
                                                  Intent data);

        CommonSelectionParam obtainParamsBy(int viewId);

        void save();
    }

}
