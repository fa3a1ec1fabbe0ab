/*
 * Runs the loan list screen: it loads pages of loans for the logged-in employee, narrowed by
 * mLendState and the current Filter, keeps them in mDataList and tells the LendListUi what to
 * show. Two state strings are kept apart: mLendState decides what the server is asked for, while
 * mBottomBtnState records whether the completed or unfinished tab was chosen and, with the
 * filter's state code, decides the footer. onAttached resets both to unfinished, registers on the
 * event bus and loads; onDetached drops the list and unregisters. UI callbacks, save and refresh
 * events and search events all end in loadDataFromServer.
 */
package com.welvitix.finance.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.adapter.LendListAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.base.framework.bean.FilterData;
import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.bean.LendType;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ModuleName: 借款单
 */

public class LendListController extends ModuleController<LendListController.LendListUi, LendListController.LendListCallback> {

    public static final String STATE_UNFINISHED = "0,1";//未完成借款单,默认状态
    public static final String STATE_COMPLETED = "2";//已完成借款单

    private List<Lend> mDataList;
    private List<LendType> mLendTypes;
    /**
     * Next page for load more; after a page-1 load succeeds it is 2, and a load more of page 2
     * moves it to 3.
     */
    private int mPageNum = 1;
    /**
     * Also the threshold for hasMore: only a page of exactly this size means more may follow.
     */
    private int mPageSize = 20;
    /**
     * Holds STATE_UNFINISHED, STATE_COMPLETED, "0,1,2" or a filter's state code, and is sent as
     * the state argument of every list request.
     */
    private String mLendState;//筛选状态，控制刷新
    private String mBottomBtnState;//底部按钮状态，控制界面变换

    /**
     * Built with the controller, so it exists before attach and is never cleared.
     */
    private WebApi mWebApi = new WebApi();

    /**
     * Null until the first load creates one or a search supplies one; the tab callbacks use it
     * without a null check.
     */
    public Filter mFilter;
    /**
     * Filter data of the last accepted search event.
     */
    public List<FilterData> mFilterDatas;

    public static LendListController getInstance() {
        // Each call returns a new controller with its own paging and filter state.
        return new LendListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Every attach starts on the unfinished list whatever tab was chosen before.
        mBottomBtnState = STATE_UNFINISHED;// 首次加载默认未完成借款单
        mLendState = STATE_UNFINISHED;
        if (mFilter != null)
            mFilter.clear();
        // Paired with the unregister in onDetached.
        FinanceApplication.getEventBus().register(this);
        loadData();

    }

