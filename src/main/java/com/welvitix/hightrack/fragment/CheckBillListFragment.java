/*
 * Shows a paged list of check bills that a controller loads through BillListCallBack, with
 * pull-to-refresh, next-page loading at the bottom, search filters chosen in SearchActivity, and a
 * reload whenever an OnConfirmSuccess event arrives on the app event bus. The controller pushes
 * pages back through refreshData, which also states whether more pages exist, while isLoadingMore
 * keeps bottom scrolling to one outstanding page request until refreshData or dismissRefresh
 * clears it. A SwitcherHelper swaps the list for loading, empty or no-network views, and a footer
 * holder shows paging state. createParamsString builds the page path and query string for the
 * cloud-scan WeChat helper from saved login and server settings.
 */
package com.welvitix.hightrack.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.CloudScanWeChatUtil;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.SearchActivity;
import com.welvitix.hightrack.adapter.CheckBillListAdapter;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.controller.CheckBillListController;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.hightrack.utils.PreferenceHelper;
import com.welvitix.hightrack.view.LoadMoreFooterHolder;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.LabelsView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBillListFragment extends BaseFragment<CheckBillListController.BillListUI>
        implements CheckBillListController.BillListUI,
        CloudScanWeChatUtil.ICloudScanWeChat{


    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LabelsView mLabelsView;
    ImageView ivCloudScan;

    private CheckBillListController.BillListCallBack mCallBack;
    private boolean isLoadingMore;
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreFooterHolder mFooterHolder;
    private HeaderAndFooterWrapper mAdapter;
    private CheckBillListAdapter mBaseAdapter;
    /**
     * Copied from the last refreshData; when false, reaching the bottom only shows the no-more
     * footer.
     */
    private boolean mEnableLoadMore;
    /**
     * Current search filter, passed to SearchActivity so it opens with it; replaced by the search
     * result and handed to the controller.
     */
    private SearchBean mSearchBean;
    private SwitcherHelper mSwitcherHelper;
    /**
     * Set after the first load in onResume so later resumes don't reload; stays false while no
     * comp copy is saved.
     */
    private boolean isLoadedData;


    @Override
    protected void onInitView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mLabelsView = view.findViewById(R.id.labelsView);
        ivCloudScan = view.findViewById(R.id.iv_cloud_scan);
        view.findViewById(R.id.tv_scan).setOnClickListener((v)->{
            // Starting the scanner is left to the controller.
            mCallBack.showScanActivity();
        });
        ivCloudScan.setOnClickListener(view1 -> {
            // The fragment passes itself as the ICloudScanWeChat implementation; its
            // createParamsString is defined below.
            CloudScanWeChatUtil.cloudScanWeChat(getContext(),this);
        });


        setHasOptionsMenu(true);

        // Needed for onConfirmSuccess to receive events; paired with the unregister in onDestroy.
        HightrackApplication.getInstance().getEventBus().register(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, com.welvitix.base.framework.R.dimen.list_divider_height_fatter, com.welvitix.base.framework.R.color.list_bg_new));
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mBaseAdapter = new CheckBillListAdapter(mActivity);
        // Both bind hooks are empty; the footer's text and progress bar are changed directly
        // through mFooterHolder in setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        // Must follow the wrapper's creation, since it adds the footer to mAdapter.
        addLoadingFooter();


        mRecyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallBack != null) {
                    // Across this file the callback gets (true, false) from pull-down, (false,
                    // true) from bottom paging, and (false, false) for the first load, empty-view
                    // taps and confirm events.
                    mCallBack.refreshData(true, false);
                }
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastPosition;
            int firstPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                // canScrollVertically(1) is false only at the bottom. onScrolled fires many times
                // there, so isLoadingMore lets a single page request through until refreshData
                // or dismissRefresh clears it.
                boolean isBottom = !recyclerView.canScrollVertically(1);
                if (isBottom) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            mCallBack.refreshData(false, true);
                        }
                    } else {
                        // Runs on every bottom scroll while paging is off, so the footer keeps
                        // showing the no-more text.
                        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });

        ivCloudScan.setVisibility(View.GONE);

        // Wraps the swipe layout so the helper can swap in loading, no-network and empty layouts
        // or the data adapter; a tap on the empty view reloads with (false, false).
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.refreshData(false,false);
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果本地没有comp_copy，则提示未配置copyCode
        if(PreferenceHelper.getInstance().getCompCopy() == null){
            // Returns before loading, so isLoadedData stays false and each resume shows the dialog
            // again until a comp copy is saved.
            showNoCompCopyDialog();
            return;
        }
        if (!isLoadedData){
            // Loads only on the first resume that has a comp copy; later reloads come from
            // pull-down, paging, search or events.
            mCallBack.refreshData(false,false);
            isLoadedData = true;
        }
    }

    public void showNoCompCopyDialog(){
        AlertUtil.showNoCopyCode(getActivity());
    }

    @Subscribe
    public void onConfirmSuccess(OttoEvent.OnConfirmSuccess onConfirmSu){
        // Reloads with the same flags as the first load.
        mCallBack.refreshData(false,false);
    }


    /**
     * 刷新结束
     */
    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Clearing the guard lets the next bottom scroll request a page again.
        isLoadingMore = false;
    }

    @Override
    public void setLoadMoreState(int loadMore) {
        // Does nothing before the footer exists; values other than the four states leave the
        // footer unchanged.
        if (mFooterHolder != null) {
            if (loadMore == Constants.LoadMoreState.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (loadMore == Constants.LoadMoreState.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (loadMore == Constants.LoadMoreState.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (loadMore == Constants.LoadMoreState.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }


    private void addLoadingFooter() {
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(
                new ClickRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {

                    }
                },
                new ClickRecyclerViewAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClickListener(View view, int position) {
                        return false;
                    }
                });


        mAdapter.addFootView(mFooterHolder);
    }

    /**
     * 刷新单据数据
     */
    @Override
    public void refreshData(List<CheckBillInfo> billInfos, boolean enableLoadMore) {
        // SwitcherHelper picks the view from the list; the footer then shows either the pull-up
        // prompt or the no-more text.
        mSwitcherHelper.updateData(billInfos);
        if (enableLoadMore) {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_PREPARE);
        } else {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
        }
        // Resets the paging guard and stores the flag the scroll listener reads on the next bottom
        // hit.
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
    }

    @Override
    public void displayLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_billlist;
    }


    @Override
    public void setCallback(CheckBillListController.BillListCallBack callBack) {
        this.mCallBack = callBack;
        mBaseAdapter.setItemClickListener(callBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HightrackApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "检索");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.ic_menu_filter);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Opens search seeded with the current filter, which may be null.
            SearchActivity.launch(this, mSearchBean);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 999 changes the filter.
        if (requestCode == 999 &&
                resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // Only the local filter is cleared here; labels and controller keep their earlier
                // state.
                mSearchBean = null;
            } else {
                mSearchBean = data.getParcelableExtra("search_bean");
                ArrayList<String> label = new ArrayList<String>();
                if (!TextUtils.isEmpty(mSearchBean.searchText)) {
                    label.add("关键字:" + mSearchBean.searchText);
                }
                // Shown when either date is set, joined as start--end.
                if (!(TextUtils.isEmpty(mSearchBean.startDate)) ||
                        !(TextUtils.isEmpty(mSearchBean.endDate))) {
                    label.add("制单日期:" + mSearchBean.startDate + "--" + mSearchBean.endDate);
                }

                if (mSearchBean.stores != null && mSearchBean.stores.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("仓库:");
                    for (SearchBean.SearchStore store : mSearchBean.stores) {
                        builder.append(store.storeName + ",");
                    }
                    String res = builder.toString();
                    // Drops the trailing comma: stores A and B give "仓库:A,B," and then "仓库:A,B".
                    res = res.substring(0,res.length() - 1);
                    label.add(res);
                }

                setSearchKeys(label);

                // Labels are updated before the controller receives the new filter.
                mCallBack.setSearchBean(mSearchBean);
            }
        }
    }

    private void setSearchKeys(ArrayList<String> label) {
        // An empty or null list hides the label bar.
        if (label == null || label.size() <= 0) {
            mLabelsView.setVisibility(View.GONE);
            return;
        }
        mLabelsView.setVisibility(View.VISIBLE);
        mLabelsView.setLabels(label);
    }

    @Override
    public String createParamsString() {
        // Parameters start right after '?' with '&platformType=', so the result reads like
        // "pages/acceptlist/acceptlist?&platformType=1&schema=...".
        StringBuilder builder = new StringBuilder();
        builder.append("pages/acceptlist/acceptlist?");

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        builder.append("&platformType=");
        builder.append(loginInfo.platformType);
        // Platform type 1 sends a method name and a JSON data object against the common URL; any
        // other type sends flat parameters against the root URL plus /getNoCheckMateVendorList.
        if(loginInfo.platformType == 1){
            String appUrl = ServerConfig.buildInstance().getFullCommonUrl();
            if(appUrl.startsWith("https")){
                builder.append("&schema=");
                builder.append("https");
                builder.append("&appUrl=");
                builder.append(appUrl.substring(8));
            }else {
                builder.append("&schema=");
                builder.append("http");
                builder.append("&appUrl=");
                builder.append(appUrl.substring(7));
            }
            JSONObject jsonObject = new JSONObject();
            // Requests page 1 with size 100; on a JSONException the stack trace is printed and the
            // keys already put are still appended.
            try {
                jsonObject.put("account",loginInfo.account)
                        .put("compCode",loginInfo.compCode)
                        .put("pageNum",1)
                        .put("pageSize",100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.append("&method=");
            builder.append("storeManager_mateConfirmMain_mateConfirmMainQueryBO_bo");
            builder.append("&valid=12");
            builder.append("&data=");
            builder.append(jsonObject.toString());
        }else {

            // Same scheme split as the other branch, applied to the root URL with the endpoint
            // appended.
            String appUrl = ServerConfig.buildInstance().getFullRootUrl() + "/getNoCheckMateVendorList";
            if(appUrl.startsWith("https")){
                builder.append("&schema=");
                builder.append("https");
                builder.append("&appUrl=");
                builder.append(appUrl.substring(8));
            }else {
                builder.append("&schema=");
                builder.append("http");
                builder.append("&appUrl=");
                builder.append(appUrl.substring(7));
            }

            builder.append("&account=");
            builder.append(loginInfo.account);
            builder.append("&compCode=");
            builder.append(loginInfo.compCode);
            builder.append("&copyCode=");
            builder.append(loginInfo.copyCode);
            // Page 1 of size 100, matching the JSON branch.
            builder.append("&pageNum=");
            builder.append(1);
            builder.append("&pageSize=");
            builder.append(100);
        }
        // Uses the part of the stored cookies before the first ';': "k=v; Path=/" yields
        // sessionid=k=v, and with no ';' the whole string is used.
        builder.append("&sessionid=" + BaseApplication.sCookies.split(";")[0]);
        return builder.toString();
    }


}
