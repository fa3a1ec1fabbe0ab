/*
 * Loads per-department repair statistics for a company code that the UI supplies, and hands the
 * list to the UI. onAttached creates the WebApi from the login's platform type and then loads
 * once. The callback declares nothing, so the UI has no path to reload. Progress shows before the
 * request and is hidden on success, on an error status and on failure.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.WorknoteTotalDept;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class WorknoteTotalLastThirtyController extends ModuleController<WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyUi, WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyCallback> {
    private static WorknoteTotalLastThirtyController instance;

    private WebApi mWebApi;

    private WorknoteTotalLastThirtyController() {
        super();
    }

    /**
     * Returns a new controller on every call; nothing is shared between instances.
     */
    public static WorknoteTotalLastThirtyController getInstance() {
        return new WorknoteTotalLastThirtyController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Must be assigned before loadData, which calls through it straight away.
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
        loadData();
    }

    private void loadData() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showToast("无可用网络");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        // The code is read from the UI when the request is made, so the UI must be able to return
        // it by the time the controller attaches.
        mWebApi.loadWorknoteTotalDept(mUiView.getCompCodeParam(), new HttpRequestCallback<Response<List<WorknoteTotalDept>>>() {
            @Override
            public void onSuccess(Response<List<WorknoteTotalDept>> response) {
                // Status 0 marks success, and the result list goes to the UI as received; any
                // other status shows the server's message instead.
                if (response.status == 0) {
                    mUiView.updateData(response.result);
                    mUiView.showProgress(false, null);
                } else {
                    mUiView.showProgress(false, null);
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable t) {
                // The base handling runs first; after that the spinner is cleared and errMsg is
                // shown.
                super.onFailure(statusCode, errMsg, t);
                mUiView.showProgress(false, null);
                mUiView.showToast(errMsg);
            }
        });
    }

    @Override
    protected WorknoteTotalLastThirtyCallback createUiCallback(WorknoteTotalLastThirtyUi ui) {
        // Empty because the callback interface declares no methods.
        return new WorknoteTotalLastThirtyCallback() {
        };
    }

    @Override
    protected String getUiTitle(WorknoteTotalLastThirtyUi ui) {
        return "科室报修统计";
    }

    public interface WorknoteTotalLastThirtyUi extends MUi<WorknoteTotalLastThirtyCallback> {
        void updateData(List<WorknoteTotalDept> data);
        /**
         * Supplies the company code sent with the department statistics request.
         */
        String getCompCodeParam();
    }

    public interface WorknoteTotalLastThirtyCallback {

    }
}
