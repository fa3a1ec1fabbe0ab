/*
 * Shows a swipe-to-refresh list of ApproveListItem rows that loads more pages as it scrolls, and
 * implements the controller's UI interface so a callback object drives all loading. Page requests
 * go out through mCallback.loadMore: true for a swipe refresh, a tap on the empty view or a first
 * display, and false when a scroll reaches the bottom. Results come back through refresh(list,
 * enableLoadMore), which passes the list to SwitcherHelper and updates the footer and the paging
 * flags. setCallback must run before scrolling or onLazyPopulate, since those paths use mCallback
 * without a null check.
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

public class ApproveApplyFragment extends ApproveAbstractFragment<ApproveController.ApproveUndoUI> implements ApproveController.ApproveUndoUI {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SwitcherHelper mSwitcherHelper;
    /**
     * Wraps mApproveAdapter with the footer row; this wrapper is both the RecyclerView's adapter
     * and the data adapter given to SwitcherHelper.
     */
    HeaderAndFooterWrapper mAdapter;

    LoadMoreFooterHolder mFooterHolder;

    ApproveController.ApproveCallBack mCallback;
    private ApproveAdapter mApproveAdapter;
    /**
     * Set only in refresh(), so it is false until the first result arrives and a bottom reach
     * before then shows the no-more footer.
     */
    private boolean mEnableLoadMore;
    /**
     * True when refreshLoadData ran before any callback was set; onLazyPopulate then loads the
     * first page and clears it.
     */
    boolean isInvokedRefreshLoadData =false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_approve;
    }

    @Override
    protected void onInitView(View view) {

        mRecyclerView = view.findViewById(R.id.approve_fragment_recycler);
        mSwipeRefreshLayout = view.findViewById(R.id.refresh);

        // The scroll listener below uses this same manager to read the visible positions.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));

        mApproveAdapter = new ApproveAdapter(mActivity, false);
        // Both bind hooks are left empty because the footer's content is set directly on
        // mFooterHolder by setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mApproveAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };

        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

            }
        }, new ClickRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                return false;
            }
        });
        mAdapter.addFootView(mFooterHolder);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstPosition,lastPosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstPosition = manager.findFirstVisibleItemPosition();
                lastPosition = manager.findLastVisibleItemPosition();

                // canScrollVertically(1) is also false for a list shorter than the screen, so any
                // scroll event there counts as reaching the bottom. isLoadingMore stops the many
                // onScrolled calls from sending repeated requests, and only refresh() resets it
                // when a result arrives.
                if (!recyclerView.canScrollVertically(1)) { // reached the bottom
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_LOADING);
                            mCallback.loadMore(false);
                        }
                    } else { // no more data
                        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mCallback != null) {
                    mCallback.loadMore(true);
                }
            }
        });

        // Configures the no-network, empty and loading layouts used by showNoNetwork, showLoading
        // and updateData; tapping the empty layout reloads from the first page.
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
    public void setCallback(ApproveController.ApproveCallBack callback) {
        this.mCallback = callback;

        mApproveAdapter.setItemClickListener(callback);
    }

    @Override
    public void refreshLoadData(String keyword) {
        Log.i("Approve", "refreshLoadData: Done");


        if(mCallback!=null) {
            mCallback.refresh(keyword);
            isInvokedRefreshLoadData = false;
        }
        else{
            isInvokedRefreshLoadData = true;
        }

    }

    @Override
    protected void onLazyTerminate() {

    }
    @Override
    protected void onLazyPopulate(boolean isFirstDisplay) {
        super.onLazyPopulate(isFirstDisplay);
        this.isFirstDisplay = isFirstDisplay;

        Log.i("Approve", "onLazyPopulate: Undo");
        if(isInvokedRefreshLoadData||isFirstDisplay){
            isInvokedRefreshLoadData = false;
            mCallback.loadMore(true);
        }

    }

    private boolean isLoadingMore;

    @Override
    public void refresh(List<ApproveListItem> list, boolean enableLoadMore) {

        mSwitcherHelper.updateData(list);
        if (enableLoadMore) {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_PREPARE);
        } else {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
        }
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;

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


    /**
     * Maps the four load-more constants to a footer text, and only the loading state shows the
     * progress bar. Any other value, or a footer that onInitView has not yet created, leaves the
     * footer unchanged.
     */
    public void setLoadMoreState(int type) {

        if (mFooterHolder != null) {
            if (type == Constants.LoadMoreState.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("\u52a0\u8f7d\u5931\u8d25");
                mFooterHolder.dismissProgressBar();
            } else if (type == Constants.LoadMoreState.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText("\u6b63\u5728\u52a0\u8f7d");
                mFooterHolder.showProgerssBar();
            } else if (type == Constants.LoadMoreState.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                mFooterHolder.dismissProgressBar();
            } else if (type == Constants.LoadMoreState.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("\u4e0a\u6ed1\u52a0\u8f7d\u66f4\u591a");
                mFooterHolder.dismissProgressBar();
            }
        }
    }



}
