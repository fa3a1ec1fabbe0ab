/*
 * Edit form for an expense reimbursement bill. Department, bill type, project, supplier and loan
 * fields show a name as text and keep the matching code in the view tag; they are filled by
 * showDetail or by the set* methods. Selection rows open CommonSelectionActivity with parameters
 * from the callback, and activity results go back to the callback. Sub-detail lines sit in a
 * RecyclerView, and their request money is summed into totalRequestMoney. With the pre-loan switch
 * on, the back sum is the cached pre-sum minus that total, floored at zero. Save and approve
 * validate the required fields in order, then pass plain strings to the callback.
 */
package com.welvitix.finance.erp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.CommonSelectionActivity;
import com.welvitix.finance.erp.ExpenseDetailSubActivity;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.ExpenseDtlSubListAdapter;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.controller.ExpenseDetailController;
import com.welvitix.libs.LongPressActivityHelper;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

/**
 * 费用报销单编辑Fragment
 */
public class ExpenseDetailEditFragment extends BaseFragment<ExpenseDetailController.ExpenseDetailEdit> implements ExpenseDetailController.ExpenseDetailEdit, LongPressActivityHelper.OnLongPressListener {

    /**
     * Controller callback set through setCallback; most click handlers and onActivityResult
     * dereference it.
     */
    private ExpenseDetailController.ExpenseDetailCallback mCallback;

    TextView mDept;
    TextView mBillType;
    TextView mProject;
    TextView mSupplyUnit;
    TextView mPerson;
    TextView mAttachCount;
    TextView mRemark;
    TextView mReason;
    RecyclerView mDetails;
    SwitchCompat mSwitchCompat;
    TextView mApplyBill;
    TextView mPreSum;
    TextView mBackSum;
    View mPrelend;
    TextView mTotalMoney;

    ExpenseDtlSubListAdapter mAdapterSubDetail;

    /**
     * Sum of the sub-lines' request money. updateList recomputes it from zero, while showDetail
     * adds onto it.
     */
    Double totalRequestMoney = 0.0;
    /**
     * Last pre-loan sum that was parsed, kept so the back sum can be recomputed whenever the lines
     * change.
     */
    Double cachePreSum = 0.0;
    /**
     * Mirrors the pre-loan switch state; clickForm reads it to decide whether to blank or require
     * the loan fields.
     */
    Boolean isPreLend = false;


    /**
     * Must be called after onInitView, which creates the adapter. The callback becomes both the
     * item click listener and the delete listener.
     */
    @Override
    public void setCallback(ExpenseDetailController.ExpenseDetailCallback callback) {
        mCallback = callback;
        mAdapterSubDetail.setItemClickListener(callback);
        mAdapterSubDetail.setOnItemDeleteClickListener(mCallback);
    }

