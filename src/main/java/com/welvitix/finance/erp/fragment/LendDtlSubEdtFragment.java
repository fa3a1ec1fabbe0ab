/*
 * Edits a single detail line of a request: applicant, spending department, payment way, budget
 * project, amount, note and cheque number. Each selectable row asks the callback for a
 * CommonSelectionParam and opens CommonSelectionActivity; the result goes to the callback through
 * onActivityResult, and the setter methods write chosen names into the views. The save button
 * hands control to the callback, and the getters expose the current field values. The fragment
 * arguments supply the parent LendDtlInfo, the operate type and the line position.
 */
package com.welvitix.finance.erp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.CommonSelectionActivity;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.LendDtlSubInfo;
import com.welvitix.finance.erp.controller.LendDtlSubController;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.StringUtils;

/**
 * 备用金申请明细
 */
public class LendDtlSubEdtFragment extends BaseFragment<LendDtlSubController.LendDtlSubEdit> implements LendDtlSubController.LendDtlSubEdit {

    TextView tvApplyUser;
    TextView tvBudgSubjName;
    TextView tvExpendDept;
    TextView tvRemainExpenseTimes;
    TextView tvAccBudgName;
    TextView tvYtpeName;
    TextView tvPlanBanlance;
    TextView tvPayWay;
    EditText edtBillNote;
    EditText edtApplyMoney;
    EditText edtCheqNo;

    /**
     * Set by setCallback; every click, save and activity result is forwarded to it, so it must be
     * set before the user can interact.
     */
    private LendDtlSubController.LendDtlSubCallback mCallback;

    @Override
    public void setCallback(LendDtlSubController.LendDtlSubCallback callback) {
        mCallback = callback;
    }


    @Override
    protected void onInitView(View rootView) {
        edtBillNote = rootView.findViewById(R.id.edt_bill_note);
        edtApplyMoney = rootView.findViewById(R.id.edt_apply_money);
        tvApplyUser = rootView.findViewById(R.id.tv_apply_user);
        tvExpendDept = rootView.findViewById(R.id.tv_expend_dept);
        tvPayWay = rootView.findViewById(R.id.tv_pay_way);
        edtCheqNo = rootView.findViewById(R.id.et_cheqNo);
        tvAccBudgName = rootView.findViewById(R.id.tv_acctBudgName);
        tvYtpeName = rootView.findViewById(R.id.tv_typeName);
        tvBudgSubjName = rootView.findViewById(R.id.tv_budgSubjName);
        tvPlanBanlance = rootView.findViewById(R.id.tv_planBanlance);
        tvRemainExpenseTimes = rootView.findViewById(R.id.tv_remainExpenseTimes);

        rootView.findViewById(R.id.rl_acctBudgName).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.rl_apply_user).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.rl_expend_dept).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.rl_pay_way).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.rl_pay_budg).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.tv_save).setOnClickListener((v) -> onSaveClick());

        // TextWatchers also see setText calls, so the formatted amount that updateView writes
        // passes through this watcher too.
        com.welvitix.libs.utils.EditTextUtils.setOnFocusChangeListener(edtApplyMoney);
        edtApplyMoney.addTextChangedListener(new InputNumberLimitWatcher(edtApplyMoney));
    }

    /**
     * A null parameter set means the clicked row has nothing to pick.
     */
    public void onViewClick(View view) {
        CommonSelectionParam params = mCallback.obtainParamsBy(view.getId());
        if (params != null) {
            CommonSelectionActivity.launchForResult(this, params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lend_dtl_sub_edt;
    }

    /**
     * Amounts are formatted by StringUtils.parseMoney; the other texts, remainExpenseTimes
     * included, are shown as they arrive.
     */
    @Override
    public void updateView(LendDtlSubInfo info) {
        edtBillNote.setText(info.summary);
        tvApplyUser.setText(info.empName);
        tvExpendDept.setText(info.deptName);
        tvPayWay.setText(info.payTypeName);
        edtApplyMoney.setText(StringUtils.parseMoney(info.appMoney));
        edtCheqNo.setText(info.cheqNo);
        tvAccBudgName.setText(info.acctBudgName);
        tvYtpeName.setText(info.typeName);
        tvBudgSubjName.setText(info.budgSubjName);
        tvPlanBanlance.setText(StringUtils.parseMoney(info.planBanlance));
        tvRemainExpenseTimes.setText(info.remainExpenseTimes);
    }

    /**
     * Returns null when there are no arguments or no "type_into_detail" entry.
     */
    @Override
    public LendDtlInfo getLendDtlInfo() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getParcelable("type_into_detail");
        }
        return null;
    }

    /**
     * The defaults differ: a bundle without "operate_type" gives 2, but no bundle at all gives 0.
     */
    @Override
    public int getBillState() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("operate_type", 2);
        }
        return 0;
    }

    /**
     * Only acts for position 0; for any other position nothing is shown and no picker opens.
     * Confirming launches the selection with params, cancel just closes the dialog.
     */
    @Override
    public void showClearSubInfo(CommonSelectionParam params) {
        if (getPosition() == 0) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("如果重新选择后的事件项目分类与之前选择的分类不一致,将导致非本分类下的报销明细进行清空,是否继续?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (params != null) {
                                CommonSelectionActivity.launchForResult(LendDtlSubEdtFragment.this, params);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(true)
                    .create()
                    .show();
        }

    }

    /**
     * A missing "position" reads as 0, so such a line takes the warning path in showClearSubInfo.
     */
    @Override
    public int getPosition() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("position");
        }
        return 0;
    }

    public void onSaveClick() {
        mCallback.save();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallback.handleResult(requestCode, resultCode, data);
    }

    /**
     * The name goes to the budget-name view and the id is written into the type-name view.
     */
    @Override
    public void setOutProject(String name, String id) {
        tvAccBudgName.setText(name);
        tvYtpeName.setText(id);
    }

    @Override
    public void setApplyUser(String name, String id) {
        tvApplyUser.setText(name);
    }

    @Override
    public void setExpendDept(String name, String id) {
        tvExpendDept.setText(name);
    }

    @Override
    public void setPayWay(String name, String id) {
        tvPayWay.setText(name);
    }

    @Override
    public String getBillNote() {
        return edtBillNote.getText().toString().trim().replace("'", "");
    }

    /**
     * The trimmed text passes through StringUtils.getMoney before it is returned.
     */
    @Override
    public String getApplyMoney() {
        return StringUtils.getMoney(edtApplyMoney.getText().toString().trim());
    }

    /**
     * Returns the cheque number field's text, trimmed and with every apostrophe removed.
     */
    @Override
    public String getBillId() {
        return edtCheqNo.getText().toString().trim().replace("'", "");
    }

    /**
     * The given code is shown in the budget subject view.
     */
    @Override
    public void setProjCode(String projCode) {
        tvBudgSubjName.setText(projCode);
    }

    /**
     * The balance is formatted by parseMoney; the remaining count is shown as given.
     */
    @Override
    public void setBudgContent(String planBanlance, String remainExpenseTimes) {
        tvPlanBanlance.setText(StringUtils.parseMoney(planBanlance));
        tvRemainExpenseTimes.setText(remainExpenseTimes);
    }


}
