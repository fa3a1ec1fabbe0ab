/*
 * Drives the loan-request list screen: it fetches pages of LendListItem from the web API into one
 * list, hands that list to the attached LendListUi, and turns UI callbacks into reloads,
 * deletions, detail navigation and a payment-type lookup. One lazily created instance holds the
 * list, the filter and the next page number. onInited creates the web API and registers on the
 * event bus, and onSuspended clears the API and the filter and unregisters, so every load must
 * happen between those two calls. Search and list-change events from the bus also trigger reloads.
 */
package com.welvitix.finance.erp.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.adapter.LendListAdapter;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.bean.LendChooseType;
import com.welvitix.finance.erp.bean.LendListItem;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 借测单列表的ViewModel，定义界面元素。
 */
public class LendListController extends ModuleController<LendListController.LendListUi, LendListController.LendListCallback> {


    /**
     * Number of rows requested per page; a page that comes back with exactly this many rows is
     * taken as a sign that more pages exist.
     */
    private static final int PAGE_SIZE = 20;
    private static LendListController instance;
    IWebApi mWebApi;
    /**
     * Backing list handed to the UI; created on the first load, cleared on page-1 reloads,
     * appended to on load-more, and kept when the controller is suspended.
     */
    List<LendListItem> mData;
    private Filter mFilter;
    /**
     * Page the next load-more requests; set to one past the page that last loaded with status 0.
     */
    private int mCurrentPageNum = 1;

    private LendListController() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static LendListController getInstance() {
        if (instance == null) {
            instance = new LendListController();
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
        // Dropping the filter means the first load after the next init starts from a fresh default
        // Filter.
        mFilter = null;
        FinanceApplication.getEventBus().unregister(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mCurrentPageNum = 1;
        loadLend(true, false);
    }

    /**
     * Only the (false, true) flag pair continues paging; every other pair requests page 1 and, on
     * success, replaces the list. Example: after page 1 loads, mCurrentPageNum is 2, so
     * loadMoreData asks for page 2, appends it, and sets the counter to 3.
     */
    private void loadLend(final boolean isRefresh, final boolean isLoadMore) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "正在获取单据");
        if (mData == null) {
            mData = new ArrayList<>();
        }
        final int pageNum = (isRefresh || !isLoadMore) ? 1 : mCurrentPageNum;

        if (mFilter == null) {
            mFilter = new Filter();
        }
        mWebApi.loadLendList(mFilter, pageNum, PAGE_SIZE, new HttpRequestCallback<Response<List<LendListItem>>>() {
            @Override
            public void onSuccess(Response<List<LendListItem>> response) {
                mUiView.dismissRefresh();
                boolean hasMore = false;
                // A non-zero status leaves the list untouched and shows the server message, but
                // the UI is still refreshed with hasMore false.
                if (response.status == 0) {
                    if ((isRefresh || !isLoadMore)
                            && mData.size() > 0) {
                        mData.clear();
                    }
                    mCurrentPageNum = pageNum + 1;
                    if (response.result != null) {
                        mData.addAll(response.result);
                    }
                    // hasMore is true only for a full page: 20 rows gives true, while 19 rows or a
                    // null or empty result gives false.
                    if ((response.result != null)
                            && !response.result.isEmpty()) {
                        if (response.result.size() == PAGE_SIZE) {
                            hasMore = true;
                        }
                    }
                } else {
                    mUiView.showToast(response.message);
                }

                mUiView.refresh(mData, hasMore);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                mUiView.dismissRefresh();
            }
        });
    }

