/*
 * Shows one expense bill read-only, with its line items in a vertical list and its attachments in
 * an image grid, and offers approve and reject buttons when opened for checking. onInitView binds
 * the views and creates both adapters. setCallback then hands the callback to those adapters, so
 * it must run after onInitView. showDetail fills the header fields, sums the line amounts into the
 * total and shows or hides the advance-offset section; refreshDetailSubList can later replace just
 * the line items. The approve and reject buttons go through clickForm to mCallback.rejectOrAgree.
 */
package com.welvitix.finance.erp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.ExpenseDetailSubActivity;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.ExpenseDtlSubListAdapter;
import com.welvitix.finance.erp.adapter.ImagePickerAdapter;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.ExpenseDetailController;
import com.welvitix.finance.erp.utils.AlertUtil;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollGridView;

import java.util.List;

public class ExpenseDetailViewFragment extends
        BaseFragment<ExpenseDetailController.ExpenseDetailView> implements
        ExpenseDetailController.ExpenseDetailView {

    private ExpenseDetailController.ExpenseDetailCallback mCallback;

    TextView mReason;
    TextView mApplyBill;
    TextView mDept;
    TextView mBillType;
    TextView mProject;
    TextView mSupplyUnit;
    TextView mPerson;
    TextView mAttachCount;
    TextView mRemark;
    SwitchCompat mSwitchCompat;
    TextView mPreSum;
    TextView mBackSum;
    View mPrelend;

    TextView mTotalMoney;

    RecyclerView mSubDetailList;
    LinearLayout mBottomBtns;

    ExpenseDtlSubListAdapter mAdapterSubDetail;

    ScrollGridView mImageGridView;
    ImagePickerAdapter mImageAdapter;

    @Override
    public void setCallback(ExpenseDetailController.ExpenseDetailCallback callback) {
        this.mCallback = callback;
        // Taps and delete taps on line items, and taps on attachment images, all go straight to
        // the controller's callback.
        mAdapterSubDetail.setItemClickListener(callback);
        mAdapterSubDetail.setOnItemDeleteClickListener(mCallback);
        mImageAdapter.setOnPickedImageClickedListener(mCallback);
    }

    @Override
    protected void onInitView(View v) {
        mReason = (TextView) v.findViewById(R.id.tv_expense_reason);
        mDept = (TextView) v.findViewById(R.id.tv_expense_dept);
        mBillType = (TextView) v.findViewById(R.id.tv_expense_bill_type);
        mProject = (TextView) v.findViewById(R.id.tv_expense_project);
        mSupplyUnit = (TextView) v.findViewById(R.id.tv_expense_supply_unit);
        mPerson = (TextView) v.findViewById(R.id.tv_expense_psn);
        mAttachCount = (TextView) v.findViewById(R.id.tv_expense_attach_count);
        mRemark = (TextView) v.findViewById(R.id.tv_expense_remark);
        mSwitchCompat = (SwitchCompat) v.findViewById(R.id.switchcompat);

        mApplyBill = (TextView) v.findViewById(R.id.tv_cheqNo);
        mPreSum = (TextView) v.findViewById(R.id.tv_preSum);
        mBackSum = (TextView) v.findViewById(R.id.tv_backSum);
        mPrelend = v.findViewById(R.id.ll_prelend);
        mTotalMoney = (TextView) v.findViewById(R.id.tv_totalMoney);
        mSubDetailList = (RecyclerView) v.findViewById(R.id.list_expense_detail);
        mBottomBtns = (LinearLayout) v.findViewById(R.id.ll_bottom_buttons);
        mImageGridView = (ScrollGridView) v.findViewById(R.id.sgv_imgs);

        mImageAdapter = new ImagePickerAdapter(mActivity, false);
        mImageGridView.setAdapter(mImageAdapter);

        // Both buttons share clickForm, which tells them apart by view id.
        v.findViewById(R.id.form_agree).setOnClickListener(this::clickForm);
        v.findViewById(R.id.form_reject).setOnClickListener(this::clickForm);

        mSubDetailList.setHasFixedSize(true);
        // The switch only reflects whether an advance is being offset; showDetail sets it and the
        // user cannot toggle it.
        mSwitchCompat.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        mSubDetailList.setLayoutManager(layoutManager);

        // The adapter receives the operate type once at creation, so it is read from the arguments
        // (default 1) and does not change after the view is built.
        mAdapterSubDetail = new ExpenseDtlSubListAdapter(mActivity, getOperateTypeParam());
        mSubDetailList.setAdapter(mAdapterSubDetail);

        int typeChec = getCheckTypeParam();
        TodoCheck todoCheck = getTodoCheckParam();

        if ((typeChec == 1) && (todoCheck != null)) {
            mBottomBtns.setVisibility(View.VISIBLE);
        } else {
            mBottomBtns.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense_view;
    }

    // 返回的参数 billId
    @Override
    public String getBillIdParam() {
        // Returns null when no "bill_id" argument is set.
        return getArguments().getString("bill_id", null);
    }

    @Override
    public void refreshDetailSubList(List<ExpenseDetailSub> data) {
        // Replaces only the list contents; the total in mTotalMoney is not recomputed here.
        mAdapterSubDetail.setData(data);
    }

    @Override
    public void showDetail(ExpenseDetail data) {
        if (data == null) {
            // A null bill shows a toast and leaves whatever the views already held.
            showToast("单据信息获取失败");
            return;
        }

        //供应单位
        mSupplyUnit.setText(data.venName);
        //项目
        mProject.setText(data.projBudgName);

        mBillType.setText(data.countModName);

        // 部门
        mDept.setText(data.deptName);
        mAttachCount.setText(data.docNum);

        // 人员
        mPerson.setText(data.empName);

        // 备注
        mRemark.setText(data.billNote);

        // 理由
        mReason.setText(data.projName);

        // A null or empty requestMoney is skipped. Any other requestMoney must parse as a number;
        // a non-numeric value throws and the rest of the bill is not shown. For example, "12.50"
        // and "7.5" sum to 20.0. A null details list also throws here.
        double sum = 0;
        for (int i = 0; i < data.details.size(); i++) {
            String requestMoney = data.details.get(i).requestMoney;
            if (requestMoney == null || requestMoney.trim().isEmpty()) {
                continue;
            }
            sum += Double.parseDouble(requestMoney);
        }
        // 总金额
        mTotalMoney.setText("合计：¥" + StringUtils.parseMoney(sum));

        // 预借核销
        if ("".equals(data.applyBill)) {
            // Only an exactly empty applyBill hides the section. A null applyBill is not equal to
            // "", so it takes the else branch and shows the section with null texts.
            mSwitchCompat.setChecked(false);
            mPrelend.setVisibility(View.GONE);
        } else {
            mSwitchCompat.setChecked(true);
            mPrelend.setVisibility(View.VISIBLE);
            mApplyBill.setText(data.applyBill);
            mApplyBill.setTag(data.applyBill);
            mPreSum.setText(data.preSum);
            mPreSum.setTag(data.preSum);
            mBackSum.setText(data.backSum);
            mBackSum.setTag(data.backSum);
        }

        // The same details list that was summed above fills the line list, so the total matches
        // the rows shown.
        mAdapterSubDetail.setData(data.details);
        mImageAdapter.setDocPrevData(data.files);
    }

    // 返回的参数 operateType
    @Override
    public int getOperateTypeParam() {
        return getArguments().getInt("operateType", 1);
    }

    @Override
    public void showDetailSub(ExpenseDetail detail, ExpenseDetailSub subDetail, int position) {
        // Opens the line-item screen for the tapped row, passing the row position, the item and
        // the whole bill along with null and 1.
        ExpenseDetailSubActivity.launchForResult(getActivity(), position, subDetail, null, 1, detail);
    }

    protected void clickForm(View v) {
        if (v.getId() == R.id.form_agree) {
            // Approve opens an input dialog; the text it hands back is sent with "YES" as the
            // approval opinion.
            AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见",
                    "同意", "同意",
                    title -> {
                        mCallback.rejectOrAgree("YES", title);
                    }, null);
        } else {
            // Reject asks for confirmation first, then sends "NO" with an empty opinion.
            AlertUtil.showAleartDialogReject(mActivity, "是否驳回",
                    () -> mCallback.rejectOrAgree("NO", ""));

        }
    }

    @Override
    public void showAlert(String msg) {
        // A plain dialog whose single button only closes it; because it is cancelable, tapping
        // outside or back also closes it.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setCancelable(true)
                .create()
                .show();
    }

    // 返回的参数 todoCheck
    @Override
    public TodoCheck getTodoCheckParam() {
        return getArguments().getParcelable("todoCheck");
    }

    // 返回的参数 typeCheck
    @Override
    public int getCheckTypeParam() {
        // Defaults to 3 when absent, which keeps the approve and reject buttons hidden.
        return getArguments().getInt("typeCheck", 3);
    }
}
