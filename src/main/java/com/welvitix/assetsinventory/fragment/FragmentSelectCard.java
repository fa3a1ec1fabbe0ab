/*
 * Shows a searchable, pull-to-refresh, paged list of asset card details to pick from, with a
 * load-more footer and a scroll-to-top button. The fragment does no loading itself. Refresh,
 * search, load-more and item clicks go to the SelectCardCallback given in setCallback. The
 * controller sends results back through update, setLoadMoreState, showProgress and showError. Two
 * flags shared by the scroll listener and update control paging: isLoadingMore blocks repeat
 * requests until the next update, and mEnableLoadMore decides whether reaching the bottom asks for
 * more or shows the no-more footer.
 */
package com.welvitix.assetsinventory.fragment;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.SelectCardAdapter;
import com.welvitix.assetsinventory.controller.SelectCardController;
import com.welvitix.assetsinventory.view.LoadMoreFooterHolder;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FragmentSelectCard extends ModuleBaseFragment<SelectCardController.SelectCardUi>
        implements SelectCardController.SelectCardUi, SearchView.OnQueryTextListener {
    RecyclerView selectRecyclerView;
    FloatingActionButton scrollToTop;
    private LinearLayoutManager linearLayoutManager;
    private SelectCardAdapter mBaseAdapter;
    private HeaderAndFooterWrapper mAdapter;
    private LoadMoreFooterHolder mFooterHolder;
    SwipeRefreshLayout swipeRefreshLayout;
    private SelectCardController.SelectCardCallback mCallback;

    private MenuItem searchViewMenuItem;

    /**
     * When false, reaching the bottom shows the no-more footer instead of asking for a page; any
     * non-empty search text clears it and each update replaces it.
     */
    private boolean mEnableLoadMore = true;
    /**
     * Starts true so no load-more request can fire before the first update arrives; it is set
     * again when a request goes out and cleared only by update.
     */
    private boolean isLoadingMore = true;

    @Override
    protected void onInitView(View view) {
        selectRecyclerView = view.findViewById(R.id.rv_select_card);
        scrollToTop = view.findViewById(R.id.tv_select_card_scrollToTop);
        swipeRefreshLayout = view.findViewById(R.id.sr_select_card);

        // The button is shown only after the first item has left the top of the view, so a tap
        // returns to position 0.
        scrollToTop.setOnClickListener(v -> selectRecyclerView.getLayoutManager().scrollToPosition(0));

        setHasOptionsMenu(true);
        setCustomTitle("选择资产卡片");

        mBaseAdapter = new SelectCardAdapter(getActivity());
        selectRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        selectRecyclerView.setHasFixedSize(true);

        // Wraps the card adapter so a footer can be appended; the bind hooks stay empty because
        // setLoadMoreState drives the footer holder directly.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            }
        };

        selectRecyclerView.setAdapter(mAdapter);
        // The cast holds because a vertical LinearLayoutManager was installed just above.
        linearLayoutManager = (LinearLayoutManager) selectRecyclerView.getLayoutManager();
        selectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Position 0 is the first card, so the button appears once any later item is the
                // first visible one and hides again at the top.
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }

                // reached the bottom of the list
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        // The flag is set before the call so further scroll events during the same
                        // request do nothing; three bottom-reached events while loading still make
                        // one loadMore call.
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            mCallback.loadMore();
                        }
                    } else {
                        setLoadMoreState(SelectCardController.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Collapses the search field before asking the controller for fresh data.
                MenuItemCompat.collapseActionView(searchViewMenuItem);
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
    }

    /**
     * Runs on the first update only, so the footer is added once data exists; until then
     * setLoadMoreState finds mFooterHolder null and does nothing.
     */
    private void addLoadingFooter() {
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(mCallback, mCallback);
        mAdapter.addFootView(mFooterHolder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_card;
    }

    @Override
    public void setCallback(SelectCardController.SelectCardCallback callback) {
        mCallback = callback;
        // Item clicks in the list go straight to the same callback.
        mBaseAdapter.setItemClickListener(callback);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void update(List<EquipCheckDetail> detailList, boolean enableLoadMore) {
        // Each update resets the footer to its prepare text, reopens load-more and adopts the
        // controller's paging flag, replacing any value onQueryTextChange set.
        mAdapter.setData(detailList);
        if (mFooterHolder == null) {
            addLoadingFooter();
        }
        setLoadMoreState(SelectCardController.LOADMORE_STATE_PREPARE);
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
    }

    @Override
    public EquipCheck getArgument() {
        if (getArguments() != null && getArguments().size() > 0) {
            // Reads the EquipCheck stored under "select_card_arg"; null when the fragment has no
            // arguments or an empty bundle.
            return (EquipCheck) getArguments().get("select_card_arg");
        }
        return null;
    }

    // 1: normal, 2: loading, 3: error, 4: no more data
    @Override
    public void setLoadMoreState(int state) {
        // States sent before the footer exists are dropped, and a value matching none of the four
        // constants leaves the footer as it is.
        if (mFooterHolder != null) {
            if (state == SelectCardController.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (state == SelectCardController.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (state == SelectCardController.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (state == SelectCardController.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        searchViewMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchViewMenuItem.getActionView();
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled by this fragment.
        mCallback.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing "a" turns paging off and clearing back to "" turns it on; every change, including
        // clearing, also runs a search.
        mEnableLoadMore = TextUtils.isEmpty(newText);
        mCallback.search(newText);
        return false;
    }

    @Override
    public void showProgress(boolean show, String content, boolean refresh) {
        // A refresh-driven progress uses the swipe spinner so it matches the pull gesture; any
        // other progress goes to the base fragment.
        if (refresh) {
            swipeRefreshLayout.setRefreshing(show);
        } else {
            super.showProgress(show, content, refresh);
        }
    }
}
