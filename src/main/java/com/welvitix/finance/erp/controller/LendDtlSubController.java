/*
 * Runs the screen for one detail row of a loan bill. When attached, it takes the row from the
 * parent bill. It builds the request parameters for the pickers that fill the row's fields, writes
 * each picker result back into the row, and checks and posts the row on save. The callback from
 * createUiCallback and loadPlanBanlance share the mLendDtlSubInfo field, so the row keeps its
 * edits across picker round trips until onSuspended clears it. Request codes 1 to 5 link
 * obtainParamsBy to the switch in handleResult, so the two must change together.
 */
package com.welvitix.finance.erp.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.bean.CompCopy;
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

public class LendDtlSubController extends ModuleController<LendDtlSubController.LendDtlSubUi, LendDtlSubController.LendDtlSubCallback> {

    /**
     * Parent bill read from the UI on attach. Its details list holds the rows, and its deptCode is
     * sent with the event project lookup.
     */
    private LendDtlInfo mLendDtlInfo;
    /**
     * Row being edited. It stays null until onAttached takes it from the parent; for a new row,
     * handleResult or save create it on first use.
     */
    private LendDtlSubInfo mLendDtlSubInfo;
    /**
     * Index of the row within the parent's details list; -1 marks a new row that is not in the
     * list yet.
     */
    private int mPosition;
    private IWebApi mWebApi;
    private PreferenceHelper ph;
    /**
     * Bill state read from the UI; only state 4 makes onAttached push the row into the view.
     */
    private int mBillState;

    private static LendDtlSubController instance = null;

    /**
     * Creates the single instance on the first call and returns the same object afterwards, so the
     * fields carry row data between screens until onSuspended clears them.
     */
    public static LendDtlSubController getInstance() {
        if (instance == null) {
            instance = new LendDtlSubController();
        }
        return instance;
    }

    private LendDtlSubController() {
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // State, bill and position are read first because the row lookup below depends on the bill
        // and the position.
        mBillState = mUiView.getBillState();
        mLendDtlInfo = mUiView.getLendDtlInfo();
        mPosition = mUiView.getPosition();

        // A row is taken only when the details list is non-empty and the position is not -1. For
        // example, position 2 with three details selects the third row.
        if (mLendDtlInfo != null && mLendDtlInfo.details != null && mLendDtlInfo.details.size() > 0 && mPosition > -1) {
            mLendDtlSubInfo = mLendDtlInfo.details.get(mPosition);
        }
        // Only bill state 4 fills the view here. updateView gets null when no row was found.
        if (mBillState == 4 && mLendDtlInfo != null) {
            mUiView.updateView(mLendDtlSubInfo);
        }

    }

