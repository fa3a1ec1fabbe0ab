/*
 * Shows a paged, pull-to-refresh list of expense items, with a horizontal strip of filter keywords
 * above it and a footer that reports load-more status. The controller callback does the loading.
 * Pull-to-refresh, the empty view and keyword changes call refresh, and scrolling to the bottom
 * calls loadMoreData. Results come back through refresh, which hands the page to SwitcherHelper
 * and records whether more pages exist, or through dismissRefresh on failure. mEnableLoadMore and
 * isLoadingMore are shared between the scroll listener and these two methods, and they keep the
 * listener from issuing a second loadMoreData before the first one is answered.
 */
package com.welvitix.finance.erp.fragment;

import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.ExpenseDetailActivity;
import com.welvitix.finance.erp.ExpenseSearchActivity;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.ExpenseListAdapter;
import com.welvitix.finance.erp.adapter.KeyWordsAdapter;
import com.welvitix.finance.erp.bean.ExpenseListItem;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.controller.ExpenseListController;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class ExpenseListFragment extends BaseFragment<ExpenseListController.ExpenseListUi> implements ExpenseListController.ExpenseListUi {

    RecyclerView mRecyclerView;

    ExpenseListAdapter mBaseAdapter;

    LinearLayoutManager mLayoutManager;

    private HeaderAndFooterWrapper mAdapter;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private ExpenseListController.ExpenseListCallback mCallback;
    SwitcherHelper mSwitcherHelper;

    RecyclerView keyWordsList;
    KeyWordsAdapter mKeyWordsAdapter;

    private boolean mEnableLoadMore;
    private boolean isLoadingMore;
    private LoadMoreFooterHolder mLoadMoreHolder;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the filter menu; the setHasOptionsMenu call in onInitView is what makes the
        // system call this.
        inflater.inflate(R.menu.menu_lend, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lend_filter) {
            // Opens the search screen seeded with the controller's current filter; the super
            // result is still returned for every item.
            ExpenseSearchActivity.launch(this, mCallback.getFilter());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshKeyWordAdapter(Filter filter) {
        mKeyWordsAdapter.setData(filter);
    }

    @Override
    public void setCallback(ExpenseListController.ExpenseListCallback callback) {
        this.mCallback = callback;

        // Uses mBaseAdapter, which onInitView creates, so this must be called after onInitView.
        mBaseAdapter.setItemClickListener(mCallback);
        mBaseAdapter.setOnItemDeleteClickListener(mCallback);
    }

    @Override
    protected void onInitView(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        keyWordsList = (RecyclerView) v.findViewById(R.id.rv_keywords_list);

        v.findViewById(R.id.tv_add).setOnClickListener(iv->clickAdd());
        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The divider is added only when the fragment is attached to a context.
        if (getContext() != null)
            mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(), com.welvitix.base.framework.R.dimen.list_divider_height_fatter, com.welvitix.base.framework.R.color.list_bg_new));

        mBaseAdapter = new ExpenseListAdapter(mActivity);
        // The wrapper lets the list carry the load-more footer. Its header and footer bind methods
        // do nothing, because the footer's text is set directly through mLoadMoreHolder.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        // The footer is added here before any data arrives, so after onInitView setLoadMoreState
        // always has a holder to update.
        addLoadingFooter();
        setRecyclerScrollListener();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.refresh();
            }
        });

        // Sets up the no-network, empty and loading layouts used by showNoNetwork, refresh and
        // showProgress; a tap on the empty layout asks the controller to reload.
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refresh();
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();

        keyWordsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        keyWordsList.setItemAnimator(new DefaultItemAnimator());
        mKeyWordsAdapter = new KeyWordsAdapter();
        mKeyWordsAdapter.setOnItemChangeListener(new KeyWordsAdapter.OnItemChangeListener() {
            @Override
            public void itemChangeListener(Filter filter) {
                // Any keyword change reloads the list; the null check covers changes that arrive
                // before setCallback.
                if (mCallback != null)
                    mCallback.refresh();
            }
        });
        keyWordsList.setAdapter(mKeyWordsAdapter);
    }

    private void setRecyclerScrollListener() {
        // setOnScrollListener replaces any earlier listener instead of adding another one.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstPosition;
            int lastPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // This fires when the list cannot scroll further down, meaning the last row is in
                // view. Because onScrolled fires repeatedly, isLoadingMore blocks duplicate
                // requests until refresh or dismissRefresh clears it. Before the first refresh
                // mEnableLoadMore is false, so reaching the bottom shows the no-more-data footer.
                if (!recyclerView.canScrollVertically(1)/*判断是否滑到底部*/) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            // The flag is set before the call, so a callback that answers
                            // synchronously and resets it is not overwritten afterwards.
                            isLoadingMore = true;
                            mCallback.loadMoreData();
                        }
                    } else {
                        setLoadMoreState(4);
                    }
                }
            }
        });
    }

    private void addLoadingFooter() {
        Log.i("BaseFragment", "addLoadingFooter: ");
        // The footer ignores taps and returns false for long presses, leaving them unconsumed.
        mLoadMoreHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(), new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {

            }
        }, new ClickRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View v, int position) {
                return false;
            }
        });
        mAdapter.addFootView(mLoadMoreHolder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense_list;
    }

    // state: 1 上滑加载更多, 2 正在加载, 3 加载失败, 4 没有更多数据
    @Override
    public void setLoadMoreState(int state) {
        // States other than 1 to 4 are ignored, and nothing happens while the footer holder is
        // null. Only state 2 shows the progress bar.
        if (mLoadMoreHolder != null) {
            if (state == 3) {
                mLoadMoreHolder.setText("加载失败");
                mLoadMoreHolder.dismissProgressBar();
            } else if (state == 2) {
                mLoadMoreHolder.setText("正在加载");
                mLoadMoreHolder.showProgerssBar();
            } else if (state == 4) {
                //没有更多数据
                mLoadMoreHolder.setText("没有更多数据");
                mLoadMoreHolder.dismissProgressBar();
            } else if (state == 1) {
                mLoadMoreHolder.setText("上滑加载更多");
                mLoadMoreHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void refresh(List<ExpenseListItem> data, boolean enableLoadMore) {
        // The footer state follows the new enableLoadMore, and the scroll listener reads the flag
        // stored below. For example, enableLoadMore false shows state 4, and every later scroll to
        // the bottom shows state 4 again without calling loadMoreData.
        mSwitcherHelper.updateData(data);
        if (enableLoadMore) {
            setLoadMoreState(1);
        } else {
            setLoadMoreState(4);
        }
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
    }

    @Override
    public void showProgress(boolean pullFromRemind, String msg) {
        // The full-page loading view is skipped during a pull-to-refresh, so only one spinner
        // shows. The msg parameter is unused.
        if (pullFromRemind && !mSwipeRefreshLayout.isRefreshing()) {
            mSwitcherHelper.showLoading();
        }
    }

    @Override
    public void dismissRefresh() {
        // The footer then shows the failure state. isLoadingMore is reset so that load-more can
        // be requested again.
        mSwipeRefreshLayout.setRefreshing(false);
        showProgress(false, null);
        setLoadMoreState(3);
        isLoadingMore = false;
    }

    protected void clickAdd() {
        // Reached from the tv_add view registered in onInitView; it passes a null second argument
        // and the value 2.
        ExpenseDetailActivity.launch(mActivity, null, 2);
    }
}
