/*
 * Drives a paged list of bills on the list screen. Each load reads the sort order and keyword text
 * from the UI, adds the company, bill type and time range set from a filter result, and asks
 * WebApi for one page. A first page replaces the held WbzkBillListData, and later pages append
 * their task entries to it. After each successful page, pageNum moves on to the next page if the
 * server reports more. Refresh paths reset pageNum to 1 before loading; these are the bus event, a
 * new filter result and removing a filter item. Load-more reuses the already advanced pageNum, and
 * the UI callback shares all of these fields with the controller.
 */
package com.welvitix.failureport.controller;

import android.app.Activity;
import android.content.Intent;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.bean.WbzkBillListData;
import com.welvitix.failureport.bean.WbzkListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;

public class WbzkBillListController extends ModuleController<WbzkBillListController.WbzkBillListUi, WbzkBillListController.WbzkBillListCallback>{
    private WebApi mWebApi;
    /**
     * Pages merged so far; replaced when it is null or pageNum is 1, otherwise its taskInfo grows
     * with each further page.
     */
    WbzkBillListData mData;
    private String order = null;

    /**
     * Selected company filter; when null, an empty company code is sent.
     */
    CompCopy compCode;
    /**
     * These filter strings start empty, and both handleActivityResult and clickFilterItem set them
     * back to empty when their filter is dropped.
     */
    String beginTime = "";	// 起止时间
    String endTime = "";
    String billType = "";
    String equipKeywords = "";
    /**
     * pageNum is the 1-based page the next request asks for; after a success with more pages it
     * already points past the page just shown.
     */
    int pageSize = 20;
    int pageNum = 1;

    /**
     * List from the filter result; clickFilterItem removes entries from it, and getSearchFilter
     * hands the same list to the UI.
     */
    ArrayList<WbzkListFilter> mFilterData = null;


    private WbzkBillListController() {
    }

    /**
     * Returns a new controller on every call rather than a shared one.
     */
    public static WbzkBillListController getInstance() {
        return new WbzkBillListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // WebApi is built from the stored login's platform type, so login info must exist at
        // attach time; the first page is then loaded at once.
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
        loadData();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Registered here and unregistered in onSuspended, so triggerToRefresh only receives
        // events in between; WbzkTaskDetailController posts that event after a successful submit.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        BaseApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void triggerToRefresh(BusEvents.OnTriggerRefreshWbzkListEvent event) {
        pageNum = 1;	// 重置页码为刷新为第一页
        loadData();
    }

    private void loadData() {
        // Without network this only shows a toast and returns; pageNum and mData stay as they
        // were.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showToast("无可用网络");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        String compCodeV = (compCode != null) ? compCode.getCompCode() : "";

        // Order and keywords are read again on every load, so load-more uses whatever the UI shows
        // at that moment.
        order = mUiView.getOrder();

        equipKeywords = mUiView.getKeywords();

        mWebApi.loadWbzkBillList(order, beginTime, endTime, billType, compCodeV, equipKeywords, pageSize, pageNum,
                new HttpRequestCallback<Response<WbzkBillListData>>() {
                    @Override
                    public void onSuccess(Response<WbzkBillListData> response) {
                        mUiView.showProgress(false, null);
                        boolean hasMore = false;
                        boolean isError = true;
                        if (response.status == 0) {
                            isError = false;
                            // Example with pageTotal 3: load page 1 replaces mData and sets
                            // pageNum to 2 with hasMore; loadMore appends page 2 and sets pageNum
                            // to 3; page 3 appends, and 3 < 3 fails, so hasMore is false.
                            if (mData == null || pageNum == 1) {	// 非加载更多的情况下，总数据为response的数据
                                mData = response.result;
                            }
                            // Guarantees a list so later pages can addAll into it.
                            if (mData.taskInfo == null) {
                                mData.taskInfo = new ArrayList<>();
                            }
                            if (pageNum > 1) {
                                if (response.result.taskInfo != null && response.result.taskInfo.size() > 0) {
                                    mData.taskInfo.addAll(response.result.taskInfo);
                                }
                            }

                            if (pageNum < response.result.pageTotal) {
                                ++pageNum;
                                hasMore = true;
                            }
                        } else {
                            // On a non-zero status mData is left unchanged, and refreshData still
                            // runs with isError true and hasMore false.
                            mUiView.showError(response.message);
                        }
                        mUiView.refreshData(mData, hasMore, isError);
                    }

                    @Override
                    public void onFailure(int statusCode, String reasonPhrase, Throwable cause) {
                        super.onFailure(statusCode, reasonPhrase, cause);
                        mUiView.showProgress(false, null);
                        mUiView.showError(reasonPhrase);
                    }
                });
    }

    @Override
    protected String getUiTitle(WbzkBillListUi wbzkListUi) {
        return "维保质控任务单列表";
    }

    @Override
    protected WbzkBillListCallback createUiCallback(final WbzkBillListUi wbzkListUi) {
        return new WbzkBillListCallback() {

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
                // Request code 1 with RESULT_OK carries the chosen filters under the extra
                // "filter".
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1) {
                        // Every filter field is cleared first, so any kind missing from the new
                        // list no longer applies.
                        compCode = null;
                        billType = "";
                        endTime = "";
                        beginTime = "";
                        mFilterData = intent.getParcelableArrayListExtra("filter");
                        if (mFilterData != null) {
                            for (int i = 0; i < mFilterData.size(); ++i) {
                                WbzkListFilter wlf = mFilterData.get(i);
                                // Each item sets one field according to its flag, checked in the
                                // order company, bill type, time; a later item of the same kind
                                // overwrites an earlier one.
                                if (wlf.isCompCode) {
                                    compCode = wlf.compCopy;
                                } else if (wlf.isBillType) {
                                    billType = wlf.billType;
                                } else if (wlf.isTime) {
                                    beginTime = wlf.beginTime;
                                    endTime = wlf.endTime;
                                }
                            }
                        }
                        wbzkListUi.updateUiWithFilter(mFilterData);
                        reloadData();
                    }
                }
            }

            @Override
            public void clickFilterItem(int index) {
                // An index at or beyond the list size is ignored; otherwise the item is removed
                // and only its own field is cleared before reloading.
                if (mFilterData != null && mFilterData.size() > index) {
                    WbzkListFilter wbzlf = mFilterData.remove(index);
                    if (wbzlf.isTime) {
                        beginTime = "";
                        endTime = "";
                    } else if (wbzlf.isBillType) {
                        billType = "";
                    } else if (wbzlf.isCompCode) {
                        compCode = null;
                    }
                    wbzkListUi.updateUiWithFilter(mFilterData);
                    reloadData();
                }
            }

            @Override
            public ArrayList<WbzkListFilter> getSearchFilter() {
                return mFilterData;
            }

            @Override
            public void loadMoreData() {
                // Works because the last successful load already advanced pageNum.
                loadData();
            }

            @Override
            public void reloadData() {
                // Resetting to page 1 makes the next success replace mData instead of appending.
                pageNum = 1;	// 重置当前页码，刷新需要
                loadData();
            }
        };
    }

    public interface WbzkBillListUi extends MUi<WbzkBillListCallback> {

        String getOrder();
        String getKeywords();

        void refreshData(WbzkBillListData data, boolean hasMore, boolean isError);
        void updateUiWithFilter(ArrayList<WbzkListFilter> wblfs);
    }

    public interface WbzkBillListCallback {

        void handleActivityResult(int requestCode, int resultCode, Intent data);
        void clickFilterItem(int index);
        ArrayList<WbzkListFilter> getSearchFilter();
        void reloadData();
        void loadMoreData();
    }
}
