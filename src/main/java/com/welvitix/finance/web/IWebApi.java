package com.welvitix.finance.web;

import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.Lend;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * Description: 网络请求 <br>
 */
public interface IWebApi {
    /**
     * http获取借款列表 <br>
     */
    <T> void loadLendList(Integer status, String startDate, String endDate, String departid, String projid, String budgetcls, int page, int rows, HttpRequestCallback<T> callback);

    /**
     * http获取借款的详情 <br>
     */
    <T> void getLoanDetail(int boid, HttpRequestCallback<T> callback);

    <T> void loadTaskItemDetail(int billId, String subTable, HttpRequestCallback<T> callback);

    <T> void saveLoan(Lend lend, HttpRequestCallback<T> callback);

    /**
     * 获取背景图片/第三方图片,并下载 <br>
     */
    void getNetImgs(String extraLoadFileUrl, String imgHash, String itemId, FileUploadCallback downloadCallback);

    /**
     * 删除图片 <br>
     */
    void deleteImgs(String boid, FileUploadCallback deleteCallback);

    /**
     * 提交审批 <br>
     */
    void submitToApproval(int itemId, int urgent, int step, HttpRequestCallback<Response<String>> requestCallback);

    /**
     * 提交审批（没有指定normal或urgent，后台会做正常审批流程） <br>
     */
    void submitToApproval(int itemId, int step, HttpRequestCallback<Response<String>> requestCallback);

    /**
     * 获取标准 <br>
     */
    void getStandard(String comCode, int type, HttpRequestCallback<Response<String>>  callback);

    /**
     * 获取<br>
     */
    void loadExpenseType(HttpRequestCallback<Response<List<ExpenseType>>> callback);


    /**
     * 获取费用类别树 <br>
     */
    @Deprecated
    <T> void loadExpenseTypeTree(int parentId, int level, HttpRequestCallback<T> callback);

    /**
     * 费用报销保存及提交前校验（获取申请金额合计和申请次数合计，暂未启用） <br>
     */
    <T> void beforeSaveLoanValid(HttpRequestCallback<T> callback);

    /**
     * 报销单 - 保存 <br>
     * @param params
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void submitSaveReimb(ExpenseDetail params, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 报销单 - 借款单详情 <br>
     * @param repayBoid
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadCreditTar(String repayBoid, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 报销单 - 提交报销单 <br>
     * @param id
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void submitLoan(int id, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 报销单 - 获取报销单操作记录、附件 <br>
     * @param id
     * @param taskId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadTaskDetail(String id, String taskId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 发起审批前先执行报销金额分类统计 <br>
     * @param boid
     * @param callback
     * @param <T>
     */
    <T> void sendCheckBefore(int boid, HttpRequestCallback<T> callback);

    <T> void check(String boid, String userid, String comcode, String sessionid, int start, int rows, HttpRequestCallback<Response<Void>> requestCallback);

    /**
     * 报销单 - 本人报销单删除 <br>
     * @param boid
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void deleteLoan(int boid, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 提交修改后的单据 <br>
     */
    <T> void submitLoan(int boid, int type, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 上传文件并获取boid <br>
     */
    void uploadImages(String path, List<String> destImgs, String type, FileUploadCallback uploadCallback);
    /**
     * 请求回调接口 <br>
     */
    interface OnAsyncCookitListener {
        /**
         * Callback set for a request with no result payload. Only a success flag or a bare failure
         * comes back.
         */
        void onPreExecute();

        void onComplete(boolean isSuccess);
        
        void onFailure();
    }

    /**
     * 借款列表查询 <br>
     */
    <T> void loadLendType(HttpRequestCallback<T> callback);

    /**
     * 待办-我的审批-审批函数办理、撤回 <br>
     * @param boid
     * @param tar
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadWorkflowLine(int boid, String tar, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 加签 - 获取所有加签人 <br>
     * @param boid
     * @param type
     * @param page
     * @param httpRequestCallback
     */
    <T> void loadAllAddSignList(String boid, int type, int page, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 待办列表查询 <br>
     * @param done false-待办;true-已办
     * @param startDate
     * @param endDate
     * @param page
     * @param rows
     * @param callback
     */
    <T> void loadTodoList(boolean done, String startDate, String endDate, int page, int rows, String businesstype, String keyword, HttpRequestCallback<T> callback);

    /**
     * 获取费用明章详情（单个） <br>
     * @param boid
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadExpenseDetailInfo(int boid, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 获取费用明细子项（所有） <br>
     * @param boid
     * @param taskId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadExpenseDetailSubItems(int boid, int taskId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 获取费用明章 <br>
     * @param type
     * @param startDate
     * @param endDate
     * @param name
     * @param keyword
     * @param key
     * @param i
     * @param size
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadExpenseList(int type, String startDate, String endDate, String name, String keyword, String key, int i, int size, HttpRequestCallback<T> httpRequestCallback);

    /**
     * Still abstract, so every implementation must provide it even though it is deprecated.
     */
    @Deprecated
    <T> void loadManaDept(HttpRequestCallback<T> httpRequestCallback);

    <T> void loadProj(String bcbudgetcls, String key, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 删除费用报销 <br>
     * @param boid
     * @param type
     * @param callback
     */
    void deleteExpense(int boid, int type, HttpRequestCallback<Response<String>> callback);
}
