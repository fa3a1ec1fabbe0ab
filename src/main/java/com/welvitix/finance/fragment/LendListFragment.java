/*
 * Lists lend bills with pull-to-refresh, paging when the list reaches its end, keyword filter
 * chips, and a bottom sheet for picking a new bill's type. onInitView wraps the list adapter in a
 * header/footer wrapper and adds two footers: the complete-list entry first, then the load-more
 * status. It also builds a SwitcherHelper for the loading, empty and no-network states, plus the
 * type-selection sheet. setCallback then attaches the controller to the inner list adapter. The
 * controller drives the screen through refresh, dismissRefresh, setLoadMoreState and the footer
 * methods. Three flags carry paging and list-mode state between those calls, the scroll listener
 * and the back key.
 */
package com.welvitix.finance.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.LendSearchActivity;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.KeyWordsAdapter;
import com.welvitix.finance.adapter.LendListAdapter;
import com.welvitix.finance.adapter.LendTypeAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.bean.LendType;
import com.welvitix.finance.controller.LendListController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.ViewCompleteFooterHolder;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class LendListFragment extends BaseFragment<LendListController.LendListUi> implements LendListController.LendListUi {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView keyWordsList;
    DrawableCenterTextView btnAdd;

    private HeaderAndFooterWrapper<LendListAdapter> mAdapter;
    private KeyWordsAdapter mKeyWordsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SwitcherHelper mSwitcherHelper;

    private LendListController.LendListCallback mCallback;

    /**
     * Holds the last enableLoadMore from refresh; while it is false, reaching the bottom shows "no
     * more" instead of loading.
     */
    private boolean mEnableLoadMore = true;
    /**
     * Starts true so scrolling cannot start a load before the first refresh; refresh and
     * dismissRefresh clear it.
     */
    private boolean isLoadingMore = true;
    /**
     * True while the complete-list footer is attached; removeCompleteFooter clears it, after which
     * back reloads the unfinished list instead of leaving.
     */
    private boolean canBackNormal = true;

    private LoadMoreFooterHolder mFooterHolder;
    private ViewCompleteFooterHolder mStateHolder;

    private View completeFooterView;

    private View mSheetView;

    private FixedBottomSheetDialog dialog;
    private RecyclerView mBottomSheetList;
    private ProgressBar mBottomSheetProgressBar;

    private LendTypeAdapter mLendTypeAdapter;

    /********************************* Override Methods***********************************************/

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_lend_list;
    }

    @Override
    protected void onInitView(View view) {

        swipeRefreshLayout = view.findViewById(R.id.srl_lend_swiperefresh);
        recyclerView = view.findViewById(R.id.list_lend);

        keyWordsList = view.findViewById(R.id.rv_keywords_list);

        btnAdd = view.findViewById(R.id.drawableCenterTextView);
        btnAdd.setOnClickListener(this::lendAddOnclick);

        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                OrientationHelper.VERTICAL, false));

        // The divider is added only when a Context is available.
        if (getContext() != null) {
            recyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(),
                    com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                    com.welvitix.base.framework.R.color.list_bg_new));
        }

        // The header and footer bind methods are empty because the footers are pre-built holders
        // added below.
        mAdapter = new HeaderAndFooterWrapper<LendListAdapter>(mActivity,
                new LendListAdapter(mActivity)) {
            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        recyclerView.setAdapter(mAdapter);
        // Order matters: the switcher wraps mAdapter, and the complete footer must be added before
        // the load-more footer so that it sits at footer index 0, which removeCompleteFooter and
        // addCompleteFooter rely on.
        createSwitchHelper();
        addViewCompleteFooter();
        addLoadingFooter();

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list is at its bottom. onScrolled fires
                // repeatedly there, so isLoadingMore lets only the first event call loadMore until
                // refresh or dismissRefresh clears it.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            mCallback.loadMore();
                        }
                    } else {
                        // With paging disabled, reaching the bottom just shows the "no more"
                        // footer again.
                        setLoadMoreState(4);
                    }
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });

        //initial keyWordsList
        keyWordsList.setLayoutManager(new LinearLayoutManager(mActivity,
                OrientationHelper.HORIZONTAL, false));
        keyWordsList.setItemAnimator(new DefaultItemAnimator());
        mKeyWordsAdapter = new KeyWordsAdapter();
        keyWordsList.setAdapter(mKeyWordsAdapter);


        // Only tells the controller that the chips changed; the Filter argument is not used here.
        mKeyWordsAdapter.setOnItemChangeListener(new KeyWordsAdapter.OnItemChangeListener() {
            @Override
            public void itemChangeListener(Filter filter) {
                if (mCallback != null) {
                    mCallback.itemChange();
                }
            }
        });

        //initial sheetview
        mSheetView = View.inflate(mActivity, R.layout.oes_sheet_grid, null);
        // The dialog is created only once, but each onInitView gives it a newly inflated sheet.
        if (dialog == null) {
            dialog = new FixedBottomSheetDialog(mActivity);
        }
        dialog.setContentView(mSheetView);

        mBottomSheetProgressBar = mSheetView.findViewById(R.id.progressBar);
        mBottomSheetList = mSheetView.findViewById(R.id.recyclerView);
        mBottomSheetList.setHasFixedSize(false);
        // Lend types are shown in a three-column grid.
        mBottomSheetList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mBottomSheetList.addItemDecoration(new com.welvitix.finance.view.SimpleItemDecoration(0, 50, 0, 0));

        mLendTypeAdapter = new LendTypeAdapter(mActivity);
        mLendTypeAdapter.setOnLendTypeSelectedListener(new AlertUtil.OnLendTypeSelectedListener() {
            @Override
            public void onLendTypeSelected(int position, String key, String billTypeDetailName) {
                // The sheet is closed before the controller starts creating a bill of the chosen
                // type.
                dialog.dismiss();
                mCallback.addNew(position, key, billTypeDetailName);
            }
        });
        mBottomSheetList.setAdapter(mLendTypeAdapter);
    }

    @Override
    public void setCallback(LendListController.LendListCallback callback) {
        this.mCallback = callback;
        // mAdapter comes from onInitView, so this must be called afterwards; the callback also
        // handles item clicks and deletes.
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
        mAdapter.getOrignalAdapter().setOnItemDeletedListener(mCallback);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oes_menu_lend_list, menu);
        //注意顺序
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lend_filter) {
            // Opens the search screen with the controller's current filter; the base handler still
            // runs for every item.
            LendSearchActivity.launch(this, mCallback.getFilter());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(List<Lend> data, boolean enableLoadMore) {
        // Shows the new data, sets the footer to "pull up for more" (1) or "no more" (4), and then
        // re-arms the scroll trigger with the new paging flag.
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
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void showProgress(boolean show, String msg) {
        // Skipped while the swipe spinner is active, so only one progress indicator shows at a
        // time.
        if (!swipeRefreshLayout.isRefreshing()) {
            super.showProgress(show, msg);
        }
    }

    @Override
    public void showNoInternet() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void dismissRefresh() {
        // Always leaves the footer in the failed state (3), so a later refresh call is what brings
        // back state 1 or 4.
        showProgress(false, null);
        swipeRefreshLayout.setRefreshing(false);
        setLoadMoreState(3);
        isLoadingMore = false;
    }

    @Override
    public void showBottomSheetLoading() {
        // The sheet's spinner is changed only while the sheet is open.
        if (dialog.isShowing()) {
            mBottomSheetProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBottomSheetLoading() {
        if (dialog.isShowing()) {
            mBottomSheetProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshLendType(List<LendType> list) {
        mLendTypeAdapter.setData(list);
    }

    @Override
    public void refreshKeyWordAdapter(Filter list) {
        if (mKeyWordsAdapter != null) {
            mKeyWordsAdapter.setData(list);
        }
    }

    @Override
    public void removeCompleteFooter() {
        // Index 0 is the complete-list footer. Removing it means the complete list is showing, so
        // the add button is hidden and back is redirected.
        mAdapter.removeFooter(0);
        canBackNormal = false;
        btnAdd.setVisibility(View.GONE);
    }

    @Override
    public void addCompleteFooter() {
        // The footer is re-added only after a removal, so two calls in a row do not attach it
        // twice.
        if (!canBackNormal)
            mAdapter.addFootView(0, mStateHolder);

        canBackNormal = true;
        btnAdd.setVisibility(View.VISIBLE);
    }

    // 1: 正常, 2: 加载中, 3: 失败, 4: 没有更多
    @Override
    public void setLoadMoreState(int state) {
        // Does nothing before addLoadingFooter has run, and ignores codes outside 1 to 4.
        if (mFooterHolder != null) {
            if (state == 3) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (state == 2) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (state == 4) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (state == 1) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    /***********************************Private Methods**********************************************/

    /**
     * 创建状态切换辅助
     */
    private void createSwitchHelper() {
        // The switcher wraps the refresh layout and the wrapped adapter; tapping the empty view
        // refreshes, and the no-network view's retry id is tv_refresh.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefresh();
                    }
                }).create();
    }

    private void addViewCompleteFooter() {
        // Tapping the footer asks the controller for the complete list and clears the keyword
        // chips with an empty Filter.
        mStateHolder = ViewCompleteFooterHolder.getNewSimpleLoadMoreHolder(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                mCallback.getCompleteList();
                mKeyWordsAdapter.setData(new Filter());
            }
        }, null);

        completeFooterView = mStateHolder.itemView;
        mAdapter.addFootView(mStateHolder);
    }

    private void addLoadingFooter() {
        // The load-more footer reacts to nothing: its click does nothing and its long click
        // returns false.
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

    public void lendAddOnclick(View view) {
        // The sheet is shown before the types are requested, because showBottomSheetLoading only
        // reveals the spinner while the sheet is showing.
        dialog.show();
        mCallback.getLendType();
    }

    @Override
    public boolean onBackPressed() {
        // In complete-list mode, back reloads the unfinished list and consumes the key; otherwise
        // the base behaviour applies.
        if (!canBackNormal) {
            mCallback.getUnFinishedList();
            return true;
        }
        return super.onBackPressed();
    }
}
