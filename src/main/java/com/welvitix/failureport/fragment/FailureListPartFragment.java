/*
 * Shows a paged, pull-to-refresh list of failure bills with a keyword search bar, a sort-order
 * toggle and a date-range filter popup, and acts as the view side of a controller reached through
 * mCallback. Search, the order toggle, filter confirm or reset, and removing a filter chip all end
 * in doLoad(true), which passes only the keyword to the callback; obtainFilter exposes the
 * remaining criteria read from this fragment's widgets, and results come back through refreshList.
 * Load-more fires when the list is scrolled to the bottom, gated by isLoadingMore and
 * mEnableLoadMore, which refreshList updates. Which search controls appear depends on the login's
 * platform type and interface version. setCallback reads mAdapter, so it needs onInitView to have
 * run first.
 */
package com.welvitix.failureport.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.FailurePartAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.FailureListWithTabController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.AlertInputDialog;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment half of the failure-part screen: it renders state pushed by the controller and forwards
 * user actions to the controller callback.
 */
public class FailureListPartFragment extends BaseLazyFragment<FailureListWithTabController.FailureListWithTabUi> implements FailureListWithTabController.FailurePartUi {

    SwipeRefreshLayout mSwipeRefreshLayout;
    DrawableCenterTextView mInputButton;
    RecyclerView mRecyclerView;

    /**
     * Wraps the same FailurePartAdapter held in adapter so that a load-more footer can sit after
     * the bill rows.
     */
    HeaderAndFooterWrapper<FailurePartAdapter> mAdapter;

    SwitcherHelper mSwitcherHelper;
    private LoadMoreFooterHolder mFooterHolder;

    private FailureListWithTabController.FailureListWithTabCallback mCallback;
    private FailurePartAdapter adapter;
    /**
     * Becomes false once refreshList reports no further pages; after that, reaching the bottom
     * shows the "no more data" footer instead of requesting another page.
     */
    private boolean mEnableLoadMore = true;
    /**
     * Starts true so that scroll events arriving before the first refreshList cannot request a
     * second page; refreshList clears it.
     */
    private boolean isLoadingMore = true;

    View layoutSearch;
    EditText mSearchInput;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    TextView mSearchButton;
    RecyclerView mSearchFilterList;

    /**
     * Sent as filter.order ("desc" or "asc") and mirrored by the order icon.
     */
    private boolean isOrderDesc = true;
    /**
     * Built on the first filter click and reused afterwards, so its date fields keep their values
     * between openings; until then it is null, which obtainFilter checks.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Created only in the newer-interface branch of onInitView, so it stays null when the filter
     * controls are hidden.
     */
    SearchFilterAdapter mSearchFilterListAdapter;