    @Override
    protected LendDtlSubCallback createUiCallback(final LendDtlSubUi ui) {
        return new LendDtlSubCallback() {

            @Override
            public CommonSelectionParam obtainParamsBy(int viewId) {
                CommonSelectionParam param = new CommonSelectionParam();
                String textField = null;
                int requestCode = 0;
                String uiTitle = "请选择";
                String urlSuffix = null;
                RequestParam params = new RequestParam();

                if (viewId == R.id.rl_acctBudgName) {

                    // The event project lookup needs the row's budget department, so it cannot run
                    // before a department has been picked.
                    if (mLendDtlSubInfo == null) {
                        mUiView.showToast("请先选择经费开支部门");
                        return null;
                    }

                    String budgCode = mLendDtlSubInfo.deptCode;
                    String deptCode = mUiView.getLendDtlInfo().deptCode;
                    String typeCode = "";
                    // Sends the first detail's type code unless this is the first row (position
                    // 0), or a new row on a bill with no details. For example, position -1 with
                    // two details sends details[0].typeCode, and position 0 sends an empty string.
                    if (!(((mUiView.getPosition() == -1) && (mUiView.getLendDtlInfo().details == null || mUiView.getLendDtlInfo().details.isEmpty())) || (mUiView.getPosition() == 0))) {
                        typeCode = mUiView.getLendDtlInfo().details.get(0).typeCode;
                    }
                    textField = "value";
                    requestCode = 1;
                    uiTitle += "事件项目";

                    urlSuffix = "/getPayctl3BudgSubj";
                    params.
                            addParam("deptCode", deptCode).
                            addParam("budgDeptCode", budgCode).
                            addParam("typeCode", typeCode);


                } else if (viewId == R.id.rl_apply_user) {
                    textField = "value";
                    requestCode = 2;
                    uiTitle += "申请人";
                    urlSuffix = "/getPayctl3SysEmp";

                } else if (viewId == R.id.rl_expend_dept) {
                    textField = "value";
                    requestCode = 3;
                    uiTitle += "经费开支部门";
                    urlSuffix = "/getBudg2BusinessDeptList";

                } else if (viewId == R.id.rl_pay_way) {
                    textField = "value";
                    requestCode = 4;
                    uiTitle += "支付方式";
                    urlSuffix = "/getPayctl3PaytypeList";

                }  else if (viewId == R.id.rl_pay_budg) {

                    // The budget project lookup needs both the row's department and its event
                    // project code.
                    if (mLendDtlSubInfo == null) {
                        mUiView.showToast("请先选择经费开支部门");
                        return null;
                    }
                    String eventProjCode = mLendDtlSubInfo.acctBudgCode;
                    String deptCode = mLendDtlSubInfo.deptCode;

                    if (eventProjCode == null) {
                        mUiView.showToast("请先选择事件项目");
                        return null;
                    }
                    textField = "value";
                    requestCode = 5;
                    uiTitle += "预算项目";
                    urlSuffix = "/getPayctl3BudgSubjCode";
                    params.
                            addParam("budgDeptCode", deptCode).
                            addParam("eventProjectCode", eventProjCode);
                }

                // Every request, including those with no branch parameters, carries the company
                // code and the first copy's code from the stored preferences.
                params.
                        addParam("compCode", ph.getCompCopy().getCompCode()).
                        addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());

                param.params = params;
                param.textField = textField;
                param.requestCode = requestCode;
                param.uiTitle = uiTitle;
                param.url = ServerConfig.getInstance().getFullRootUrl() + urlSuffix;

                // For the first row, the event project choice is handed to showClearSubInfo with
                // the built param, and the caller receives null.
                if (viewId == R.id.rl_acctBudgName && mUiView.getPosition() == 0) {
                    ((LendDtlSubEdit)ui).showClearSubInfo(param);
                    return null;
                } else {
                    return param;
                }
            }

            @Override
            public void handleResult(int requestCode, int resultCode, Intent intent) {

                // A read-only screen ignores picker results.
                if (ui instanceof LendDtlSubView) {
                    return;
                }
                // A cancelled or failed picker leaves the row untouched.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                String payWay;
                String out;
                String outCode;
                String budgName;

                // json stays null when the extra is missing, empty or not valid JSON. All three
                // cases end in the error toast below.
                JSONObject json = null;

                String s = intent.getStringExtra("result_extra");
                if (!TextUtils.isEmpty(s)) {
                    try {
                        json = new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (json == null) {
                    mUiView.showToast("选值错误");
                    return;
                }

                LendDtlSubEdit editUi = ((LendDtlSubEdit)ui);
                LendDtlInfo info = editUi.getLendDtlInfo();
                int position = editUi.getPosition();

                // Resolves the row if it is still null. An existing row is taken from the parent
                // bill at its position and a new one is created for -1. The same object is later
                // posted by save, so an existing row is edited in place inside the parent's list.
                if (mLendDtlSubInfo == null) {
                    if (position > -1) {
                        mLendDtlSubInfo = info.details.get(position);
                    } else {
                        mLendDtlSubInfo = new LendDtlSubInfo();
                    }
                }


                // The picker result carries the display name under value, with fallback text when
                // the key is absent, and the code under keys.
                String value = json.optString("value", "无名称");
                String keys = json.optString("keys");

                switch (requestCode) {
                    // Picking an event project clears the budget subject, balance, remaining times
                    // and edit id in both the row and the view, because they were loaded for the
                    // previous project.
                    case 1:
                        payWay = json.optString("typeName");
                        mLendDtlSubInfo.acctBudgCode = keys;
                        mLendDtlSubInfo.acctBudgName = value;
                        mLendDtlSubInfo.typeName = payWay;
                        mLendDtlSubInfo.typeCode = json.optString("typeCode");
                        mLendDtlSubInfo.budgSubjName = "";
                        mLendDtlSubInfo.budgSubjCode = "";
                        mLendDtlSubInfo.remainExpenseTimes = "";
                        mLendDtlSubInfo.eventProjEditId = "";
                        mLendDtlSubInfo.planBanlance = "";
                        editUi.setProjCode("");
                        editUi.setBudgContent("", "");
                        ((LendDtlSubEdit)ui).setOutProject(value, payWay);
                        break;
                    case 2:
                        outCode = keys;
                        out = value;
                        mLendDtlSubInfo.empCode = outCode;
                        mLendDtlSubInfo.empName = out;

                        ((LendDtlSubEdit)ui).setApplyUser(value, keys);
                        break;
                    // Changing the expense department clears the event project and everything
                    // derived from it, because the event project lookup is filtered by department.
                    case 3:
                        outCode = keys;
                        out = value;
                        mLendDtlSubInfo.deptCode = outCode;
                        mLendDtlSubInfo.deptName = out;
                        mLendDtlSubInfo.acctBudgCode = "";
                        mLendDtlSubInfo.acctBudgName = "";
                        mLendDtlSubInfo.typeName = "";
                        editUi.setOutProject("", "");
                        mLendDtlSubInfo.budgSubjName = "";
                        mLendDtlSubInfo.budgSubjCode = "";
                        mLendDtlSubInfo.remainExpenseTimes = "";
                        mLendDtlSubInfo.eventProjEditId = "";
                        mLendDtlSubInfo.planBanlance = "";
                        editUi.setProjCode("");
                        editUi.setBudgContent("", "");
                        ((LendDtlSubEdit)ui).setExpendDept(value, keys);
                        break;
                    case 4:
                        outCode = keys;
                        out = value;
                        mLendDtlSubInfo.payTypeCode = outCode;
                        mLendDtlSubInfo.payTypeName = out;
                        ((LendDtlSubEdit)ui).setPayWay(value, keys);
                        break;
                    // Stores the subject, then fetches the balance asynchronously. Save keeps
                    // failing on the balance check until that request fills planBanlance and
                    // remainExpenseTimes.
                    case 5:
                        budgName = value;
                        String budgCode = keys;
                        mLendDtlSubInfo.budgSubjName = budgName;
                        mLendDtlSubInfo.budgSubjCode = budgCode;
                        editUi.setProjCode(value);
                        loadPlanBanlance(budgCode, editUi);
                        break;
                }
            }

            @Override
            public void save() {
                if (mLendDtlSubInfo == null) {
                    mLendDtlSubInfo = new LendDtlSubInfo();
                }

                if (ui instanceof LendDtlSubEdit) {
                    mLendDtlSubInfo.summary = ((LendDtlSubEdit)ui).getBillNote();
                    mLendDtlSubInfo.appMoney = ((LendDtlSubEdit)ui).getApplyMoney();
                    mLendDtlSubInfo.cheqNo = ((LendDtlSubEdit)ui).getBillId();
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.summary)) mLendDtlSubInfo.summary = "";

                if (TextUtils.isEmpty(mLendDtlSubInfo.acctBudgCode)) {
                    mUiView.showToast("请选择事件项目");
                    return;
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
                    mUiView.showToast("请选择经费开支部门");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlSubInfo.payTypeCode)) {
                    mUiView.showToast("请选择支付方式");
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
                if (TextUtils.isEmpty(mLendDtlSubInfo.cheqNo)) mLendDtlSubInfo.cheqNo = "";
                // The no-limit marker text is replaced by "0" before posting, so receivers get a
                // numeric string.
                if ("不限制".equals(mLendDtlSubInfo.remainExpenseTimes)) mLendDtlSubInfo.remainExpenseTimes = "0";
                // The position tells the receiver which row to replace; -1 marks a new row.
                FinanceApplication.getEventBus().post(new Event.OnLendSubSave(mLendDtlSubInfo, mUiView.getPosition()));
                getDisplay().backspace();
            }
        };
    }