    private void loadData() {
        // Full reload of page 1 with the full-screen loading view; offline shows the no-network
        // view instead.
        if (UIHelper.isNetworkOk()) {
            loadDataFromServer(false, false);
        } else {
            this.mUiView.showNoInternet();
            mUiView.dismissRefresh();
        }
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // The next successful load builds a new list.
        mDataList = null;
        try {
            // Otto throws IllegalArgumentException for an object that is not registered; it is
            // caught so detach does not crash.
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void loadDataFromServer(final boolean isCircleBar, final boolean isLoadMore) {
        // Load more sets load-more state 2, isCircleBar shows a progress dialog, otherwise the
        // full loading view.
        if (isLoadMore) {
            mUiView.setLoadMoreState(2);
        } else {
            if (!isCircleBar)
                this.mUiView.showLoading();
            else
                this.mUiView.showProgress(true, "正在加载...");
        }
        // Example: with mPageNum at 3, load more asks for page 3 and any other load asks for page
        // 1.
        final int pageNum = isLoadMore ? mPageNum : 1; // 第一次加载初始化页数
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // Missing login info falls back to empId 0 instead of failing.
        int empId = loginInfo == null ? 0 : loginInfo.empId;
        if (mFilter == null) {
            mFilter = new Filter();
        }
        mWebApi.loadLendList(empId, mLendState, mFilter.getText(), mFilter.getTypeCode(), mFilter.getLendDate(), mFilter.getStateCode(), pageNum, mPageSize,
                new HttpRequestCallback<Response<List<Lend>>>() {
                    @Override
                    public void onPreExecute() {
                        Log.d("loadMore", "onPreExecute: pageNum：" + mPageNum + ",pageSize : " + mPageSize);
                    }

                    @Override
                    public void onSuccess(Response<List<Lend>> response) {
                        mUiView.dismissRefresh();
                        if (response.status == 0) {
                            // Moves only on status 0, so a failed load more asks for the same page
                            // next time.
                            mPageNum = pageNum + 1;
                            if (mDataList == null) {
                                mDataList = new ArrayList<>();
                            } else {
                                // Full reloads replace the list; load more appends to it.
                                if (!isLoadMore)
                                    mDataList.clear();
                            }
                            if (response.result != null) {
                                mDataList.addAll(response.result);
                            }
                            // Example: on the unfinished tab with a filter state code of "2" the
                            // footer is still removed; on the completed tab it is removed whatever
                            // the filter holds.
                            if (STATE_COMPLETED.equals(mBottomBtnState) || STATE_COMPLETED.equals(mFilter.getStateCode())) {
                                mUiView.removeCompleteFooter();
                            } else {
                                mUiView.addCompleteFooter();
                            }
                            // A full page of 20 means more may exist; 7 items or a null result
                            // means the end.
                            boolean hasMore = response.result != null && response.result.size() == mPageSize;
                            mUiView.refresh(mDataList, hasMore);
                        } else {
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, Throwable t) {
                        mUiView.dismissRefresh();
                        // Only a failed load more sets load-more state 3; a failed full reload
                        // just stops the refresh indicator and shows the toast.
                        if (isLoadMore) {
                            mUiView.setLoadMoreState(3);
                        }
                        mUiView.showToast("请求失败" + errorMsg);
                    }
                });
    }

    /**
     * 设置筛选条件对应的状态
     */
    public void setLendState() {
        // Example: an empty filter gives "0,1"; content without a state code gives all states
        // "0,1,2"; otherwise the filter's state code. mFilter must be non-null.
        mLendState = mFilter.isNoContent() ? STATE_UNFINISHED :
                TextUtils.isEmpty(mFilter.getStateCode()) ?
                        "0,1,2" : mFilter.getStateCode();
    }

    @Override
    protected String getUiTitle(LendListUi ui) {
        return "借款单";
    }

    @Override
    protected LendListCallback createUiCallback(LendListUi ui) {
        return new LendListCallback() {
            @Override
            public void onRefresh() {
                // Pull refresh reloads page 1 with the progress dialog under the current
                // mLendState and filter.
                loadDataFromServer(true, false);
            }

            @Override
            public void loadMore() {
                loadDataFromServer(false, true);
            }

            @Override
            public void getLendType() {
                // Types are fetched on each call; a non-null result replaces mLendTypes and the
                // list shown, while a null result only hides the bottom sheet's loading view.
                mWebApi.loadLendType(new HttpRequestCallback<Response<List<LendType>>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showBottomSheetLoading();
                    }

                    @Override
                    public void onSuccess(Response<List<LendType>> response) {
                        mUiView.hideBottomSheetLoading();
                        if (response.result != null) {
                            mLendTypes = response.result;
                            mUiView.refreshLendType(mLendTypes);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, Throwable t) {
                        super.onFailure(code, errorMsg, t);
                        mUiView.hideBottomSheetLoading();
                        mUiView.showToast(errorMsg);
                    }
                });
            }

            @Override
            public void addNew(int typeId, String typeCode, String lendType) {
                // Passes the chosen type's id, code and name to the detail screen together with
                // the fixed values 2, -1 and 3.
                getDisplay().launchLendDetail(2, -1, typeId, 3, typeCode, lendType);
            }

            @Override
            public void onItemDeleted(View view, final int position) {
                // The loan is removed locally only when status is 0, at the position clicked, and
                // refresh then passes hasMore as true.
                mWebApi.deleteLoan(mDataList.get(position).getBillId(), new HttpRequestCallback<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        if (response.status == 0) {
                            mDataList.remove(position);
                            mUiView.refresh(mDataList, true);
                        } else {
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, Throwable t) {
                        mUiView.showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onItemClickListener(View view, int position) {
                Lend item = mDataList.get(position);
                String state = item.getState();
                // Example: "未提交" opens with pageType 4, "审核中" or "已审核" with 1, and any other state
                // keeps 0.
                int pageType = 0;
                if (state.equals("未提交")) {
                    pageType = 4;
                } else if (state.equals("审核中") || state.equals("已审核")) {
                    pageType = 1;
                }
                getDisplay().launchLendDetail(pageType, item.getBillId(), item.getLendTypeId(), 3, item.getLendCode(), item.getLendType());
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                return false;
            }

            @Override
            public void getCompleteList() {
                updateTitle("已完成借款单");
                // Both states move to completed, so the query asks for "2" and the footer is
                // removed; the filter is cleared and the keyword view shown empty before the
                // reload.
                mLendState = STATE_COMPLETED;
                mBottomBtnState = STATE_COMPLETED;
                mFilter.clear();
                mUiView.refreshKeyWordAdapter(mFilter);
                loadDataFromServer(true, false);
            }

            @Override
            public void getUnFinishedList() {
                updateTitle("借款单");
                // Mirror of getCompleteList for the unfinished "0,1" list, which keeps the footer
                // unless the filter's state code is "2".
                mLendState = STATE_UNFINISHED;
                mBottomBtnState = STATE_UNFINISHED;
                mFilter.clear();
                mUiView.refreshKeyWordAdapter(mFilter);
                loadDataFromServer(true, false);
            }

            @Override
            public void itemChange() {
                // Re-derives mLendState from the edited filter before reloading page 1;
                // mBottomBtnState is left as it was.
                setLendState();
                loadDataFromServer(true, false);
            }

            @Override
            public Filter getFilter() {
                return mFilter;
            }
        };
    }

    /**
     * 借款单录入页面保存后，刷新列表数据
     *
     * @param event
     */
    @Subscribe
    public void updateData(EventObjects.InputLendDetailSaveEvent event) {
        if (UIHelper.isNetworkOk()) {
            // Both refresh events do a full reload that keeps the current mLendState and filter;
            // loadData checks the network again itself.
            loadData();
        } else {
            this.mUiView.showNoInternet();
            mUiView.dismissRefresh();
        }
    }

    /**
     * 收到刷新事件后，刷新列表数据
     *
     * @param event
     */
    @Subscribe
    public void updateData(EventObjects.RefreshLendListEvent event) {
        if (UIHelper.isNetworkOk()) {
            loadData();
        } else {
            this.mUiView.showNoInternet();
            mUiView.dismissRefresh();
        }
    }

    /**
     * 筛选条件变化时刷新列表，刷新关键字适配器显示，并复位标题
     *
     * @param event
     */
    @Subscribe
    public void searchEvent(EventObjects.SearchEvent event) {
        Filter filter = event.mFilter;
        // Accepts the search when no filter is held yet, or when type-and-date or text differs
        // from the current one; a null or unchanged filter is ignored, so a repeated identical
        // event does not reload.
        if (mFilter == null && filter != null
                || filter != null && (!filter.getTypeAndDate().equals(mFilter.getTypeAndDate())
                || !filter.getText().equals(mFilter.getText()))) {
            mFilter = filter;
            setLendState();
            mFilterDatas = mFilter.getFilterDatas();
            mUiView.refreshKeyWordAdapter(mFilter);
            updateTitle("借款单");
            // A search always returns the tab to unfinished, so the footer then follows only the
            // filter's state code.
            mBottomBtnState = STATE_UNFINISHED;
            loadDataFromServer(true, false);
        }
    }


    /**
     * View contract the controller drives, including the bottom sheet used to pick a loan type.
     */
    public interface LendListUi extends Controller.Ui<LendListCallback> {

        void showLoading();

        void showBottomSheetLoading();

        void refreshLendType(List<LendType> data);

        void refresh(List<Lend> data, boolean hasMore);

        void dismissRefresh();

        void setLoadMoreState(int loadmoreState);

        void showNoInternet();

        void addCompleteFooter();

        void removeCompleteFooter();

        void hideBottomSheetLoading();

        void refreshKeyWordAdapter(Filter filter);
    }

    /**
     * Callbacks the view and list adapter call: item click, long click and delete come from the
     * adapter listeners, the rest from the screen.
     */
    public interface LendListCallback extends ClickRecyclerViewAdapter.OnItemClickListener,
            ClickRecyclerViewAdapter.OnItemLongClickListener, LendListAdapter.OnItemDeletedListener {

        void onRefresh();

        void loadMore();

        void getLendType();

        void addNew(int typeId, String typeCode, String lendType);

        void getCompleteList();

        void getUnFinishedList();

        Filter getFilter();

        void itemChange();
    }

}