    /**
     * Shared handler for the search button and the order toggle; the soft keyboard is hidden first
     * in both cases.
     */
    protected void clickReset(View view) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
        }

        // The search button clears the keyword and reloads, acting as a cancel; moving focus to
        // the bar takes it off the input, and the focus listener then hides this button again.
        if (view.getId() == R.id.search_text_button) {
            mSearchInput.setText("");
            layoutSearch.requestFocus();
            doLoad(true);
        } else if (view.getId() == R.id.search_order) {
            // Flipping the flag is enough for the reload to use the new order, because
            // obtainFilter reads isOrderDesc.
            isOrderDesc = !isOrderDesc;
            if (isOrderDesc) {
                mSearchOrder.setImageResource(R.drawable.ic_order_desc);
            } else {
                mSearchOrder.setImageResource(R.drawable.ic_order_asc);
            }
            doLoad(true);

        }
    }

    /**
     * On the search IME action it reloads and returns false so default editor handling continues;
     * every other action returns true and is treated as consumed.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the date-range filter popup, building it once; its date views are the state that
     * obtainFilter and the filter chips read.
     */
    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date,
                            R.id.rb_time_out, R.id.rb_time_in})
                    .bindClick(R.id.search_filter_start_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_start_date);
                        }
                    })
                    .bindClick(R.id.search_filter_end_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_end_date);
                        }
                    })
                    .bindClick(R.id.search_filter_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Validates the chosen range before applying it; any error shows a
                            // toast and leaves the popup open without reloading.
                            TextView startView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);

                            String startTxt = startView.getText().toString();
                            String endTxt = endView.getText().toString();
                            // A range needs both ends, so a lone start or lone end date is
                            // rejected.
                            if (TextUtils.isEmpty(startTxt) && !TextUtils.isEmpty(endTxt)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startTxt) && TextUtils.isEmpty(endTxt)) {
                                showError("请选择结束时间");
                                return;
                            }
                            // The comparison uses the numeric tags stored on the date views, not
                            // their display text.
                            if (!TextUtils.isEmpty(startTxt) && !TextUtils.isEmpty(endTxt)
                                    && Long.parseLong(startView.getTag().toString()) > Long.parseLong(endView.getTag().toString())) {
                                showError("开始时间不能大于结束时间");
                                return;
                            }

                            // Builds the chip label: with start "A" and end "B" it becomes "A-B";
                            // the single-ended forms "A-" and "-B" cannot be reached after the
                            // checks above, so the label is either empty or full.
                            String rangeTxt = "";
                            if (!TextUtils.isEmpty(startTxt)) {
                                rangeTxt += startTxt + "-";
                            }
                            if (!TextUtils.isEmpty(endTxt)) {
                                rangeTxt = (TextUtils.isEmpty(rangeTxt) ? "-" : rangeTxt) + endTxt;
                            }

                            // The chip list holds at most one range chip, and that chip keeps both
                            // date views as targets so removing it can clear them.
                            List<SearchFilterAdapter.SearchFilterItem> itemList = new ArrayList<>();
                            if (!TextUtils.isEmpty(rangeTxt)) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = rangeTxt;
                                item.targets = new ArrayList<>();
                                item.targets.add(startView);
                                item.targets.add(endView);

                                itemList.add(item);
                            }
                            // Only reachable when the filter button is visible, which happens only
                            // in the branch that created this adapter.
                            mSearchFilterListAdapter.setData(itemList);

                            mSearchFilterHelper.dismiss();

                            doLoad(true);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).setText("");
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).setText("");
                            ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out)).setChecked(false);
                            ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in)).setChecked(false);
                            mSearchFilterListAdapter.setData(null);

                            mSearchFilterHelper.dismiss();

                            doLoad(true);
                        }
                    })
                    .build();

            // The overdue radio buttons stay hidden, so on this screen they are only ever cleared
            // by reset, and obtainFilter then reports isOver as -1.
            mSearchFilterHelper.findViewById(R.id.rb_time_out).setVisibility(View.GONE);
            mSearchFilterHelper.findViewById(R.id.rb_time_in).setVisibility(View.GONE);
        }
        mSearchFilterHelper.show(layoutSearch, 2, 0,
                mSearchFilterListAdapter == null ? null: mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Only the keyword and the reset flag are passed; order and date range are not sent here and
     * are exposed through obtainFilter instead.
     */
    private void doLoad(boolean reset) {
        Editable editable = mSearchInput.getText();

        mCallback.refresh(editable.toString(), reset);
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";

        if (mSearchFilterHelper != null) {
            String startTxt = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            if (!TextUtils.isEmpty(startTxt)) {
                filter.startTime = startTxt;
            }
            String endTxt = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
            if (!TextUtils.isEmpty(endTxt)) {
                filter.endTime = endTxt;
            }
            RadioButton rbOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton rbIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            filter.isOver = rbIn.isChecked() ? 0 : rbOut.isChecked() ? 1 : -1;
        }
    }

    @Override
    protected void onInitView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.srl_refreshlayout);
        mInputButton = view.findViewById(R.id.tv_input);
        mRecyclerView = view.findViewById(R.id.rv_recyclerview);

        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);

        mSearchOrder = view.findViewById(R.id.search_order);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);

        // Both buttons share clickReset, which branches on the clicked view id.
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        view.findViewById(R.id.tv_input).setOnClickListener(view1 -> inputButtonClicked());
        mSearchInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            return onEditorAction(i);
        });
        view.findViewById(R.id.search_filter).setOnClickListener(view1 -> clickSearchFilter());


        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // compareVersion returning anything but -1 means the interface version is at least 5.1.3;
        // a missing version is treated as "0.0" and so falls into the older branch, as does any
        // platform type other than 1.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            // While the input has focus only the search button is shown; order and filter return
            // once focus leaves.
            mSearchInput.setOnFocusChangeListener((view1, haseFocus) -> {
                if (haseFocus) {
                    mSearchButton.setVisibility(View.VISIBLE);
                    mSearchOrder.setVisibility(View.GONE);
                    mSearchFilter.setVisibility(View.GONE);
                } else {
                    mSearchButton.setVisibility(View.GONE);
                    mSearchOrder.setVisibility(View.VISIBLE);
                    mSearchFilter.setVisibility(View.VISIBLE);
                }
            });

            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            // Clicking a chip removes it, and the views it targeted are handed to the popup helper
            // to reset before reloading. The helper is non-null here because chips are only
            // created by its confirm button.
            mSearchFilterListAdapter.setItemClickListener((view1, position) -> {
                List<View> items = mSearchFilterListAdapter.removeData(position);

                mSearchFilterHelper.reset(items);

                doLoad(true);
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            // Spacing is added on one side only, separating the horizontal chips.
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0,
                    0,
                    0,
                    getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);

        } else {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean haseFocus) {
                    if (haseFocus) {
                        mSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        mSearchButton.setVisibility(View.GONE);
                    }
                }
            });
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }

        // For platform type 1 below interface 5.1.1 the whole search bar is hidden; from 5.1.1 up
        // to, but not including, 5.1.3 only the keyword search is shown.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_input_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new FailurePartAdapter(mActivity);
        // isEmpty delegates to the inner adapter so the footer alone does not count as list data.
        // The header and footer bind methods are empty because the footer holder fills in its own
        // text.
        mAdapter = new HeaderAndFooterWrapper<FailurePartAdapter>(mActivity, adapter) {
            @Override
            public boolean isEmpty() {
                return getOrignalAdapter().isEmpty();
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
        // Pull-to-refresh asks the controller to reload using the current keyword.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mCallback.refreshLoad(mSearchInput.getText().toString()));
        // Both calls read mAdapter, so they must follow its creation above.
        createSwitchHelper();
        addLoadingFooter();
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list cannot scroll further down, so a next page may be needed.
                if (!recyclerView.canScrollVertically(1)) {// 手指不能向上滑动了
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.loadList(isLoadingMore);
                            }
                        }
                    } else {
                        // With paging disabled, the footer shows that no more data exists instead
                        // of starting a request.
                        setLoadMoreState(4);
                    }
                }
            }
        });
    }

    /**
     * Footer states: 1 prompts the user to pull up for more, 2 shows loading with a spinner, 3
     * shows a load failure, and 4 shows that no more data exists; any other value is ignored. The
     * null check covers calls made before onInitView creates the footer.
     */
    @Override
    public void setLoadMoreState(int state) {
        if (mFooterHolder == null) {
            return;
        }
        if (state == 3) {
            mFooterHolder.setText("加载失败");
            mFooterHolder.dismissProgressBar();
        } else if (state == 2) {
            mFooterHolder.setText("正在加载");
            mFooterHolder.showProgerssBar();
        } else if (state == 4) {
            mFooterHolder.setText("没有更多数据");
            mFooterHolder.dismissProgressBar();
        } else if (state == 1) {
            mFooterHolder.setText("上滑加载更多");
            mFooterHolder.dismissProgressBar();
        }
    }


    /**
     * Swaps the refresh layout's content between the loading, no-network, empty and data views;
     * tapping the empty view retries with the current keyword.
     */
    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshLoad(mSearchInput.getText().toString());
                    }
                })
                .create();
    }

    /**
     * The footer's click handler does nothing, and its touch handler returns false so touch events
     * pass through.
     */
    private void addLoadingFooter() {
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(),
                (v, position) -> {
                },
                (v, event) -> false);
        mAdapter.addFootView(mFooterHolder);
    }

    @Override
    protected void onLazyPopulate(boolean isFirst) {
        super.onLazyPopulate(isFirst);
    }

    @Override
    protected void onLazyTerminate() {
        // Stops any visible refresh spinner when the fragment stops being lazily active.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_failure_part;
    }

    /**
     * Also used by the filter popup for its validation messages, so it stops refreshing as well as
     * showing a toast.
     */
    @Override
    public void showError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(mActivity, msg);
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showProgress(boolean b, String msg) {
        mSwipeRefreshLayout.setRefreshing(b);
        super.showProgress(false, msg);
    }

    @Override
    public void refreshList(List<FailureBill> failureBills, boolean enablemore, boolean isTranslate) {
        int pageIndex = mCallback.getPagerIndex();
        adapter.setPageIndex(pageIndex);
        if (isTranslate) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mSwitcherHelper.updateData(failureBills);
        mSwipeRefreshLayout.setRefreshing(false);
        if (enablemore)
            setLoadMoreState(1);
        else
            setLoadMoreState(4);
        isLoadingMore = false;
        mEnableLoadMore = enablemore;
    }

    @Override
    public void showCancelConfirmDialog(int pkDeal) {
        // A cancel needs a non-empty reason; the text is read only when the dialog is an
        // AlertInputDialog, and an empty reason only shows a toast without calling the controller.
        UIHelper.showInputDialog(mActivity, "请输入撤销原因：", null, (dialog, which) -> {
            String cause = "";
            if (dialog instanceof AlertInputDialog) {
                cause = ((AlertInputDialog) dialog).getInputString();
            }

            if (TextUtils.isEmpty(cause)) {
                ToastUtil.showToast(mActivity, "撤销原因不能为空！");
            } else {
                mCallback.doCancelBill(pkDeal, cause);
            }
        }, null);
    }

    @Override
    public void showCloseConfirmDialog(int pkDeal) {
        UIHelper.showDialog(mActivity, null, "确认关闭吗？", (dialog, which) -> {
            mCallback.doCloseBill(pkDeal);
        }, null);
    }

    @Override
    public void showConfirmConfirmDialog(int pkDeal) {
        UIHelper.showDialog(mActivity, null, "是否确定验收", (dialog, which) -> mCallback.doConfirmBill(pkDeal), null);
    }

    public void inputButtonClicked() {
        mCallback.showFailureInput();
    }

    @Override
    public void showNoNetwork() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void setCallback(FailureListWithTabController.FailureListWithTabCallback callback) {
        mCallback = callback;
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
        mAdapter.getOrignalAdapter().setOnClickSubButtonListener(mCallback);
    }
}
