/*
 * Fetches the store list from the web API each time the search screen attaches and hands it to the
 * screen. onInited builds the web API for the logged-in platform type. The public stores list
 * holds the latest fetched stores and is the object passed to setStores. A non-zero status or a
 * failed request shows the server or error message as a toast instead.
 */
package com.welvitix.hightrack.controller;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchController extends ModuleController<SearchController.SearchUi, SearchController.SearchCallback> {

    /**
     * The screen receives the full store list after each successful load.
     */
    public interface SearchUi extends Controller.Ui<SearchCallback> {
        void setStores(ArrayList<SearchBean.SearchStore> stores);
    }

    /**
     * The screen needs no callbacks.
     */
    public interface SearchCallback {

    }

    //这个存储所有的仓库详情
    public ArrayList<SearchBean.SearchStore> stores = new ArrayList<>();


    public static SearchController instance;

    /**
     * Each call builds a new controller.
     */
    public static SearchController getInstance() {
        return new SearchController();
    }

    private WebApi mWebapi;

    @Override
    protected SearchCallback createUiCallback(final SearchUi ui) {
        return new SearchCallback() {

        };
    }

    @Override
    protected void onInited() {
        super.onInited();

        // Must run before onAttached, because loadStores uses this API.
        mWebapi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        //在进来的时候获取所有的仓库列表
        loadStores();
    }

    /**
     * The request is asynchronous; the screen is updated only in the callbacks.
     */
    private void loadStores() {
        mWebapi.getSysStoreDictList(new HttpRequestCallback<Response<List<SearchBean.SearchStore>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onSuccess(Response<List<SearchBean.SearchStore>> listResponse) {
                if (listResponse.status == 0) {
                    // Contents are replaced, not appended, so repeated attaches do not duplicate
                    // stores; the same list object goes to the screen each time.
                    stores.clear();
                    stores.addAll(listResponse.result);
                    mUiView.setStores(stores);
                } else {
                    mUiView.showToast(listResponse.message);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
                // The error message from the HTTP layer is shown as-is.
                super.onFailure(code, msg, e);
                mUiView.showToast(msg);
            }
        });
    }

    @Override
    protected String getUiTitle(SearchUi ui) {
        return "检索";
    }
}
