/*
 * Shows a paged list of lend records in a pull-to-refresh RecyclerView, a horizontal strip of
 * filter keywords, and a bottom-sheet grid for picking a pay type before opening a new record.
 * User actions are forwarded to the controller callback: pull, scrolling to the bottom, tapping
 * the empty view, changing a keyword, the add button and the filter menu. The controller pushes
 * results back through the LendListUi methods such as refresh, setLoadMoreState and
 * showChoosePaytypeDialog. The isLoadingMore and mEnableLoadMore flags are shared between the
 * scroll listener and those result methods, so a new page is requested only after the previous
 * request has been answered. onInitView must run before setCallback, because setCallback hands the
 * callback to the adapter that onInitView creates.
 */
package com.welvitix.finance.erp.fragment;

import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.LendDtlActivity;
import com.welvitix.finance.erp.LendSearchActivity;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.KeyWordsAdapter;
import com.welvitix.finance.erp.adapter.LendChooseTypeAdapter;
import com.welvitix.finance.erp.adapter.LendListAdapter;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.bean.LendChooseType;
import com.welvitix.finance.erp.bean.LendListItem;
import com.welvitix.finance.erp.controller.LendListController;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class LendListFragment extends BaseFragment<LendListController.LendListUi>
        implements LendListController.LendListUi {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView keyWordsList;

    LinearLayoutManager mLayoutManager;
    LendListAdapter mBaseAdapter;
    private HeaderAndFooterWrapper mAdapter;
    KeyWordsAdapter mKeyWordsAdapter;

    SwitcherHelper mSwitcherHelper;
    private LendListController.LendListCallback mCallback;
    private LoadMoreFooterHolder mLoadMoreHolder;
    /**
     * Set when a load-more request goes out and cleared by refresh or dismissRefresh; while it is
     * set, further scrolls to the bottom send no request.
     */
    private boolean isLoadingMore;
    /**
     * Copied from the latest refresh call; when false, reaching the bottom shows the no-more-data
     * footer instead of requesting a page. It starts false, so no page is requested before the
     * first refresh arrives.
     */
    private boolean mEnableLoadMore;

    LendChooseTypeAdapter lendChooseTypeAdapter = null;

    /**
     * Holds the list from the most recent showChoosePaytypeDialog call, which the dialog's click
     * listener indexes by position.
     */
    private List<LendChooseType.ChooseTypeItem> mPaytypeItems;

    FixedBottomSheetDialog fixedBottomSheetDialog = null;

    @Override
    public void setCallback(LendListController.LendListCallback callback) {
        this.mCallback = callback;
        // mBaseAdapter is created in onInitView, so calling this earlier dereferences a null
        // adapter. The same callback receives both item clicks and delete clicks.
        mBaseAdapter.setItemClickListener(mCallback);
        mBaseAdapter.setOnItemDeleteClickListener(mCallback);
    }

    @Override
    protected void onInitView(View root) {
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        keyWordsList = (RecyclerView) root.findViewById(R.id.rv_keywords_list);
        root.findViewById(R.id.tv_add).setOnClickListener(v -> onAddClick());
        setHasOptionsMenu(true);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (getContext() != null) {
            mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(),
                    com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                    com.welvitix.base.framework.R.color.list_bg_new));
        }

        mBaseAdapter = new LendListAdapter(mActivity);
        // Wraps the list adapter so the load-more footer can follow the items; both bind hooks are
        // left empty, and the footer text is changed directly on the holder by setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.refresh();
            }
        });

        // Registers the loading, no-network and empty layouts that showLoading, showNoNetwork and
        // updateData work with; a tap on the empty layout refreshes just as a pull does.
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
        setRecyclerScrollListener();
        addLoadingFooter();
        keyWordsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        keyWordsList.setItemAnimator(new DefaultItemAnimator());
        mKeyWordsAdapter = new KeyWordsAdapter();
        mKeyWordsAdapter.setOnItemChangeListener(new KeyWordsAdapter.OnItemChangeListener() {
            @Override
            public void itemChangeListener(Filter filter) {
                // The keyword adapter may report a change before setCallback has run, so the
                // callback is checked for null here.
                if(mCallback != null){
                    mCallback.itemChange();
                }
            }
        });
        keyWordsList.setAdapter(mKeyWordsAdapter);
    }

    private void setRecyclerScrollListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition, lastPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // canScrollVertically(1) turns false once the bottom edge is reached, and every
                // onScrolled event at the bottom reaches this branch; the isLoadingMore check
                // keeps those repeated events from sending duplicate requests.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            mCallback.loadMoreData();
                        }
                    } else {
                        // With paging disabled, the footer is set to state 4 each time the bottom
                        // is reached.
                        setLoadMoreState(4);
                    }

                }
            }
        });
    }

    private void addLoadingFooter() {
        // The footer holder is built with the application context and no-op click handlers, so
        // tapping the footer does nothing, even in the failed state.
        mLoadMoreHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(), new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

            }
        }, new ClickRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                return false;
            }
        });

        // Added once during onInitView; setLoadMoreState only updates this holder and does nothing
        // while it is still null.
        mAdapter.addFootView(mLoadMoreHolder);
    }

    public void onAddClick() {
        mCallback.loadPayTypeCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lend_list;
    }

    // 1: pull up for more, 2: loading, 3: load failed, 4: no more data
    @Override
    public void setLoadMoreState(int state) {
        // Values other than 1 to 4 leave the footer unchanged.
        if (mLoadMoreHolder != null) {
            if (state == 3) {
                mLoadMoreHolder.setText("加载失败");
                mLoadMoreHolder.dismissProgressBar();
            } else if (state == 2) {
                mLoadMoreHolder.setText("正在加载");
                mLoadMoreHolder.showProgerssBar();
            } else if (state == 4) {
                mLoadMoreHolder.setText("没有更多数据");
                mLoadMoreHolder.dismissProgressBar();
            } else if (state == 1) {
                mLoadMoreHolder.setText("上滑加载更多");
                mLoadMoreHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void refreshKeyWordAdapter(Filter filter) {
        mKeyWordsAdapter.setData(filter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lend, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lend_filter) {
            // Opens the search screen seeded with the controller's current filter; the call falls
            // through to super whether or not the filter item matched.
            LendSearchActivity.launch(this, mCallback.getFilter());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void refresh(List<LendListItem> lendListItems, boolean mEnableLoadMore) {
        mSwitcherHelper.updateData(lendListItems);
        if(mEnableLoadMore){
            setLoadMoreState(1);
        }else{
            setLoadMoreState(4);
        }
        // Clearing the flag after each result lets the next scroll to the bottom request another
        // page. The parameter shadows the field, so the field is written through this.
        isLoadingMore = false;
        this.mEnableLoadMore = mEnableLoadMore;
        Log.e("BaseFragment", "refresh: mEnableLoadMore = " + this.mEnableLoadMore);
    }

    @Override
    public void showProgress(boolean show, String hintMsg) {
        // The hintMsg argument is not used. The full loading view appears when show is true and the
        // swipe spinner is not active, so the spinner is never covered by it.
        if (show && !mSwipeRefreshLayout.isRefreshing()) {
            mSwitcherHelper.showLoading();
        }

    }

    @Override
    public void dismissRefresh() {
        // Ends any refresh or paging in progress. It stops the pull spinner, marks the footer as
        // failed (state 3) and clears isLoadingMore, so the next scroll to the bottom sends a new
        // request. The showProgress(false) call has no effect here, since showProgress acts only
        // when show is true.
        mSwipeRefreshLayout.setRefreshing(false);
        showProgress(false, null);
        setLoadMoreState(3);
        isLoadingMore = false;
    }

    @Override
    public void showChoosePaytypeDialog(List<LendChooseType.ChooseTypeItem> paytypeItems) {
        // The adapter and the dialog are built on the first call and reused afterwards. This
        // listener reads the list from the latest call.
        mPaytypeItems = paytypeItems;
        if (lendChooseTypeAdapter == null) {
            lendChooseTypeAdapter = new LendChooseTypeAdapter(mActivity);
            lendChooseTypeAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The position indexes mPaytypeItems, which lines up with the adapter's rows
                    // because setData below receives the same list; the chosen item's keys go to
                    // the detail screen and the sheet is then closed.
                    LendChooseType.ChooseTypeItem chooseTypeItem = mPaytypeItems.get(position);
                    LendDtlActivity.launch(mActivity, 2, "", chooseTypeItem.keys);
                    fixedBottomSheetDialog.dismiss();
                }
            });
        }

        if (fixedBottomSheetDialog == null) {
            fixedBottomSheetDialog = new FixedBottomSheetDialog(mActivity);
            fixedBottomSheetDialog.setContentView((R.layout.dialog_erp_choose_lend_type));
            // Views inside the sheet exist only after setContentView, so the list is looked up
            // from the dialog afterwards; pay types are laid out three per row in a vertical grid.
            RecyclerView rvPaytypeList = (RecyclerView) fixedBottomSheetDialog.findViewById(R.id.rv_choose_expense_type_list);
            rvPaytypeList.addItemDecoration(new SimpleItemDecoration(0, 50, 0, 0));
            rvPaytypeList.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
            rvPaytypeList.setAdapter(lendChooseTypeAdapter);
        }

        fixedBottomSheetDialog.show();
        // Data is set on every call, after show, so a reused dialog displays the newest list.
        lendChooseTypeAdapter.setData(paytypeItems);
    }
}
