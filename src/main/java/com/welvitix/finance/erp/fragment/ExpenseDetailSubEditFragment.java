/*
 * Shows and edits one expense detail sub-entry for a host driven by ExpenseDetailSubController's
 * callback. setCallback must run before any click, activity result or save, because each of these
 * goes straight to mCallback. Tapping a selectable row asks the callback for a
 * CommonSelectionParam keyed by that row's view id. If one comes back, CommonSelectionActivity
 * opens for a result, and the result is handed back to the callback in onActivityResult. Each
 * picked value is kept on a TextView as a pair, with the name as its text and the code as its tag.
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
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.controller.ExpenseDetailSubController;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseDetailSubEditFragment
	extends BaseFragment<ExpenseDetailSubController.ExpenseDetailSubEdit>
	implements ExpenseDetailSubController.ExpenseDetailSubEdit {
	
	/**
	 * Stays null until setCallback runs, so a row click, an activity result or a save before that
	 * would throw.
	 */
	private ExpenseDetailSubController.ExpenseDetailSubCallback mCallback;
	/**
	 * Each selectable row from here down keeps its display name as text and its code in the view
	 * tag, and the setters always write both together.
	 */
	TextView mDept;
	TextView mAcctBudge;
	TextView mTypeName;
	TextView mBudeSubjName;
	TextView mPlanBanlance;
	TextView mRemainExpenseTimes;
	
	TextView mEmp;
	TextView mFundSource;
	
	EditText mSummary;
	EditText mRequestMoney;
	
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
		
		// All selectable rows share one handler, and the row's view id is the only thing that
		// tells the callback which picker to prepare.
		view.findViewById(R.id.rl_expense_dept).setOnClickListener(this::clicked);
		view.findViewById(R.id.rl_expense_emp).setOnClickListener(this::clicked);
		view.findViewById(R.id.rl_expense_acct_budge).setOnClickListener(this::clicked);
		view.findViewById(R.id.rl_expense_fund_source).setOnClickListener(this::clicked);
		view.findViewById(R.id.rl_pay_budg).setOnClickListener(this::clicked);
		// Saving does no local validation; it only hands off to the callback.
		view.findViewById(R.id.form_save).setOnClickListener(v -> clickForm());
		
		// Only the requested amount field gets the focus helper and the number limit watcher; the
		// summary field has neither.
		EditTextUtils.setOnFocusChangeListener(mRequestMoney);
		mRequestMoney.addTextChangedListener(new InputNumberLimitWatcher(mRequestMoney));

	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_expense_edit_sub;
	}
	
	@Override
	public void onActivityResult(int requestCode,
	                             int resultCode,
	                             Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result goes to the callback whatever its request code, because the fragment does
		// no filtering of its own.
		mCallback.handleActivityResult(requestCode, resultCode, intent);
	}
	
	protected void clicked(View view) {
		CommonSelectionParam param = mCallback.obtainParamsBy(view.getId());
		// A null param means the callback offers no picker for this row, so the tap does nothing.
		if (param != null) {
			CommonSelectionActivity.launchForResult(this, param);
		}
	}
	
	@Override
	public void showDetail(ExpenseDetailSub detailSub) {
		// A null entry leaves every field as it was.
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
		mPlanBanlance.setText(StringUtils.parseMoney(detailSub.planBanlance));
		// A remaining count of exactly "0" is swapped for the no-limit label. The swap is written
		// into the passed bean itself, so the caller's object no longer holds "0". Any other
		// value, null included, is shown unchanged.
		if ("0".equals(detailSub.remainExpenseTimes)){
			detailSub.remainExpenseTimes = "不限制";
		}
		mRemainExpenseTimes.setText(detailSub.remainExpenseTimes);
		mFundSource.setText(detailSub.fundSourceName);
	}
	
	protected void clickForm() {
		mCallback.save();
	}
	
	@Override
	public void setExpenseFund(String fundCode,
	                           String fundName) {
		mFundSource.setText(fundName);
		mFundSource.setTag(fundCode);
	}
	
	@Override
	public void setExpenseAcctBudge(String acctBudgCode,
	                                String acctBudgName,
	                                String typeName) {
		mAcctBudge.setText(acctBudgName);
		mAcctBudge.setTag(acctBudgCode);
		mTypeName.setText(typeName);
	}
	
	@Override
	public void setExpenseEmp(String empCode,
	                          String empName) {
		mEmp.setText(empName);
		mEmp.setTag(empCode);
	}
	
	@Override
	public void setExpenseDept(String deptCode,
	                           String deptName) {
		mDept.setText(deptName);
		mDept.setTag(deptCode);
	}
	
	@Override
	public ExpenseDetailSub getDetailSubParam() {
		// This needs fragment arguments, because unlike getPosition it has no null check on
		// getArguments().
		return getArguments().getParcelable("detail_sub");
	}

	@Override
	public ExpenseDetail getDetailParam() {
		return getArguments().getParcelable("expenseDetail");
	}

	@Override
	public int getPosition(){
		Bundle  bundle= getArguments();
		// Missing arguments and a missing key both give 0, and 0 is the position that allows the
		// dialog in showClearSubInfo.
		if(null!=bundle) {
			return bundle.getInt("position");
		}
		
		return 0;
	}
	
	@Override
	public int getOperateTypeParam() {
		// If no operate type was passed, it falls back to 2.
		return getArguments().getInt("operateType", 2);
	}
	
	@Override
	public String getDeptCodeParam() {
		return getArguments().getString("deptCode", null);
	}
	
	@Override
	public void setBudgSubjName(String budgSubjName) {
		mBudeSubjName.setText(budgSubjName);
	}
	
	@Override
	public void setBudgContent(String planBanlance,
	                           String remainExpenseTimes) {
		mPlanBanlance.setText(StringUtils.parseMoney(planBanlance));
		// The count is shown as passed, and the "0" swap that showDetail does is not applied here.
		mRemainExpenseTimes.setText(remainExpenseTimes);
	}
	
	@Override
	public String getBillNote() {
		// Trims the text, then strips every single quote, so "  it's ok " becomes "its ok".
		return mSummary.getText().toString().trim().replace("'", "");
	}

	@Override
	public String getApplyMoney() {
		// Trims the text before converting it, so " 12.50 " reaches StringUtils.getMoney as
		// "12.50".
		return StringUtils.getMoney(mRequestMoney.getText().toString().trim());
	}

	@Override
	public void showClearSubInfo(CommonSelectionParam result) {
		// Only position 0 gets the dialog. For any other position the call does nothing and no
		// picker opens.
		if (getPosition() == 0){
			// Asks for confirmation that reselecting a different category may clear detail entries
			// outside it. Cancel or dismiss leaves everything unchanged.
			new AlertDialog.Builder(mActivity)
					.setTitle("提示")
					.setMessage("如果重新选择后的事件项目分类与之前选择的分类不一致,将导致非本分类下的报销明细进行清空,是否继续?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With a null result the confirm button only closes the dialog.
							if (result != null) {
								CommonSelectionActivity.launchForResult(ExpenseDetailSubEditFragment.this, result);
							}
						}
					})
					.setNegativeButton("取消",null)
					.setCancelable(true)
					.create().show();
			}

	}
}
