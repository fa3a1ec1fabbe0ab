/*
 * Lets the user search parts by name or code and pick from a paged result list with
 * pull-to-refresh and load-more on scroll. Submitting a query sets the keyword on the callback and
 * then asks it to reload. Swiping down and tapping the empty view also ask for a reload, and
 * reaching the bottom asks for the next page. The controller answers through refreshList(list,
 * enableLoadMode). That call adds the footer the first time and updates the data through the
 * SwitcherHelper. It then resets the two flags that decide whether scrolling may request another
 * page.
 */
package com.welvitix.failureport.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.PartsSearchAdapter;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.PartsSearchController;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

/**
 * 部件选择界面
 */
public class PartsSearchFragment extends BaseFragment<PartsSearchController.PartsAddUi> implements PartsSearchController.PartsAddUi {
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecycler;

    SearchView searchView;

    PartsSearchAdapter mBaseAdapter;
    HeaderAndFooterWrapper<PartsSearchAdapter> mAdapter;

    PartsSearchController.PartsAddCallback mCallback;
    SwitcherHelper mSwitcherHelper;
    private LoadMoreFooterHolder mFooterHolder;
    private boolean mEnableLoadMore = true;//是否启动加载更多
    /**
     * Starts true so that scrolling cannot request a page before the first refreshList clears it.
     */
    private boolean isLoadingMore = true;

    @Override
    protected void onInitView(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecycler = (RecyclerView) rootView.findViewById(R.id.parts_recycler);

        setHasOptionsMenu(true);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecycler.setLayoutManager(manager);
        mBaseAdapter = new PartsSearchAdapter(mActivity);
        // The base adapter is wrapped so a load-more footer row can be appended. isEmpty is
        // delegated to the wrapped adapter so the footer row does not make an empty result look
        // non-empty to showProgress.
        mAdapter = new HeaderAndFooterWrapper<PartsSearchAdapter>(mActivity, mBaseAdapter) {
            @Override
            public boolean isEmpty() {
                return getOrignalAdapter().isEmpty();
            }

            // Both bind methods are left empty because the footer holder's text and progress bar
            // are set directly by setLoadMoreState.
            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };

        mRecycler.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.refreshLoad();
            }
        });
        createSwitchHelper();
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down,
                // including when the content is shorter than the view. Because onScrolled fires
                // repeatedly at the bottom, isLoadingMore holds back duplicate page requests until
                // refreshList resets it.
                if (!recyclerView.canScrollVertically(1)) { // 检测是否滑动到最底部
                    if (mEnableLoadMore) {//启用加载更多
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.loadList(isLoadingMore);
                            }
                        }
                    } else {
                        // Once loading more is disabled, reaching the bottom only shows the "no
                        // more data" footer state.
                        setLoadMoreState(4);
                    }
                }
            }
        });


    }

    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshLoad();
                    }
                }).create();

    }

    /**
     * 添加加载更多条目
     */
    private void addLoadingFooter() {
        // The footer is built with the application context and does nothing when clicked or
        // long-clicked.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(),
                new ClickRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int pos) {
                    }
                },
                new ClickRecyclerViewAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClickListener(View v, int pos) {
                        return false;
                    }
                });

        mAdapter.addFootView(mFooterHolder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parts_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears focus on return so the expanded search field does not come back focused.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void setCallback(PartsSearchController.PartsAddCallback callback) {
        this.mCallback = callback;
        // Only the base adapter gets the click listener, so the footer row does not report item
        // clicks.
        mBaseAdapter.setItemClickListener(callback);
    }

    /**
     * 设置 加载更多footview 的状态
     *
     * @param state 1 上滑加载 ，2 正在加载，3 加载失败， 4 加载全部
     */
    @Override
    public void setLoadMoreState(int state) {
        // setLoadMoreState does nothing until the first refreshList has added the footer. Values
        // other than 1 to 4 are ignored as well.
        if (mFooterHolder == null) {
            return;
        }
        if (state == 3) { //load error
            mFooterHolder.setText("加载失败");
            mFooterHolder.dismissProgressBar();
        } else if (state == 2) {//loading
            mFooterHolder.setText("正在加载");
            mFooterHolder.showProgerssBar();
        } else if (state == 4) {//加载全部
            mFooterHolder.setText("没有更多数据");
            mFooterHolder.dismissProgressBar();
        } else if (state == 1) {//上滑加载
            mFooterHolder.setText("上滑加载更多");
            mFooterHolder.dismissProgressBar();
        }
    }

    @Override
    public void showProgress(boolean show, String text) {
        // If rows are already shown, only the swipe indicator spins; with no rows, the full
        // loading view takes the list's place.
        if (show) {
            if (mAdapter != null && !mAdapter.isEmpty()) {
                mSwipeRefreshLayout.setRefreshing(true);
            } else {
                mSwitcherHelper.showLoading();
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }


    }

    @Override
    public void showError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(mActivity, msg);
        mSwitcherHelper.restoreView();
    }

    @Override
    public void refreshList(List<PartsInfo> list, boolean enableLoadMode) {
        // The footer is added lazily with the first result, so it never appears under the initial
        // loading state.
        if (mFooterHolder == null) {
            addLoadingFooter();
        }
        mSwitcherHelper.updateData(list);
        mSwipeRefreshLayout.setRefreshing(false);

        // For example, enableLoadMode false shows "没有更多数据". After that, further scrolls to the
        // bottom only repeat state 4 and send no request.
        if (enableLoadMode) {
            setLoadMoreState(1);
        } else {
            setLoadMoreState(4);
        }
        // Clearing isLoadingMore here is what allows the next scroll to the bottom to call
        // loadList again.
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMode;
    }

    @Override
    public void showNoNetwork() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public String getDeptId() {
        // Returns an empty string when the arguments carry no department id.
        return getArguments().getString("deptId", "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        MenuItem item = menu.findItem(R.id.search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchView = (SearchView) item.getActionView();    //通过item的actionView来得到searchView的对象
        // The search field is expanded as soon as the menu is built. The clearFocus that follows
        // keeps it from taking focus straight away.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setQueryHint("请输入配件名称或编码");
        searchView.setSubmitButtonEnabled(true);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The keyword is set before refreshLoad so that the reload uses the new query.
                mCallback.setKeyWord(query);
                mCallback.refreshLoad();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling, so results only change
                // when a query is submitted.
                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }
}
