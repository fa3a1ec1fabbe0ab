/*
 * Runs the expense-claim list screen: it asks the web API for pages of claims for the logged-in
 * employee, narrowed by a state string and the current Filter, keeps them in mDataList and tells
 * the ExpenseMainUi what to show. onInited creates the web API and registers on the event bus,
 * onSuspended unregisters and drops it, and onAttached does the first load. UI callbacks, save and
 * refresh events and search events all end in loadCheckDataFromServer, which shares checkState,
 * pageIndex, mFilter and isLoadingData with them.
 */
package com.welvitix.finance.controller;

import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.adapter.ExpenseMainListAdapter;
import com.welvitix.finance.bean.Expense;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.database.service.ExpenseDetailService;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.web.IWebApi;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ModuleName: 报销单
 * Description/Function: 报销单主界面交互逻辑类
 */

public class ExpenseMainController extends ModuleController<ExpenseMainController.ExpenseMainUi, ExpenseMainController.ExpenseMainCallback> {

    /**
     * Created in onInited and set to null in onSuspended, so requests go out only between those
     * two calls.
     */
    IWebApi mWebApi = null;
    /**
     * Created on the first successful load; positions reported by the list adapter index straight
     * into it.
     */
    List<Expense> mDataList;
    ExpenseDetailService mExpenseDetailService;

    private Filter mFilter;

    /**
     * The state string of the last load; null means the default query "0,1" was used, and later
     * refreshes and event reloads pass it again.
     */
    private String checkState;//报销单状态
    /**
     * Next page to ask for on load more: a page-1 load sets it to 2, a following load more asks
     * for 2 and sets it to 3.
     */
    private int pageIndex = 1;//请求页码
    private int pageSize = 20;//请求数量

    private ExpenseMainController() {
    }

