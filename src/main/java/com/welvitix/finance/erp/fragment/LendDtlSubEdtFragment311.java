/*
 * Edits one sub-detail entry of a lend bill. onInitView binds the inputs and labels, updateView
 * fills them from a LendDtlSubInfo, and the getters read back what the user typed. Tapping a
 * selection row asks the callback for a CommonSelectionParam keyed by that row's view id and, if
 * one comes back, opens CommonSelectionActivity for a result. That result goes straight to the
 * callback's handleResult, and the setter methods write the chosen names into the labels.
 * mCallback is used by clicks, save and results alike, so setCallback has to run before any of
 * them.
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
import com.welvitix.finance.erp.controller.LendDtlSubController311;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.StringUtils;

public class LendDtlSubEdtFragment311 extends BaseFragment<LendDtlSubController311.LendDtlSubEdit> implements LendDtlSubController311.LendDtlSubEdit {
    EditText edtBillNote;
    EditText edtApplyMoney;
    TextView tvApplyUser;
    TextView tvExpendDept;
    TextView tvExpendJingFeiDept;
    TextView tvPayWay;
    EditText edtCheqNo;
    TextView tvAccBudgName;
    TextView tvYtpeName;
    TextView tvPayCtrlProj;
    TextView tvBudgSubjName;
    TextView tvPlanBanlance;
    TextView tvRemainExpenseTimes;
    /**
     * Dereferenced without a null check in onViewClick, onSaveClick and onActivityResult, so it
     * must be set through setCallback before the view receives clicks or activity results.
     */
    private LendDtlSubController311.LendDtlSubCallback mCallback;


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

        // All seven selection rows share one handler; which picker opens, if any, is decided by
        // the callback from the clicked row's id, not here.
        view.findViewById(R.id.rl_acctBudgName).setOnClickListener(this::onViewClick);
        view.findViewById(R.id.rl_apply_user).setOnClickListener(this::onViewClick);
        view.findViewById(R.id.rl_expend_dept).setOnClickListener(this::onViewClick);
        view.findViewById(R.id.rl_expend_jingfei_dept).setOnClickListener(this::onViewClick);
        view.findViewById(R.id.rl_pay_ctrl_proj).setOnClickListener(this::onViewClick);
        view.findViewById(R.id.rl_pay_way).setOnClickListener(this::onViewClick);
        view.findViewById(R.id.rl_pay_budg).setOnClickListener(this::onViewClick);

        // Saving is started here but done by the callback.
        view.findViewById(R.id.tv_save).setOnClickListener(v->onSaveClick());

        // The amount field gets the shared focus helper and a number input watcher; what they
        // restrict is defined in those utilities.
        EditTextUtils.setOnFocusChangeListener(edtApplyMoney);
        edtApplyMoney.addTextChangedListener(new InputNumberLimitWatcher(edtApplyMoney));
    }

    public void onViewClick(View view){
        // A null param means the callback offers no picker for this row, so the tap is ignored.
        CommonSelectionParam param=mCallback.obtainParamsBy(view.getId());
        if (param!=null){
            CommonSelectionActivity.launchForResult(this, param);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lend_dtl_sub_edt_311;
    }

    /**
     * info must be non-null since every field is read from it. Unlike the read-only detail views,
     * the amounts are shown through parseMoney with no ¥ prefix.
     */
    @Override
    public void updateView(LendDtlSubInfo info) {

        edtBillNote.setText(info.summary);
        tvApplyUser.setText(info.empName);

        tvExpendDept.setText(info.deptName);
        tvExpendJingFeiDept.setText(info.applyName);

        tvPayWay.setText(info.payTypeName);
        edtApplyMoney.setText(StringUtils.parseMoney(info.appMoney));
        edtCheqNo.setText(info.cheqNo);
        tvAccBudgName.setText(info.acctBudgName);
        tvYtpeName.setText(info.typeName);
        tvPayCtrlProj.setText(info.payCtrlProjectName);
        tvBudgSubjName.setText(info.budgSubjName);
        tvPlanBanlance.setText(StringUtils.parseMoney(info.planBanlance));
        tvRemainExpenseTimes.setText(info.remainExpenseTimes);
    }

    /**
     * Returns the parent lend bill stored under "type_into_detail", or null when the fragment has
     * no arguments.
     */
    @Override
    public LendDtlInfo getLendDtlInfo() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getParcelable("type_into_detail");
        }
        return null;
    }

    @Override
    public int getBillState() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The fallback differs by case: a bundle lacking "operate_type" gives 2, while no
            // bundle at all gives 0 on the line below.
            return arguments.getInt("operate_type",2);
        }
        return 0;
    }


    /**
     * Only the entry at position 0 shows the confirmation; for any other position the call does
     * nothing and no picker opens. The dialog warns that choosing a different event project
     * category clears detail rows outside that category. Confirming launches the selection with
     * params, and cancelling just closes the dialog.
     */
    @Override
    public void showClearSubInfo(CommonSelectionParam params) {
        if (getPosition()==0){
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("如果重新选择后的事件项目分类与之前选择的分类不一致,将导致非本分类下的报销明细进行清空,是否继续?")
                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // params is checked only on confirm, so a null params still shows the
                            // dialog, but no picker opens.
                            if (params!=null){
                                CommonSelectionActivity.launchForResult(LendDtlSubEdtFragment311.this, params);
                            }
                        }
                    })
                    .setNegativeButton("取消",null)
                    .setCancelable(true)
                    .create()
                    .show();
        }

    }

    /**
     * A missing "position" key and missing arguments both give 0, which showClearSubInfo treats as
     * the first entry.
     */
    @Override
    public int getPosition() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("position");
        }
        return 0;
    }

    /**
     * No values are passed; whatever the save needs has to be read back through this view's
     * getters.
     */
    public void onSaveClick(){
        mCallback.save();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the superclass call, whatever its request or result
        // code; telling the codes apart is left to the callback.
        mCallback.handleResult( requestCode,resultCode,data);
    }

    /**
     * The parameters shadow the fields, so the labels are reached through this.
     */
    @Override
    public void setOutProject(String tvAccBudgName, String tvYtpeName) {
        this.tvAccBudgName.setText(tvAccBudgName);
        this.tvYtpeName.setText(tvYtpeName);
    }

    /**
     * As in setExpendDept and setPayWay, only the display value reaches the label and key is
     * ignored, so this view keeps no id for the choice.
     */
    @Override
    public void setApplyUser(String value, String key) {
        tvApplyUser.setText(value);
    }

    @Override
    public void setExpendDept(String value, String key) {
        tvExpendDept.setText(value);
    }

    @Override
    public void setPayWay(String value, String key) {
        tvPayWay.setText(value);
    }


    @Override
    public String getBillNote() {
        // Trimmed, with every single quote removed, e.g. " it's ok " becomes "its ok".
        return edtBillNote.getText().toString().trim().replace("'","");
    }

    @Override
    public String getApplyMoney() {
        // Returns the trimmed amount text after StringUtils.getMoney, not the raw field text.
        return StringUtils.getMoney(edtApplyMoney.getText().toString().trim());
    }

    @Override
    public String getBillId() {
        // Reads the cheque number input, trimmed and stripped of single quotes the same way as
        // getBillNote.
        return edtCheqNo.getText().toString().trim().replace("'","");
    }

    @Override
    public void setProjCode(String value) {
        this.tvBudgSubjName.setText(value);
    }

    @Override
    public void setBudgContent(String planBanlance, String remainExpenseTimes) {
        // The balance is formatted as money, while the remaining count is shown as given.
        this.tvPlanBanlance.setText(StringUtils.parseMoney(planBanlance));
        this.tvRemainExpenseTimes.setText(remainExpenseTimes);
    }

    @Override
    public void setJingFeiDept(String tvExpendJingFeiDept, String value) {
        // Only the first argument reaches the label and value is ignored, the same as in
        // setPayCtrlProj.
        this.tvExpendJingFeiDept.setText(tvExpendJingFeiDept);
    }

    @Override
    public void setPayCtrlProj(String tvPayCtrlProj, String value) {
        this.tvPayCtrlProj.setText(tvPayCtrlProj);
    }
}
