/*
 * Drives the history screen for submitted failure bills: the UI calls loadHisList through the
 * callback built in createUiCallback, which fetches bills for a date range and keywords and passes
 * them to the UI's refresh. The web API is built in onInited from the login's platform type and
 * set to null in onSuspended, so loads rely on running between those two calls. The last
 * successful result stays in mDataHis so that an item click can turn a list position back into a
 * bill id for the detail screen.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureBillDetailActivity;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class FailureBillHisController extends ModuleController<FailureBillHisController.FailureBillHisUi, FailureBillHisController.FailureBillHisCallback> {
    @Override
    protected String getUiTitle(FailureBillHisUi ui) {
        return "历史记录";
    }

    private IWebApi mWebApi;

    private FailureBillHisController() {

    }

    /**
     * Builds a new controller on every call rather than sharing one, so each screen starts with
     * its own list and web API.
     */
    public static FailureBillHisController getIntance() {
        return new FailureBillHisController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    /**
     * Holds the list from the latest successful load; positions from onItemClickListener index
     * into it, so it has to match what the UI last received through refresh.
     */
    private List<FailureBill> mDataHis;

    @Override
    protected FailureBillHisCallback createUiCallback(final FailureBillHisUi ui) {
        return new FailureBillHisCallback() {
            @Override
            public void loadHisList(String dateStart, String dateEnd, String keywords, boolean isRefresh) {
                loadHisData(dateStart, dateEnd, keywords, isRefresh);
            }

            @Override
            public void onItemClickListener(View v, int pos) {
                FailureBillDetailActivity.launch(getDisplay().mActivity, mDataHis.get(pos).getFailureBillId());
            }

            @Override
            public void cancelLoadHisList() {
                // Only hides the progress indicator through showProgress(false, null).
                mUiView.showProgress(false, null);
            }
        };
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    private void loadHisData(String dateStart, String dateEnd, String keywords, final boolean isRefresh) {
        BaseApplication.getAppContext();
        // Without a network it reports that and ends any refresh state, and no request is sent.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetWork();
            mUiView.dismissRefresh();
            return;
        }
        // Refresh loads skip showLoading; both kinds of load end with dismissRefresh once a
        // response or failure arrives.
        if (!isRefresh) {
            mUiView.showLoading();
        }
        mWebApi.loadSubmitHistoryList(dateStart, dateEnd, keywords,
                LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<List<FailureBill>>>() {
                    @Override
                    public void onSuccess(Response<List<FailureBill>> body) {
                        mUiView.dismissRefresh();
                        // Status 0 means success; the result replaces the whole list, as this
                        // screen loads everything in one request with no paging.
                        if (body.status == 0) {
                            mDataHis = body.result;
                            mUiView.refresh(mDataHis);
                        } else {
                            mUiView.showError(body.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        // Runs the base failure handling first, then clears the refresh state and
                        // shows the message.
                        super.onFailure(errorCode, msg, throwable);
                        mUiView.dismissRefresh();
                        mUiView.showError(msg);
                    }
                });
    }

    public interface FailureBillHisUi extends ModuleController.MUi<FailureBillHisCallback> {
        void showNoNetWork();

        void showLoading();

        void dismissRefresh();

        void refresh(List<FailureBill> data);
    }

    public interface FailureBillHisCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadHisList(String dateStart, String dateEnd, String keywords, boolean isRefresh);

        void cancelLoadHisList();
    }
}