    /**
     * Each call builds a fresh controller, so none of the fields above are shared between
     * instances.
     */
    public static ExpenseMainController getInstance() {
        return new ExpenseMainController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        FinanceApplication.getEventBus().register(this);
        mExpenseDetailService = ExpenseDetailService.getInstance(BaseApplication.getAppContext());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Otto throws IllegalArgumentException for an object that is not registered; it is caught
        // so a suspend without a matching register does not crash.
        try {
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mWebApi = null;
        mExpenseDetailService = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each attach starts from an empty filter and the default state query.
        if (mFilter != null)
            mFilter.clear();
        if (UIHelper.isNetworkOk()) {
            loadCheckDataFromServer(false, false, null);
        } else {
            this.mUiView.noNetwork();
        }
    }

    @Override
    protected String getUiTitle(ExpenseMainUi ui) {
        return "报销单";
    }


    @Override
    protected ExpenseMainCallback createUiCallback(ExpenseMainUi ui) {
        return new ExpenseMainCallback() {
            @Override
            public void onDeleteBtnClicked(final int position) {
                // The position is the one clicked; for a server delete the same position is
                // removed when the reply arrives.
                final Expense expense = mDataList.get(position);
                // Drafts are removed only from the local list without calling the server; every
                // other state goes through deleteExpense and is removed only when status is 0.
                if ("草稿".equals(expense.state)) {
                    mUiView.showToast("删除成功");
                    //删除成功
                    mDataList.remove(position);
                    mUiView.notifyRemove(position);
                } else {
                    mWebApi.deleteExpense(expense.billId, expense.payoutTypeId, new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            mUiView.showProgress(true, "正在删除");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            mUiView.showProgress(false, null);
                            if (response.status == 0) {
                                mUiView.showToast("删除成功");
                                //删除成功
                                mDataList.remove(position);
                                mUiView.notifyRemove(position);
                            } else {
                                mUiView.showToast(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg, Throwable t) {
                            super.onFailure(code, errorMsg, t);
                            mUiView.showToast(errorMsg);
                            mUiView.showProgress(false, null);
                        }
                    });
                }

            }

            @Override
            public void onItemClickListener(View view, int position) {
                int payoutTypeId = mDataList.get(position).payoutTypeId;
                //状态为未提交且payoutTypeId为1或2或5时以编辑方式打开，否则以查看方式打开
                int pageType;
                // Example: an unsubmitted claim with payoutTypeId 5 gets pageType 4, while one
                // with payoutTypeId 3, or any claim in another state, gets pageType 1.
                if ("未提交".equals(mDataList.get(position).state) && (payoutTypeId == 1 || payoutTypeId ==2 || payoutTypeId == 5)) {
                    pageType = 4;
                } else {
                    pageType = 1;
                }
                getDisplay().launchExpenseDetail(pageType, mDataList.get(position).billId, 3, null);
            }

            @Override
            public void toAdd(ExpenseType expenseType) {
                getDisplay().launchExpenseDetail(expenseType, 2, -1, 3);
            }

            @Override
            public void refreshData(boolean isCircleBar, boolean isLoadMore) {
                // Reuses the state of the last load, so pull-to-refresh keeps the completed or
                // filtered view.
                updateTitle("报销单");
                refreshData(isCircleBar, isLoadMore, checkState);
            }

            @Override
            public void refreshData(boolean isCircleBar, boolean isLoadMore, String state) {
                // isLoadingData is set when a load starts and cleared only in the request's
                // onFinish, so refreshes in that window are dropped.
                if (isLoadingData) {
                    return;//避免重复刷新
                }
                // The completed title shows only for state "2" with an empty filter; a filter with
                // content keeps the plain title.
                if ("2".equals(state) && (mFilter == null || mFilter.isNoContent()))
                    updateTitle("已完成报销单");
                else
                    updateTitle("报销单");
                if (mFilter != null) {
                    // Only a plain full reload clears the filter; load more and progress-dialog
                    // reloads keep it.
                    if (!isLoadMore && !isCircleBar) {
                        mFilter.clear();
                    }
                }
                if (UIHelper.isNetworkOk()) {
                    loadCheckDataFromServer(isCircleBar, isLoadMore, state);
                } else {
                    mUiView.noNetwork();
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public Filter getFilter() {
                return mFilter;
            }

            @Override
            public void itemChange() {
                // Recomputes checkState from the filter before reloading page 1.
                setExpenseState();
                loadCheckDataFromServer(false, false, checkState);
            }
        };
    }

    private void setExpenseState() {
        // Example: an empty filter gives "0,1"; a filter with content but no state code gives all
        // states "0,1,2"; otherwise the filter's state code, such as "2", is used as is. mFilter
        // must be non-null here.
        checkState = mFilter.isNoContent() ? "0,1" : TextUtils.isEmpty(mFilter.getStateCode()) ? "0,1,2" : mFilter.getStateCode();
    }

    boolean isLoadingData = false;

    /**
     * 加载报销单列表数据
     *
     * @param state 报销单状态，为空时按未完成状态查询
     */
    private synchronized void loadCheckDataFromServer(final boolean isCircleBar, final boolean isLoadMore, String state) {
        // Three display modes: load more sets load-more state 2, isCircleBar shows a progress
        // dialog, otherwise the full loading view; the request asks for page 1 unless loading
        // more.
        isLoadingData = true;
        int empId = LoginServiceImp.Companion.getInstance().getLoginInfo().empId;
        checkState = state;
        // checkState keeps null while the query uses "0,1", so a later refresh that passes
        // checkState also queries "0,1".
        final String queryState = state == null ? "0,1" : state;
        if (isLoadMore) {
            this.mUiView.setLoadMoreState(2);
        } else {
            if (!isCircleBar) {
                this.mUiView.displayLoading();
            } else {
                this.mUiView.showProgress(true, "正在加载...");
            }
        }
        final int pageNum = isLoadMore ? pageIndex : 1;
        if (mFilter == null) {
            // Created lazily so the getters below have an object even before any search event.
            mFilter = new Filter();
        }
        mWebApi.loadExpenseList(empId, queryState, mFilter.getText(), mFilter.getLendType(), mFilter.getLendDate(), mFilter.getStateCode(), pageNum, pageSize, new HttpRequestCallback<Response<List<Expense>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (!isLoadMore)
                    mUiView.displayLoading();
            }

            @Override
            public void onSuccess(Response<List<Expense>> response) {
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    // Advanced only on status 0, so a failed load more asks for the same page next
                    // time.
                    pageIndex = pageNum + 1;
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    } else {
                        // A full reload replaces the list; load more appends to it.
                        if (!isLoadMore)
                            mDataList.clear();
                    }
                    if (response.result != null) {
                        mDataList.addAll(response.result);
                    }
                    // hasMore is true only when a full page came back: 20 items with pageSize 20
                    // means more may exist, 13 means the end, and a null result gives false.
                    mUiView.refresh(mDataList, response.result != null && response.result.size() == pageSize);
                    // The completed footer is removed only when the query was exactly "2"; "0,1,2"
                    // and "0,1" keep it.
                    if ("2".equals(queryState)) {
                        mUiView.removeCompleteFooter();
                    } else {
                        mUiView.addCompleteFooter();
                    }
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg, Throwable t) {
                super.onFailure(code, errorMsg, t);
                mUiView.dismissRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only place the refresh guard is lifted; while it stays true, refreshData returns
                // early.
                isLoadingData = false;
            }
        });
    }

