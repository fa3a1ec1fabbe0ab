/*
 * Shows a searchable, paged list of recipients and returns the chosen one to the calling activity.
 * The controller callback loads data through refreshData(first flag, second flag, trimmed search
 * text): search and pull-to-refresh pass (true, false), reaching the bottom passes (false, true),
 * and tapping the empty view passes (false, false). Results come back through refresh or
 * dismissRefresh, which set the footer text and release the load-more guard. SwitcherHelper
 * switches between the loading, no-network and empty views and the wrapped list adapter.
 * onInitView must run before setCallback, because setCallback uses the adapter built there.
 */
package com.welvitix.materialrecycling.fragment;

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
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.materialrecycling.Constants;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.adapter.RecipientSelectAdapter;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.controller.RecipientSelectController;

import java.util.List;

public class RecipientSelectFragment extends BaseFragment<RecipientSelectController.RecipientSelectUi> implements RecipientSelectController.RecipientSelectUi {

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView mRecyclerView;

    EditText searchContent;

    private RecipientSelectController.RecipientSelectCallback mCallback;

    private boolean isLoadingMore;

    RecipientSelectAdapter mBaseAdapter;

    /**
     * Stays false until the first refresh, so reaching the bottom before any data has loaded shows
     * the no-more footer and sends no request.
     */
    private boolean mEnableLoadMore;

    private LoadMoreFooterHolder mFooterHolder;

    LinearLayoutManager linearLayoutManager;

    private HeaderAndFooterWrapper mAdapter;

    SwitcherHelper mSwitcherHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recipient_select;
    }

    @Override
    public void setCallback(RecipientSelectController.RecipientSelectCallback callback) {
        this.mCallback = callback;
        // The callback is also the row click listener; a pick leads to redirect through the
        // controller.
        mBaseAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected void onInitView(View contentView) {
        this.searchContent = contentView.findViewById(R.id.et_search_content);
        this.swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);
        this.mRecyclerView = contentView.findViewById(R.id.recyclerView);
        contentView.findViewById(R.id.iv_search_button).setOnClickListener(v -> clickSearch());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);//设置布局管理器
        mBaseAdapter = new RecipientSelectAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        // Sends the current search text, so a pull-to-refresh keeps the filter the user typed.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mCallback != null) {
                String param = searchContent.getText().toString().trim();
                mCallback.refreshData(true, false, param);
            }

        });

        // Wraps the recipient adapter so that a footer row can be appended; the two bind hooks are
        // left empty, and the footer holder fills its own view.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder1, int positon1) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder1, int positon1) {
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        // Called after mAdapter exists, because addLoadingFooter adds the footer to it.
        addLoadingFooter();
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getContext()
                    , com.welvitix.base.framework.R.dimen.list_divider_height_fatter, com.welvitix.base.framework.R.color.list_bg_new));//添加divider
        }
        // Gets back the same LinearLayoutManager that was set above, cast for the visible-position
        // lookups.
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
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
                // A false result here means the list is at its bottom. onScrolled fires many times
                // there, so isLoadingMore lets only one page request through until refresh() or
                // dismissRefresh() clears the flag.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            String param = searchContent.getText().toString().trim();
                            // Unlike the swipe and search handlers, this path does not check
                            // mCallback for null.
                            mCallback.refreshData(false, true, param);
                        }
                    } else {
                        // Once paging has ended, each further scroll at the bottom only sets the
                        // no-more footer text again.
                        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });

        // The empty view's click handler reloads with (false, false) and the current search text.
        this.mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String param = searchContent.getText().toString().trim();
                        mCallback.refreshData(false, false, param);
                    }
                })
                .create();
    }

    public void clickSearch() {
        if (mCallback != null) {
            String param = searchContent.getText().toString().trim();
            mCallback.refreshData(true, false, param);
        }
    }

    @Override
    public void redirect(Recipient recipient) {
        Intent intent = new Intent();
        // The recipient is returned under the "recipient" key with RESULT_OK, and this screen then
        // closes.
        intent.putExtra("recipient", recipient);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void noNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showProgress(boolean show, String msg) {
        super.showProgress(show, msg);
        // The full loading view appears only for the first load into an empty list; in every other
        // case, including show=true with rows present, only the swipe spinner is stopped.
        if (show && mBaseAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refresh(List<Recipient> _list, boolean _canDown) {
        mSwitcherHelper.updateData(_list);
        // The footer state and both flags are set from _canDown, so a later bottom scroll asks for
        // another page only when the server reported more data.
        if (_canDown) {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_PREPARE);
        } else {
            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
        }
        isLoadingMore = false;
        mEnableLoadMore = _canDown;
    }

    /**
     * 添加加载更多控件
     */
    private void addLoadingFooter() {
        // Both footer handlers do nothing, and the second returns false, so tapping the footer
        // does not retry.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(), (v, p) -> {
        }, (v, p) -> {
            return false;
        });
        mAdapter.addFootView(mFooterHolder);
    }

    /**
     * Footer states: 1 more available, 2 loading, 3 failed, 4 no more data.
     */
    @Override
    public void setLoadMoreState(int footViewState) {
        // The holder is null until addLoadingFooter runs; an unmatched state leaves the footer
        // unchanged.
        if (mFooterHolder != null) {
            if (footViewState == Constants.LoadMoreState.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (footViewState == Constants.LoadMoreState.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (footViewState == Constants.LoadMoreState.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (footViewState == Constants.LoadMoreState.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void dismissRefresh() {
        // Handles a failed load: progress and spinner stop, the footer shows failure, and the
        // guard is cleared so the next bottom scroll tries again; mEnableLoadMore keeps its
        // previous value.
        showProgress(false, null);
        swipeRefreshLayout.setRefreshing(false);
        setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_FAILED);
        isLoadingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows resume and pause, so scanner input reaches this screen only while
        // it is in the foreground.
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
            mCallback.handleScanResult(event.dataString);
        }
    }
}
