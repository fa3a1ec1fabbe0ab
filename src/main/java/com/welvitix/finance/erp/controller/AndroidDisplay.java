package com.welvitix.finance.erp.controller;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.ExpenseDetailActivity;
import com.welvitix.finance.erp.ExpenseDetailSubActivity;
import com.welvitix.finance.erp.ExpenseListActivity;
import com.welvitix.finance.erp.LendDtlActivity;
import com.welvitix.finance.erp.LendDtlSubActivity;
import com.welvitix.finance.erp.LendListActivity;
import com.welvitix.finance.erp.LendSearchActivity;
import com.welvitix.finance.erp.TodoMainActivity;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.fragment.LendDtlEdtFragment;
import com.welvitix.finance.erp.fragment.LendDtlFragment;
import com.welvitix.finance.erp.fragment.LendDtlSubEdtFragment;
import com.welvitix.finance.erp.fragment.LendDtlSubEdtFragment311;
import com.welvitix.finance.erp.fragment.LendDtlSubFragment;
import com.welvitix.finance.erp.fragment.LendDtlSubFragment311;
import com.welvitix.finance.erp.fragment.LendListFragment;
import com.welvitix.finance.erp.fragment.TodoMainFragment;
import com.welvitix.libs.utils.VersionUtils;

/**
 * Description: Android显示类
 */
public class AndroidDisplay extends BaseDisplay {

    /**
     * Every launch helper in this class starts its screen from this activity.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * 展示费用明细界面信息
     *
     * @param billId   单据id
     * @param billTpye 单据类型
     */
    public void showExpenseDetail(String billId, int billTpye) {
        // The bill id and bill type reach the expense detail screen unchanged.
        ExpenseDetailActivity.launch(mActivity, billId, billTpye);
    }

    /***************************************************************************************
     *                                    借款单列表
     **************************************************************************************/

    /**
     * 借款单列表界面
     */
    public void launchLendListActivity() {
        LendListActivity.launch(mActivity);
    }

    /**
     * 借款列表显示
     *
     * @param data
     */
    public void showLendListContent(Intent data) {
        LendListFragment fragment = new LendListFragment();
        // A null Intent leaves the fragment with no arguments instead of failing, so the fragment
        // then gets null from getArguments.
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    /***************************************************************************************
     *                                    借款单明细
     **************************************************************************************/

    /**
     * 借款单明细界面
     */
    public void launchLendDtlActivity(int billId, TodoCheck todoCheck, int jkdlx) {
        LendDtlActivity.launch(mActivity, billId, String.valueOf(todoCheck.billId), jkdlx, todoCheck);
    }

    public void launchLendDtlActivity(int billId, String pkJkd, String schema) {
        LendDtlActivity.launch(mActivity, billId, pkJkd, schema);
    }

    public void showLendDtlContent(Intent data) {
        LendDtlFragment fragment = new LendDtlFragment();
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    /**
     * 显示借款单编辑内容
     *
     * @param data
     */
    public void showLendDtlEdtContent(Intent data) {
        LendDtlEdtFragment fragment = new LendDtlEdtFragment();
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    /***************************************************************************************
     *                                    借款单明细明细子界面展示
     **************************************************************************************/

    /**
     * 借款单明细明细子界面展示，修改或新增
     *
     * @param action
     * @param lendDtlInfo
     */
    public void launchLendDtlSubActivity(int action, LendDtlInfo lendDtlInfo, int tag) {
        // action, lendDtlInfo and tag are forwarded unchanged, so the sub screen decides from
        // action whether it adds or edits.
        LendDtlSubActivity.launch(mActivity, action, lendDtlInfo, tag);
    }

    /**
     * 费用申请单明细子界面展示，修改或新增
     *
     * @param pkTrvlst
     * @param pkTrvdtl
     * @param action
     * @param tag
     * @param expenseDetail
     */
    public void launchExpendDtlSubActivity(String pkTrvlst, String pkTrvdtl, int action, int tag, ExpenseDetail expenseDetail) {
        // Started for a result, so the add or edit outcome comes back to mActivity's result
        // handling rather than being lost.
        ExpenseDetailSubActivity.launchForResult(mActivity, pkTrvlst, pkTrvdtl, action, tag, expenseDetail);
    }

    /**
     * 显示借款单明细子界面展示
     *
     * @param data
     */
    public void showLendDtlSubContent(Intent data) {
        Fragment fragment;
        // Only a compareVersion result of exactly -1 selects the older LendDtlSubFragment, and any
        // other result selects LendDtlSubFragment311. The check also requires getLoginInfo() to
        // return a non-null login info.
        if (VersionUtils.compareVersion(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "3.1.1") == -1) {
            fragment = new LendDtlSubFragment();
        } else {
            fragment = new LendDtlSubFragment311();
        }
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    /**
     * 显示借款单明细子界面修改/删除
     *
     * @param data
     */
    public void showLendDtlSubEdtContent(Intent data) {
        Fragment fragment;
        // Uses the same version rule as showLendDtlSubContent, applied to the edit fragments. Keep
        // the two checks in step so the view and edit screens match.
        if (VersionUtils.compareVersion(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "3.1.1") == -1) {
            fragment = new LendDtlSubEdtFragment();
        } else {
            fragment = new LendDtlSubEdtFragment311();
        }
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    /***************************************************************************************
     *                                    借款单查询
     **************************************************************************************/

    /**
     * 借款单搜索界面，用于LendListActivity的搜索按钮
     */
    public void launchLendSearchAcitivity(Fragment fragment, Filter filter) {
        // Takes the calling fragment instead of mActivity, and starts the search screen from it
        // together with the current filter.
        LendSearchActivity.launch(fragment, filter);
    }

    /***************************************************************************************
     *                                    待办处理列表
     **************************************************************************************/

    /**
     * 待办审批主界面
     */
    public void launchTodoListActivity() {
        TodoMainActivity.launch(mActivity);
    }

    /**
     * 待办处理列表界面展示
     *
     * @param data
     */
    public void showTodoListContent(Intent data) {
        TodoMainFragment fragment = new TodoMainFragment();
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    /***************************************************************************************
     *                                    差旅申请单明细
     **************************************************************************************/

    public void launchExpenseDetailActivity(int billID, TodoCheck todoCheck, int dtlTag) {
        ExpenseDetailActivity.launch(mActivity, String.valueOf(todoCheck.billId), billID, dtlTag, todoCheck);
    }

    /***************************************************************************************
     *                                    差旅申请单列表
     **************************************************************************************/

    /**
     * 差旅申请单列表界面
     */
    public void launchExpenseListActivity() {
        // Opens the expense list screen from the held activity with no extra arguments.
        ExpenseListActivity.launch(mActivity);
    }
}