    /**
     * 详细页面保存后刷新列表
     *
     * @param event
     */
    @Subscribe
    public void refreshListData(EventObjects.ExpenseDetailSaveEvent event) {
        if (UIHelper.isNetworkOk()) {
            // Reloads page 1 with the progress dialog and the last state, so a saved claim shows
            // up in the current view.
            loadCheckDataFromServer(true, false, checkState);
        } else {
            this.mUiView.noNetwork();
            mUiView.dismissRefresh();
        }
    }

    /**
     * 收到刷新事件后刷新列表
     *
     * @param event
     */
    @Subscribe
    public void refreshListData(EventObjects.RefreshExpenseListEvent event) {
        if (UIHelper.isNetworkOk()) {
            // Same reload as after a detail save, keeping the current state and filter.
            loadCheckDataFromServer(true, false, checkState);
        } else {
            this.mUiView.noNetwork();
            mUiView.dismissRefresh();
        }
    }

    @Subscribe
    public void onSearchEvent(EventObjects.SearchEvent event) {
        Filter filter = event.mFilter;
        // Accepts the search when no filter is held yet, or when type-and-date or text differs; a
        // null or unchanged filter is ignored, so a repeated identical event causes no reload.
        if (this.mFilter == null && filter != null
                || filter != null && (!filter.getTypeAndDate().equals(mFilter.getTypeAndDate()) || !filter.getText().equals(mFilter.getText()))) {
            mFilter = filter;
            // The new filter is stored first because checkState is derived from it.
            setExpenseState();
            mUiView.refreshKeyWordAdapter(mFilter);
            updateTitle("报销单");
            loadCheckDataFromServer(true, false, checkState);
        }
    }

    /**
     * View contract the controller drives; a load moves it through displayLoading or a progress
     * dialog, then refresh and dismissRefresh.
     */
    public interface ExpenseMainUi extends Controller.Ui<ExpenseMainCallback> {
        void displayLoading();

        void refresh(List<Expense> data, boolean hasMore);

        void refreshKeyWordAdapter(Filter filter);

        void dismissRefresh();

        void notifyRemove(int p);

        void setLoadMoreState(int state);

        void addCompleteFooter();

        void noNetwork();

        void removeCompleteFooter();

    }

    /**
     * Callbacks the view and its list adapter call, joining item clicks and delete-button clicks
     * with refresh, add and filter actions.
     */
    public interface ExpenseMainCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ExpenseMainListAdapter.OnDeleteBtnClickListener {
        void refreshData(boolean isCircleBar, boolean isLoadMore);

        void refreshData(boolean isCircleBar, boolean isLoadMore, String state);

        void toAdd(ExpenseType expenseType);

        Filter getFilter();

        void itemChange();
    }
}
