/*
 * Read-only display of one sub-detail entry of a lend bill, including the funding department and
 * payment-control project rows that LendDtlSubFragment lacks. onInitView binds the labels,
 * handleBundle pulls the parent bill and the entry index from the arguments, and updateView fills
 * the labels from the details entry at that index. Nothing is selected or saved here, and the bill
 * state is fixed at 1.
 */
package com.welvitix.finance.erp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.LendDtlSubInfo;
import com.welvitix.finance.erp.controller.LendDtlSubController311;
import com.welvitix.libs.utils.StringUtils;

public class LendDtlSubFragment311 extends BaseFragment<LendDtlSubController311.LendDtlSubView> implements LendDtlSubController311.LendDtlSubView {


    TextView edtBillNote;
    TextView edtApplyMoney;
    TextView tvApplyUser;
    TextView tvExpendDept;
    TextView tvExpendJingFeiDept;
    TextView tvPayWay;
    TextView edtCheqNo;
    TextView tvAccBudgName;
    TextView tvYtpeName;
    TextView tvPayCtrlProj;
    TextView tvBudgSubjName;
    TextView tvPlanBanlance;
    TextView tvRemainExpenseTimes;
    private LendDtlSubController311.LendDtlSubCallback mCallback;

    /**
     * Set only by handleBundle from "type_into_detail"; it stays null when the fragment has no
     * arguments.
     */
    private LendDtlInfo mLendDtlInfo;
    /**
     * Index of the shown entry in mLendDtlInfo.details; 0 when the "position" argument is missing.
     */
    private int position;

    @Override
    public void setCallback(LendDtlSubController311.LendDtlSubCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        edtBillNote = view.findViewById(R.id.edt_bill_note);
        edtApplyMoney = view.findViewById(R.id.edt_apply_money);
        tvApplyUser = view.findViewById(R.id.tv_apply_user);
        tvExpendDept = view.findViewById(R.id.tv_expend_dept);
        tvExpendJingFeiDept = view.findViewById(R.id.tv_expend_jingfei_dept);
        tvPayWay = view.findViewById(R.id.tv_pay_way);
        edtCheqNo = view.findViewById(R.id.et_cheqNo);
        tvAccBudgName = view.findViewById(R.id.tv_acctBudgName);
        tvYtpeName = view.findViewById(R.id.tv_typeName);
        tvPayCtrlProj = view.findViewById(R.id.tv_pay_ctrl_proj);
        tvBudgSubjName = view.findViewById(R.id.tv_budgSubjName);
        tvPlanBanlance = view.findViewById(R.id.tv_planBanlance);
        tvRemainExpenseTimes = view.findViewById(R.id.tv_remainExpenseTimes);

        // Runs after every label is bound, so that updateView can write into them.
        handleBundle();
        // An absent bill or an empty detail list leaves the labels untouched.
        if (mLendDtlInfo != null && mLendDtlInfo.details != null && mLendDtlInfo.details.size() > 0) {
            updateView(mLendDtlInfo.details.get(position));
        }
    }

    /**
     * With no arguments bundle, the two fields keep their earlier values, null and 0 at first.
     */
    public void handleBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLendDtlInfo = arguments.getParcelable("type_into_detail");
            position = arguments.getInt("position");
        }
    }


    /**
     * info must be non-null; each of the thirteen labels is overwritten from it.
     */
    @Override
    public void updateView(LendDtlSubInfo info) {
        edtBillNote.setText(info.summary);
        tvApplyUser.setText(info.empName);

        tvExpendDept.setText(info.deptName);
        // The funding department label is filled from applyName, the same field the edit view uses
        // for this row.
        tvExpendJingFeiDept.setText(info.applyName);

        tvPayWay.setText(info.payTypeName);
        // Amounts carry a ¥ prefix here, e.g. a parseMoney result of "50.00" shows as "¥50.00",
        // whereas the edit view shows the bare number.
        edtApplyMoney.setText("¥" + StringUtils.parseMoney(info.appMoney));
        edtCheqNo.setText(info.cheqNo);
        tvAccBudgName.setText(info.acctBudgName);
        tvYtpeName.setText(info.typeName);
        tvPayCtrlProj.setText(info.payCtrlProjectName);
        tvBudgSubjName.setText(info.budgSubjName);
        tvPlanBanlance.setText("¥" + StringUtils.parseMoney(info.planBanlance));
        tvRemainExpenseTimes.setText(info.remainExpenseTimes);
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lend_dtl_sub_311;
    }

    /**
     * Constant 1, independent of any "operate_type" argument.
     */
    @Override
    public int getBillState() {
        return 1;
    }

    /**
     * Returns null even when mLendDtlInfo was loaded from the arguments.
     */
    @Override
    public LendDtlInfo getLendDtlInfo() {
        return null;
    }
}