    /**
     * Asks the server for the balance of the chosen subject, using the row's department and event
     * project. Only onSuccess is handled. The result is ignored if the row has been cleared or the
     * list is empty.
     */
    private void loadPlanBanlance(String budgCode, final LendDtlSubEdit ui) {
        mWebApi.loadPlanBanlance(
                ph.getCompCopy().getCopys().get(0).getCopyCode(),
                ph.getCompCopy().getCompCode(),
                budgCode,
                mLendDtlSubInfo.deptCode,
                mLendDtlSubInfo.acctBudgCode,
                new HttpRequestCallback<Response<List<LendDtlSubInfo>>>() {
                    @Override
                    public void onSuccess(Response<List<LendDtlSubInfo>> listResponse) {
                        if (mLendDtlSubInfo != null && listResponse.result != null && !listResponse.result.isEmpty()) {
                            mLendDtlSubInfo.remainExpenseTimes = listResponse.result.get(0).remainExpenseTimes;
                            mLendDtlSubInfo.eventProjEditId = listResponse.result.get(0).eventProjEditId;
                            mLendDtlSubInfo.planBanlance = listResponse.result.get(0).planBanlance;
                            // isExce flags an over-budget row: a balance of "-20.5" gives "1",
                            // while "0" or any positive value gives "0".
                            if (Double.parseDouble(listResponse.result.get(0).planBanlance) < 0) {
                                mLendDtlSubInfo.isExce = "1";
                            } else {
                                mLendDtlSubInfo.isExce = "0";
                            }
                            // The view gets the balance and remaining times only after the row
                            // holds them, so what is shown matches what save will check.
                            ui.setBudgContent(mLendDtlSubInfo.planBanlance, mLendDtlSubInfo.remainExpenseTimes);
                        }
                    }
                }
        );
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The web API and preference helper are created here. loadPlanBanlance and obtainParamsBy
        // depend on them, so they must not run before init.
        mWebApi = new WebApi();
        ph = PreferenceHelper.getInstance();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Dropping the bill and the row means the next attach starts from the UI's data, not from
        // the last row edited on the shared instance.
        mWebApi = null;
        ph = null;
        mLendDtlInfo = null;
        mLendDtlSubInfo = null;
    }

