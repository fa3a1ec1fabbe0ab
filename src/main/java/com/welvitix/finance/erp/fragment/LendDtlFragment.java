package com.welvitix.finance.erp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.LendDtlListAdapter;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.LendDtlController;
import com.welvitix.finance.erp.utils.AlertUtil;
import com.welvitix.libs.utils.StringUtils;

public class LendDtlFragment extends BaseFragment<LendDtlController.LendDtlView> implements LendDtlController.LendDtlView {
    public RecyclerView mRecyclerView;
    private LendDtlListAdapter mAdapter;
    public TextView edtProjectName, edtBillNote, tvAgent, tvReturnDept, lend_detail_btn_reject, lend_detail_btn_agree;
    private LendDtlController.LendDtlCallback mCallback;
    TextView mTotalMoney;
    private TodoCheck todoCheck;
    View checkingBtn;

    /**
     * Only item clicks go to the callback here; no delete listener is set on the adapter.
     */
    @Override
    public void setCallback(LendDtlController.LendDtlCallback callback) {
        mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected void onInitView(View rootView) {
        tvAgent = rootView.findViewById(R.id.tv_agent);
        tvReturnDept = rootView.findViewById(R.id.tv_return_dept);
        edtProjectName = rootView.findViewById(R.id.edt_project_name);
        lend_detail_btn_reject = rootView.findViewById(R.id.lend_detail_btn_reject);
        lend_detail_btn_agree = rootView.findViewById(R.id.lend_detail_btn_agree);
        edtBillNote = rootView.findViewById(R.id.edt_bill_note);
        checkingBtn = rootView.findViewById(R.id.checkingBtn);
        mTotalMoney = rootView.findViewById(R.id.tv_totalMoney);
        mRecyclerView = rootView.findViewById(R.id.list_lend_detail);
        rootView.findViewById(R.id.lend_detail_btn_agree).setOnClickListener(this::onBtnClick);
        rootView.findViewById(R.id.lend_detail_btn_reject).setOnClickListener(this::onBtnClick);

        mAdapter = new LendDtlListAdapter(getActivity(), 1);

        mRecyclerView.setHasFixedSize(true);
        //使用线性展示
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        if (getCheckType() == 1 && getTodoCheck() != null) {
            checkingBtn.setVisibility(View.VISIBLE);
        } else {
            checkingBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Gives 0 when the argument or the bundle is missing, which keeps the approval buttons hidden.
     */
    public int getCheckType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("type", 0);
        }
        return 0;
    }

    /**
     * Reads the parcelable once and caches it; if it is absent the field stays null and later
     * calls read the bundle again.
     */
    @Override
    public TodoCheck getTodoCheck() {
        if (todoCheck == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                return todoCheck = arguments.getParcelable("todoCheck");
            }
        }
        return todoCheck;
    }

    @Override
    public String getBillId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString("bill_id", "");
        }
        return "";
    }

    @Override
    public int getOperType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("operate_type");
        }
        return 0;
    }

    /**
     * The total is the sum of every detail's appMoney, each of which must parse as a double; e.g.
     * "30" and "12.25" give 42.25 before StringUtils.parseMoney formats it.
     */
    @Override
    public void updateView(LendDtlInfo info) {
        tvAgent.setText(info.empName);
        edtProjectName.setText(info.projName);
        edtBillNote.setText(info.billNote);
        tvReturnDept.setText(info.deptName);
        mAdapter.setData(info.details);
        tvReturnDept.setText(info.deptName);
        mAdapter.setData(info.details);
        Double total = 0.00000000;
        for (int i = 0; i < info.details.size(); i++) {
            total += Double.parseDouble(info.details.get(i).appMoney);
        }
        mTotalMoney.setText("合计：¥" + StringUtils.parseMoney(total));
    }

    /**
     * Cancelable message box; the OK button has no listener and just closes it.
     */
    @Override
    public void showAlert(String msg) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Any id other than the agree button counts as reject, and only the two buttons are wired to
     * this handler. Agree opens an input dialog and passes the text it returns; reject only asks
     * for confirmation and sends an empty opinion.
     */
    public void onBtnClick(View view) {
        if (view.getId() == R.id.lend_detail_btn_agree) {
            AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见", "同意", "同意", new AlertUtil.OnInputDialogEnsureClickListener() {
                @Override
                public void onEnsureClicked(String text) {
                    mCallback.agreeOrReject(LendDtlFragment.this.todoCheck, "YES", text);
                }
            }, null);

        } else {
            AlertUtil.showAleartDialogReject(mActivity, "是否驳回", new AlertUtil.OnRejectDialogClickListener() {
                @Override
                public void onEnsureClicked() {
                    mCallback.agreeOrReject(LendDtlFragment.this.todoCheck, "NO","");
                }
            });
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lend_dtl;
    }


}
