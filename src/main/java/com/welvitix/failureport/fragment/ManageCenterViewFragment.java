/*
 * Lists transferred failure bills and lets the user search, flip the sort order and apply a date
 * range or overdue filter before reloading. Every reload calls the ManageCenterCallBack's refresh
 * with the current keyword and TRANSFER_WO_YES. The callback reads the remaining criteria back
 * through obtainFilter, so the search views, the popup views and isOrderDesc hold the filter
 * state. Which search controls exist depends on the logged-in platform type and interface version,
 * checked in onInitView and onLazyPopulate. onInitView must run before setCallback, which wires
 * the adapter, and the callback must be set before any reload the user triggers.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.MainDrawerActivity;
import com.welvitix.failureport.ManageCenterDetailActivity;
import com.welvitix.failureport.ManageCenterListActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ManageCenterViewListAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter.SearchFilterItem;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.ManageCenterListCombineCtrl;
import com.welvitix.failureport.controller.ManageCenterListController;
import com.welvitix.failureport.controller.ManageCenterListController.ManageCenterCallBack;
import com.welvitix.failureport.controller.ManageCenterListController.ManagerCenterHadDispatchUi;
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

public class ManageCenterViewFragment extends BaseLazyFragment<ManagerCenterHadDispatchUi> implements ManagerCenterHadDispatchUi{

    //加载列表rv
    RecyclerView mRecyclerView;

    //下来刷新
    SwipeRefreshLayout swipeRefreshLayout;

    //适配器
    ManageCenterViewListAdapter mAdapter;
    //逻辑接口
    private ManageCenterCallBack mCallback;

    //切换器
    SwitcherHelper mSwitcherHelper;

    // 搜索
    View layoutSearch;
    EditText mSearchInput; //输入框
    TextView mSearchButton;
    ImageView mSearchOrder; //排序方式
    /**
     * True means descending. obtainFilter turns it into "desc" or "asc", and the order icon
     * toggles it.
     */
    private boolean isOrderDesc = true;
    ImageView mSearchFilter; //搜索过滤按钮
    private SearchFilter mSearchFilterHelper; //搜索弹窗
    RecyclerView mSearchFilterList;
    SearchFilterAdapter mSearchFilterListAdapter; // 已过滤条件列表
    /**
     * Empty means no hospital is chosen. onLazyPopulate reports that with a toast instead of
     * sending it, while reloadData sends it as it is.
     */
    private String compCode ="";

    protected void clickSearch() {
        String keyword = mSearchInput.getText().toString();
        // Unlike doLoad, this skips the reload when no callback has been set yet.
        if(null!=mCallback){
            mCallback.refresh(keyword,false,ManageCenterListController.TRANSFER_WO_YES);
        }
    }

    protected void clickReset(View v) {
        // Hides the soft keyboard first, for both buttons that route here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
        }

        if (v.getId() == R.id.search_text_button) {
            mSearchInput.setText("");
            // Moving focus off the input fires its focus listener. That hides the search button
            // and, in the gated branch of onInitView, brings back the order and filter icons.
            layoutSearch.requestFocus();
            doLoad(false);
        } else if (v.getId() == R.id.search_order) {
            // Only the flag and the icon change here. The new order reaches the request through
            // obtainFilter.
            isOrderDesc = !isOrderDesc;
            if (isOrderDesc) {
                mSearchOrder.setImageResource(R.drawable.ic_order_desc);
            } else {
                mSearchOrder.setImageResource(R.drawable.ic_order_asc);
            }
            doLoad(false);
        }
    }

    protected boolean onEditorAction(int actionId) {
        // Returning false for the search action leaves the event unconsumed, so the editor's
        // default handling still runs. Any other action returns true and is swallowed without
        // loading. The search reload passes true, as pull-to-refresh does.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    protected void clickSearchFilter() {
        // The popup is built once and kept. Its date texts and radio states therefore persist
        // between openings and stay readable by obtainFilter and the reset path.
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{
                            R.id.search_filter_start_date,
                            R.id.search_filter_end_date,
                            R.id.rb_time_out,
                            R.id.rb_time_in
                    })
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
                            TextView tvStartTime = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView tvEndTime = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startTime = tvStartTime.getText().toString();
                            String endTime = tvEndTime.getText().toString();
                            // Exactly one date set is rejected with a toast; setting both dates or
                            // neither passes.
                            if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                // Order is checked on the view tags parsed as longs rather than on
                                // the shown text, so both tags must hold numeric strings when both
                                // dates are set.
                                if (Long.parseLong(tvStartTime.getTag().toString())
                                        > Long.parseLong(tvEndTime.getTag().toString())) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // Builds the chip label. Start S and end E give "S-E", only S gives
                            // "S-", and only E gives "-E". Neither gives an empty label and no
                            // time chip.
                            String timeText = TextUtils.isEmpty(startTime) ? "" : startTime + "-";
                            if (!TextUtils.isEmpty(endTime)) {
                                timeText = (TextUtils.isEmpty(timeText) ? "-" : timeText) + endTime;
                            }

                            RadioButton rbTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton rbTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);

                            List<SearchFilterItem> data = new ArrayList<>();

                            // Each chip keeps the views it came from as targets, so removing it
                            // can clear exactly those controls. At most three chips result: in
                            // time, timed out and the date range.
                            if (rbTimeIn.isChecked()) {
                                SearchFilterItem item = new SearchFilterItem();
                                item.value = "未超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(rbTimeIn);
                                data.add(item);
                            }
                            if (rbTimeOut.isChecked()) {
                                SearchFilterItem item = new SearchFilterItem();
                                item.value = "已超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(rbTimeOut);
                                data.add(item);
                            }
                            if (!TextUtils.isEmpty(timeText)) {
                                SearchFilterItem item = new SearchFilterItem();
                                item.value = timeText;
                                item.targets = new ArrayList<>();
                                item.targets.add(tvStartTime);
                                item.targets.add(tvEndTime);
                                data.add(item);
                            }

                            // The new chips replace the previous set wholesale, then the popup
                            // closes and the list reloads with the new criteria.
                            mSearchFilterListAdapter.setData(data);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView tvStartTime = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView tvEndTime = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            // Clearing the texts and radios matters because obtainFilter reads
                            // these very views on the next load.
                            tvStartTime.setText("");
                            tvEndTime.setText("");

                            RadioButton rbTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton rbTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            rbTimeOut.setChecked(false);
                            rbTimeIn.setChecked(false);

                            // Passing null clears every chip.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    }).build();
        }

        // Passes the chip adapter's views, or null when onInitView never created the chip adapter.
        mSearchFilterHelper.show(layoutSearch, 2, 0,
                mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());

    }

    /**
     * Always reloads the transferred bills, keeping the current keyword.
     */
    private void doLoad(boolean isFirst) {
        String keyword = mSearchInput.getText().toString();
        mCallback.refresh(keyword, isFirst,ManageCenterListController.TRANSFER_WO_YES);
    }



    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // Resetting first keeps criteria the user has cleared from carrying over from an earlier
        // request.
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";

        // Dates and overdue status come only from the popup. Before it is first opened, they stay
        // at whatever reset leaves.
        if (mSearchFilterHelper != null) {
            String startTime = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                filter.startTime = startTime;
            }

            String endTime = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
            if (!TextUtils.isEmpty(endTime)) {
                filter.endTime = endTime;
            }

            RadioButton rbTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton rbTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);

            // In time wins if both radios are checked. In time gives 0, timed out gives 1, and
            // neither gives -1.
            filter.isOver = rbTimeIn.isChecked() ? 0 : (rbTimeOut.isChecked() ? 1 : -1);
        }
    }

    @Override
    protected void onInitView(View view) {
        //加载刷新
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        //加载列表
        mRecyclerView = (RecyclerView) view.findViewById(R.id.manage_center_list);

        //搜索
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchButton = (TextView) view.findViewById(R.id.search_text_button);
        // 排序方式
        mSearchOrder = (ImageView) view.findViewById(R.id.search_order);

        mSearchFilter = (ImageView) view.findViewById(R.id.search_filter);

        mSearchFilterList = view.findViewById(R.id.search_filter_list);


        mSearchInput.setOnEditorActionListener((v, actionId, event) -> ManageCenterViewFragment.this.onEditorAction(actionId));
        // The search text button and the order icon share clickReset, which branches on the
        // clicked view's id.
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_filter).setOnClickListener((v) -> clickSearchFilter());

        Log.i("View", "onInitView: " + view.toString());

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // Order and filter controls are set up only for platformType 1 when compareVersion does
        // not report interfaceVersion below "5.1.3"; a missing version counts as "0.0". Everyone
        // else takes the plain branch below, where mSearchFilterListAdapter stays null.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"),
                "5.1.3") != -1) {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // While the input has focus, the search button replaces the order and filter
                    // icons; losing focus swaps them back.
                    if (hasFocus) {
                        mSearchButton.setVisibility(View.VISIBLE);
                        mSearchOrder.setVisibility(View.GONE);
                        mSearchFilter.setVisibility(View.GONE);
                    } else {
                        mSearchButton.setVisibility(View.GONE);
                        mSearchOrder.setVisibility(View.VISIBLE);
                        mSearchFilter.setVisibility(View.VISIBLE);
                    }
                }
            });


            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Tapping a chip removes it and returns the views it stood for. The popup then
                    // clears those views before the list reloads, so the chips and the popup stay
                    // in step.
                    List<View> views = mSearchFilterListAdapter.removeData(position);
                    mSearchFilterHelper.reset(views);
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);

        } else {
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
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

        // The whole search bar is hidden for platformType 1 below "5.1.1"; other platform types
        // always see it. For example, platformType 1 with no version reads as "0.0" and loses the
        // bar. Version "5.1.2" keeps the bar but gets no order or filter controls.
        if(loginInfo.platformType == 1
                && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"),
                "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        }else {
            mSearchInput.setHint(R.string.search_hint_manager_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        View bottomButtons = view.findViewById(R.id.ll_bottom_buttons);
        // The shared layout's bottom buttons are never shown here.
        bottomButtons.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

       // The adapter must exist before setCallback attaches the callback as its flow and item
       // click listener.
       mAdapter = new ManageCenterViewListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity,R.dimen.list_divider_height_fat_15dp));

        //下来刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh passes true for the second argument, as the IME search does.
            @Override
            public void onRefresh() {
                String keyword = mSearchInput.getText().toString();
                mCallback.refresh(keyword,true,ManageCenterListController.TRANSFER_WO_YES);
            }
        });

        // Tapping the empty view reloads with the current keyword and false, the same as the
        // initial lazy load.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String keyword = mSearchInput.getText().toString();
                        mCallback.refresh(keyword,false,ManageCenterListController.TRANSFER_WO_YES);
                    }
                })
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .create();
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    @Override
    protected void onLazyPopulate(boolean firstVisible) {
        super.onLazyPopulate(firstVisible);
        // Loads only the first time the fragment becomes visible, and only if a callback is
        // attached by then.
        if (firstVisible) {
            if (null!=mCallback) {
                LoginInfo loginInfo = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getLoginInfo();
                // For platformType 1 from "5.2.2" on, the hospital code is required. An empty one
                // shows an error toast, and the list is then loaded without setting the code.
                if(loginInfo.platformType == 1
                        && com.welvitix.libs.utils.VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"),
                        "5.2.2") != -1) {
                    if(compCode.equals("")){
                        showError("未选择医院");
                    }else{
                        mCallback.setParamCompCode(compCode);
                    }
                }
                loadWorkNoteList();
            }
        }
    }

    private void loadWorkNoteList() {
        String keyword = mSearchInput.getText().toString();
        mCallback.refresh(keyword,false,ManageCenterListController.TRANSFER_WO_YES);
    }

    /**
     * Sends compCode without the version check or the empty check done on first show, then
     * reloads.
     */
    public void reloadData() {
        if (null!=mCallback) {
            mCallback.setParamCompCode(compCode);
            loadWorkNoteList();
        }

    }
    @Override
    protected void onLazyTerminate() {
        // Stops the pull-to-refresh spinner when the fragment leaves view.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void setCallback(ManageCenterCallBack callback) {
        mCallback = callback;
        // Needs mAdapter from onInitView; the callback also becomes the adapter's flow and item
        // click listener.
        mAdapter.setOnViewFlowListener(mCallback);
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mActivity,error);
        // Besides the toast, stops the spinner and has the switcher restore its content view.
        swipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.restoreView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_center;
    }



    @Override
    public void refresh(List<FailureBill> data) {
        mSwitcherHelper.updateData(data);
    }

    @Override
    public void showLoading() {
        // An empty list shows the full-area loading layout. With rows present, the base progress
        // indicator appears over them instead, and dismissRefresh hides it.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void toShowFailureBillDetail(long failureBillId) {

        ManageCenterDetailActivity.launch(mActivity,failureBillId);
    }

    @Override
    protected Controller getController() {
        // The controller comes from the host activity. For the drawer activity it is that
        // activity's list view controller; for ManageCenterListActivity it is the list view
        // controller inside its combined controller. Any other host falls back to the base class.
        if (mActivity instanceof MainDrawerActivity) {
            return ((MainDrawerActivity)mActivity).getController().getManageCenterListViewController();
        } else if (mActivity instanceof ManageCenterListActivity) {
            return ((ManageCenterListCombineCtrl)((ManageCenterListActivity)mActivity).mController).getManageCenterListViewController();
        } else {
            return super.getController();
        }
    }

}
