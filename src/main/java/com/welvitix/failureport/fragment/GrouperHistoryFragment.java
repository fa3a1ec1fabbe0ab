/*
 * Shows a lazily loaded list of history records and serves as the UI side of
 * GrouperFailureHisController, with a text search box and, when the login info allows it, a
 * date-range filter shown as removable chips. Every load goes through doLoad: search key, search
 * button, pull to refresh, empty-view tap, filter confirm or reset, chip removal and lazy
 * populate. doLoad reads the current input text and, once the filter popup exists, its start and
 * end date texts, and hands them to the callback. A SwitcherHelper over the swipe layout switches
 * among loading, empty, no-network and data views. The callback given to setCallback also becomes
 * the list adapter's item click listener.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.welvitix.failureport.adapter.GrouperHistoryAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.failureport.controller.GrouperFailureHisController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.UserDutyUtil;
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
 * setCallback uses mAdapter, so onInitView must already have run when the controller attaches its
 * callback.
 */
public class GrouperHistoryFragment extends BaseLazyFragment<GrouperFailureHisController.GrouperHisUi> implements GrouperFailureHisController.GrouperHisUi {
    RecyclerView groupHistoryList;
    SwipeRefreshLayout swipeRefreshLayout;

    // Items ///////////////////////////////////////////////////////////
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchFilter;
    /**
     * Built on the first filter tap and then reused, so chosen dates survive between shows; while
     * it is null, doLoad sends empty start and end times.
     */
    private SearchFilter mSearchFilterHelper;
    RecyclerView mSearchFilterList;
    /**
     * Created only when the date filter is supported; it stays null otherwise, and the show call
     * in clickSearchFilter checks for that.
     */
    SearchFilterAdapter mSearchFilterListAdapter;
    View layoutSearch;



    private SwitcherHelper mSwitcherHelper;
    private GrouperHistoryAdapter mAdapter;
    /**
     * Null until setCallback; the lazy populate, terminate and pull-to-refresh paths check it, but
     * doLoad does not.
     */
    private GrouperFailureHisController.GrouperHisCallback mCallBack;

