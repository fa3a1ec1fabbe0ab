/*
 * Drives the expense claim list screen: it fetches pages of claims from the web API using the
 * current filter, keeps them in mData and pushes the list to the attached UI. onInited creates the
 * API client and joins the event bus, and onSuspended drops both, so loading relies on onInited
 * having run first. onAttached restarts from page one. The UI callback triggers refresh,
 * load-more, delete and detail navigation, and bus events for list changes or a new search filter
 * reload page one.
 */
package com.welvitix.finance.erp.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.adapter.ExpenseListAdapter;
import com.welvitix.finance.erp.bean.ExpenseListItem;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报销list页面控制类
 */

public class ExpenseListController extends ModuleController<ExpenseListController.ExpenseListUi, ExpenseListController.ExpenseListCallback> {
    private static ExpenseListController instance;
    IWebApi mWebApi;
    private Filter mFilter;

    private ExpenseListController() {
    }

    /**
     * Creates one shared controller on the first call and returns that same instance on every
     * later call.
     */
    public static ExpenseListController getInstance() {
        if (instance == null) {
            instance = new ExpenseListController();
        }
        return instance;
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        FinanceApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        // With the filter cleared, the next load starts from a fresh default Filter.
        mFilter = null;
        FinanceApplication.getEventBus().unregister(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each attach starts a fresh list and page counter, then requests page one without the
        // pull-down flag, since the new list is already empty.
        if (mData != null) {
            mData.clear();
        }
        mData = new ArrayList<>();
        mCurrentPageNum = 1;
        loadExpense(false);
    }

    /**
     * Rows from all loaded pages; positions passed in by the UI callback index into this list.
     */
    List<ExpenseListItem> mData;

    /**
     * Next page to request; it changes only after a successful response.
     */
    private int mCurrentPageNum = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * A pull-down always requests page 1 and replaces mData, while any other call requests
     * mCurrentPageNum and appends. Without network it shows the no-network state and sends no
     * request.
     */
    private void loadExpense(final boolean isPullDown) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, null);
        final int pageNum = isPullDown ? 1 : mCurrentPageNum;
        if (mFilter == null) {
            mFilter = new Filter();
        }
        mWebApi.loadExpenseList(mFilter, pageNum, PAGE_SIZE, new HttpRequestCallback<Response<List<ExpenseListItem>>>() {
            @Override
            public void onSuccess(Response<List<ExpenseListItem>> response) {
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    // Example: after page 1 succeeds the counter becomes 2, so load-more asks for
                    // page 2 and then moves it to 3; a pull-down sets it back to 2.
                    mCurrentPageNum = pageNum + 1;
                    if (isPullDown) {
                        mData.clear();
                    }
                    if (response.result != null) {
                        mData.addAll(response.result);
                    }
                    // An empty or missing page tells the UI there is nothing more to load.
                    boolean isMore = response.result != null && !response.result.isEmpty();
                    mUiView.refresh(mData, isMore);
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                mUiView.dismissRefresh();
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected String getUiTitle(ExpenseListUi ui) {
        return "报销单";
    }

    @Override
    protected ExpenseListCallback createUiCallback(ExpenseListUi ui) {
        return new ExpenseListCallback() {
            @Override
            public void onItemDeleteClicked(int position) {
                // The row's payId is sent as text, and any success reply reloads the list from
                // page one.
                mWebApi.deleteExpense(String.valueOf(mData.get(position).payId), new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在删除");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        refresh();
                    }
                });
            }

            @Override
            public Filter getFilter() {
                return mFilter;
            }

            @Override
            public void refresh() {
                loadExpense(true);
            }

            @Override
            public void loadMoreData() {
                loadExpense(false);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                ExpenseListItem item = mData.get(position);
                // Rows in state 新建 or 待发送 open the detail with type 4, and rows in every other
                // state open it with type 1.
                int type = ("新建".equals(item.state) || "待发送".equals(item.state)) ? 4 : 1;
                getDisplay().showExpenseDetail(item.payId, type);
            }
        };
    }

    @Subscribe
    public void onExpListChange(Event.OnExpenseListChange event) {
        loadExpense(true);
    }

    @Subscribe
    public void onExpSearch(Event.ExpenseSearchEvent event) {
        Filter filter = event.mFilter;
        // Reloads only when a non-null filter arrives and either no filter was set yet or its
        // filter data differs. When mFilter is null the first test succeeds, so getFilterData is
        // never called on it.
        if (mFilter == null && filter != null ||
                (filter != null && !filter.getFilterData().equals(mFilter.getFilterData()))) {
            mFilter = filter;
            mUiView.refreshKeyWordAdapter(mFilter);
            loadExpense(true);
        }
    }

    public interface ExpenseListUi extends Controller.Ui<ExpenseListCallback> {
        void refresh(List<ExpenseListItem> list, boolean isHaveMore);

        void dismissRefresh();

        void showNoNetwork();

        void setLoadMoreState(int state);

        void refreshKeyWordAdapter(Filter filter);
    }

    /**
     * Joins the adapters' row-click and delete listeners with filter access and paging actions, so
     * one object serves both the list adapter and the screen.
     */
    public interface ExpenseListCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ExpenseListAdapter.OnItemDeleteClickListener {

        Filter getFilter();

        void refresh();

        void loadMoreData();
    }
}
