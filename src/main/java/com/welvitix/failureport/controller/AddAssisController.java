/*
 * Loads the engineers who can be picked as assistants for one work order and hands them to the
 * attached screen. Each getInstance call builds a new controller, and its WebApi is fixed to the
 * login's platform type when the controller is constructed. Loading starts on attach and runs
 * again whenever the screen calls refreshLoad.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * 添加协助人
 */

public class AddAssisController extends ModuleController<AddAssisController.AddAssisUi, AddAssisController.AddAssisCallback> {

    public interface AddAssisUi extends MUi<AddAssisCallback> {

        void refresh(List<Engineer> data); // 刷新维修人列表

        void showNoNetwork(); // 显示无网络

        String getParamWoHId(); // 传入的参数：报修工单ID
    }

    private IWebApi mWebApi = null;

    /**
     * Private so that creation goes through getInstance; the login info is read here at
     * construction, not at load time.
     */
    private AddAssisController() {
        super();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    public static AddAssisController getInstance() {
        return new AddAssisController();
    }

    @Override
    protected AddAssisCallback createUiCallback(AddAssisUi ui) {
        return new AddAssisCallback() {
            @Override
            public void refreshLoad() {
                loadWorkers();
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadWorkers();
    }

    private List<Engineer> mData;

    /**
     * 加载维修人列表
     */
    private void loadWorkers() {
        // Without a network connection it shows the no-network state and sends no request.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        // Requests candidates using the screen's woHId and the login's compCode. Status 0 means
        // success, and the result goes straight to refresh; any other status shows the server
        // message.
        mWebApi.loadAssisList(mUiView.getParamWoHId(), LoginServiceImp.Companion.getInstance().getLoginInfo().compCode, new HttpRequestCallback<Response<List<Engineer>>>() {
            @Override
            public void onSuccess(Response<List<Engineer>> response) {
                if (response.status == 0) {
                    mUiView.refresh(response.result);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable t) {
                super.onFailure(errorCode, message, t);
                mUiView.showError(message);
            }
        });
    }

    @Override
    protected String getUiTitle(AddAssisUi ui) {
        return "选择协助人";
    }

    public interface AddAssisCallback {
        /**
         * 刷新数据
         */
        void refreshLoad();

    }
}