    ///////////////////////////////////////////////////////////////////////////
    // 搜索
    ///////////////////////////////////////////////////////////////////////////
    protected void clickSearch(){
        // Hides the soft keyboard only when the input method is active.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            //隐藏软键盘
            imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(),0);
        }
        // The text is cleared before loading, so this reload runs with an empty keyword; moving
        // focus to layoutSearch fires the input's focus listener, which hides the search button
        // again.
        mSearchInput.setText("");
        layoutSearch.requestFocus();
        doLoad(false);
    }

    /**
     * Bound to the input's editor-action listener. The IME search key reloads with isFetchServer
     * true and returns false, so the event is not marked consumed; every other action returns
     * true.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        } else {
            return true;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 过滤
    ///////////////////////////////////////////////////////////////////////////

    protected void clickSearchFilter(){
        if(mSearchFilterHelper == null){
            // The popup holds the two date views; each date tap hands its view id to
            // bindClickSelectDate, which fills that view.
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_his_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date})
                    .bindClick(R.id.search_filter_start_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_start_date);
                        }
                    })
                    .bindClick(R.id.search_filter_end_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_end_date);
                        }
                    })
                    .bindClick(R.id.search_filter_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm reads the chosen dates back from the popup's own views, the
                            // same ones doLoad reads later.
                            TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startStr = start.getText().toString();
                            String endStr = end.getText().toString();

                            // A single chosen date is rejected with a toast and the popup stays
                            // open; only both dates or neither get past these checks.
                            if(TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)){
                                showError("请选择开始时间");
                                return;
                            }
                            if(!TextUtils.isEmpty(startStr) && TextUtils.isEmpty(endStr)){
                                showError("请选择结束时间");
                                return;
                            }
                            if(!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
                                // Each date view's tag holds a number; the two are parsed as longs
                                // and compared, and an earlier start than end is required.
                                long s = Long.parseLong(start.getTag().toString());
                                long e = Long.parseLong(end.getTag().toString());
                                if (s > e) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // Builds the chip label: start "S" and end "E" give "S-E"; with
                            // neither date the label stays empty.
                            String value = TextUtils.isEmpty(startStr) ? "" : startStr + '-';
                            if(!TextUtils.isEmpty(endStr)) {
                                value = (TextUtils.isEmpty(value) ? "-" : value) + endStr;
                            }
                            // An empty label leaves the chip list as it was, but the popup still
                            // closes and the list reloads.
                            if(!TextUtils.isEmpty(value)) {
                                List<SearchFilterAdapter.SearchFilterItem> items = new ArrayList<>(1);
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = value;
                                // The chip keeps both date views so that removing it can hand them
                                // to mSearchFilterHelper.reset.
                                item.targets = new ArrayList<>();
                                item.targets.add(start);
                                item.targets.add(end);
                                items.add(item);
                                mSearchFilterListAdapter.setData(items);
                            }
                            mSearchFilterHelper.dismiss();
                            doLoad(true);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reset clears both dates and all chips before reloading, so the next
                            // doLoad sends empty times.
                            TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            start.setText("");
                            end.setText("");
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(true);
                        }
                    })
                    .build();
        }
        // Shown relative to layoutSearch together with the views held by the chip adapter, or null
        // when there is no adapter.
        mSearchFilterHelper.show(layoutSearch,
                2,
                0,
                mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    ////////////////////////////////////////////////////////////////////////
    private void doLoad(boolean isFetchServer){
        // The keyword and dates are read fresh on every call, so any path that changes the input
        // or popup before calling this is reflected in the request.
        String content = mSearchInput.getText().toString();
        String startTime = "";
        String endTime = "";
        //说明可以选择时间
        if(mSearchFilterHelper != null){
            TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            startTime = start.getText().toString();
            endTime = end.getText().toString();
        }

        mCallBack.loadGrouperHisData(content, startTime, endTime, isFetchServer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grouphistory;
    }

    @Override
    protected void onLazyPopulate(boolean firstTime) {
        super.onLazyPopulate(firstTime);
        // Lazy population does nothing until a callback exists.
        if (mCallBack != null) {
            String content = mSearchInput.getText().toString();
            doLoad(false);
        }
    }

    @Override
    protected void onLazyTerminate() {
        // Any pending load is cancelled before the base class tears down.
        if (mCallBack != null) {
            mCallBack.cancelLoadGrouperHisData();
        }
        super.onLazyTerminate();
    }

    @Override
    public void setCallback(GrouperFailureHisController.GrouperHisCallback callback) {
        mCallBack = callback;
        mAdapter.setItemClickListener(callback);
    }

    @Override
    public void showError(String errorString) {
        // Besides the toast, restoreView leaves the loading view shown by showLoading.
        ToastUtil.showToast(mActivity, errorString);
        mSwitcherHelper.restoreView();
    }

    private void createSwitchHelper(){
        // The empty view's text depends on UserDutyUtil.isHeader: one message when it is true,
        // another when it is false.
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.view_empty, null);
        TextView text = empty.findViewById(R.id.empty_text);
        //是否是组长
        if(UserDutyUtil.isHeader()) {
            text.setText("没有历史数据");
        } else {
            text.setText("您不是组长");
        }

        // Needs both swipeRefreshLayout and mAdapter, so it must run after they are set in
        // onInitView.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view reloads with isFetchServer false.
                        String content = mSearchInput.getText().toString();
                        doLoad(false);
                    }
                }).create();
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
        // The search key on the keyboard is routed through onEditorAction.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        view.findViewById(R.id.search_text_button)
                .setOnClickListener(v -> {
                    clickSearch();
                });
        view.findViewById(R.id.search_filter)
                .setOnClickListener(v -> {
                    clickSearchFilter();
                });

        // The same login info decides two things below: whether the date filter exists, and
        // whether the search bar shows at all.
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        //平台类型为1且接口版本不低于5.1.3时支持时间过滤
        if(loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // With the filter enabled, focus swaps between the search button and the
                    // filter icon, so only one of them is visible at a time.
                    if(b) {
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
                public void onItemClickListener(View view, int i) {
                    // Only the confirm handler adds chips, so mSearchFilterHelper already exists
                    // here; resetting the removed chip's date views clears them before the reload.
                    List<View> views = mSearchFilterListAdapter.removeData(i);
                    mSearchFilterHelper.reset(views);
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b) {
                        mSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        mSearchButton.setVisibility(View.GONE);
                    }
                }
            });

            // Without the date filter, the filter icon and chip row stay hidden and
            // mSearchFilterListAdapter remains null.
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }
        //控制搜索是否显示 如果是 5.1.1之前的 就是不显示

        if(loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            // The search bar is hidden only for platform type 1 with an interface version below
            // 5.1.1; every other platform type always shows it.
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_group_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        groupHistoryList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Declares that adapter changes do not alter the RecyclerView's own size.
        groupHistoryList.setHasFixedSize(true);
        mAdapter = new GrouperHistoryAdapter(mActivity);
        groupHistoryList.setAdapter(mAdapter);
        groupHistoryList.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        createSwitchHelper();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe before the callback is set loads nothing.
                if (mCallBack != null) {
                    String content = mSearchInput.getText().toString();
                    doLoad(true);
                }
            }
        });
    }

    @Override
    public void refresh(List<HisWorknote> hisWorknoteList) {
        // SwitcherHelper feeds the list to the adapter and chooses between the data and empty
        // views.
        mSwitcherHelper.updateData(hisWorknoteList);
    }

    @Override
    public void showLoading() {
        // An empty list gets the full loading view; otherwise the rows stay visible under a
        // progress dialog.
        if(mAdapter.isEmpty()){
            mSwitcherHelper.showLoading();
        }else{
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        // Ends both kinds of loading indicator: the swipe spinner and the progress dialog.
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }


    @Override
    public String getParamCompCode() {
        Bundle bundle = getArguments();
        // Returns an empty string when there are no arguments or no "comp_code" key.
        return bundle != null && bundle.getString("comp_code") != null ? bundle.getString("comp_code") : "";
    }



}
