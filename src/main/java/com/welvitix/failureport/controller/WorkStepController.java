/*
 * Loads the work steps of one work order from the web API and passes them to the UI. onInited
 * builds the API client from the logged-in user's platform type, and onSuspended sets it to null.
 * Both attaching the UI and the UI callback's refresh go through loadData, which uses that client.
 */
package com.welvitix.failureport.controller;

import android.util.Log;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.WorkStep;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class WorkStepController extends ModuleController<WorkStepController.WorkStepUi, WorkStepController.WorkStepCallback> {
    private List<WorkStep> mData = new ArrayList<>();
    private IWebApi mWebApi;

    private WorkStepController() {
    }

    /**
     * Each call returns a new controller, so callers do not share one instance.
     */
    public static WorkStepController getInstance() {
        return new WorkStepController();
    }

    @Override
    protected WorkStepCallback createUiCallback(WorkStepUi ui) {
        return new WorkStepCallback() {
            @Override
            public void refresh() {
                loadData();
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();

        // The platform type is read from the login service when the controller is initialised, so
        // later logins do not change this client.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();

        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        loadData();
    }

    /**
     * With no network it only shows the no-network state and sends no request. Otherwise it asks
     * the UI for the work order id and shows progress. On status 0 it replaces mData with the
     * result and passes it to the UI; any other status, or a transport failure, shows the message
     * as an error.
     */
    private void loadData() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        long woHId = mUiView.getRequestWoHId();
        Log.i("WorkStep", "loadData: woHId=" + woHId);
        mUiView.showProgress(true, "加载数据...");
        mWebApi.loadWorkStep(woHId, new HttpRequestCallback<Response<List<WorkStep>>>() {
            @Override
            public void onSuccess(Response<List<WorkStep>> ret) {
                if (ret.status == 0) {
                    // The list is replaced, not merged, so each load shows only the latest server
                    // result.
                    mData = ret.result;
                    mUiView.refresh(mData);
                } else {
                    mUiView.showError(ret.message);
                }
            }

            @Override
            public void onFailure(int error, String message, Throwable ex) {
                super.onFailure(error, message, ex);

                mUiView.showError(message);
            }
        });
    }

    @Override
    protected String getUiTitle(WorkStepUi ui) {
        return "工序";
    }

    public interface WorkStepUi extends MUi<WorkStepCallback> {
        void showNoNetwork();

        void refresh(List<WorkStep> data);

        long getRequestWoHId();
    }

    public interface WorkStepCallback {
        void refresh();
    }

}
