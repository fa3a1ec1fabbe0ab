/*
 * Shows a pull-to-refresh list of failure bills and sends every load request to a controller
 * callback, which answers through the UI methods at the end (loading, data, error, no network,
 * refresh done). The typed keyword and the start and end dates from a lazily built filter popup
 * are passed to that callback. Which search features appear depends on the stored login's platform
 * type and interface version. The empty, loading and no-network states are swapped by a
 * SwitcherHelper wrapped around the swipe layout. setCallback must run before any search or filter
 * action, because those loads call the callback without a null check.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.text.TextUtils;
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
import com.welvitix.failureport.adapter.FailureBillHisAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.controller.FailureBillHisController;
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

public class FailureBillHisFragment extends BaseLazyFragment<FailureBillHisController.FailureBillHisUi> implements FailureBillHisController.FailureBillHisUi {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    FailureBillHisAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;
    /**
     * Set only through setCallback; until then the refresh and lazy-load paths skip loading.
     */
    private FailureBillHisController.FailureBillHisCallback mCallBack;
    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;
    /**
     * Built on the first filter-icon tap and then reused, so the chosen dates persist between
     * openings. doLoad reads the dates straight from its views.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Holds the chips that show the active date filter. It stays null unless the login is on
     * platform type 1 with interface version 5.1.3 or later.
     */
    SearchFilterAdapter mSearchFilterListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.grouphistory;
    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_grouphistory);
        swipeRefreshLayout = view.findViewById(R.id.srl_history_refresh);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);
        view.findViewById(R.id.search_text_button).setOnClickListener(v -> clickSearch());
        view.findViewById(R.id.search_filter).setOnClickListener(v -> clickSearchFilter());
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // compareVersion returning -1 means the interface version is lower than 5.1.1, and a null
        // version counts as "0.0". So a platform type 1 login with no version hides the whole
        // search bar. Other platform types always show it.
        if (loginInfo.platformType == 1
                && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            // 5.1.1之前版本对此功能不支持
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_input_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FailureBillHisAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));

        createSwitchHelper();

        // The date filter needs platform type 1 and interface version 5.1.3 or later. With "5.1.2"
        // on platform 1, the search bar is visible but the filter icon and chip row stay hidden.
        if (loginInfo.platformType == 1
                && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // While the input has focus, the search button replaces the filter icon.
                    // Losing focus swaps them back.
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
                    // remove search filter item
                    List<View> removes = mSearchFilterListAdapter.removeData(position);
                    // The removed chip's target views are the two date fields, so reset clears
                    // them before the reload reads them.
                    mSearchFilterHelper.reset(removes);
                    // The list reloads quietly after a chip is removed, without a loading
                    // indicator.
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity,
                    LinearLayoutManager.HORIZONTAL, false));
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
                if (mCallBack != null) {
                    // A pull-to-refresh sends only the typed text, with empty start and end dates,
                    // even when a date filter is active.
                    mCallBack.loadHisList(mSearchInput.getText().toString(), "", "", true);
                }
            }
        });
    }

    private void createSwitchHelper() {
        // The switcher toggles between the adapter's list and the loading, no-network and empty
        // layouts inside the swipe layout. updateData and restoreView later choose which of these
        // is shown.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the empty view retries with the current text and empty dates,
                        // without the loading state.
                        mCallBack.loadHisList(mSearchInput.getText().toString(), "", "", false);
                    }
                })
                .create();
    }

    /**
     * The button clears the input rather than submitting it. After the keyboard is hidden, the
     * text is emptied and focus moves away, and the load then runs with no keyword but keeps any
     * chosen dates.
     */
    protected void clickSearch() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
        }

        mSearchInput.setText("");
        // 添加这句可防止edittext自动获取焦点
        layoutSearch.requestFocus();

        doLoad(false);
    }

    protected boolean onEditorAction(int actionId) {
        // 点击搜索按钮
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An IME search action loads with the indicator shown. Returning false leaves the
            // action unconsumed so the default editor handling still runs, and every other action
            // is consumed.
            doLoad(true);
            return false;
        }
        return true;
    }

    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            // The popup is built once here. Its start and end date views are the form views, and
            // each date view opens a date picker through bindClickSelectDate.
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
                            TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startDate = startDateView.getText().toString();
                            String endDate = endDateView.getText().toString();
                            // Dates must be given as a pair or not at all. When both are set, each
                            // view's tag is parsed as a long and the start must not exceed the
                            // end.
                            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                // showError here also restores the switcher view, not only the
                                // toast.
                                showError("请选择开始时间");
                                return;
                            } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                                showError("请选择结束时间");
                                return;
                            } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                if (Long.parseLong(startDateView.getTag().toString())
                                        > Long.parseLong(endDateView.getTag().toString()) ) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // The chip label is built as "start-end". With start S and end E this
                            // gives "S-E". The one-sided forms "S-" and "-E" cannot arise, because
                            // validation has already rejected them.
                            String showContent = TextUtils.isEmpty(startDate) ? "" : startDate + "-";
                            showContent = TextUtils.isEmpty(endDate) ? showContent :
                                    (TextUtils.isEmpty(showContent) ? "-" : showContent) + endDate;
                            // When both dates are empty, the chip list is not touched, and
                            // confirming still closes the popup and reloads.
                            if (!TextUtils.isEmpty(showContent)) {
                                // show one search filter item
                                List<SearchFilterAdapter.SearchFilterItem> datas = new ArrayList<>(1);
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = showContent;
                                item.targets = new ArrayList<>();
                                // Both date views become the chip's targets, so removing the chip
                                // later clears both dates together.
                                item.targets.add(startDateView);
                                item.targets.add(endDateView);
                                datas.add(item);
                                mSearchFilterListAdapter.setData(datas);
                            }
                            mSearchFilterHelper.dismiss();
                            doLoad(true);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            startDateView.setText("");
                            endDateView.setText("");
                            // Passing null empties the chip row. The cleared date views then make
                            // doLoad send empty dates.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(true);
                        }
                    })
                    .build();
        }

        // The popup is anchored to the search bar and given the current chip views, or null when
        // the filter adapter was never created.
        mSearchFilterHelper.show(layoutSearch, 2,
                0,
                mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    private void doLoad(boolean showLoading) {
        String content = mSearchInput.getText().toString();
        String startDate = "";
        String endDate = "";
        // Before the popup is first built there are no date fields, so empty strings are sent.
        if (mSearchFilterHelper != null) {
            startDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            endDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
        }
        // This has no null check on mCallBack, unlike the refresh and lazy paths.
        mCallBack.loadHisList(content, startDate, endDate, showLoading);
    }

    @Override
    public void setCallback(FailureBillHisController.FailureBillHisCallback callback) {
        mCallBack = callback;
        // The same callback object also receives list item clicks.
        mAdapter.setItemClickListener(callback);
    }

    @Override
    protected void onLazyPopulate(boolean savedInstanceState) {
        super.onLazyPopulate(savedInstanceState);
        if (mCallBack != null) {
            // The first lazy load runs without the loading state and sends only the current input
            // text.
            mCallBack.loadHisList(mSearchInput.getText().toString(), "", "", false);
        }
    }

    @Override
    protected void onLazyTerminate() {
        if (mCallBack != null) {
            // Pending loads are cancelled before the base class tears down, so no result arrives
            // for a fragment that is no longer shown.
            mCallBack.cancelLoadHisList();
        }
        super.onLazyTerminate();
    }

    @Override
    public void showError(String string) {
        ToastUtil.showToast(mActivity, string);
        // restoreView runs after every error, whether it comes from the controller or from the
        // filter popup's own checks.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void refresh(List<FailureBill> datas) {
        mSwitcherHelper.updateData(datas);
    }

    @Override
    public void showLoading() {
        // An empty list gets the full-page loading layout. Otherwise a progress indicator is shown
        // so the current rows stay visible.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        // Both the swipe spinner and the progress indicator are stopped, because either one may
        // have been started.
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false,null);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }
}