    @Override
    protected LendListController.LendListCallback createUiCallback(final LendListUi ui) {
        return new LendListController.LendListCallback() {
            @Override
            public void refresh() {
                loadLend(true, false);
            }

            @Override
            public void loadMoreData() {
                loadLend(false, true);
            }

            @Override
            public void onItemDeleteClicked(int position) {
                // Deletes by the row's appId as a string; on success the list reloads from page 1,
                // so positions match the server again.
                mWebApi.deleteLend(String.valueOf(mData.get(position).appId), new HttpRequestCallback<Response<String>>() {

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在删除");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        loadLend(true, false);
                    }
                });
            }

            @Override
            public void onItemClickListener(View view, int position) {
                LendListItem item = mData.get(position);
                // Rows in the 新建 or 待发送 state open the detail screen with mode 4, all others with
                // mode 1.
                if ("新建".equals(item.state) || "待发送".equals(item.state)) {
                    getDisplay().launchLendDtlActivity(4, item.appId, null);
                } else {
                    getDisplay().launchLendDtlActivity(1, item.appId, null);
                }

            }

            @Override
            public void itemChange() {
                // The (false, false) flags still request page 1 and replace the list, like a
                // refresh.
                loadLend(false, false);
            }

            @Override
            public Filter getFilter() {
                return mFilter;
            }

            @Override
            public void loadPayTypeCode() {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("请检查网络状态");
                    return;
                }

                ui.showProgress(true, "请稍等...");
                mWebApi.loadPayTypeCode(new HttpRequestCallback<LendChooseType>() {
                    @Override
                    public void onSuccess(LendChooseType chooseType) {
                        ui.showProgress(false, null);

                        if (chooseType.status == 0) {
                            if (chooseType.state == 0) {
                                // With state 0 there is nothing to choose, so the detail screen
                                // opens directly with the first item's keys, or an empty key when
                                // the result list is null or empty; any other state shows a dialog
                                // built from the result list.
                                String keys = (chooseType.result != null) && (chooseType.result.size() > 0) ? chooseType.result.get(0).keys : "";
                                getDisplay().launchLendDtlActivity(2, "", keys);
                            } else {
                                ui.showChoosePaytypeDialog(chooseType.result);
                            }

                        } else {
                            ui.showToast(chooseType.message);
                        }

                    }

                    @Override
                    public void onFailure(int code, String message, Throwable throwable) {
                        super.onFailure(code, message, throwable);

                        ui.showToast(message);
                        ui.showProgress(false, null);
                    }
                });

            }
        };
    }

    /**
     * Any list-change event from the bus reloads page 1.
     */
    @Subscribe
    public void onListChange(Event.OnLendListChange event) {
        loadLend(true, false);
    }

    @Subscribe
    public void onLendSearchEvent(Event.LendSearchEvent event) {

        // This local variable shadows the field; the field is assigned only inside the if below.
        Filter mFilter = event.mFilter;
        // Applies the event's filter when none was set yet or when its filter data differs. A null
        // event filter, or identical filter data, changes nothing and sends no request.
        if (((this.mFilter == null) && (mFilter != null))
                || ((mFilter != null)
                && !mFilter.getFilterData().equals(this.mFilter.getFilterData()))) {
            this.mFilter = mFilter;

            mUiView.refreshKeyWordAdapter(this.mFilter);
            // The keyword display is updated before page 1 is requested with the new filter.
            loadLend(false, false);
        }
    }

    @Override
    protected String getUiTitle(LendListUi ui) {
        return "借款单列表";
    }

    /*********************************************UI&CallBack********************************************/

    public interface LendListUi extends Controller.Ui<LendListCallback> {

        /**
         * hasMore tells the UI whether a further load-more is worth offering.
         */
        void refresh(List<LendListItem> data, boolean hasMore);

        void setLoadMoreState(int state);

        void dismissRefresh();

        void showNoNetwork();

        void refreshKeyWordAdapter(Filter filter);

        /**
         * 展示付款单种类dialog
         *
         * @param data
         */
        void showChoosePaytypeDialog(List<LendChooseType.ChooseTypeItem> data);
    }

    /**
     * Receives row clicks and row delete clicks from the list adapters, plus the paging and filter
     * requests.
     */
    public interface LendListCallback extends ClickRecyclerViewAdapter.OnItemClickListener, LendListAdapter.OnItemDeleteClickListener {

        void refresh();

        void loadMoreData();

        //刷新借款单列表数据
        void itemChange();

        Filter getFilter();

        /**
         * 获取单据还款方式
         */
        void loadPayTypeCode();
    }
}
