/*
 * Shows the worker's history of work notes in a lazily loaded list and serves as the WorknoteHisUi
 * view of a WorknoteHisController. doLoad gathers the search text and an optional start and end
 * date, picked in a SearchFilter popup, and passes them to loadWorknoteHisData. The chosen date
 * range is shown as a removable chip in a horizontal SearchFilterAdapter list. The login's
 * platformType and interface version decide what appears: below 5.1.1 the search bar is hidden,
 * and from 5.1.2 the date filter is offered. onLazyPopulate starts a load and onLazyTerminate
 * cancels it.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.adapter.WorkerHistoryAdapter;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.failureport.controller.WorknoteHisController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修任务历史
 */
public class WorkerHistoryFragment extends BaseLazyFragment<WorknoteHisController.WorknoteHisUi> implements WorknoteHisController.WorknoteHisUi {
    RecyclerView groupHistoryList;

    SwipeRefreshLayout swipeRefreshLayout;
    View layoutSearch;

    /**
     * Set by setCallback; doLoad uses it without a null check, so loads must not start before it
     * is set.
     */
    private WorknoteHisController.WorknoteHisCallback mCallBack;
    private WorkerHistoryAdapter mAdapter;

    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;
    /**
     * Created only when the date filter is enabled in onInitView, and null otherwise.
     */
    SearchFilterAdapter mSearchFilterListAdapter;

    private SwitcherHelper mSwitcherHelper;

