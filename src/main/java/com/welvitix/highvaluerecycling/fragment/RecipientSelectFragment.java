/*
 * Shows a searchable, paged list of recipients and returns the chosen one to the calling activity.
 * The search button, pull-to-refresh, reaching the bottom of the list and tapping the empty view
 * each read the trimmed search text and call the controller callback's refreshData with different
 * flags. The controller then answers through refresh, dismissRefresh, noNetwork, showProgress and
 * redirect. The fields isLoadingMore and mEnableLoadMore are shared between the scroll listener
 * and those answers, so only one page request is in flight at a time. setCallback uses
 * mBaseAdapter, so it must run after onInitView.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.Constants;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.adapter.RecipientSelectAdapter;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.controller.RecipientSelectController;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class RecipientSelectFragment extends BaseFragment<RecipientSelectController.RecipientSelectUi>
        implements RecipientSelectController.RecipientSelectUi {
    RecipientSelectAdapter mBaseAdapter;
    private HeaderAndFooterWrapper mAdapter;
    RecyclerView mRecyclerView;
    EditText searchContent;
    SwipeRefreshLayout swipeRefreshLayout;
    SwitcherHelper mSwitcherHelper;
    private RecipientSelectController.RecipientSelectCallback mCallback;

    /**
     * Asks the controller for a full reload (first flag true, second false) filtered by the
     * trimmed search text; nothing happens until setCallback has stored a callback.
     */
    public void clickSearch() {
        if (mCallback != null) {
            String text = searchContent.getText().toString().trim();
            mCallback.refreshData(true, false, text);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recipient_select_2;
    }

    @Override
    protected void onInitView(View view) {
        searchContent = (EditText) view.findViewById(R.id.et_search_content);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.iv_search_button).setOnClickListener(v -> clickSearch());

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mBaseAdapter = new RecipientSelectAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        // Pull-to-refresh sends the same request as the search button, so a swipe reloads using
        // whatever text is currently typed.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mCallback != null) {
                String text = searchContent.getText().toString().trim();
                mCallback.refreshData(true, false, text);
            }
        });

        // Wraps mBaseAdapter so footer rows can follow the recipients; the bind hooks stay empty
        // because setLoadMoreState writes straight into the footer holder.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // The wrapper is attached, not mBaseAdapter, and addLoadingFooter must come after this
        // because it adds its footer to mAdapter.
        mRecyclerView.setAdapter(mAdapter);
        addLoadingFooter();

        if (getContext() != null) {
            mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(),
                    com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                    com.welvitix.base.framework.R.color.list_bg_new));
        }

        // Keeps the manager set above for the visibility queries in onScrolled.
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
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
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                // False when the list can no longer scroll down, meaning the last row has been
                // reached. isLoadingMore stops repeated scroll events from sending a second page
                // request while one is pending. refresh() and dismissRefresh() clear it.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            String text = searchContent.getText().toString().trim();
                            // Requests the next page (flags false, true) with the text read at
                            // this moment, so edits that were never searched still apply to the
                            // page.
                            mCallback.refreshData(false, true, text);
                        }
                    } else {
                        // When the last refresh disabled paging, reaching the bottom only re-shows
                        // the no-more text.
                        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });

        // Data goes through this helper rather than straight to the adapter, so it can swap
        // between the loading, no-network, empty and data views laid over swipeRefreshLayout.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text = searchContent.getText().toString().trim();
                        // Tapping the empty view retries with both flags false, unlike search and
                        // pull-to-refresh, which pass true as the first flag.
                        mCallback.refreshData(false, false, text);
                    }
                })
                .create();
    }

    @Override
    public void setCallback(RecipientSelectController.RecipientSelectCallback callback) {
        mCallback = callback;
        // The same callback also handles item taps, so setCallback throws if it runs before
        // onInitView has created mBaseAdapter.
        mBaseAdapter.setItemClickListener(mCallback);
    }

    LinearLayoutManager linearLayoutManager;
    private LoadMoreFooterHolder mFooterHolder;
    //当前状态
    private boolean isLoadingMore;
    /**
     * Set only by refresh, so it stays false until the first result arrives, and reaching the
     * bottom before then shows the no-more text.
     */
    private boolean mEnableLoadMore;
    @Override
    public void refresh(List<Recipient> recipients, boolean isEnableLoadMore) {
        // Replaces the list through the switcher, sets the footer from isEnableLoadMore, then
        // clears isLoadingMore so the next scroll to the bottom can request another page.
        mSwitcherHelper.updateData(recipients);
        if (isEnableLoadMore) {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_PREPARE);
        } else {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
        }
        isLoadingMore = false;
        this.mEnableLoadMore = isEnableLoadMore;
    }

    //region 加载更多控件
    private void addLoadingFooter() {
        // The footer is built with the application context; its click listener does nothing, and
        // its long-click listener returns false, leaving the event unconsumed.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(),
                (v, position) -> {
                }, (v, position) -> false);

        mAdapter.addFootView(mFooterHolder);
    }

    /**
     * 设置加载更多控件状态
     */
    @Override
    public void setLoadMoreState(int state) {
        // mFooterHolder is null until addLoadingFooter runs, so earlier calls are ignored; a state
        // matching none of the four constants leaves the footer unchanged.
        if (mFooterHolder != null) {
            //更多列表请求失败时，提示加载失败
            if (state == Constants.LoadMoreState.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            }
            //正在加载时，提示正加载更多数据
            else if (state == Constants.LoadMoreState.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            }
            //没有更多数据时，提示没有更多数据
            else if (state == Constants.LoadMoreState.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }
    //endregion

    @Override
    public void dismissRefresh() {
        // Ends a request that produced no data by stopping both spinners, showing the failed
        // footer and clearing isLoadingMore; mEnableLoadMore is left as it was, so scrolling to
        // the bottom retries only if paging was enabled before.
        showProgress(false, null);
        swipeRefreshLayout.setRefreshing(false);
        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_FAILED);
        isLoadingMore = false;
    }

    @Override
    public void showProgress(boolean show, String message) {
        super.showProgress(show, message);
        // The full-screen loading view appears only while the list is empty; otherwise, and
        // whenever show is false, only the swipe spinner is stopped, so existing rows stay
        // visible.
        if (show && mBaseAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void noNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void redirect(Recipient recipient) {
        Intent intent = new Intent();
        // The chosen recipient goes back under the key "recipient" with RESULT_OK, and finishing
        // the activity ends the selection.
        intent.putExtra("recipient", recipient);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means scanner events reach this screen
        // only while it is resumed.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        if (mCallback != null) {
            // Passes the scanned string to the controller; events arriving before setCallback are
            // dropped.
            mCallback.handleScanResult(event.dataString);
        }
    }
}
