/*
 * Loads failure bills page by page for the selected tab and runs the per-bill cancel, close and
 * confirm actions that the list UI triggers. onInited creates the WebApi and registers for bus
 * events, onAttached loads page one, and onSuspended drops the WebApi and unregisters. The UI
 * reaches the controller through the callback built in createUiCallback. Action buttons first open
 * a confirm dialog, the dialog then calls a do* method, and a successful server call usually
 * reloads page one. mData holds the accumulated rows and is shared by every callback. mCurrentNum
 * is the next page to request.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureBillDetailActivity;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.adapter.FailurePartAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several paths cast mUiView to FailurePartUi, so the attached UI must implement that subinterface
 * or those calls throw ClassCastException.
 */
public class FailureListWithTabController extends ModuleController<FailureListWithTabController.FailureListWithTabUi, FailureListWithTabController.FailureListWithTabCallback> {
    /**
     * Rows from every page loaded since the last refresh, in arrival order; list positions passed
     * in from the UI index into it.
     */
    private List<FailureBill> mData;
    private WebApi mWebApi;
    /**
     * Last keyword string passed in by refresh or refreshLoad; it is reused by tab switches, bus
     * reloads and next-page loads.
     */
    private String mKeywords = null;
    /**
     * Next page number to request; loadData resets it to 1 on a refresh and each successful
     * response increments it.
     */
    private int mCurrentNum = 1;
    private int mCurrentSize = 20;
    /**
     * Selected tab as reported by FailurePartSelect events; loadData maps it to the server bill
     * type.
     */
    private int pageIndex=0;
    /**
     * Filled in place by the UI through obtainFilter before every request, so one instance is
     * reused across loads.
     */
    private WorknoteListFilter mSearchFilter = new WorknoteListFilter();
    /**
     * Returns a new controller on every call rather than a shared instance.
     */
    public static FailureListWithTabController getInstance() {
        return new FailureListWithTabController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The WebApi is bound to the platform type of the current login, so it must be created
        // after login info exists.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        FailureportApplication.getEventBus().register(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Re-attaching always starts again from page one with the last keywords.
        mCurrentNum = 1;
        loadData(mKeywords, true,  mCurrentNum, mCurrentSize);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Suspending resets the tab to 0 and nulls the WebApi, so onInited has to run again before
        // another load.
        pageIndex=0;
        mWebApi = null;
        FailureportApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void FailurePartSelect(BusEvents.FailurePartSelect select) {
        // Switching tabs discards the paged state and reloads page one for the new bill type.
        pageIndex= select.part;
        mCurrentNum = 1;
        loadData(mKeywords, true,  mCurrentNum, mCurrentSize);
    }

    @Subscribe
    public void closeBill(BusEvents.OnCloseBillEvent event) {
        // Passing true makes loadData replace page with 1. Even if mCurrentNum is 3, this reloads
        // page one and clears the list.
        loadData(mKeywords, true,  mCurrentNum, mCurrentSize);
    }

    @Override
    protected FailureListWithTabCallback createUiCallback(FailureListWithTabUi failureListActivity) {
        return new FailureListWithTabCallback() {
            @Override
            public void refresh(String keywords, boolean isTureRefresh) {
                mKeywords = keywords;
                mCurrentNum = 1;
                loadData(mKeywords, isTureRefresh,  mCurrentNum, mCurrentSize);

            }

            @Override
            public void showFailureInput() {
                getDisplay().toFailureBillInput();
            }

            @Override
            public void refreshLoad(String keywords) {
                // 下拉刷新
                mKeywords = keywords;
                mCurrentNum = 1;
                loadData(mKeywords, true,  mCurrentNum, mCurrentSize);
            }

            @Override
            public int getPagerIndex() {
                return pageIndex;
            }

            // isNextPage only changes the load-more indicator. The page requested is whatever
            // mCurrentNum holds, and the call appends because refresh is false.
            @Override
            public void loadList(boolean isNextPage) {
                if (isNextPage){
                    ((FailurePartUi)mUiView).setLoadMoreState(2);
                }
                // If mCurrentNum is still 1, loadData forces a refresh, so this clears the list
                // instead of appending.
                loadData(mKeywords, false,  mCurrentNum, mCurrentSize);
            }

            @Override
            public void onClickProcess(int position) {
                FailureBill item = mData.get(position);
                // Opens the handling screen with 0L as its first id and the bill id as its second.
                HandleProcessActivity.launch(getDisplay().mActivity, 0L, item.getFailureBillId());
            }

            @Override
            public void onClickCancel(int position) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                ((FailurePartUi)mUiView).showCancelConfirmDialog(position);
            }

            @Override
            public void onClickClose(int position) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                ((FailurePartUi)mUiView).showCloseConfirmDialog(position);
            }
            @Override
            public void onClickConfirm(int position) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                ((FailurePartUi)mUiView).showConfirmConfirmDialog(position);
            }
            @Override
            public void doConfirmBill(int position) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                final FailureBill item = mData.get(position);
                if (item == null) {
                    return;
                }
                // A bill already linked to a work-note header is confirmed at once. Otherwise the
                // header id is first fetched with closePreviewConfirm.
                if (item.woHId > 0) {
                    // 直接发起确认请求
                    requestConfirm(item.woHId, item.confirmUser);
                } else {
                    // 先根据单据ID查询出关联工单头ID，然后发起确认请求
                    mUiView.showProgress(true, "正在验收...");
                    mWebApi.closePreviewConfirm(item.getFailureBillId(), new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.status == 0 && !TextUtils.isEmpty(response.result)) {
                                try {
                                    JSONObject jo = new JSONObject(response.result);
                                    // optLong yields 0 when the key is absent, so a missing id
                                    // falls into the error branch below.
                                    long woHId = jo.optLong("woHId");
                                    if (woHId > 0) {
                                        // The confirming user comes from the list row, not from
                                        // the server response.
                                        String confirmUser = item.confirmUser;
                                        requestConfirm(woHId, confirmUser);
                                    } else {
                                        mUiView.showProgress(false, null);
                                        mUiView.showError("获取相关工单数据失败");
                                    }
                                } catch (JSONException e) {
                                    Log.e("FailureListWithTab", "closePreviewConfirm parse", e);
                                    mUiView.showProgress(false, null);
                                    mUiView.showError("解析服务器数据失败");
                                }
                            } else {
                                mUiView.showProgress(false, null);
                                mUiView.showError(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String message, Throwable throwable) {
                            super.onFailure(errorCode, message, throwable);
                            mUiView.showProgress(false, null);
                            mUiView.showError(message);
                        }
                    });
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Clicks on a position past the end of the list are ignored, which guards against
                // a click arriving while the list is being replaced.
                if (mData == null || mData.size() <= position) {
                    return;
                }
                FailureBill item = mData.get(position);
                FailureBillDetailActivity.launch(getDisplay().mActivity, item.getFailureBillId());
            }

            // Shared final step of both confirm paths. On success it resets paging and reloads
            // page one so the confirmed bill's new state shows.
            private void requestConfirm(long woHId, String confirmUser) {
                mUiView.showProgress(true, "正在验收...");
                mWebApi.confirmWorknoteByHeader(woHId, confirmUser, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            // The success text is shown through the same showError method used for
                            // failures.
                            mUiView.showError("验收成功");
                            mCurrentNum = 1;
                            loadData(mKeywords, true,  mCurrentNum, mCurrentSize);
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable throwable) {
                        super.onFailure(errorCode, message, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(message);
                    }
                });
            }

            @Override
            public void doCancelBill(final int position, String reason) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                FailureBill item = mData.get(position);
                // The cancel request is filed under the logged-in account, and the bill id is sent
                // as a string.
                String entryId = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
                mUiView.showProgress(true, "正在撤销...");
                mWebApi.cancelFiailureBill(String.valueOf(item.getFailureBillId()), entryId, reason, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        // Only a status of 0 counts as success; any other status shows the
                        // server's message and keeps the current list.
                        if (response.status == 0) {
                            mCurrentNum = 1;
                            loadData(mKeywords, true,  mCurrentNum, mCurrentSize);
                        } else {
                            mUiView.showError(response.message);
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, String message, Throwable throwable) {
                        super.onFailure(errorCode, message, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(message);
                    }

                });
            }

            @Override
            public void doCloseBill(int position) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                FailureBill item = mData.get(position);
                mUiView.showProgress(true, "请稍候...");
                mWebApi.closePreviewConfirm(item.getFailureBillId(), new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            // A success status with an empty result is still treated as a failure,
                            // because the header id can only come from that JSON.
                            if (TextUtils.isEmpty(response.result)) {
                                mUiView.showError("获取相关工单数据失败");
                                return;
                            }
                            try {
                                JSONObject jo = new JSONObject(response.result);
                                long woHId = jo.optLong("woHId");
                                String engineerName = jo.optString("engineerName");
                                // The evaluation screen opens only for a positive header id. An
                                // absent or zero id shows the lookup error instead.
                                if (woHId > 0) {
                                    getDisplay().showEvaluateActivity(woHId, engineerName);
                                } else {
                                    mUiView.showError("获取相关工单数据失败");
                                }
                            } catch (JSONException e) {
                                Log.e("FailureBillListctr", "Invoke closePreviewConfirm", e);
                                mUiView.showError("解析服务器数据失败");
                            }
                        } else {
                            mUiView.showError("关单失败：" + response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable throwable) {
                        super.onFailure(errorCode, message, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(message);
                    }
                });
            }
        };
    }



    /**
     * The network check runs first, so offline calls leave the progress indicator and paging state
     * untouched.
     */
    private void loadData(String keyWords, boolean isTureRefresh,  int page, int pageSize) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "加载数据");
        // 按当前标签页确定单据类型
        int type ;
        // Tab-to-type mapping: tab 0 becomes 10, tab 1 becomes 20, tab 2 becomes 6, and any other
        // index becomes 0.
        if (pageIndex==0)
            type=10;
        else if (pageIndex==1)
            type = 20;
        else if(pageIndex==2)
            type= 6;
        else
            type = 0;
        // A request for page one always counts as a refresh, so its response clears mData before
        // adding rows.
        if (page == 1) {
            mCurrentNum = 1;
            isTureRefresh = true;
        }
        // A refresh also forces the request to page one, whatever page the caller passed in.
        if (isTureRefresh) {
            page = 1;
            mCurrentNum = 1;
        }
        // Lets the UI write its current order, time range and completion filter into mSearchFilter
        // before they are read below.
        mUiView.obtainFilter(mSearchFilter);
        LoginInfo mLoginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The anonymous callback can only capture effectively final locals, and isTureRefresh may
        // be reassigned above, so a final copy is taken.
        boolean finalIsTureRefresh = isTureRefresh;
        // The -1 is sent as-is in the argument after the completion filter.
        mWebApi.loadFailureBillByDept(keyWords, mLoginInfo.account,
                mLoginInfo.compCode, page, pageSize, type, mSearchFilter.order,
                mSearchFilter.startTime, mSearchFilter.endTime, mSearchFilter.isOver, -1, new HttpRequestCallback<Response<List<FailureBill>>>() {
                    @Override
                    public void onSuccess(Response<List<FailureBill>> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {//实现加载下一页功能
                            // mData is created lazily on the first successful load and then
                            // reused, so the UI always gets the same list instance.
                            if (mData == null) {
                                mData = new ArrayList<>();
                            }
                            if (finalIsTureRefresh) {
                                mData.clear();
                            }
                            if (response.result != null) {
                                mData.addAll(response.result);
                            }
                            // The counter advances even when the page comes back empty. Example:
                            // page 1 with 20 rows sets mCurrentNum to 2, and an empty page 2 still
                            // moves it to 3.
                            mCurrentNum++;
                            ((FailurePartUi) mUiView).refreshList(mData,response.result != null && response.result.size() > 0, finalIsTureRefresh);
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable throwable) {
                        super.onFailure(errorCode, message, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(message);
                    }
                });

    }

    @Override
    protected String getUiTitle(FailureListWithTabUi failureListActivity) {
        return "故障列表";
    }


    /**
     * Base view contract: supplies the search filter and reports the offline state.
     */
    public interface  FailureListWithTabUi extends MUi<FailureListWithTabCallback>{
        void obtainFilter(WorknoteListFilter filter);
        void showNoNetwork();
    }

    /**
     * List view contract. The controller casts to it for the dialogs, list refresh and load-more
     * state.
     */
    public interface FailurePartUi extends FailureListWithTabUi {
        void showConfirmConfirmDialog(int position);
        void showCancelConfirmDialog(int position);
        void showCloseConfirmDialog(int position);
        /**
         * data is the whole accumulated list, not just the new page.
         */
        void refreshList(List<FailureBill> data, boolean refreshUI, boolean refresh);
        void setLoadMoreState(int flag);
    }

    /**
     * Callback the UI calls. It combines the row click and sub-button listeners with the refresh,
     * paging and bill-action entry points.
     */
    public interface   FailureListWithTabCallback extends ClickRecyclerViewAdapter.OnItemClickListener, FailurePartAdapter.OnClickSubButtonListener{
        void showFailureInput();
        void refresh(String keyWords, final boolean isTureRefresh);
        void refreshLoad(String origin);
        /**
         * Despite its name, the parameter is a flag telling whether this is a next-page load, not
         * a page number.
         */
        void loadList(boolean page);
        void doConfirmBill(int position);
        void doCancelBill(int position, String reason);
        void doCloseBill(int position);
        int getPagerIndex();
    }

}