    @Override
    protected void onInitView(View convertView) {
        //初始化控件
        mReason = convertView.findViewById(R.id.tv_expense_reason);
        mDept = convertView.findViewById(R.id.tv_expense_dept);
        mBillType = convertView.findViewById(R.id.tv_expense_bill_type);
        mProject = convertView.findViewById(R.id.tv_expense_project);
        mSupplyUnit = convertView.findViewById(R.id.tv_expense_supply_unit);
        mPerson = convertView.findViewById(R.id.tv_expense_psn);
        mAttachCount = convertView.findViewById(R.id.tv_expense_attach_count);
        mRemark = convertView.findViewById(R.id.tv_expense_remark);
        mSwitchCompat = convertView.findViewById(R.id.switchcompat);
        mApplyBill = convertView.findViewById(R.id.tv_cheqNo);
        mPreSum = convertView.findViewById(R.id.tv_preSum);
        mBackSum = convertView.findViewById(R.id.tv_backSum);
        mPrelend = convertView.findViewById(R.id.ll_prelend);
        mTotalMoney = convertView.findViewById(R.id.tv_totalMoney);
        mDetails = convertView.findViewById(R.id.list_expense_detail);

        //初始化点击事件，以及跳转
        convertView.findViewById(R.id.rl_expense_dept).setOnClickListener(this::clicked);
        convertView.findViewById(R.id.rl_bill_type).setOnClickListener(this::clicked);
        convertView.findViewById(R.id.rl_project).setOnClickListener(this::clicked);
        convertView.findViewById(R.id.rl_supply_unit).setOnClickListener(this::clicked);
        convertView.findViewById(R.id.rl_cheqNo).setOnClickListener(this::clicked);
        // Save and approve share clickForm, which tells them apart by view id.
        convertView.findViewById(R.id.form_save).setOnClickListener(this::clickForm);
        convertView.findViewById(R.id.form_approve).setOnClickListener(this::clickForm);
        convertView.findViewById(R.id.rl_add_detail_sub).setOnClickListener(this::clickAddSub);

        //初始化RecyclerView
        mDetails.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mDetails.setLayoutManager(linearLayoutManager);
        mAdapterSubDetail = new ExpenseDtlSubListAdapter(mActivity, 4);
        mAdapterSubDetail.setOnItemDeleteClickListener(mCallback);
        mDetails.setAdapter(mAdapterSubDetail);


        // The switch only toggles the pre-loan block's visibility and isPreLend. Stale loan values
        // are not cleared here; clickForm blanks their tags at submit time.
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mPrelend.setVisibility(View.GONE);
                    isPreLend = false;
                } else {
                    mPrelend.setVisibility(View.VISIBLE);
                    isPreLend = true;
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense_edit;
    }

    @Override
    public boolean onLongPressed() {
        // The long-press result is whatever the callback decides about deleting the bill.
        return mCallback.determineWhitherDeleteExpense();
    }

