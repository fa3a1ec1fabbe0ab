/*
 * Shows the expense list with pull-to-refresh, paging on scroll and a horizontal row of filter
 * keyword chips, and passes user actions to an ExpenseMainCallback supplied through setCallback.
 * The base adapter sits inside a HeaderAndFooterWrapper with two footers: the "view completed"
 * link at index 0 and the load-more status holder after it. A SwitcherHelper swaps between
 * loading, no-network, empty and data views. The controller pushes results back through refresh,
 * dismissRefresh and setLoadMoreState, while isLoadingMore and mEnableLoadMore stop
 * scroll-triggered loads from overlapping. canBackNormal records whether the completed footer has
 * been removed, and that flag also changes how back is handled.
 */
package com.welvitix.finance.fragment;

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
import com.welvitix.finance.ExpenseSearchActivity;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ExpenseMainListAdapter;
import com.welvitix.finance.adapter.KeyWordsAdapter;
import com.welvitix.finance.bean.Expense;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.controller.ExpenseMainController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.ViewCompleteFooterHolder;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

/**
 * 报销
 */

public class ExpenseMainList extends BaseFragment<ExpenseMainController.ExpenseMainUi>
        implements ExpenseMainController.ExpenseMainUi {
    RecyclerView mRecyclerView;
    DrawableCenterTextView mAdd;
    ExpenseMainListAdapter mBaseAdapter;

    private LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    private SwitcherHelper<List<Expense>> mSwitcherHelper;
    private ExpenseMainController.ExpenseMainCallback mCallback;
    private HeaderAndFooterWrapper mAdapter;

    private boolean canBackNormal = true; //true为可返回首页,false表示在完成报销单条目下无法返回首页

    RecyclerView keyWordsList;
    private KeyWordsAdapter mKeyWordsAdapter;

    private LoadMoreFooterHolder mFooterHolder;
    private ViewCompleteFooterHolder mCompleteFooterHolder;
    private View completeFooterView;
    /**
     * Set by the last refresh call; when false, reaching the bottom shows the no-more-data footer
     * instead of requesting another page.
     */
    private boolean mEnableLoadMore;
    /**
     * Keeps refreshData from firing again while onScrolled keeps reporting the bottom; refresh and
     * dismissRefresh clear it.
     */
    private boolean isLoadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_expense_main_list;
    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mAdd = view.findViewById(R.id.drawableCenterTextView);
        mAdd.setOnClickListener(v -> clickAdd());
        swipeRefreshLayout = view.findViewById(R.id.srl_expenselist);

        keyWordsList = view.findViewById(R.id.rv_keywords_list);

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mBaseAdapter = new ExpenseMainListAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        // Pull-to-refresh asks for a fresh first page; nothing happens until setCallback has
        // supplied the callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.refreshData(true, false);
                }
            }
        });

        // Only the completed footer gets its text at bind time; the loading footer's text is
        // driven separately by setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ViewCompleteFooterHolder) {
                    ((ViewCompleteFooterHolder) holder).setText("查看已完成报销单");
                }
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Order matters: the completed footer becomes footer 0, which removeCompleteFooter and
        // addCompleteFooter rely on, and the loading footer follows it.
        addViewCompleteFooter();
        addLoadingFooter();

        if (null != getContext()) {
            mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(),
                    com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                    com.welvitix.base.framework.R.color.list_bg_new));
        }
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

                // canScrollVertically(1) is false once the list can move no further down, and this
                // is reported on every scroll event at the bottom, hence the isLoadingMore guard.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            mCallback.refreshData(false, true);
                        }
                    } else {
                        // Paging is off, so the footer only reports that there is no more data.
                        setLoadMoreState(4);
                    }
                }
            }
        });

        // Clicking the empty view reloads without the pull spinner; the no-network view uses
        // tv_refresh as its retry control.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.srl_expenselist))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshData(false, false);
                    }
                }).create();

        keyWordsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        keyWordsList.setItemAnimator(new DefaultItemAnimator());

        mKeyWordsAdapter = new KeyWordsAdapter();
        // Changing a keyword chip tells the controller to re-query through itemChange.
        mKeyWordsAdapter.setOnItemChangeListener(new KeyWordsAdapter.OnItemChangeListener() {
            @Override
            public void itemChangeListener(Filter filter) {
                if(mCallback != null){
                    mCallback.itemChange();
                }
            }
        });

        keyWordsList.setAdapter(mKeyWordsAdapter);
    }

    private void addViewCompleteFooter() {
        // Tapping the completed footer reloads the list with the "2" argument and resets the
        // keyword chips to an empty Filter.
        mCompleteFooterHolder = ViewCompleteFooterHolder.getNewSimpleLoadMoreHolder(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                mCallback.refreshData(false, false, "2");
                mKeyWordsAdapter.setData(new Filter());
            }
        }, null);
        completeFooterView = mCompleteFooterHolder.itemView;
        mAdapter.addFootView(mCompleteFooterHolder);
    }

    private void addLoadingFooter() {
        // This footer has no click or long-click behaviour; it only displays the paging state.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(), new ClickRecyclerViewAdapter.OnItemClickListener() {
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
    }

    @Override
    public void setLoadMoreState(int loadingFooterState) {
        // States: 1 is idle with a swipe-up hint, 2 is loading with the progress bar, 3 is load
        // failed and 4 is no more data. Any other value leaves the footer unchanged, and calls
        // made before addLoadingFooter are ignored.
        if (null != mFooterHolder) {
            if (loadingFooterState == 3) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (loadingFooterState == 2) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (loadingFooterState == 4) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (loadingFooterState == 1) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void noNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void displayLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void refresh(List<Expense> data, boolean enableLoadMore) {
        // The footer state follows enableLoadMore; for example, true shows state 1 so the next
        // bottom scroll loads a page. The guard is then released so a later scroll can load again.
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
    public void dismissRefresh() {
        // The spinner is stopped first so the showProgress call below is not blocked by
        // isRefreshing and the progress dialog is actually hidden; the footer then shows the
        // failed state.
        swipeRefreshLayout.setRefreshing(false);
        showProgress(false,null);
        setLoadMoreState(3);
        isLoadingMore = false;
    }

    @Override
    public void showProgress(boolean show, String msg) {
        // While the pull spinner is visible the base progress dialog is suppressed, so the two
        // indicators never appear together.
        if (!swipeRefreshLayout.isRefreshing())
            super.showProgress(show, msg);
    }

    @Override
    public void refreshKeyWordAdapter(Filter filter) {
        mKeyWordsAdapter.setData(filter);
    }

    @Override
    public void notifyRemove(int position) {
        // The whole wrapper is notified as well, so its footers rebind along with the rows.
        mBaseAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeCompleteFooter() {
        // Footer 0 is the completed footer added first in onInitView; removing it marks the
        // completed list as shown and hides the add button.
        mAdapter.removeFooter(0);
        canBackNormal = false;
        mAdd.setVisibility(View.GONE);
    }

    @Override
    public void addCompleteFooter() {
        // It is reinserted at index 0 only if it was removed, so repeated calls don't add it
        // twice.
        if(!canBackNormal)
            mAdapter.addFootView(0,mCompleteFooterHolder);
        canBackNormal = true;
        mAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCallback(ExpenseMainController.ExpenseMainCallback callback) {
        mCallback = callback;
        // The callback also serves as the list adapter's delete-button listener.
        mBaseAdapter.setOnDeleteBtnClickListener(callback);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oes_menu_lend_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lend_filter) {
            // Opens the search screen seeded with the controller's current filter.
            ExpenseSearchActivity.launch(this, mCallback.getFilter());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Item clicks are rebound to the current callback on every resume.
        mBaseAdapter.setItemClickListener(mCallback);
    }

    protected void clickAdd() {
        AlertUtil.showExpenseTypeDialog(mActivity, new AlertUtil.OnExpenseTypeSelectedListener() {
            @Override
            public void onExpenseTypeSelected(ExpenseType type) {
                // The chosen expense type goes to the controller to start a new entry.
                mCallback.toAdd(type);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // While the completed list is shown, back reloads with the "0,1" argument and is consumed
        // instead of leaving.
        if(!canBackNormal){
            mCallback.refreshData(false,false,"0,1");
            return true;
        }
        else
            return super.onBackPressed();
    }
}
