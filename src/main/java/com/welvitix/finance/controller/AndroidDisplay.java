/*
 * Turns navigation requests from the finance controllers into screen changes on the single
 * activity given to the constructor. Each launch method forwards its arguments to a target
 * activity's static launch helper. The show methods build a fragment, attach the given Intent's
 * extras as its arguments, and hand it to the inherited showFragmentContent. The remaining methods
 * return a chosen department, open an image preview, show an input dialog, or place a phone call.
 */
package com.welvitix.finance.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.finance.ChooseExpenseTypeActivity;
import com.welvitix.finance.DeptActivity;
import com.welvitix.finance.ExpenseCostDetailActivity;
import com.welvitix.finance.ExpenseDetailActivity;
import com.welvitix.finance.ExpenseMainActivity;
import com.welvitix.finance.LendDetailActivity;
import com.welvitix.finance.LendListActivity;
import com.welvitix.finance.TodoApprovalInfoActivity;
import com.welvitix.finance.TodoMainActivity;
import com.welvitix.finance.bean.Dept;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.finance.fragment.CheckDialogFragment;
import com.welvitix.finance.fragment.DeptFragment;
import com.welvitix.finance.fragment.ExpenseMainList;
import com.welvitix.finance.fragment.LendDetailFragment;
import com.welvitix.finance.fragment.LendDetailViewFragment;
import com.welvitix.finance.fragment.LendListFragment;
import com.welvitix.finance.mvp.expensedetail2.ExpenseDetail2Activity;
import com.welvitix.finance.mvp.selectaddsignperson.SelectAddSignPersonActivity;
import com.welvitix.finance.utils.AlertUtil;

import java.util.List;

/**
 * 财务盒功能导航实现类<br/>
 * 实现通用模块可跳转页面帮助方法
 */
public class AndroidDisplay extends BaseDisplay {
    /**
     * Stores the activity in the inherited mActivity field; every method below uses it as the host
     * for starting screens and showing fragments.
     */
    public AndroidDisplay(AppCompatActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    public void launchToDo() {
        TodoMainActivity.launch(mActivity);
    }

    public void launchLoan() {
        LendListActivity.launch(mActivity);
    }

    public void launchExpense() {
        ExpenseMainActivity.launch(mActivity);
    }


    public void launchSerchActvity(Filter filter, int requestCode) {
    }

    /**
     * A null Intent yields a fragment with no arguments; otherwise the Intent's extras become its
     * arguments. The four show methods after this one follow the same steps for their own fragment
     * types.
     */
    public void showExpenseListContent(Intent intent) {
        ExpenseMainList fragment = new ExpenseMainList();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showLendListContent(Intent intent) {
        LendListFragment fragment = new LendListFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showLendDetailContent(Intent intent) {
        LendDetailFragment fragment = new LendDetailFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showLendDetailViewContent(Intent intent) {
        LendDetailViewFragment fragment = new LendDetailViewFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showDeptContent(Intent intent) {
        DeptFragment fragment = new DeptFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void backWithDept(Dept dept) {
        // Hands the department and this activity to DeptActivity.setResult; nothing else is done
        // here.
        DeptActivity.setResult(mActivity, dept);
    }

    public void showTodoApprovalInfo(String cacheKey, int billId) {
        TodoApprovalInfoActivity.launch(mActivity, cacheKey, billId);
    }

    /**
     * This overload passes null for the ExpenseType, while the one below passes null for the
     * Boolean flag; both open ExpenseDetailActivity.
     */
    public void launchExpenseDetail(int tableId, int billId, int empId, Boolean expenseType) {
        ExpenseDetailActivity.launch(mActivity, null, tableId, billId, empId, expenseType);
    }

    public void launchExpenseDetail(ExpenseType expenseType, int tableId, int billId, int empId) {
        ExpenseDetailActivity.launch(mActivity, expenseType, tableId, billId, empId, null);
    }

    public void launchSelectAddSignPerson(TodoCheck todoCheck) {
        SelectAddSignPersonActivity.launch(mActivity, todoCheck);
    }

    /**
     * Arguments are forwarded positionally, and several share a type, so callers must keep this
     * exact order of table name, table id, bill id, langPro, type id, langId, rate, typeInfor and
     * remark.
     */
    public void showExpenseCostDetail(String tableName, int tableId, int billId, String langPro, String typeId, int langId, float exchangeRate, String typeInfor, String remarkString) {
        ExpenseCostDetailActivity.launch(mActivity, tableName, tableId, billId, langPro, typeId, langId, exchangeRate, typeInfor, remarkString);
    }

    public void launchLendDetail(int tableId, int billId, int empId, int langId, String rootCost, String typeInfor) {
        LendDetailActivity.launch(mActivity, tableId, billId, empId, langId, rootCost, typeInfor);
    }

    public void launchExpenseDetail(TodoCheck todoCheck) {
        ExpenseDetail2Activity.launch(mActivity, todoCheck);
    }

    public void showImagePreview(int position, List<LocalMedia> dataList) {
        SimplePicturePreviewActivity.launch(mActivity, position, dataList);
    }

    /**
     * Package-private, so only code in this package can call it; the dialog is shown on the
     * activity's support fragment manager under the tag "dialog".
     */
    void showCheckDialog(String title, String content, String editHint, AlertUtil.OnInputDialogEnsureClickListener positiveListener, String positiveText, View.OnClickListener negativeListener) {
        CheckDialogFragment.newInstance(title, content, editHint, positiveListener, positiveText, negativeListener).show(mActivity.getSupportFragmentManager(), "dialog");
    }

    public void telphone(String phone) {

        // ACTION_CALL places the call directly rather than opening the dialer; on Android this
        // needs the CALL_PHONE permission, or startActivity throws a SecurityException. The number
        // is appended to "tel:" unchanged.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mActivity.startActivity(intent);

    }

    public void launchChooseExpenseType(ExpenseType expenseType, int billType, int  format, float  money, String reason) {
        // Forwards all five values unchanged to ChooseExpenseTypeActivity.launch.
        ChooseExpenseTypeActivity.launch(mActivity,expenseType,billType,format,money,reason);
    }
}
