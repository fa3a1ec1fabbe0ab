/*
 * Backs a list screen of failure bills. The UI asks for data through the callback's refresh, which
 * stores the keywords and runs loadData. Each successful response replaces mData, and row clicks
 * then index into it by position. Requests go through a WebApi created in onInited and dropped in
 * onSuspended, and the controller is registered on the application event bus for that same span.
 */
package com.welvitix.failureport.controller;

import android.util.Log;
import android.view.View;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.adapter.ManageCenterListAdapter;
import com.welvitix.failureport.adapter.ManageCenterViewListAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.ManageCenterDispatchHelper;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Drives the failure-bill list screen. It loads the bills of one transfer state per request,
 * opens detail, flow and dispatch screens from a row, and reloads the untransferred bills when an
 * OnManagerListRefreshEvent arrives.
 */
public class ManageCenterListController extends
        ModuleController<ManageCenterListController.ManageCenterUi, ManageCenterListController.ManageCenterCallBack> {
    private static final String TAG = ManageCenterListController.class.getSimpleName();
    private List<FailureBill> mData;
    private WebApi mWebApi;

    /**
     * Last keywords passed to the callback's refresh; the bus-driven reload reuses them, so a
     * refresh event keeps the current search.
     */
    private String mKeywords = null;

    // 搜索过滤条件相关字段
    private WorknoteListFilter mSearchFilter = new WorknoteListFilter();

    /**
     * Values for the transferWo argument of refresh and loadData; the bus reload always asks for
     * TRANSFER_WO_NO.
     */
    public static final int TRANSFER_WO_NO = 0;
    public static final int TRANSFER_WO_YES = 1;
    /**
     * Company code sent with every list request; it is seeded from the login info in onInited and
     * can be replaced through the callback's setParamCompCode.
     */
    private String paramCompCode;

    protected ManageCenterListController() {
    }

    @Override
    protected String getUiTitle(ManageCenterUi ui) {
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // 检查当前平台类型和版本
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1)
            return "";
        else
            return "故障列表";
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The WebApi is built here for the login's platform type; loadData and doDispatch use it,
        // so onInited has to run before them.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        // Registration lets onManageCenterListRefreshEvent receive events posted on this bus, such
        // as the one ManageCenterSelectPersonController posts after a successful transfer.
        getBus().register(this);
        paramCompCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        getBus().unregister(this);
    }

    private Bus getBus() {
        FailureportApplication.getInstance();
        return FailureportApplication.getEventBus();
    }

    // 获取ManageCenter回调对象
    @Override
    protected ManageCenterCallBack createUiCallback(ManageCenterUi ui) {
        ManageCenterCallBack callback = new ManageCenterCallBack() {

            @Override
            public void onItemClickViewFlow(View view, int position) {
                // Positions index mData, which holds the list from the last successful load, so
                // they stay valid only while the UI shows that same list.
                HandleProcessActivity.launch(getDisplay().mActivity, 0L, mData.get(position).getFailureBillId());
            }

            @Override
            public void onItemClickDispatch(View view, int position) {
                // A single bill id goes to dispatch as its plain decimal string; for example, 42
                // becomes "42".
                doDispatch(mData.get(position).getFailureBillId() + "");
            }

            @Override
            public void onItemClickListener(View view, int position) {
                mUiView.toShowFailureBillDetail(mData.get(position).getFailureBillId());
            }

            @Override
            public void refresh(String keywords, boolean silent, int transferWo) {
                mKeywords = keywords;
                loadData(mKeywords, silent, transferWo);
            }

            @Override
            public void onDispatchClick(List<Long> wids) {
                // A null or empty selection sends nothing and only shows an error.
                if (wids != null && wids.size() > 0) {
                    // Several ids are sent as one bracketed string: ids 12 and 34 become "[12,
                    // 34]", unlike the bare number used for a single row.
                    doDispatch(Arrays.toString(wids.toArray()));
                } else {
                    mUiView.showError("请选择有效单据");
                }
            }

            @Override
            public void setParamCompCode(String paramCompCode) {
                ManageCenterListController.this.paramCompCode = paramCompCode;
            }
        };
        return callback;
    }

    /**
     * Hands the dispatch flow to ManageCenterDispatchHelper with the current activity and WebApi,
     * mapping its load start and end to the progress indicator and its errors to showError.
     */
    private void doDispatch(String ids) {
        ManageCenterDispatchHelper.dispatch(getDisplay().mActivity, mWebApi, ids, new ManageCenterDispatchHelper.Callback() {
            @Override
            public void onLoadStart() {
                mUiView.showProgress(true, "加载组长列表...");
            }

            @Override
            public void onLoadEnd() {
                mUiView.showProgress(false, null);
            }

            @Override
            public void onError(String message) {
                mUiView.showError(message);
            }
        });
    }

    public interface ManageCenterUi extends ModuleController.MUi<ManageCenterCallBack> {
        void refresh(List<FailureBill> data);

        void toShowFailureBillDetail(long id);

        void obtainFilter(WorknoteListFilter filter);

        public void showLoading();

        public void showNoNetWork();

        public void dismissRefresh();
    }

    /**
     * Combines the item-click, dispatch and view-flow listeners of both list adapters, so the one
     * callback object built in createUiCallback can be handed to either adapter.
     */
    public interface ManageCenterCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ManageCenterListAdapter.OnDispatchListener, ManageCenterListAdapter.OnViewFlowListener, ManageCenterViewListAdapter.OnViewFlowListener {
        void refresh(String keywords, boolean silent, int transferWo);

        void onDispatchClick(List<Long> wids);

        void setParamCompCode(String paramCompCode);
    }

    public interface ManageCenterDispatchUi extends ManageCenterUi {
    }

    public interface ManagerCenterHadDispatchUi extends ManageCenterUi {
    }

    // 加载数据
    private void loadData(final String keywords, final boolean silent, final int transferWo) {
        // Without network the request is skipped: the UI is told, its refresh indicator is
        // dismissed, and mData keeps the previous list.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetWork();
            mUiView.dismissRefresh();
            return;
        }
        // A silent load skips the loading indicator; the refresh indicator is still dismissed when
        // the response arrives.
        if (!silent) mUiView.showLoading();
        // 每次加载之前要更新筛选条件
        mUiView.obtainFilter(mSearchFilter);
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The same mSearchFilter object is reused across loads; the UI fills it in obtainFilter
        // just above, and its order, time range and isOver fields are sent with the keywords,
        // account, company code and transfer state.
        mWebApi.findFailureBillInWait(keywords, loginInfo.account, paramCompCode, transferWo, mSearchFilter.order, mSearchFilter.startTime, mSearchFilter.endTime, mSearchFilter.isOver, -1, new HttpRequestCallback<Response<List<FailureBill>>>() {
            @Override
            public void onSuccess(Response<List<FailureBill>> response) {
                Log.e(TAG, "onSuccess: " + response.message);
                mUiView.dismissRefresh();
                // Status 0 counts as success; any other status shows the server message and leaves
                // mData and the shown list as they were.
                if (response.status == 0) {
                    // Each response replaces mData, so it holds only the latest response and not
                    // an accumulated list.
                    mData = response.result;
                    mUiView.refresh(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                Log.i(TAG, "onFailure: " + "message=" + strMsg);
                super.onFailure(errorNo, strMsg, throwable);
                // Failures also dismiss the refresh indicator, so it does not stay on after a
                // failed load.
                mUiView.dismissRefresh();
                mUiView.showError(strMsg);
            }
        });
    }

    @Subscribe
    public void onManageCenterListRefreshEvent(BusEvents.OnManagerListRefreshEvent event) {
        // The instanceof check is false while mUiView is null, so an event that arrives with no UI
        // attached starts no request.
        if (mUiView instanceof ManageCenterUi) {
            // 刷新第一页的数据
            loadData(mKeywords, false, TRANSFER_WO_NO);
        }
    }
}
