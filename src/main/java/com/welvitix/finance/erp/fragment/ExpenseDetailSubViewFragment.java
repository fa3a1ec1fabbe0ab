/*
 * Shows one expense detail sub-entry read-only, using the same ExpenseDetailSub fields as the edit
 * screen but with plain TextViews and no click or save handlers. The entry and the operate type
 * come from fragment arguments, and showDetail copies the entry's names, codes and amounts into
 * the views.
 */
package com.welvitix.finance.erp.fragment;

import android.view.View;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseDetailSubViewFragment
	extends BaseFragment<ExpenseDetailSubController.ExpenseDetailSubView>
	implements ExpenseDetailSubController.ExpenseDetailSubView {
	
	private ExpenseDetailSubController.ExpenseDetailSubCallback mCallback;
	
	TextView mDept;
	TextView mAcctBudge;
	TextView mTypeName;
	TextView mBudeSubjName;
	TextView mPlanBanlance;
	TextView mRemainExpenseTimes;
	
	TextView mEmp;
	TextView mFundSource;
	
	/**
	 * The summary and the amount are TextViews here, so the user cannot change them.
	 */
	TextView mSummary;
	TextView mRequestMoney;
	
	@Override
	public void setCallback(ExpenseDetailSubController.ExpenseDetailSubCallback callback) {
		mCallback = callback;
	}
	
	@Override
	protected void onInitView(View view) {

		mDept = view.findViewById(R.id.tv_expense_dept);
		mAcctBudge = view.findViewById(R.id.tv_expense_acct_budge);
		mTypeName = view.findViewById(R.id.tv_expense_acct_budge_type);
		mBudeSubjName = view.findViewById(R.id.tv_budgSubjName);
		mPlanBanlance = view.findViewById(R.id.tv_planBanlance);
		mRemainExpenseTimes = view.findViewById(R.id.tv_remainExpenseTimes);
		mEmp = view.findViewById(R.id.tv_expense_emp);
		mFundSource = view.findViewById(R.id.tv_expense_fund_source);
		mSummary = view.findViewById(R.id.tv_expense_summary);
		mRequestMoney = view.findViewById(R.id.tv_expense_request_money);
		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_expense_view_sub;
	}
	
	@Override
	public ExpenseDetailSub getDetailSubParam() {
		// This needs fragment arguments; with none set, getArguments() returns null and this
		// throws.
		return getArguments().getParcelable("detail_sub");
	}
	
	@Override
	public int getOperateTypeParam() {
		// If no operate type was passed, it falls back to 2.
		return getArguments().getInt("operateType", 2);
	}
	
	@Override
	public void showDetail(ExpenseDetailSub detailSub) {
		// A null entry leaves all fields empty or unchanged.
		if (detailSub == null)
			return;
		mSummary.setText(detailSub.summary);
		mRequestMoney.setText(StringUtils.parseMoney(detailSub.requestMoney));
		mAcctBudge.setText(detailSub.acctBudgName);
		mAcctBudge.setTag(detailSub.acctBudgCode);
		mDept.setText(detailSub.deptName);
		mDept.setTag(detailSub.deptCode);
		mEmp.setText(detailSub.empName);
		mEmp.setTag(detailSub.empCode);
		mFundSource.setText(detailSub.fundSourceName);
		mFundSource.setTag(detailSub.fundSourceCode);
		mTypeName.setText(detailSub.typeName);
		mBudeSubjName.setText(detailSub.budgSubjName);
		// The plan balance is shown as stored, without the StringUtils.parseMoney formatting used
		// for the requested amount.
		mPlanBanlance.setText(detailSub.planBanlance);
		// A count of exactly "0" becomes the no-limit label. The change is written back into the
		// passed bean, so the caller sees it as well.
		if ("0".equals(detailSub.remainExpenseTimes)){
			detailSub.remainExpenseTimes = "不限制";
		}
		mRemainExpenseTimes.setText(detailSub.remainExpenseTimes);
		mFundSource.setText(detailSub.fundSourceName);
	}
	
}