    /*Activity返回结果(Intent)
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens launched with this fragment are passed to the callback, which
        // handles them by request code.
        mCallback.handleActivityResult(requestCode, resultCode, data);
    }

    protected void clicked(View v) {
        // A null parameter means the clicked row opens no selection screen, so nothing happens.
        CommonSelectionParam param = mCallback.obtainParamsBy(v.getId());
        if (param != null) {
            CommonSelectionActivity.launchForResult(this, param);
        }

    }

    protected void clickAddSub(View v) {
        // Adding a sub-line needs a department. Its code is read from the tag of mDept, which is
        // set together with the text.
        if (TextUtils.isEmpty(mDept.getText().toString())) {
            showToast("请先选择归口科室");
            return;
        }
        String deptCode = mDept.getTag().toString();
        mCallback.onAddClick(deptCode);
    }

    @Override
    public void showDetailSub(ExpenseDetail expenseDetail, ExpenseDetailSub subInfo, int position) {
        if (TextUtils.isEmpty(mDept.getText().toString())) {
            showToast("请选择归口科室");
            return;
        }
        // Launched from the host activity rather than the fragment. It passes the position, the
        // sub-item, the department code, the constant 4 and the whole bill.
        ExpenseDetailSubActivity.launchForResult(getActivity(), position, subInfo, mDept.getTag().toString(), 4, expenseDetail);
    }

    @Override
    public String getBillIdParam() {
        // Assumes the arguments bundle is set; returns null when "bill_id" is missing.
        return getArguments().getString("bill_id", null);
    }

    //呈现报销详情信息
    @Override
    public void showDetail(ExpenseDetail expenseDetail) {
        // A null bill only shows a toast and leaves the form as it was.
        if (expenseDetail == null) {
            showToast("单据信息获取失败");
            return;
        }
        mSupplyUnit.setText(expenseDetail.venName);
        mSupplyUnit.setTag(expenseDetail.venCode);
        mProject.setText(expenseDetail.projBudgName);
        mProject.setTag(expenseDetail.projCode);
        mBillType.setText(expenseDetail.countModName);
        mBillType.setTag(expenseDetail.countMod);
        mDept.setText(expenseDetail.deptName);
        mDept.setTag(expenseDetail.deptCode);
        mAttachCount.setText(expenseDetail.docNum);
        mPerson.setText(expenseDetail.empName);
        mRemark.setText(expenseDetail.billNote);
        mReason.setText(expenseDetail.projName);
        // A null or empty requestMoney is skipped; any other must parse as a number, or
        // parseDouble throws. This loop adds onto the current value of totalRequestMoney.
        for (int i = 0; i < expenseDetail.details.size(); i++) {
            if (TextUtils.isEmpty(expenseDetail.details.get(i).requestMoney)) continue;
            totalRequestMoney += Double.parseDouble(expenseDetail.details.get(i).requestMoney);
        }
        mTotalMoney.setText("合计：¥" + StringUtils.parseMoney(totalRequestMoney));

        // Only an exactly empty applyBill turns the switch off, so a null value takes the else
        // branch. Changing the checked state fires the listener, which updates isPreLend and the
        // block's visibility.
        if ("".equals(expenseDetail.applyBill)) {
            mSwitchCompat.setChecked(false);
        } else {
            mSwitchCompat.setChecked(true);
            mApplyBill.setText(expenseDetail.applyBill);
            mApplyBill.setTag(expenseDetail.applyBill);
            mPreSum.setText(expenseDetail.preSum);
            mPreSum.setTag(expenseDetail.preSum);
            mBackSum.setText(expenseDetail.backSum);
            mBackSum.setTag(expenseDetail.backSum);
            // preSum must be numeric here, or parseDouble throws. It is cached so that updateList
            // and setBillId can recompute the back sum.
            cachePreSum = Double.parseDouble(expenseDetail.preSum);
        }

        mAdapterSubDetail.setData(expenseDetail.details);
    }

    @Override
    public int getOperateTypeParam() {
        // Defaults to 1 when "operateType" is absent; the arguments bundle must be set.
        return getArguments().getInt("operateType", 1);
    }

    @Override
    public void refreshDetailSubList(List<ExpenseDetailSub> expenseDetailSubs) {
        mAdapterSubDetail.setData(expenseDetailSubs);
    }

    /**
     * Checks run in order: department, reason, attachment count, then the loan bill when pre-loan
     * is on. The first failure shows a toast or dialog and returns without calling the callback.
     */
    protected void clickForm(View v) {
        if (TextUtils.isEmpty(mDept.getText().toString())) {
            showToast("请选择归口科室");
            return;
        }
        String deptCode = mDept.getTag().toString();

        // Single quotes are stripped before the emptiness check, so a reason made only of quotes
        // is rejected. The person and remark fields are also stripped.
        String reason = mReason.getText().toString().replace("\'", "");
        if (TextUtils.isEmpty(reason)) {
            showToast("请输入报销事由");
            return;
        }

        String attachCount = mAttachCount.getText().toString();
        if (TextUtils.isEmpty(attachCount)) {
            showToast("请输入附件张数");
            return;
        }

        // Project and supplier are optional; their code stays null when the displayed text is
        // empty.
        String projCode = null;
        if (!TextUtils.isEmpty(mProject.getText().toString())) {
            projCode = mProject.getTag().toString();
        }

        String venCode = null;
        if (!TextUtils.isEmpty(mSupplyUnit.getText().toString())) {
            venCode = mSupplyUnit.getTag().toString();
        }


        // With pre-loan off, the three tags are blanked, so applyBill, preSum and backSum below
        // all become "" even if old text is still shown.
        if (!isPreLend) {
            mApplyBill.setTag("");
            mPreSum.setTag("");
            mBackSum.setTag("");
        }
        // With pre-loan on and no loan bill number, a dialog asks the user to pick one or switch
        // pre-loan off, and nothing is submitted.
        if (isPreLend && (mApplyBill.getText() == null || TextUtils.isEmpty(mApplyBill.getText().toString().trim()))) {
            //启用预借款下未选择借款单号的弹出窗口提醒！
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
            dialog.setTitle("提示").setMessage("开启预借款，请选择借款单号，否则请关闭！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setCancelable(true).create().show();
            return;
        }

        // The person value sent is the displayed text, trimmed, not a tag.
        String empCode = mPerson.getText().toString().trim().replace("\'", "");
        String remark = mRemark.getText().toString().trim().replace("\'", "");

        String applyBill = "";
        if (!TextUtils.isEmpty(mApplyBill.getText().toString())) {
            applyBill = mApplyBill.getTag().toString().trim();
        }


        String preSum = "";
        if (!TextUtils.isEmpty(mPreSum.getText().toString())) {
            preSum = mPreSum.getTag().toString().trim();
        }


        String backSum = "";
        if (!TextUtils.isEmpty(mBackSum.getText().toString())) {
            backSum = mBackSum.getTag().toString().trim();
        }


        // Approve calls formApprove. Any other id, that is save, calls formSave with false as its
        // first argument.
        if (v.getId() == R.id.form_approve) {
            mCallback.formApprove(deptCode, projCode, venCode, empCode, attachCount, remark, reason, applyBill,preSum,backSum);
        } else {
            mCallback.formSave(false, deptCode, projCode, venCode, empCode, attachCount, remark, reason, applyBill,preSum,backSum);
        }
    }

    @Override
    public void showConfirmAlert(boolean needApprove) {
        // Only the positive button acts: it calls formSaveAgain with the needApprove flag it was
        // given. The negative button just closes the dialog.
        new android.app.AlertDialog.Builder(mActivity).setMessage("超出预算额度，是否确定保存")
                .setNegativeButton("放弃", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallback.formSaveAgain(needApprove);
            }
        }).create().show();
    }

    @Override
    public void updateList(List<ExpenseDetailSub> eds) {
        mAdapterSubDetail.setData(eds);
        totalRequestMoney = 0.0;
        for (int i = 0; i < eds.size(); i++) {
            if (TextUtils.isEmpty(eds.get(i).requestMoney)) continue;
            totalRequestMoney += Double.parseDouble(eds.get(i).requestMoney);
        }
        mTotalMoney.setText("合计：" + StringUtils.parseMoney(totalRequestMoney));
        setBackSum(cachePreSum);
    }

    @Override
    public void setBillId(String billId, String preSum) {
        mApplyBill.setText(billId);
        mApplyBill.setTag(billId);
        mPreSum.setText(preSum);
        mPreSum.setTag(preSum);
        cachePreSum = Double.parseDouble(preSum);
        setBackSum(cachePreSum);
    }

    public void setBackSum(Double preSum) {
        // Example: pre-sum 50 and total 80 give -30, so the text shows "0" but the tag is "".
        // clickForm then sends backSum as "", because it reads the tag.
        double backSum = preSum - totalRequestMoney;
        if (backSum >= 0) {
            mBackSum.setText(String.valueOf(backSum));
            mBackSum.setTag(String.valueOf(backSum));
        } else {
            mBackSum.setText("0");
            mBackSum.setTag("");
        }
    }


    @Override
    public void setExpenseDept(String deptCode, String deptName) {
        mDept.setText(deptName);
        mDept.setTag(deptCode);
    }

    @Override
    public void setBillType(String billTypeCode, String billTypeName) {
        mBillType.setText(billTypeName);
        mBillType.setTag(billTypeCode);
    }

    @Override
    public void setProject(String projectCode, String projectName) {
        mProject.setText(projectName);
        mProject.setTag(projectCode);
    }

    @Override
    public void setSupplyUnit(String venCode, String venName) {
        mSupplyUnit.setText(venName);
        mSupplyUnit.setTag(venCode);
    }
}
