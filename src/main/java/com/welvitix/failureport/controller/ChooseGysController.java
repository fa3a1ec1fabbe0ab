/*
 * Drives a list screen of GysBean entries: when attached it fetches the list through WebApi, shows
 * it, and reports the tapped entry back to the UI. The WebApi instance is created in onInited from
 * the logged-in platformType, and loadData depends on it, so onInited has to have run before
 * onAttached or any refresh. The same mData list object is refilled in place and passed to
 * refreshList each time, so adapter positions index straight into it.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGysController extends ModuleController<ChooseGysController.ChooseGysUi, ChooseGysController.ChooseGysCallback> {
    /**
     * Only refilled in place by loadData; click positions index into it, so it must hold what the
     * UI last displayed.
     */
    private ArrayList<GysBean> mData = new ArrayList<>();
    private WebApi mWebApi;

    /**
     * Returns a fresh controller on every call, not a shared one.
     */
    public static ChooseGysController getInstance() {
        return new ChooseGysController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadData();
    }

    @Override
    protected ChooseGysCallback createUiCallback(ChooseGysUi ui) {
        return new ChooseGysCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                mUiView.onSelectGys(mData.get(position));
            }

            @Override
            public void refreshLoad() {
                loadData();
            }
        };
    }

    private void loadData() {
        // Without network no request is made and no progress indicator is shown.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        mUiView.showProgress(true, "加载数据");
        mWebApi.loadGysList(new HttpRequestCallback<Response<List<GysBean>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onSuccess(Response<List<GysBean>> response) {
                mUiView.showProgress(false, null);
                // status 0 means success; any other status shows the server's message and leaves
                // mData untouched. A null result keeps the previous items but still refreshes the
                // list.
                if (response.status == 0) {
                    if ((mData) == null) {
                        mData = new ArrayList<>();
                    }
                    if (response.result != null) {
                        mData.clear();
                        mData.addAll(response.result);
                    }
                    mUiView.refreshList(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                super.onFailure(statusCode, errorMsg, t);
                mUiView.showProgress(false, null);
                mUiView.showError(errorMsg);
            }
        });

    }

    @Override
    protected String getUiTitle(ChooseGysUi ui) {
        return "选择供应商";
    }

    public interface ChooseGysUi extends MUi<ChooseGysCallback> {
        void showNoNetwork();

        void refreshList(ArrayList<GysBean> gysList);

        void onSelectGys(GysBean gysBean);

    }

    public interface ChooseGysCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refreshLoad();
    }
}
