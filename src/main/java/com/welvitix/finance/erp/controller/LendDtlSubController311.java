/*
 * Drives the screen that edits or shows one detail row of a loan bill. When attached, it reads the
 * bill state, the parent bill and a row position from the UI, and takes the row at that position.
 * The callback's obtainParamsBy builds the selection request for a tapped field and tags it with a
 * request code from 1 to 7. handleResult maps the same codes back onto the row and clears fields
 * that depend on the changed one. Choosing a budget subject starts loadPlanBanlance, and save
 * validates the row, posts it by event and leaves the screen. onInited creates the web API and
 * preference helper, and onSuspended nulls them, so the callback only works between those two
 * calls.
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
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.LendDtlSubInfo;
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
 * 借款明细子表编辑Controller
 * <p>
 * 管理借款明细编辑界面
 */
public class LendDtlSubController311 extends ModuleController<LendDtlSubController311.LendDtlSubUi,
        LendDtlSubController311.LendDtlSubCallback> {

    // 借款单状态
    private int mBillState;
    // 单位 部门 等信息工具类
    private PreferenceHelper ph;
    // 借款明细单
    private LendDtlInfo mLendDtlInfo;
    // 借款明细子表
    private LendDtlSubInfo mLendDtlSubInfo;
    // 借款明细子表在主表实体的位置
    private int mPosition;
    // 网络请求api
    private IWebApi mWebApi;

    /**
     * Single shared instance: the row and bill fields outlive one screen visit until onSuspended
     * clears them.
     */
    private static LendDtlSubController311 instance;

    /**
     * Created on the first call and reused after that; the private constructor makes this the only
     * way to get a controller.
     */
    public static LendDtlSubController311 getInstance() {
        if (instance == null) {
            instance = new LendDtlSubController311();
        }
        return instance;
    }

    private LendDtlSubController311() {
    }

    @Override
    protected String getUiTitle(LendDtlSubUi lendDtlSubUi) {
        return "借款明细";
    }

    /**
     * mLendDtlSubInfo is set only when details is non-empty and the position is at least 0, and
     * the position must then be a valid index into details. A position of -1 (a new row) leaves it
     * untouched.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        this.mBillState = mUiView.getBillState();
        this.mLendDtlInfo = mUiView.getLendDtlInfo();
        this.mPosition = mUiView.getPosition();
        if (this.mLendDtlInfo != null && this.mLendDtlInfo.details != null && this.mLendDtlInfo.details.size() > 0) {
            if (mPosition > -1) {
                this.mLendDtlSubInfo = this.mLendDtlInfo.details.get(mPosition);
            }
        }
        // 单据状态为4时刷新界面
        if (this.mBillState == 4 && this.mLendDtlInfo != null) {
            // With position -1 or an empty details list, the row is still null here and updateView
            // receives null.
            mUiView.updateView(this.mLendDtlSubInfo);
        }
    }

    /**
     * The callback works with both mUi, the UI passed in here, and mUiView; casts to
     * LendDtlSubEdit assume mUi is an edit screen.
     */
    @Override
    protected LendDtlSubCallback createUiCallback(final LendDtlSubUi mUi) {
        return new LendDtlSubCallback() {

            // Each tapped row id overrides the defaults (common service URL, request code 0, text
            // field "value"). The request code chosen here is what handleResult later switches on.
            // Returns null after a toast when a prerequisite selection is missing.
            @Override
            public CommonSelectionParam obtainParamsBy(int uiId) {
                CommonSelectionParam param = new CommonSelectionParam();
                RequestParam requestParam = new RequestParam();
                String url = "/getCommonServicePost";
                int requestCode = 0;
                String uiTitle = "请选择";
                String textField = "value";
                String extParmas = "";
                // Assigned only inside the cases that need them.
                String deptCode, budgDeptCode,typeCode, eventProjectCode;
                switch (uiId) {
                    case R.id.rl_expend_dept:
                        // 查询预算业务科室
                        url = "/getBudg2BusinessDeptList";
                        uiTitle = "请选择" + "预算业务科室";
                        requestCode = 3;
                        break;
                    // Needs a row to exist, which in practice means a budget business department
                    // was picked (request code 3) or the row came from the bill.
                    case R.id.rl_acctBudgName:
                        // 事件项目查询
                        if (mLendDtlSubInfo == null) {
                            mUiView.showToast("请先选择预算业务科室");
                            return null;
                        }
                        url = "/getPayctl3BudgSubj";
                        deptCode = mLendDtlSubInfo.deptCode;
                        // The parent bill's deptCode is sent as "deptCode", and the row's deptCode
                        // goes out as "budgDeptCode".
                        budgDeptCode = mUiView.getLendDtlInfo().deptCode;
                        if (mUiView.getLendDtlInfo().details != null && !mUiView.getLendDtlInfo().details.isEmpty()) {
                            // Rows other than index 0 reuse row 0's typeCode, so later rows are
                            // limited to the first row's type. For example, a new row at position
                            // -1 with two existing rows sends details.get(0).typeCode. Row 0
                            // itself, or an empty list, sends the empty string.
                            if (mUiView.getPosition() != 0) {
                                typeCode = mUiView.getLendDtlInfo().details.get(0).typeCode;
                            } else {
                                typeCode = extParmas;
                            }
                        } else {
                            typeCode = extParmas;
                        }
                        uiTitle = "请选择" + "事件项目";
                        requestParam.addParam("deptCode", budgDeptCode);
                        requestParam.addParam("budgDeptCode", deptCode);
                        requestParam.addParam("typeCode", typeCode);
                        requestCode = 1;
                        break;
                    case R.id.rl_apply_user:
                        // 查询申请人
                        url = "/getPayctl3SysEmp";
                        uiTitle = "请选择" + "申请人";
                        requestCode = 2;
                        break;
                    case R.id.rl_pay_way:
                        // 查询支付方式
                        url = "/getPayctl3PaytypeList";
                        uiTitle = "请选择" + "支付方式";
                        requestCode = 4;
                        break;
                    // The common service endpoint takes an sqlId plus a JSON string "jsons". A
                    // JSONException is only printed, and whatever was put so far is still sent.
                    case R.id.rl_expend_jingfei_dept:
                        // 经费开支科室
                        url = "/getCommonServicePost";
                        uiTitle = "请选择" + "经费开支部门";
                        requestParam.addParam("sqlId", "getBudg2BudgetDepartmentList");
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            // copyCode here comes from getCopyBean(), while the code added for
                            // every request below uses the first entry of
                            // getCompCopy().getCopys().
                            jsonObject2.put("compCode", ph.getCompCopy().getCompCode())
                                    .put("copyCode", ph.getCopyBean().getCopyCode())
                                    .put("keyWord", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestParam.addParam("jsons", jsonObject2.toString());
                        requestCode = 6;
                        break;
                    // Needs both a row and its event project code (acctBudgCode), so the event
                    // project must be chosen before the budget subject.
                    case R.id.rl_pay_budg:
                        // 预算项目
                        url = "/getPayctl3BudgSubjCode";
                        if (mLendDtlSubInfo != null) {
                            eventProjectCode = mLendDtlSubInfo.acctBudgCode;
                            budgDeptCode = mLendDtlSubInfo.deptCode;
                            if (!TextUtils.isEmpty(eventProjectCode)) {
                                uiTitle = "请选择" + "预算项目";
                                requestParam.addParam("budgDeptCode", budgDeptCode);
                                requestParam.addParam("eventProjectCode", eventProjectCode);
                                requestCode = 5;
                            } else {
                                mUiView.showToast("请先选择事件项目");
                                return null;
                            }
                        } else {
                            mUiView.showToast("请先选择预算业务科室");
                            return null;
                        }
                        break;
                    // Same prerequisites as the budget subject. The URL stays the default common
                    // service, and the JSON uses the parent bill's deptCode, not the row's.
                    case R.id.rl_pay_ctrl_proj:
                        // 支出项目
                        if (mLendDtlSubInfo != null) {
                            String acctBudgCode = mLendDtlSubInfo.acctBudgCode;
                            if (!TextUtils.isEmpty(acctBudgCode)) {
                                uiTitle = "请选择" + "支出项目";
                                requestParam.addParam("sqlId", "getPayctl3PaySubj");
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("compCode", ph.getCompCopy().getCompCode())
                                            .put("copyCode", ph.getCopyBean().getCopyCode())
                                            .put("deptCode", mLendDtlInfo.deptCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                requestParam.addParam("jsons", jsonObject.toString());
                                requestCode = 7;
                            } else {
                                mUiView.showToast("请先选择事件项目");
                                return null;
                            }
                        } else {
                            mUiView.showToast("请先选择预算业务科室");
                            return null;
                        }
                        break;
                    // Unknown ids still yield a param with request code 0, which matches no case
                    // in handleResult.
                    default:
                        url = null;
                        textField = null;
                        break;
                }
                // 公司单位代码
                requestParam.addParam("compCode", ph.getCompCopy().getCompCode())
                        .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
                param.params = requestParam;
                param.textField = textField;
                param.requestCode = requestCode;
                param.uiTitle = uiTitle;
                // Combines the server root with the relative path chosen above.
                param.url = ServerConfig.getInstance().getFullRootUrl() + url;
                // For row 0 the event-project request is not returned. The caller gets null and
                // the edit UI receives the prepared param through showClearSubInfo.
                if (uiId == R.id.rl_acctBudgName && mUiView.getPosition() == 0) {
                    ((LendDtlSubEdit) mUi).showClearSubInfo(param);
                    return null;
                }
                return param;
            }

            // Ignored for view-only screens and for any result other than RESULT_OK. The picker's
            // choice arrives as a JSON string under "result_extra"; if it is missing, empty or
            // malformed, the user sees an error toast and nothing changes.
            @Override
            public void handleResult(int requestCode, int resultCode, Intent data) {
                if (mUi instanceof LendDtlSubView) {
                    return;
                }
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                String result = data.getStringExtra("result_extra");
                JSONObject object = null;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        object = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object == null) {
                    mUiView.showToast("选值错误");
                    return;
                }
                LendDtlSubEdit editUi = (LendDtlSubEdit) mUi;
                LendDtlInfo bean = editUi.getLendDtlInfo();
                int position = editUi.getPosition();
                // Created on first use: the row at the UI's position, or a fresh row for position
                // -1.
                if (mLendDtlSubInfo == null) {
                    if (position > -1) {
                        mLendDtlSubInfo = bean.details.get(position);
                    } else {
                        mLendDtlSubInfo = new LendDtlSubInfo();
                    }
                }
                // If "value" is absent the default name is kept, and keys falls back to an empty
                // string.
                String name = "无名称";
                String keys = "";
                name = object.optString("value", name);
                keys = object.optString("keys", keys);
                switch (requestCode) {
                    // A new event project invalidates everything derived from it: budget subject,
                    // plan balance, remaining times, edit id and pay control project are all
                    // blanked in both the row and the screen.
                    case 1: {
                        // 事件项目
                        String typeName = object.optString("typeName");
                        mLendDtlSubInfo.acctBudgCode = keys;
                        mLendDtlSubInfo.acctBudgName = name;
                        mLendDtlSubInfo.typeName = typeName;
                        mLendDtlSubInfo.typeCode = object.optString("typeCode");
                        mLendDtlSubInfo.budgSubjName = "";
                        mLendDtlSubInfo.budgSubjCode = "";
                        mLendDtlSubInfo.remainExpenseTimes = "";
                        mLendDtlSubInfo.eventProjEditId = "";
                        mLendDtlSubInfo.planBanlance = "";
                        mLendDtlSubInfo.payCtrlProjectName = mLendDtlSubInfo.payCtrlProjectCode = "";
                        editUi.setProjCode("");
                        editUi.setBudgContent("", "");
                        editUi.setOutProject(name, typeName);
                        editUi.setPayCtrlProj("", "");
                        break;
                    }
                    case 2: {
                        // 申请人
                        mLendDtlSubInfo.empCode = keys;
                        mLendDtlSubInfo.empName = name;
                        editUi.setApplyUser(name, keys);
                        break;
                    }
                    // Changing the department resets every field downstream of it (event project,
                    // type name, pay control project, budget subject and balance data), because
                    // those were chosen under the old department.
                    case 3: {
                        // 预算业务科室
                        mLendDtlSubInfo.deptCode = keys;
                        mLendDtlSubInfo.deptName = name;
                        mLendDtlSubInfo.acctBudgCode = "";
                        mLendDtlSubInfo.acctBudgName = "";
                        mLendDtlSubInfo.typeName = "";
                        editUi.setOutProject("", "");
                        mLendDtlSubInfo.payCtrlProjectName = mLendDtlSubInfo.payCtrlProjectCode = "";
                        editUi.setPayCtrlProj("", "");
                        mLendDtlSubInfo.budgSubjName = "";
                        mLendDtlSubInfo.budgSubjCode = "";
                        mLendDtlSubInfo.remainExpenseTimes = "";
                        mLendDtlSubInfo.eventProjEditId = "";
                        mLendDtlSubInfo.planBanlance = "";
                        editUi.setProjCode("");
                        editUi.setBudgContent("", "");
                        editUi.setExpendDept(name, keys);
                        break;
                    }
                    case 4: {
                        // 支付方式
                        mLendDtlSubInfo.payTypeCode = keys;
                        mLendDtlSubInfo.payTypeName = name;
                        editUi.setPayWay(name, keys);
                        break;
                    }
                    // The subject is stored at once, while balance and remaining times arrive
                    // later from loadPlanBanlance.
                    case 5: {
                        // 预算项目
                        mLendDtlSubInfo.budgSubjName = name;
                        mLendDtlSubInfo.budgSubjCode = keys;
                        editUi.setProjCode(name);
                        loadPlanBanlance(keys, editUi);
                        break;
                    }
                    case 6: {
                        // 经费开支科室
                        mLendDtlSubInfo.applyCode = keys;
                        mLendDtlSubInfo.applyName = name;
                        editUi.setJingFeiDept(name, keys);
                        break;
                    }
                    case 7: {
                        // 支出项目
                        mLendDtlSubInfo.payCtrlProjectCode = keys;
                        mLendDtlSubInfo.payCtrlProjectName = name;
                        editUi.setPayCtrlProj(name, keys);
                        break;
                    }

                }
            }

            // Checks run in a fixed order, and the first empty required field shows its toast and
            // stops the save. A null summary is first turned into "", but the next check rejects
            // "" as well, so any empty summary blocks saving.
            @Override
            public void save() {
                if (mLendDtlSubInfo == null) {
                    mLendDtlSubInfo = new LendDtlSubInfo();
                }
                if (mUi instanceof LendDtlSubEdit) {
                    mLendDtlSubInfo.summary = ((LendDtlSubEdit) mUi).getBillNote();
                    mLendDtlSubInfo.appMoney = ((LendDtlSubEdit) mUi).getApplyMoney();
                    mLendDtlSubInfo.cheqNo = ((LendDtlSubEdit) mUi).getBillId();
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.summary)) {
                    mLendDtlSubInfo.summary = "";
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.summary)) {
                    mUiView.showToast("请填写摘要");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.appMoney)) {
                    mUiView.showToast("请填写金额");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.empCode)) {
                    mUiView.showToast("请选择申请人");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.deptCode)) {
                    mUiView.showToast("请选择预算业务科室");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.applyCode)) {
                    mUiView.showToast("请选择经费开支部门");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.acctBudgCode)) {
                    mUiView.showToast("请选择事件项目");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.payCtrlProjectCode)) {
                    mUiView.showToast("请选择支出项目");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.budgSubjCode)) {
                    mUiView.showToast("请选择预算科目");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.planBanlance)) {
                    mUiView.showToast("预算余额不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.remainExpenseTimes)) {
                    mUiView.showToast("剩余报销次数不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.cheqNo)) {
                    mLendDtlSubInfo.cheqNo = "";
                }
                // The "不限制" marker for remaining times is stored as "0". This happens before the
                // pay type check, so the row keeps "0" even when that check then fails.
                if ("不限制".equals(mLendDtlSubInfo.remainExpenseTimes)) {
                    mLendDtlSubInfo.remainExpenseTimes = "0";
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.payTypeCode)) {
                    mUiView.showToast("请选择支付方式");
                    return;
                }
                // Reached only when all checks pass. The event carries the row and its position;
                // -1 marks a row that is not yet in the bill.
                FinanceApplication.getEventBus().post(new Event.OnLendSubSave(mLendDtlSubInfo,
                        mUiView.getPosition()));
                getDisplay().backspace();
            }
        };
    }

    /**
     * subInfo pins the row that was current when the request was sent, so the response fills that
     * row even if the field is replaced or cleared meanwhile. The request sends copy code, company
     * code, the chosen subject, the row's department and its event project.
     */
    private void loadPlanBanlance(String budgSubjCode, final LendDtlSubEdit ui) {
        final LendDtlSubInfo subInfo = mLendDtlSubInfo;
        mWebApi.loadPlanBanlance(ph.getCompCopy().getCopys().get(0).getCopyCode(),
                ph.getCompCopy().getCompCode(),
                budgSubjCode,
                mLendDtlSubInfo.deptCode,
                mLendDtlSubInfo.acctBudgCode,
                new HttpRequestCallback<Response<List<LendDtlSubInfo>>>() {
                    @Override
                    public void onSuccess(Response<List<LendDtlSubInfo>> response) {
                        // Only the first result entry is used; an empty or null result leaves the
                        // row and screen unchanged.
                        if (response.result != null && !response.result.isEmpty()) {
                            subInfo.remainExpenseTimes = response.result.get(0).remainExpenseTimes;
                            subInfo.eventProjEditId = response.result.get(0).eventProjEditId;
                            subInfo.planBanlance = response.result.get(0).planBanlance;
                            // A negative balance flags the row as over budget. For example,
                            // "-20.5" sets isExce to "1", and "0" or "150" sets "0". A null or
                            // non-numeric balance makes parseDouble throw.
                            if (Double.parseDouble(response.result.get(0).planBanlance) < 0) {
                                subInfo.isExce = "1";
                            } else {
                                subInfo.isExce = "0";
                            }
                            ui.setBudgContent(subInfo.planBanlance, subInfo.remainExpenseTimes);
                        }
                    }
                });
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Must run before any callback method, since both obtainParamsBy and loadPlanBanlance
        // dereference mWebApi and ph.
        this.mWebApi = new WebApi();
        //初始化
        ph = PreferenceHelper.getInstance();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Clears the services and the cached bill and row so the next attach starts from the UI's
        // data; callbacks used after this would meet null fields.
        this.mWebApi = null;
        this.ph = null;
        this.mLendDtlInfo = null;
        this.mLendDtlSubInfo = null;
    }

    /**
     * 借款明细Ui
     */
    public interface LendDtlSubUi extends Controller.Ui<LendDtlSubCallback> {

        /**
         * 获取借款主表实体
         *
         * @return 借款主表实体
         */
        LendDtlInfo getLendDtlInfo();

        /**
         * 获取当前要编辑或者预览的借款子表实体在主表的位置
         *
         * @return 当前要编辑或者预览的借款子表实体在主表的位置 -1表示未新增的
         */
        int getPosition();

        /**
         * 获取单据状态
         *
         * @return 单据状态
         */
        int getBillState();

        /**
         * May receive null when no existing row was selected.
         */
        void updateView(LendDtlSubInfo subInfo);
    }

    /**
     * Marker for the read-only screen; handleResult returns early for it, so picks never change
     * the row.
     */
    public interface LendDtlSubView extends LendDtlSubUi {

    }

    /**
     * 明细子表编辑界面
     */
    public interface LendDtlSubEdit extends LendDtlSubUi {

        /**
         * Read by save into appMoney, together with the note (summary) and bill id (cheqNo).
         */
        String getApplyMoney();

        String getBillNote();

        String getBillId();

        void setExpendDept(String deptName, String code);

        void setApplyUser(String name, String code);

        /**
         * Called with the event project name and its typeName.
         */
        void setOutProject(String outProj, String outProjName);

        void setPayWay(String payway, String code);

        /**
         * Shows the budget subject name only.
         */
        void setProjCode(String projName);

        /**
         * Receives the plan balance and remaining times; both are blanked when an upstream choice
         * changes.
         */
        void setBudgContent(String money, String times);

        void setJingFeiDept(String deptName, String code);

        void setPayCtrlProj(String payctrlProj, String payCtrlProjCode);

        /**
         * Receives the event-project request for row 0 instead of it being returned from
         * obtainParamsBy.
         */
        void showClearSubInfo(CommonSelectionParam params);
    }

    /**
     * 借款明细界面回调
     */
    public interface LendDtlSubCallback {

        /**
         * The request code is the one set by obtainParamsBy for the picker that returned.
         */
        void handleResult(int requestCode, int resultCode, Intent data);

        /**
         * Returns null when the field cannot be picked yet; otherwise returns the request to open.
         */
        CommonSelectionParam obtainParamsBy(int uiId);

        /**
         * Validates and hands the row off by event; it does not write into the parent bill itself.
         */
        void save();
    }
}
