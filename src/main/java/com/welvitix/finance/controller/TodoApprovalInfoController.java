/*
 * Fetches the workflow line of one bill for display: the bill type and id come from the UI, and
 * WebApi.loadWorkflowLine runs the request. The result list goes back to the UI through reFresh.
 * The WebApi is created in onInited and dropped in onSuspended. The load starts in onAttached and
 * runs again whenever the UI asks through onRefreshApproval. A status of 0 counts as success,
 * while any other status or a transport failure is shown as a toast.
 */
package com.welvitix.finance.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.bean.TodoApproval;
import com.welvitix.finance.web.IWebApi;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class TodoApprovalInfoController extends ModuleController<TodoApprovalInfoController.TodoApprovalInfoUi,TodoApprovalInfoController.TodoApprovalInfoCallBack> {

    private static TodoApprovalInfoController instance;

    private List<TodoApproval> mDataList;
    private IWebApi mWebApi;

    /**
     * Each call builds a new controller rather than reusing one.
     */
    public static TodoApprovalInfoController getInstance(){
        return new TodoApprovalInfoController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadDataFromServer(false);
    }

    private void loadDataFromServer(boolean silent){

        // With no network the method returns before showing progress, so there is no indicator
        // left to hide.
        if(!UIHelper.isNetworkOk()){
            mUiView.showNoNetwork();
            return;
        }

        mUiView.showProgress(true,"加载...");

        String paramBillType = mUiView.getParamBillType();
        int paramBillId = mUiView.getParamBillId();
        mWebApi.loadWorkflowLine(paramBillId,paramBillType,new HttpRequestCallback<Response<List<TodoApproval>>>(){
            @Override
            public void onSuccess(Response<List<TodoApproval>> response) {
                mUiView.showProgress(false,null);
                // Both branches hide the progress indicator first. A non-zero status leaves
                // mDataList as it was and shows the server's message.
                if(response.status == 0){
                    mDataList = response.result;
                    mUiView.reFresh(mDataList);
                }else{
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable exp) {
                // The progress indicator is hidden after the toast here as well, so a failed
                // request does not leave it showing.
                super.onFailure(code, message, exp);
                mUiView.showToast(message);
                mUiView.showProgress(false,null);
            }
        });
    }

    @Override
    protected TodoApprovalInfoCallBack createUiCallback(TodoApprovalInfoUi ui) {
        return new TodoApprovalInfoCallBack() {
            @Override
            public void onRefreshApproval() {
                loadDataFromServer(true);
            }
        };
    }

    @Override
    protected String getUiTitle(TodoApprovalInfoUi mUiView) {
        return "审批详情";
    }

    public interface TodoApprovalInfoUi extends Controller.Ui<TodoApprovalInfoCallBack>{
        String getParamBillType();

        int getParamBillId();

        void reFresh(List<TodoApproval> dataList);

        void showNoNetwork();

    }

    public interface TodoApprovalInfoCallBack {
        void onRefreshApproval();
    }

}
