/*
 * Edits the header of a request and shows its detail lines in a list, leaving loading, picking and
 * saving to a LendDtlController.LendDtlCallback. onInitView builds the views and the adapter, so
 * setCallback must run after it. Every click handler forwards to the callback, and updateView,
 * updateList and the setters are how data reaches the screen. Saving runs in two rounds: the
 * buttons call save with "0", and if showIsSubmitDialog is then called, confirming repeats the
 * save with "1" and the same submit flag.
 */
package com.welvitix.finance.erp.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.CommonSelectionActivity;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.LendDtlListAdapter;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.controller.LendDtlController;
import com.welvitix.libs.utils.StringUtils;

/**
 * 备用金申请明细
 */
public class LendDtlEdtFragment extends BaseFragment<LendDtlController.LendDtlEdit> implements LendDtlController.LendDtlEdit {
    public RecyclerView mRecyclerView;
    private LendDtlListAdapter mAdapter;
    public EditText edtProjectName;
    public EditText edtBillNote;
    public TextView tvAgent;
    public TextView tvReturnDept;
    /**
     * Receives every click, item action and activity result; it is null until setCallback runs, so
     * a handler firing before that throws NullPointerException.
     */
    private LendDtlController.LendDtlCallback mCallback;
    /**
     * Created on the first showSaveDialog call and reused afterwards, so showing and dismissing
     * always act on the same dialog.
     */
    private ProgressDialog progressDialog;
    TextView mTotalMoney;

    /**
     * Also wires the callback to the adapter's delete and item clicks; mAdapter only exists after
     * onInitView, so calling this earlier throws NullPointerException.
     */
    @Override
    public void setCallback(LendDtlController.LendDtlCallback callback) {
        mCallback = callback;
        mAdapter.setOnItemDeleteClickListener(mCallback);
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected void onInitView(View rootView) {
        tvAgent = rootView.findViewById(R.id.tv_agent);
        tvReturnDept = rootView.findViewById(R.id.tv_return_dept);
        edtProjectName = rootView.findViewById(R.id.edt_project_name);
        edtBillNote = rootView.findViewById(R.id.edt_bill_note);
        mTotalMoney = rootView.findViewById(R.id.tv_totalMoney);
        mRecyclerView = rootView.findViewById(R.id.list_lend_detail);

        rootView.findViewById(R.id.rl_agent).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.rl_return_dept).setOnClickListener(this::onViewClick);
        rootView.findViewById(R.id.rl_add_detail_sub).setOnClickListener(this::onAddClick);
        rootView.findViewById(R.id.lend_detail_btn_save).setOnClickListener(this::onSaveClick);
        rootView.findViewById(R.id.lend_detail_btn_submit).setOnClickListener(this::onSubmitClick);

        mAdapter = new LendDtlListAdapter(getContext(), 2);

        mRecyclerView.setHasFixedSize(true);
        //使用线性展示
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns "" both when there are no arguments and when "bill_id" is missing, so callers cannot
     * tell the two apart.
     */
    @Override
    public String getBillId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString("bill_id", "");
        }
        return "";
    }

    /**
     * Bundle.getInt yields 0 for a missing "operate_type", the same value returned when there are
     * no arguments.
     */
    @Override
    public int getOperType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("operate_type");
        }
        return 0;
    }

    /**
     * Unlike getBillId, a missing pay type code gives null rather than an empty string.
     */
    @Override
    public String getPayTypeCodeParam() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString("pay_type_code", null);
        }
        return null;
    }

    /**
     * The callback maps the clicked row's id to selection parameters; null means the row opens no
     * picker, otherwise the choice comes back through onActivityResult.
     */
    public void onViewClick(View view) {
        CommonSelectionParam params = mCallback.obtainParamsBy(view.getId());
        if (params != null) {
            CommonSelectionActivity.launchForResult(this, params);
        }
    }

    public void onAddClick(View view) {
        mCallback.onAddClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lend_dtl_edt;
    }


    /**
     * Fills the header and recomputes the total from the detail lines; info.details must be
     * non-null and every appMoney must parse as a number, or Double.parseDouble throws. For
     * example "100.5" and "20" sum to 120.5 before StringUtils.parseMoney formats it.
     */
    @Override
    public void updateView(LendDtlInfo info) {
        tvAgent.setText(info.empName);
        edtProjectName.setText(info.projName);
        edtBillNote.setText(info.billNote);
        tvReturnDept.setText(info.deptName);
        Double total = 0.00000000;
        for (int i = 0; i < info.details.size(); i++) {
            total += Double.parseDouble(info.details.get(i).appMoney);
        }
        mTotalMoney.setText("合计：¥" + StringUtils.parseMoney(total));
        mAdapter.setData(info.details);
    }

    /**
     * Returns the raw text, untrimmed and with apostrophes kept, unlike getProjBudgName.
     */
    @Override
    public String getProjName() {
        return edtProjectName.getText().toString();
    }

    /**
     * Replaces only the list; the header fields and the total text keep their last values.
     */
    @Override
    public void updateList(LendDtlInfo info) {
        mAdapter.setData(info.details);
    }

    /**
     * First round of saving without submitting; showIsSubmitDialog follows this kind of call with
     * round "1".
     */
    public void onSaveClick(View view) {
        mCallback.save("0", false);
    }

    public void onSubmitClick(View view) {
        mCallback.save("0", true);

    }

    /**
     * Not cancelable, so the user must pick a button: confirm repeats the save as round "1"
     * keeping isSubmit, cancel only dismisses the progress dialog through showSaveDialog(false).
     */
    @Override
    public void showIsSubmitDialog(String msg, boolean isSubmit) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.save("1", isSubmit);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSaveDialog(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Every result goes to the callback after the framework handling in super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallback.handleResult(requestCode, resultCode, data);
    }

    /**
     * Only the name is shown; this fragment does not keep the id.
     */
    @Override
    public void setAgent(String name, String id) {
        tvAgent.setText(name);
    }

    @Override
    public void setCountMod(String name, String id) {

    }

    @Override
    public void setProjCode(String name, String id) {

    }

    @Override
    public void setLendType(String name, String id) {

    }

    @Override
    public void setModuleType(String name, String id) {

    }

    @Override
    public void setReturnDept(String name, String id) {
        tvReturnDept.setText(name);
    }

    /**
     * Trims and removes every apostrophe, e.g. " O'Neil " becomes "ONeil".
     */
    @Override
    public String getProjBudgName() {
        return edtProjectName.getText().toString().trim().replace("'", "");
    }

    @Override
    public String getBillNote() {
        return edtBillNote.getText().toString().trim().replace("'", "");
    }

    /**
     * false dismisses the dialog; true shows a non-cancelable spinner unless it is already
     * showing, so repeated true calls neither stack nor reset it.
     */
    @Override
    public void showSaveDialog(Boolean isSave) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
        }
        if (!isSave) {
            progressDialog.dismiss();
        } else {
            if (progressDialog.isShowing()) {
                return;
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progressDialog.setCancelable(false);
            progressDialog.setMessage("正在提交...");
            progressDialog.show();
        }

    }


}
