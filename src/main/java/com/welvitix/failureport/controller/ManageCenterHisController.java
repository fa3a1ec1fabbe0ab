/*
 * Drives a manager's fault-bill history list: it fetches bills for the logged-in account, filtered
 * by keywords, time range and a company code, and keeps the last result so a tapped row can open
 * that bill's detail screen. onInited creates the web API and takes the default company code from
 * the login, and onAttached may replace it with one the UI supplies before loading. onSuspended
 * drops the web API until the next onInited.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.ManageCenterDetailActivity;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class ManageCenterHisController extends ModuleController<ManageCenterHisController.ManageCenterHisUi, ManageCenterHisController.ManageCenterHisCallback> {
    private IWebApi mWebApi;
    /**
     * The last keywords asked for through loadHisData; onAttached reloads with them but with an
     * empty time range.
     */
    private String mKeywords = null;
    /**
     * The last successful result; row positions from item clicks index into it.
     */
    private List<FailureBill> mDataHis;
    String paramComCode;
    private ManageCenterHisController() {
        super();
    }
    static ManageCenterHisController instance;

    /**
     * Each call returns a new controller rather than a shared one.
     */
    public static ManageCenterHisController getInstance() {

        return new ManageCenterHisController(); }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        paramComCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;

    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi= null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // getParamCompCode must not return null; an empty string keeps the company code taken from
        // the login in onInited.
        if(!mUiView.getParamCompCode().equals("")){
            paramComCode = mUiView.getParamCompCode();
        }
        if (UIHelper.isNetworkOk()) {
            loadData(mKeywords, "", "", false);
        } else {
            // 无网络
            mUiView.showNoNetWork();
            mUiView.dismissRefresh();
        }
    }

    @Override
    protected ManageCenterHisCallback createUiCallback(ManageCenterHisUi requestUi) {
        return new ManageCenterHisCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the detail screen for the bill at the clicked row, using the list from the
                // last successful load.
                ManageCenterDetailActivity.launch(getDisplay().mActivity, mDataHis.get(position).getFailureBillId());
            }

            @Override
            public void loadHisData(String keywords, String startTime, String endTime, boolean isPullRefresh) {
                mKeywords=keywords;
                if (UIHelper.isNetworkOk()) {
                    loadData(keywords, startTime, endTime, isPullRefresh);
                } else {
                    // 无网络
                    mUiView.showNoNetWork();
                    mUiView.dismissRefresh();
                }
            }
        };
    }

    private void loadData(String keywords, String startTime, String endTime, boolean isPullRefresh) {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The account always comes from the current login, while the company code is whichever one
        // onInited or onAttached last set.
        mWebApi.loadManagerHistoryList(keywords,startTime,endTime, loginInfo.account,paramComCode,
                new HttpRequestCallback<Response<List<FailureBill>>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // A pull-to-refresh request skips the loading view; every other load shows
                        // it until the response arrives.
                        if (!isPullRefresh)
                            mUiView.showLoading();
                    }

                    @Override
                    public void onSuccess(Response<List<FailureBill>> data) {
                        // The refresh indicator is dismissed on success, on a non-zero status and
                        // on failure, so it never stays visible after a response.
                        mUiView.dismissRefresh();
                        // Status 0 stores and shows the list; any other status leaves the previous
                        // mDataHis in place and shows the server's message.
                        if (data.status == 0) {
                            mDataHis = data.result;
                            mUiView.refresh(data.result);
                        } else {
                            mUiView.showError(data.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String desc, Throwable throwable) {
                        super.onFailure(status, desc, throwable);
                        mUiView.showError(desc);
                        mUiView.dismissRefresh();
                    }

                });
    }

    @Override
    protected String getUiTitle(ManageCenterHisUi requestUi) {
        return "历史记录";
    }

    public interface ManageCenterHisUi extends MUi<ManageCenterHisCallback> {
        void refresh(List<FailureBill> data);
        void showLoading();
        void dismissRefresh();
        void showNoNetWork();
        String getParamCompCode();
    }

    public interface ManageCenterHisCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadHisData(String keywords, String startTime, String endTime, boolean isPullRefresh);
    }
}