    /**
     * Built on the first tap of the filter icon. Until then doLoad sends empty start and end
     * dates.
     */
    private SearchFilter mSearchFilterHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.worknote_history;
    }

    @Override
    protected void onInitView(View view) {
        groupHistoryList = view.findViewById(R.id.rv_grouphistory);
        swipeRefreshLayout = view.findViewById(R.id.srl_history_refresh);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);


        view.findViewById(R.id.search_text_button).setOnClickListener(v -> {
            clickSearch();
        });

        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));

        view.findViewById(R.id.search_filter).setOnClickListener(v -> {
            clickSearchFilter();
        });

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // A missing interface version counts as "0.0", so on platformType 1 it hides the search
        // bar, just as any version that compareVersion reports as lower than 5.1.1 does.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);

        } else {
            mSearchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);

        }

        // 问题列表
        groupHistoryList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        groupHistoryList.setHasFixedSize(true);
        mAdapter = new WorkerHistoryAdapter(mActivity);
        groupHistoryList.setAdapter(mAdapter);
        groupHistoryList.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));

        // Must run after mAdapter is assigned, because the switcher binds that adapter as its data
        // source.
        createSwitchHelper();

        // A result other than -1 means the version is 5.1.2 or higher. In that case focus swaps
        // the search button and the filter icon, so only one of them shows at a time.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mSearchButton.setVisibility(View.VISIBLE);
                        mSearchFilter.setVisibility(View.GONE);
                    } else {
                        mSearchButton.setVisibility(View.GONE);
                        mSearchFilter.setVisibility(View.VISIBLE);
                    }
                }
            });

            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);

            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Removing a chip returns the date views it covered. reset clears them, so the
                    // next doLoad no longer sends those dates.
                    List<View> views = mSearchFilterListAdapter.removeData(position);

                    mSearchFilterHelper.reset(views);
                    doLoad(false);
                }
            });

            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        mSearchButton.setVisibility(View.GONE);
                    }
                }
            });

            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull does nothing until a callback exists, because doLoad calls it directly.
                if (mCallBack != null) {
                    doLoad(true);
                }
            }
        });
    }

    protected void clickSearch() {
        // Hides the keyboard, clears the search text and moves focus to the search layout, which
        // hides the button through the focus listener. It then loads with empty text and any
        // chosen dates.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0); //强制隐藏键盘
        }
        mSearchInput.setText("");
        layoutSearch.requestFocus();
        doLoad(false);
    }

    /**
     * Only the keyboard's search action starts a load, as a refresh. That action returns false, so
     * its default handling still runs, and every other action returns true and is reported as
     * handled.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        } else {
            return true;
        }
    }

    protected void clickSearchFilter() {
        // The popup and its click bindings are built once, and later taps reuse the same instance
        // and the dates it holds.
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_his_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date})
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
                            TextView mStartDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView mEndDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startDate = mStartDateView.getText().toString();
                            String endDate = mEndDateView.getText().toString();

                            // The dates are checked in order: an end without a start, a start
                            // without an end, and then a start later than the end each show an
                            // error and keep the popup open.
                            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                showError("请选择开始时间");
                                return;
                            }

                            if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                // The date views' tags must hold numeric strings; these are
                                // compared rather than the displayed text.
                                long start = Long.parseLong(mStartDateView.getTag().toString());
                                long end = Long.parseLong(mEndDateView.getTag().toString());
                                if (start > end) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // The chip label depends on which dates are set: both give
                            // "start-end", a start alone gives "start-" and an end alone gives
                            // "-end". For example, A and B give "A-B".
                            String filter = "";
                            if (!TextUtils.isEmpty(startDate)) {
                                filter += startDate + "-";
                            }

                            if (!TextUtils.isEmpty(endDate)) {
                                filter += (TextUtils.isEmpty(filter) ? "-" : "") + endDate;
                            }
                            if (!TextUtils.isEmpty(filter)) {
                                // The single chip targets both date views, so removing it clears
                                // the start and the end together.
                                List<SearchFilterAdapter.SearchFilterItem> items = new ArrayList<>(1);
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = filter;
                                item.targets = new ArrayList<>();
                                item.targets.add(mStartDateView);
                                item.targets.add(mEndDateView);
                                items.add(item);
                                mSearchFilterListAdapter.setData(items);
                            }

                            // The popup closes and the list reloads as a refresh, even when no
                            // date was chosen.
                            mSearchFilterHelper.dismiss();
                            doLoad(true);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView mStartDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView mEndDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            mStartDateView.setText("");
                            mEndDateView.setText("");
                            // Reset empties both date views and removes the chip before it
                            // reloads.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(true);
                        }
                    })
                    .build();
        }
        // The views covered by the current chips are passed along, or null when no chip adapter
        // exists.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Dates are read from the popup's text views, not their tags, so whatever is displayed is what
     * gets sent.
     */
    private void doLoad(boolean isRefresh) {
        String input = mSearchInput.getText().toString();

        String startDate = "";
        String endDate = "";
        if (mSearchFilterHelper != null) {
            TextView mStartDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            TextView mEndDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            startDate = mStartDateView.getText().toString();
            endDate = mEndDateView.getText().toString();

        }
        mCallBack.loadWorknoteHisData(input, startDate, endDate, isRefresh);
    }

    @Override
    protected void onLazyPopulate(boolean show) {
        super.onLazyPopulate(show);
        doLoad(false);
    }

    @Override
    protected void onLazyTerminate() {
        // The pending history load is cancelled before the base class tears down.
        mCallBack.cancelLoadWorkenoteHisData();
        super.onLazyTerminate();
    }

    @Override
    public void refresh(List<HisWorknote> items) {
        mSwitcherHelper.updateData(items);
    }

    @Override
    public void setCallback(WorknoteHisController.WorknoteHisCallback callback) {
        mCallBack = callback;
        // The callback also handles item clicks, so this must run after onInitView has created
        // mAdapter.
        mAdapter.setItemClickListener(callback);
    }

    @Override
    public void showLoading() {
        // With no items, the full-page loading layout is shown; otherwise a base-class progress
        // dialog keeps the list visible.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        // Stops both the pull spinner and the progress dialog that showLoading may have opened.
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    private void createSwitchHelper() {
        // Tapping the empty view reloads as a non-refresh load with the current search and dates.
        mSwitcherHelper = (new SwitcherHelper.Builder(swipeRefreshLayout))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLoad(false);
                    }
                })
                .create();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
        // After the toast, the switcher puts back the view it showed before, so no error page
        // replaces the list.
        mSwitcherHelper.restoreView();
    }
}
