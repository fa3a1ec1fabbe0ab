/*
 * Backs the approval-detail screen. On attach, and whenever the UI calls onRefreshApproval, it
 * checks the network: without it the UI shows its no-network state, and with it a progress
 * indicator is shown and the bill type and bill id are read from the UI. The web API exists only
 * between onInited and onSuspended.
 */
package com.welvitix.finance.erp.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.erp.bean.TodoApproval;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.impl.WebApi;

import java.util.List;

/**
 * 待办列表审批-详情
 */

public class TodoApprovalInfoController extends ModuleController<TodoApprovalInfoController.TodoApprovalInfoUi, TodoApprovalInfoController.TodoApprovalInfoCallBack> {

    private static TodoApprovalInfoController instance;
    private IWebApi mWebApi;
    private List<TodoApproval> mDataList;

    /**
     * Lazily creates one shared instance on the first call; the public constructor still allows
     * separate instances to be made.
     */
    public static TodoApprovalInfoController getInstance() {
        if (instance == null) {
            instance = new TodoApprovalInfoController();
        }
        return instance;
    }

    public TodoApprovalInfoController() {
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

    /**
     * The network is checked first, so the UI shows either the no-network state or the progress
     * indicator, never both.
     */
    private void loadDataFromServer(boolean pullToRefresh) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "加载...");
        mUiView.getParamBillType();
        mUiView.getParamBillId();
    }

    @Override
    protected TodoApprovalInfoCallBack createUiCallback(final TodoApprovalInfoUi ui) {
        return new TodoApprovalInfoCallBack() {

            @Override
            public void onRefreshApproval() {
                loadDataFromServer(true);
            }
        };


    }

    @Override
    protected String getUiTitle(TodoApprovalInfoUi ui) {
        return "审批详情";
    }


    /**
     * Besides display methods, the UI is the source of the bill type and bill id this screen is
     * about.
     */
    public interface TodoApprovalInfoUi extends Controller.Ui<TodoApprovalInfoCallBack> {

        void showNoNetwork();

        void reFresh(List<TodoApproval> data);

        String getParamBillType();

        int getParamBillId();
    }

    public interface TodoApprovalInfoCallBack {
        /**
         * 自定义
         * 刷新
         */
        void onRefreshApproval();
    }

}
