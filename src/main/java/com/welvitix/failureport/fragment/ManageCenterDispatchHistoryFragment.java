/*
 * Shows a manager's dispatch history of failure bills, with a keyword search and, on newer
 * interfaces, a date-range filter shown as removable chips. Every user action funnels into
 * loadHisData on the controller callback: the keyboard search key, the search button, filter
 * confirm or reset, removing a chip, pull-to-refresh and tapping the empty view. The controller
 * then drives the screen back through refresh, showLoading, showError, dismissRefresh and
 * showNoNetWork. setCallback writes into the adapter created in onInitView, so it must run after
 * onInitView. The SwitcherHelper swaps the refresh layout between loading, empty, no-network and
 * data views.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ManageCenterDispatchHistoryAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.controller.ManageCenterHisController;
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

public class ManageCenterDispatchHistoryFragment
        extends BaseFragment<ManageCenterHisController.ManageCenterHisUi>
        implements ManageCenterHisController.ManageCenterHisUi{

    /**
     * Bill list adapter; it is also the switcher's data adapter, and its emptiness decides which
     * loading indicator showLoading uses.
     */
    private ManageCenterDispatchHistoryAdapter mAdapter;

    private SwitcherHelper mSwitcherHelper;

    /**
     * Null until setCallback runs; only the pull-to-refresh listener checks it, so the other load
     * paths need it set first.
     */
    private ManageCenterHisController.ManageCenterHisCallback mCallBack;

    RecyclerView groupHistoryList;

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView mSearchFilterList;
    ImageView mSearchFilter;
    EditText mSearchInput;
    TextView mSearchButton;
    /**
     * Adapter for the active filter chips; it stays null when the filter UI is not enabled in
     * onInitView.
     */
    SearchFilterAdapter mSearchFilterListAdapter;
    View layoutSearch;
    /**
     * Popup built on the first filter click and then reused; until it exists doLoad sends empty
     * start and end dates.
     */
    private SearchFilter mSearchFilterHelper;

    /**
     * Returns false after starting a validated load for the search action, and true for any other
     * action.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Acts as a clear-search: it hides the keyboard if active, empties the keyword, moves focus
     * off the input, then reloads without validation.
     */
    protected void clickSearch() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getView()
                    .getApplicationWindowToken(), 0);
        }
        mSearchInput.setText("");
        layoutSearch.requestFocus();
        doLoad(false);
    }

    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_his_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date})
                    .bindClick(R.id.search_filter_start_date, view -> mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_start_date))
                    .bindClick(R.id.search_filter_end_date, view -> mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_end_date))
                    .bindClick(R.id.search_filter_confirm, view -> {
                        // Confirm accepts either both dates or neither; a one-sided range is
                        // rejected with a toast and the popup stays open.
                        TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                        TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                        String startDate = startDateView.getText().toString();
                        String endDate = endDateView.getText().toString();
                        if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            showError("请选择开始时间");
                            return;
                        }
                        if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                            showError("请选择结束时间");
                            return;
                        }
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            // Compares the views' tags rather than their text, so the tags must
                            // hold numeric strings whenever a date is shown.
                            if (Long.parseLong(startDateView.getTag().toString()) > Long.parseLong(endDateView.getTag().toString())) {
                                showError("开始时间不能大于结束时间");
                                return;
                            }
                        }

                        // After the checks above, both dates are set or both are empty. With start
                        // A and end B the label becomes "A-B"; the "-" prefix branch would only
                        // matter for an end-only range, which is already rejected.
                        String text = "";
                        if (!TextUtils.isEmpty(startDate)) {
                            text = startDate + "-";
                        }
                        if (!TextUtils.isEmpty(endDate)) {
                            text = (TextUtils.isEmpty(text) ? "-" : text) + endDate;
                        }
                        // With no dates chosen the chip list is left unchanged; otherwise it is
                        // replaced by a single chip.
                        if (!TextUtils.isEmpty(text)) {
                            List<SearchFilterAdapter.SearchFilterItem> datas = new ArrayList<>(1);
                            SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                            item.value = text;
                            item.targets = new ArrayList<>();
                            // The chip keeps both date views so that removing it can hand them to
                            // the filter's reset.
                            item.targets.add(startDateView);
                            item.targets.add(endDateView);
                            datas.add(item);
                            mSearchFilterListAdapter.setData(datas);
                        }
                        mSearchFilterHelper.dismiss();
                        doLoad(true);
                    })
                    .bindClick(R.id.search_filter_reset, view -> {
                        // Reset clears both dates and all chips, closes the popup and reloads with
                        // validation.
                        TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                        TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                        startDateView.setText("");
                        endDateView.setText("");
                        mSearchFilterListAdapter.setData(null);
                        mSearchFilterHelper.dismiss();
                        doLoad(true);
                    })
                    .build();

        }
        // Passes the current chips' views to show, or null when no chip adapter exists.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Collects the keyword and the popup's date texts; the validate flag is passed through
     * unchanged to the controller.
     */
    private void doLoad(boolean validate) {
        String keyword = mSearchInput.getText().toString();
        String startDate = "";
        String endDate = "";
        if (mSearchFilterHelper != null) {
            startDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            endDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
        }
        mCallBack.loadHisData(keyword, startDate, endDate, validate);
    }

    @Override
    public void onInitView(View view) {
        groupHistoryList = (RecyclerView) view.findViewById(R.id.rv_grouphistory);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_history_refresh);

        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchButton = (TextView) view.findViewById(R.id.search_text_button);
        mSearchFilter = (ImageView) view.findViewById(R.id.search_filter);
        mSearchFilterList = (RecyclerView) view.findViewById(R.id.search_filter_list);
        // The lambda discards the view and event and only forwards the action id.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        view.findViewById(R.id.search_text_button).setOnClickListener(v -> clickSearch());
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // The filter icon and chips are enabled only for platform type 1 when compareVersion does
        // not return -1 against "5.1.3"; a missing interface version counts as "0.0".
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // While the input has focus the search button replaces the filter icon, and
                    // leaving focus swaps them back.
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
                    // removeData returns the views tied to the removed chip; they are reset in the
                    // popup before reloading, so the next load sends no dates.
                    List<View> resetViews = mSearchFilterListAdapter.removeData(position);
                    mSearchFilterHelper.reset(resetViews);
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
            // Without the filter the popup is never built, so doLoad always sends empty dates.
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }

        // The whole search bar is hidden only for platform type 1 below "5.1.1"; every other
        // platform type always shows it with the manager hint.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_manager_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }


        groupHistoryList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        groupHistoryList.setHasFixedSize(true);
        mAdapter = new ManageCenterDispatchHistoryAdapter(mActivity);
        groupHistoryList.setAdapter(mAdapter);
        groupHistoryList.addItemDecoration(SimpleItemDecoration.create
                (mActivity, R.dimen.list_divider_height_fatter));
        // Must follow the adapter creation because the builder registers mAdapter as its data
        // adapter.
        createSwitchHelper();
        //初始化下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the keyword but sends empty dates, ignoring any active
                // date chip, and loads with validation.
                if (mCallBack != null){
                    String filterTxt = mSearchInput.getText().toString();
                    mCallBack.loadHisData(filterTxt,"","",true);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.grouphistory;
    }

    private void createSwitchHelper() {
        // Wraps swipeRefreshLayout so that loading, no-network and empty layouts can replace the
        // list.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view reloads by keyword only, with no dates and no
                        // validation.
                        String filterTxt = mSearchInput.getText().toString();
                        mCallBack.loadHisData(filterTxt,"","",false);
                    }
                }).create();
    }

    @Override
    public void setCallback(ManageCenterHisController.ManageCenterHisCallback callback) {
        mCallBack = callback;
        // Item clicks in the bill list go straight to the controller callback.
        mAdapter.setItemClickListener(mCallBack);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(mActivity, errorMsg);
        // After the toast, the switcher restores its previous view so a loading layout does not
        // stay on screen.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void refresh(List<FailureBill> datas) {
        mSwitcherHelper.updateData(datas);
    }

    @Override
    public void showLoading() {
        // The first load shows the full-screen loading layout; later loads keep the list visible
        // and show a progress dialog instead.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        // Ends both the pull-to-refresh spinner and the progress dialog, whichever one is showing.
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetWork() {
        //无网，需要展示无网布局
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public String getParamCompCode() {
        Bundle bundle = getArguments();
        // Reads the "compCode" argument, falling back to an empty string when there are no
        // arguments or the key is absent.
        return bundle != null && bundle.getString("compCode") != null ? bundle.getString("compCode") : "";
    }
}
