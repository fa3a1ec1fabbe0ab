/*
 * Fetches the supplier list for the logged-in company and shows it for selection. The public
 * constructor, which getInstance also uses, builds the WebApi from the login's platform type.
 * Because of this, loading can start on attach without further setup. The screen triggers a reload
 * through refreshLoad.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.Supplier;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * 选择供应商
 */

public class AddSupplierController extends ModuleController<AddSupplierController.AddSupplierUi, AddSupplierController.AddSupplierCallBack> {

    public interface AddSupplierUi extends MUi<AddSupplierCallBack> {

        void refresh(List<Supplier> data); // 刷新供应商列表

        void showNoNetwork(); // 显示无网络
    }

    private IWebApi mWebApi = null;

    public AddSupplierController() {
        super();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadSupplier();
    }

    /**
     * 加载供应商
     */
    private void loadSupplier() {
        // Without a network connection it shows the no-network state and skips the request.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        // Suppliers are limited to the login's compCode, which is read on each load. Status 0
        // passes the result to refresh unchanged; any other status shows the server message.
        mWebApi.loadSupplierList(LoginServiceImp.Companion.getInstance().getLoginInfo().compCode, new HttpRequestCallback<Response<List<Supplier>>>() {
            @Override
            public void onSuccess(Response<List<Supplier>> response) {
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

    /**
     * Returns a new controller on each call rather than a shared one.
     */
    public static AddSupplierController getInstance() {
        return new AddSupplierController();
    }

    @Override
    protected AddSupplierCallBack createUiCallback(AddSupplierUi ui) {
        return new AddSupplierCallBack() {
            @Override
            public void refreshLoad() {
                loadSupplier();
            }

        };
    }

    @Override
    protected String getUiTitle(AddSupplierUi ui) {
        return "选择供应商";
    }


    public interface AddSupplierCallBack {

        void refreshLoad();

    }
}
