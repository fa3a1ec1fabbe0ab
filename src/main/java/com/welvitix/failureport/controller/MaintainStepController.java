/*
 * Drives a screen listing the work steps of one work order. On attach it checks the network, asks
 * the view for the order id, fetches the steps through the web API, keeps them in mData and hands
 * them to the view. The view's save callback sends that same mData back through saveWorkStep and,
 * on status 0, leaves the screen. The web API object is built in onInited from the logged-in
 * user's platform type and set to null in onSuspended, so loads and saves depend on the controller
 * sitting between those two lifecycle steps.
 */
package com.welvitix.failureport.controller;

import android.util.Log;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.MaintainWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MaintainStepController
        extends ModuleController<MaintainStepController.WorkStepUi, MaintainStepController.WorkStepCallback> {

    private static MaintainStepController instance;

    private MaintainStepController() {

    }

    /**
     * Builds a new controller on every call, so each screen gets its own mData and web API object.
     */
    public static MaintainStepController getInstance() {
        MaintainStepController instance = new MaintainStepController();
        return instance;
    }

    @Override
    protected WorkStepCallback createUiCallback(WorkStepUi view) {
        // The callback handed to the view; both methods work on the controller's mUiView, mWebApi
        // and mData rather than on the view argument.
        return new WorkStepCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void saveMaintainProcess() {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                mUiView.getRequestWoHId();
                mUiView.showProgress(true, "请稍候...");
                // Uploads the list last stored by loadData, which is empty before any successful
                // load; status 0 shows a success message and backs the display out one screen, and
                // any other status shows the server message.
                mWebApi.saveWorkStep(mData, new HttpRequestCallback<Response<List<MaintainStep>>>() {
                    @Override
                    public void onSuccess(Response<List<MaintainStep>> response) {
                        if (response.status == 0) {
                            mUiView.showError("操作成功");
                            getDisplay().backspace();
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable e) {
                        super.onFailure(errorCode, errorMsg, e);
                        mUiView.showError(errorMsg);
                    }
                });
            }

        };
    }

    @Override
    protected String getUiTitle(WorkStepUi view) {
        return "工序";
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The web API is built from the login's platformType, so a login must exist before the
        // controller is initialised.
        mWebApi = new MaintainWebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // From here until onInited runs again mWebApi is null, so loadData and the save callback
        // must not run in that window.
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each attach reloads the steps, so returning to the screen shows current server data.
        loadData();
    }

    /**
     * Loads steps for the order id the view reports. Without network it only shows the no-network
     * state and leaves mData unchanged. On status 0 the response list replaces mData and goes to
     * the view; any other status or a transport failure shows the message as an error.
     */
    private void loadData() {

        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        long woHId = mUiView.getRequestWoHId();
        Log.i("WorkStep", "loadData: woHId=" + woHId);
        mUiView.showProgress(true, "加载数据...");
        mWebApi.loadWorkStep(woHId, new HttpRequestCallback<Response<List<MaintainStep>>>() {
            @Override
            public void onSuccess(Response<List<MaintainStep>> response) {
                if (response.status == 0) {
                    mData = response.result;
                    mUiView.refresh(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable e) {
                super.onFailure(errorCode, errorMsg, e);
                mUiView.showError(errorMsg);
            }
        });
    }

    /**
     * The last loaded steps and the list that saveMaintainProcess uploads; it starts empty, so a
     * save before any load sends an empty list.
     */
    private List<MaintainStep> mData = new ArrayList<>();


    private IWebApi mWebApi;

    /**
     * Besides the base MUi methods, the view must supply the work-order id used for loading.
     */
    public interface WorkStepUi extends ModuleController.MUi<WorkStepCallback> {

        void showNoNetwork();

        void refresh(List<MaintainStep> data);

        long getRequestWoHId();
    }

    public interface WorkStepCallback {
        void refresh();

        void saveMaintainProcess();
    }
}
