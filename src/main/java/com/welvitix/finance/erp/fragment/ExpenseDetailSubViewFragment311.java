/*
 * Shows one expense line item read-only. onInitView binds the text views from the layout, and the
 * item and operation type come from the fragment arguments through getDetailSubParam and
 * getOperateTypeParam. showDetail fills the views. For each coded field it writes the name as text
 * and stores the matching code as the view's tag, so the code stays reachable from the view. The
 * views are set only in onInitView, so showDetail has to run after it.
 */
package com.welvitix.finance.erp.fragment;

import android.view.View;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController311;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseDetailSubViewFragment311 extends BaseFragment<ExpenseDetailSubController311.ExpenseDetailSubView> implements ExpenseDetailSubController311.ExpenseDetailSubView {

    private ExpenseDetailSubController311.ExpenseDetailSubCallback mCallback;

    TextView mRequestMoney;
    TextView mSummary;

    TextView mPlanBanlance;
    TextView mRemainExpenseTimes;

    TextView mDept;
    TextView mDeptJingFei;
    TextView mAcctBudge;
    TextView mTypeName;
    TextView mPayCtrlProj;
    TextView mBudeSubjName;

    TextView mEmp;
    TextView mFundSource;

    @Override
    public void setCallback(ExpenseDetailSubController311.ExpenseDetailSubCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View v) {
        mDept = (TextView) v.findViewById(R.id.tv_expense_dept);
        mDeptJingFei = (TextView) v.findViewById(R.id.tv_expense_jingfei_dept);
        mAcctBudge = (TextView) v.findViewById(R.id.tv_expense_acct_budge);
        mTypeName = (TextView) v.findViewById(R.id.tv_expense_acct_budge_type);
        mPayCtrlProj = (TextView) v.findViewById(R.id.tv_expense_pay_ctrl_proj);
        mBudeSubjName = (TextView) v.findViewById(R.id.tv_budgSubjName);
        mPlanBanlance = (TextView) v.findViewById(R.id.tv_planBanlance);
        mRemainExpenseTimes = (TextView) v.findViewById(R.id.tv_remainExpenseTimes);

        mEmp = (TextView) v.findViewById(R.id.tv_expense_emp);
        mFundSource = (TextView) v.findViewById(R.id.tv_expense_fund_source); //资金来源名称

        mSummary = (TextView) v.findViewById(R.id.tv_expense_summary);
        mRequestMoney = (TextView) v.findViewById(R.id.tv_expense_request_money);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense_view_sub_311;
    }

    // 返回的参数 detail_sub 费用明细
    @Override
    public ExpenseDetailSub getDetailSubParam() {
        // Reads the Parcelable stored under "detail_sub"; if the key is missing, the Bundle
        // returns null.
        return getArguments().getParcelable("detail_sub");
    }

    // 返回的参数 operateType
    @Override
    public int getOperateTypeParam() {
        // Falls back to 2 when the arguments carry no "operateType" entry.
        return getArguments().getInt("operateType", 2);
    }

    @Override
    public void showDetail(ExpenseDetailSub data) {
        // A null item leaves every view as laid out and shows no message.
        if (data == null) {
            return;
        }
        mSummary.setText(data.summary);
        // The amount goes through StringUtils.parseMoney instead of being shown raw.
        mRequestMoney.setText(StringUtils.parseMoney(data.requestMoney));

        // 费用科目
        mAcctBudge.setText(data.acctBudgName);
        // The tag keeps the subject code beside its displayed name. The same text-plus-tag pattern
        // follows for department, funding department, person, pay-control project and fund source.
        mAcctBudge.setTag(data.acctBudgCode);

        // 部门
        mDept.setText(data.deptName);
        mDept.setTag(data.deptCode);

        // 经费部门
        mDeptJingFei.setText(data.applyName);
        mDeptJingFei.setTag(data.applyCode);

        // 人员
        mEmp.setText(data.empName);
        mEmp.setTag(data.empCode);

        // 支付控制项目
        mPayCtrlProj.setText(data.payCtrlProjectName);
        mPayCtrlProj.setTag(data.payCtrlProjectCode);

        // 资金来源
        mFundSource.setText(data.fundSourceName);
        mFundSource.setTag(data.fundSourceCode);

        mTypeName.setText(data.typeName);

        //预算科目名称
        mBudeSubjName.setText(data.budgSubjName);

        //预算结余
        mPlanBanlance.setText(data.planBanlance);

        //可报费用次数，"0" 显示为不限制
        if ("0".equals(data.remainExpenseTimes)){
            // Only the exact string "0" is replaced, so null or "5" is shown as is. The
            // replacement is written back into the passed item, so a later read of
            // data.remainExpenseTimes sees the display text instead of "0".
            data.remainExpenseTimes = "不限制";
        }
        mRemainExpenseTimes.setText(data.remainExpenseTimes);

        mFundSource.setText(data.fundSourceName);
    }
}
