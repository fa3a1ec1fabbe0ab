/*
 * Loads the quotation list for the work note detail supplied by the UI and shows it. The WebApi is
 * created on attach. Loading happens only when the UI calls refreshLoad, so the UI has to trigger
 * the first load itself.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.PriceListBean;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

//报价单
public class PriceListController extends ModuleController<
        PriceListController.KeepPriceListUi, PriceListController.KeepPriceListCallback> {

    private WebApi mWebApi;
    /**
     * Reused between loads; it is replaced only by a non-null result.
     */
    private ArrayList<PriceListBean> mData;

    public static PriceListController getInstance() {
        return new PriceListController();
    }

    @Override
    protected void onInited() {
        super.onInited();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Created on attach rather than init, so refreshLoad must not run before the UI is
        // attached.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected KeepPriceListCallback createUiCallback(KeepPriceListUi ui) {
        return new KeepPriceListCallback() {
            @Override
            public void refreshLoad() {
                loadData();
            }
        };
    }

    private void loadData() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        WorknoteDetail workNoteDetail = mUiView.getWorkNoteDetail();
        // Without a work note detail it returns quietly, before any progress is shown.
        if (workNoteDetail == null) return;
        mUiView.showProgress(true, "加载数据");
        mWebApi.loadPriceList(workNoteDetail, new HttpRequestCallback<Response<List<PriceListBean>>>() {
            @Override
            public void onSuccess(Response<List<PriceListBean>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (mData == null) mData = new ArrayList<>();
                    // A null result keeps the previous items, but the list is still refreshed.
                    if (response.result != null) {
                        mData.clear();
                        mData.addAll(response.result);
                    }
                    // The same list instance is passed on every load.
                    mUiView.refreshList(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                super.onFailure(code, msg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(msg);
            }
        });
    }

    @Override
    protected String getUiTitle(KeepPriceListUi ui) {
        return "报价单";
    }

    /*************************************
     * ui action.
     *************************************/
    public interface KeepPriceListUi extends MUi<KeepPriceListCallback> {
        void showNoNetwork();

        WorknoteDetail getWorkNoteDetail();

        void refreshList(ArrayList<PriceListBean> mData);
    }

    /*************************************
     * ui callback.
     *************************************/
    public interface KeepPriceListCallback {
        void refreshLoad();

    }

}
