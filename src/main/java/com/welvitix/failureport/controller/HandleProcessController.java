/*
 * Fetches and shows the handling-process steps of one work order. Attaching a UI triggers a load
 * and the callback's refresh repeats it. Each load asks the UI for the work-order header id and
 * bill id, sends them with the login company code, and hands status-0 results to the UI. The web
 * API exists only between onInited and onSuspended.
 */
package com.welvitix.failureport.controller;

import android.util.Log;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.HandleProcess;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class HandleProcessController
        extends ModuleController<HandleProcessController.HandleProcessUi, HandleProcessController.HandleProcessCallback> {

    /**
     * Created in onInited and nulled in onSuspended; loadData relies on it being set.
     */
    private IWebApi mWebApi;
    private List<HandleProcess> mData;

    private HandleProcessController(){}

    public static HandleProcessController getInstance() {
        return new HandleProcessController();
    }

    @Override
    protected HandleProcessCallback createUiCallback(HandleProcessUi ui) {
        return new HandleProcessCallback(){
            @Override
            public void refresh() {
                loadData();
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();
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
        // Loads as soon as a UI is attached, so the UI must already be able to answer
        // getRequestWoHId and getRequestBillId.
        loadData();//加载数据
    }

    /**
     * Offline, it shows the no-network state and sends nothing. Online, it shows progress and
     * requests by the two ids; status 0 stores the list in mData and refreshes the UI, while any
     * other status or a failure shows the message.
     */
    private void  loadData(){
        if(!UIHelper.isNetworkOk()){
            mUiView.showNoNetwork();
            return;
        }
        long woId = mUiView.getRequestWoHId();
        long billId = mUiView.getRequestBillId();
        Log.i("HandleProcess","loadData: woHId=" + woId + ", billId=" + billId);
        mUiView.showProgress(true,"加载数据...");
        // The call takes the bill id first and the header id second, the reverse of the order they
        // are read above.
        mWebApi.loadProcess(billId, woId, LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<List<HandleProcess>>>() {
                    @Override
                    public void onSuccess(Response<List<HandleProcess>> response) {
                        if(response.status == 0){
                            mData = response.result;
                            mUiView.refresh(mData);
                        }else{
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        super.onFailure(code, result, throwable);
                        mUiView.showError(result);
                    }
                });
    }

    @Override
    protected String getUiTitle(HandleProcessUi ui) {
        return "流程进度";
    }

    /**
     * Single action, which reloads using the ids the UI currently reports.
     */
    public interface HandleProcessCallback {
        void refresh();
    }

    public interface HandleProcessUi extends MUi<HandleProcessCallback> {
        long getRequestWoHId();
        long getRequestBillId();

        void refresh(List<HandleProcess> mData);

        void showNoNetwork();
    }
}
