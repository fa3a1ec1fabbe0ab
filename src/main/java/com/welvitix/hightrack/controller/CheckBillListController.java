/*
 * Loads the paged list of acceptance bills for the list screen and turns user actions into reloads
 * or navigation. The UI callback reads filters from a SearchBean, joins the selected store codes
 * with commas and calls getCheckBillList. That method requests one page from the web API, then
 * replaces or extends mList and pushes it to the UI with a has-more flag. onInited creates the web
 * API and onSuspended drops it, while onAttached creates the list and onDetached drops it. Loading
 * therefore works only while the controller is attached and between those two calls.
 */
package com.welvitix.hightrack.controller;

import android.text.TextUtils;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.hightrack.CheckScanBillActivity;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 验收单列表
 */
public class CheckBillListController extends ModuleController<CheckBillListController.BillListUI, CheckBillListController.BillListCallBack> {
    /**
     * All rows loaded so far across pages; item clicks index into it, so it must stay in the order
     * the UI shows.
     */
    private List<CheckBillInfo> mList;
    /**
     * Next page to request, starting at 1; reset to 1 for refreshes and first loads, advanced
     * after each successful page.
     */
    private int pageIndex = 1;
    /**
     * Also decides whether more pages exist: a response with exactly 20 rows means there may be
     * another page.
     */
    private int pageSize = 20;


    static CheckBillListController instance;

    /**
     * Each call builds a new controller, so list state and paging are not shared between screens.
     */
    public static CheckBillListController getInstance() {
        return new CheckBillListController();
    }

    private CheckBillListController() {
    }


    @Override
    protected void onInited() {
        super.onInited();
        // The API variant is chosen by the current login's platform type, so a login must exist
        // before this runs.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (mList != null)
            mList.clear();
        mList = new ArrayList<>();

    }

    @Override
    protected void onDetached() {
        super.onDetached();
        mList = null;
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;

    }


    private IWebApi mWebApi;

    /**
     * 获取验收单列表
     *
     * @param isRefresh 是否是刷新
     * @param isLoad    是否是加载更多
     */
    public void getCheckBillList(boolean isRefresh, boolean isLoad) {
        getCheckBillList(null, null, null, null, isRefresh, isLoad);
    }

    /**
     * Three modes. With isLoad, the footer shows loading and the current page is requested. With
     * isRefresh alone, the page resets to 1 and no loading view is shown here. With both false,
     * the loading view and a progress dialog are shown and page 1 is requested. Null filters are
     * passed through unchanged.
     */
    public void getCheckBillList(String startDate, String endDate, String searchText, String stCode, boolean isRefresh, boolean isLoad) {
        //刷新列表需要从第1页开始刷新
        if (isLoad) {
            mUiView.setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_LOADING);
        } else {
            if (!isRefresh) {
                mUiView.displayLoading();
            }
            pageIndex = 1;
        }
        if (!isRefresh && !isLoad) {
            mUiView.showProgress(true, "正在加载");
        }
        mWebApi.getCheckBillList(startDate, endDate, searchText, stCode, pageIndex, pageSize, new HttpRequestCallback<Response<ArrayList<CheckBillInfo>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Load-more keeps its own footer indicator, so the full loading view is shown only
                // for first loads and refreshes.
                if (!isLoad)
                    mUiView.displayLoading();
            }

            @Override
            public void onSuccess(Response<ArrayList<CheckBillInfo>> response) {
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    // The page advances only on status 0, so a failed load-more requests the same
                    // page again next time.
                    ++pageIndex;
                    // Refreshes and first loads replace the rows; load-more appends. Example: 20
                    // rows shown, load-more returns 7, and the list holds 27.
                    if (isRefresh || !isLoad) {
                        mList.clear();
                    }
                    if (response.result != null)
                        mList.addAll(response.result);
                    // hasMore is true only for a full page. Example: 20 rows returned gives true;
                    // 13 gives false. A null result counts as the last page.
                    mUiView.refreshData(mList, (response.result != null && response.result.size() == pageSize));
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                super.onFailure(code, message, e);
                mUiView.dismissRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog that the first-load branch opened.
                mUiView.showProgress(false, null);
            }
        });
    }

    @Override
    protected BillListCallBack createUiCallback(BillListUI billListUI) {
        return new BillListCallBack() {
            // Current filter; it starts as an empty SearchBean so refreshData works before any
            // search has been set.
            public SearchBean mSearchBean = new SearchBean();


            @Override
            public void onItemClickListener(View view, int position) {
                // The clicked position indexes mList directly, so the adapter must show mList in
                // the same order.
                CheckBillInfo billInfo = mList.get(position);
                getDisplay().launchCheckDtlListActivity(mList.get(position).checkId, "", billInfo.state);

            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void showScanActivity() {
                CheckScanBillActivity.launch(getDisplay().mActivity);
            }


            @Override
            public void refreshData(boolean isRefresh, boolean isLoad) {
                //当网络可用的时候去加载列表数据
                if (UIHelper.isNetworkOk()) {
                    // Builds the store filter. Example: store codes A1 and B2 give "A1,B2," and
                    // then "A1,B2" once the last comma is removed. With no stores selected,
                    // storeId stays null.
                    StringBuffer buffer = new StringBuffer();
                    String storeId = null;
                    if (mSearchBean.stores != null && mSearchBean.stores.size() > 0) {
                        for (SearchBean.SearchStore store : mSearchBean.stores) {
                            buffer.append(store.storeCode + ",");
                        }
                        String storeCodes = buffer.toString();
                        // 去掉末尾的逗号
                        if (!TextUtils.isEmpty(storeCodes) && storeCodes.length() > 1)
                            storeId = storeCodes.substring(0, storeCodes.length() - 1);
                    }
                    getCheckBillList(mSearchBean.startDate, mSearchBean.endDate, mSearchBean.searchText, storeId, isRefresh, isLoad);
                } else {
                    // When offline no request is sent; the toast explains why and the refresh
                    // indicator is stopped.
                    mUiView.showToast("网络不可用");
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public void setSearchBean(SearchBean bean) {
                // A new filter always triggers a full reload from page 1 with the loading view.
                mSearchBean = bean;
                refreshData(false, false);
            }


        };
    }

    @Override
    protected String getUiTitle(BillListUI billListUI) {
        return "验收单列表";
    }


    /**
     * UI层
     */
    public interface BillListUI extends Controller.Ui<BillListCallBack> {

        /**
         * 更新刷新状态
         */
        void dismissRefresh();

        /**
         * Takes a Constants.LoadMoreState value, such as LOADMORE_STATE_LOADING while a next page
         * is being fetched.
         */
        void setLoadMoreState(int state);

        void refreshData(List<CheckBillInfo> items, boolean hasMore);

        /**
         * 显示加载窗口
         */
        void displayLoading();
    }


    /**
     * UI层回调
     */
    public interface BillListCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
        void refreshData(boolean isRefresh, boolean isLoad);

        void setSearchBean(SearchBean bean);

        /**
         * 跳转到扫码界面
         */
        void showScanActivity();
    }


}
