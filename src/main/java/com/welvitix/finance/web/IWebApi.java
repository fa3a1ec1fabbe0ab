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
    <T> void loadLendList(Integer empId, String state, String keyWord, String loanType, String checkDate, String checkState, int pageNum, int pageSize, HttpRequestCallback<T> callback);

    /**
     * http获取借款的详情 <br>
     */
    <T> void getLoanDetail(int billId, HttpRequestCallback<T> callback);

    <T> void loadTaskItemDetail(int billId, String subTable, HttpRequestCallback<T> callback);

    <T> void saveLoan(Lend lend, HttpRequestCallback<T> callback);

    /**
     * 获取背景图片/第三方图片,并下载 <br>
     */
    void getNetImgs(String billId, String type, String files, FileUploadCallback downloadCallback);

    /**
     * 删除图片 <br>
     */
    void deleteImgs(String fileId, FileUploadCallback deleteCallback);

    /**
     * 提交审批 <br>
     */
    void submitToApproval(int billId, int payoutTypeId, int isLimit, HttpRequestCallback<Response<String>> requestCallback);

    /**
     * 提交审批（没有指定normal或urgent，后台会做正常审批流程） <br>
     */
    void submitToApproval(int billId, int payoutTypeId, HttpRequestCallback<Response<String>> requestCallback);

    /**
     * 获取标准 <br>
     */
    void getStandard(String cityId, int payoutTypeId, HttpRequestCallback<Response<String>>  callback);

    /**
     * 获取<br>
     */
    void loadExpenseType(HttpRequestCallback<Response<List<ExpenseType>>> callback);


    /**
     * 获取费用类别树 <br>
     */
    @Deprecated
    <T> void loadExpenseTypeTree(int deptId, int projId, HttpRequestCallback<T> callback);

    /**
     * 费用报销保存及提交前校验（获取申请金额合计和申请次数合计，暂未启用） <br>
     */
    <T> void beforeSaveLoanValid(HttpRequestCallback<T> callback);

    /**
     * 报销单 - 保存 <br>
     * @param detailBills
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void submitSaveReimb(ExpenseDetail detailBills, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 报销单 - 借款单详情 <br>
     * @param compCode
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadCreditTar(String compCode, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 报销单 - 提交报销单 <br>
     * @param billId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void submitLoan(int billId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 报销单 - 获取报销单操作记录、附件 <br>
     * @param billType
     * @param billId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadTaskDetail(String billType, String billId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 发起审批前先执行报销金额分类统计 <br>
     * @param billId
     * @param callback
     * @param <T>
     */
    <T> void sendCheckBefore(int billId, HttpRequestCallback<T> callback);

    <T> void check(String typeCode, String billId, String checkState, String checkContent, int staffId, int target, HttpRequestCallback<Response<Void>> requestCallback);

    /**
     * 报销单 - 本人报销单删除 <br>
     * @param billId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void deleteLoan(int billId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 提交修改后的单据 <br>
     */
    <T> void submitLoan(int billId, int isLimit, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 上传文件并获取boid <br>
     */
    void uploadImages(String billId, List<String> imagePaths, String type, FileUploadCallback uploadCallback);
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
     * @param id
     * @param type
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadWorkflowLine(int id, String type, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 加签 - 获取所有加签人 <br>
     * @param keyWord
     * @param pageNum
     * @param pageSize
     * @param httpRequestCallback
     */
    <T> void loadAllAddSignList(String keyWord, int pageNum, int pageSize, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 待办列表查询 <br>
     * @param newModule
     * @param staffId
     * @param taskState
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    <T> void loadTodoList(boolean newModule, String staffId, String taskState, int pageNum, int pageSize, String currentTime, String key, HttpRequestCallback<T> callback);

    /**
     * 获取费用明章详情（单个） <br>
     * @param billId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadExpenseDetailInfo(int billId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 获取费用明细子项（所有） <br>
     * @param deptId
     * @param projId
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadExpenseDetailSubItems(int deptId, int projId, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 获取费用明章 <br>
     * @param empId
     * @param status
     * @param key
     * @param loanTypeId
     * @param checkStatus
     * @param filterKey
     * @param pageIndex
     * @param pageSize
     * @param httpRequestCallback
     * @param <T>
     */
    <T> void loadExpenseList(int empId, String status, String key, String loanTypeId, String checkStatus, String filterKey, int pageIndex, int pageSize, HttpRequestCallback<T> httpRequestCallback);

    /**
     * Still abstract, so every implementation must provide it even though it is deprecated.
     */
    @Deprecated
    <T> void loadManaDept(HttpRequestCallback<T> httpRequestCallback);

    <T> void loadProj(String deptId, String acctYear, HttpRequestCallback<T> httpRequestCallback);

    /**
     * 删除费用报销 <br>
     * @param billId
     * @param payoutTypeId
     * @param callback
     */
    void deleteExpense(int billId, int payoutTypeId, HttpRequestCallback<Response<String>> callback);
}
