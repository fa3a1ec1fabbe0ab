/*
 * Declares the server calls for expense reimbursements, loans, to-do approvals and plan balance.
 * WebApi implements them. Each method returns nothing and delivers its response asynchronously
 * through the HttpRequestCallback, whose type T the caller chooses.
 */
package com.welvitix.finance.erp.web;

import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.http.callback.HttpRequestCallback;

/**
 * The submit flag is an int for saveExpense but a String for saveLend, so callers must pass each
 * in its own form.
 */
public interface IWebApi {
    <T> void loadExpenseList(Filter filter, int pageNum, int pageSize, HttpRequestCallback<T> callback);

    <T> void loadExpenseDetail(String billId, HttpRequestCallback<T> callback);

    <T> void saveExpense(int isSubmit, ExpenseDetail expenseDetail, HttpRequestCallback<T> callback);

    <T> void approveExpense(String billId, HttpRequestCallback<T> callback);

    <T> void deleteExpense(String billId, HttpRequestCallback<T> callback);

    <T> void loadLendList(Filter filter, int pageNum, int pageSize, HttpRequestCallback<T> callback);

    <T> void loadLendDtl(String billId, HttpRequestCallback<T> callback);

    <T> void loadPayTypeCode(HttpRequestCallback<T> callback);

    <T> void saveLend(LendDtlInfo lendDtlInfo, String isSubmit, HttpRequestCallback<T> callback);

    <T> void submitLend(String billId, HttpRequestCallback<T> callback);

    <T> void deleteLend(String billId, HttpRequestCallback<T> callback);

    <T> void loadTodoList(String type, int pageNum, int pageSize, HttpRequestCallback<T> callback);

    <T> void isAgreeBill(TodoCheck todoCheck, String isAgree, String content, HttpRequestCallback<T> callback);

    <T> void loadPlanBanlance(String copyCode, String compCode, String budgSubjCode, String deptCode, String eventProjectCode, HttpRequestCallback<T> callback);
}