    @Override
    protected String getUiTitle(LendDtlSubUi lendDtlSubUi) {
        return "借款明细";
    }

    /**
     * Contract the controller reads from any screen: the parent bill, the row position, the bill
     * state and a way to show a row.
     */
    public interface LendDtlSubUi extends Controller.Ui<LendDtlSubCallback> {
        LendDtlInfo getLendDtlInfo();
        int getPosition();
        void updateView(LendDtlSubInfo subInfo);
        int getBillState();
    }

    /**
     * Marker for read-only screens; handleResult returns early for these, and save does not copy
     * inputs from them.
     */
    public interface LendDtlSubView extends LendDtlSubUi {
    }

    /**
     * Edit screen: supplies the typed inputs and receives each picked value to display.
     */
    public interface LendDtlSubEdit extends LendDtlSubUi {
        String getBillNote();
        String getApplyMoney();
        String getBillId();
        void showClearSubInfo(CommonSelectionParam param);
        void setProjCode(String number);
        void setOutProject(String value, String typeName);
        void setPayWay(String value, String keys);
        void setExpendDept(String value, String keys);
        void setApplyUser(String value, String keys);
        void setBudgContent(String banlance, String times);
    }

    /**
     * Actions the screen calls on the controller: build a picker request, apply a picker result,
     * and save.
     */
    public interface LendDtlSubCallback {
        CommonSelectionParam obtainParamsBy(int viewId);
        void handleResult(int requestCode, int result, Intent data);
        void save();
    }
}
