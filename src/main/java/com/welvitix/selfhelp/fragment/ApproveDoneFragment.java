/*
 * Shows the list of approvals already handled, with pull-to-refresh, a footer that loads further
 * pages when scrolled to the bottom, and SwitcherHelper views for the loading, empty and
 * no-network states. The fragment gets an ApproveCallBack through setCallback and asks it for data
 * through loadMore(true) for a full reload, loadMore(false) for the next page, and refresh(query)
 * for a search. Results come back through refresh(data, hasMore), which hands the list to
 * SwitcherHelper, sets the footer text and re-arms paging. isLoadingMore and mEnableLoadMore are
 * shared by the scroll listener and refresh().
 */
package com.welvitix.selfhelp.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.Constants;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveAdapter;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.controller.ApproveController;
import com.welvitix.selfhelp.view.LoadMoreFooterHolder;

import java.util.List;

public class ApproveDoneFragment extends ApproveAbstractFragment<ApproveController.ApproveDoneUI> implements ApproveController.ApproveDoneUI {

    /**
     * The RecyclerView and SwitcherHelper both use this wrapper around mApproveAdapter; its only
     * extra view is the load-more footer added in onInitView.
     */
    HeaderAndFooterWrapper mAdapter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ApproveAdapter mApproveAdapter;
    ApproveController.ApproveCallBack mCallback;
    /**
     * Set when a bottom scroll starts a page request and cleared only in refresh(), so the scroll
     * events that keep arriving at the bottom send one loadMore(false), not many.
     */
    private boolean isLoadingMore;
    /**
     * Holds the last hasMore from refresh(); it starts false, so reaching the bottom before any
     * result shows the no-more text and sends no request.
     */
    private boolean mEnableLoadMore;
    LoadMoreFooterHolder mFooterHolder;
    /**
     * Records a refreshLoadData call that came before setCallback; onLazyPopulate checks it and
     * runs the reload.
     */
    boolean isInvokedRefreshLoadData = false;
    SwitcherHelper mSwitcherHelper;

    @Override
    protected void onInitView(View v) {
        mRecyclerView = v.findViewById(R.id.approve_fragment_recycler);
        mSwipeRefreshLayout = v.findViewById(R.id.refresh);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        mApproveAdapter = new ApproveAdapter(mActivity,true);
        // Both bind hooks are empty because the footer holder sets its own text and progress bar
        // through setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper(mActivity,mApproveAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder vh, int position) {

            }
        };
        // Both footer listeners do nothing and the long-click one returns false, so the footer
        // only shows paging status.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        },new ClickRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                return false;
            }
        });
        mAdapter.addFootView(mFooterHolder);
        mRecyclerView.setAdapter(mAdapter);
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
                firstPosition = manager.findFirstVisibleItemPosition();
                lastPosition = manager.findLastVisibleItemPosition();
                // A false result means the list cannot move further down, which is the trigger for
                // paging.
                if(!recyclerView.canScrollVertically(1)){//1 向上滑，-1 向下滑
                    if (mEnableLoadMore) { //是否开启加载更多
                        if (!isLoadingMore) {//是否正在加载更多
                            isLoadingMore = true;//标识加载更多中
                            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_LOADING);
                            // The false argument asks for the next page, while pull-to-refresh,
                            // the empty view and first display pass true for a full reload.
                            mCallback.loadMore(false);
                        }
                    } else {
                        // When the last result had no more pages, every bottom scroll sets the
                        // no-more text again and sends no request.
                        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The null check covers a pull before setCallback has run.
                if(mCallback != null)
                    mCallback.loadMore(true);
            }
        });

        // SwitcherHelper gets the refresh layout, mAdapter as its data adapter, and layouts for no
        // network, empty and loading; showNoNetwork, showLoading and refresh() below drive it, and
        // a tap on the empty view reloads from the start.
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network,R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadMore(true);
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_approve;
    }

    @Override
    public void setCallback(ApproveController.ApproveCallBack callback) {
        this.mCallback = callback;
        // The same callback also receives row clicks; this must run after onInitView, since
        // mApproveAdapter is created there.
        mApproveAdapter.setItemClickListener(callback);
    }
    @Override
    protected void onLazyTerminate() {

    }

    @Override
    public void refreshLoadData(String query) {
        Log.i("Approve","refreshLoadData: Done");
        // With a callback the query runs at once and any pending flag is cleared; without one, the
        // flag is set and onLazyPopulate later calls loadMore(true).
        if (mCallback != null) {
            mCallback.refresh(query);
            isInvokedRefreshLoadData = false;
        } else {
            isInvokedRefreshLoadData = true;
        }
    }

    @Override
    protected void onLazyPopulate(boolean isFirstDisplay) {
        super.onLazyPopulate(isFirstDisplay);
        this.isFirstDisplay = isFirstDisplay;
        Log.i("Approve","onLazyPopulate: Done");
        // The flag is cleared before the reload, so later populates do not repeat it unless
        // refreshLoadData sets it again.
        if (isInvokedRefreshLoadData || isFirstDisplay) {
            isInvokedRefreshLoadData = false;
            mCallback.loadMore(true);
        }
    }

    @Override
    public void refresh(List<ApproveListItem> data, boolean hasMore) {
        // For example, hasMore true gives the scroll-up prompt and lets the next bottom scroll
        // request a page, while hasMore false gives the no-more text and later bottom scrolls send
        // nothing.
        mSwitcherHelper.updateData(data);
        if(hasMore){
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_PREPARE);
        }else {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
        }
        // Clearing the guard here re-arms the scroll listener after each result.
        isLoadingMore = false;
        mEnableLoadMore = hasMore;
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    /** 1 上滑加载更多，2 正在加载，3 加载失败，4 没有更多数据 */
    public void setLoadMoreState(int state) {
        // A null footer makes this a no-op, and a state that matches none of the four constants
        // leaves the footer unchanged.
        if (mFooterHolder!= null) {
            if (state == Constants.LoadMoreState.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText("正在加载");
                mFooterHolder.showProgerssBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText("没有更多数据");
                mFooterHolder.dismissProgressBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }
}
