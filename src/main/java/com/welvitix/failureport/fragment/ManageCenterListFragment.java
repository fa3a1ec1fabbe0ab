/*
 * Shows a pull-to-refresh list of failure bills that can be checked and dispatched, with a keyword
 * search box and, on newer server interfaces, a sort order and a popup filter for date range and
 * timeout state. Every load goes through mCallback.refresh with the current keyword and
 * TRANSFER_WO_NO. The rest of the query is read back through obtainFilter, which takes the
 * keyword, the order and the popup state from this fragment's views. The controller answers
 * through refresh, showLoading, dismissRefresh, showNoNetWork and showError, while mSwitcherHelper
 * swaps the content area between loading, empty, no-network and data views. setCallback must run
 * after onInitView, because it wires the callback into mAdapter.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.MainDrawerActivity;
import com.welvitix.failureport.ManageCenterDetailActivity;
import com.welvitix.failureport.ManageCenterListActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ManageCenterListAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.ManageCenterListCombineCtrl;
import com.welvitix.failureport.controller.ManageCenterListController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级派发页面主要逻辑实现
 */
public class ManageCenterListFragment extends BaseLazyFragment<ManageCenterListController.ManageCenterUi> implements ManageCenterListController.ManageCenterDispatchUi {
    private static final String TAG = "ManageCenterListFragment";
    View layoutSearch;

    RecyclerView mRecyclerView;

    TextView mBtnDispatch;

    TextView mSelectAll;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;

    /**
     * Mirrors whether every row is checked; it is set both by the select-all label and by the
     * adapter's check listener.
     */
    boolean isSelectAll = false;
    /**
     * Sort direction that obtainFilter sends as desc or asc; it starts descending and flips on
     * each tap of the order icon.
     */
    private boolean isOrderDesc = true;

    private ManageCenterListAdapter mAdapter;
    private ManageCenterListController.ManageCenterCallBack mCallback;
    /**
     * Checkbox images for the select-all label; their bounds are set in onAttach because
     * setCompoundDrawables draws each drawable with its own bounds.
     */
    private Drawable CHECK_NONE;
    private Drawable CHECK_ALL;
    /**
     * Switches the content area among the loading, empty, no-network and list views, and feeds
     * loaded data to mAdapter.
     */
    private SwitcherHelper<List<FailureBill>> mSwitcherHelper;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sends the current keyword as a plain search for the untransferred bills.
     */
    protected void clickSearch() {
        String keyWord = mSearchInput.getText().toString();
        // Unlike doLoad, this checks mCallback for null, so a tap before setCallback does nothing.
        if (mCallback != null) {
            mCallback.refresh(keyWord, false, ManageCenterListController.TRANSFER_WO_NO);
        }
    }

    /**
     * Shared click handler for the search button and the order icon, branching on the view id.
     */
    protected void clickReset(View v) {
        if (v.getId() == R.id.search_text_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            mSearchInput.setText("");
            // Taking focus off mSearchInput, if layoutSearch can take it, runs the focus listener
            // that hides the search button again.
            layoutSearch.requestFocus();
            doLoad(false);
        } else if (v.getId() == R.id.search_order) {
            // Each tap flips between descending and ascending, updates the icon and reloads, and
            // obtainFilter then sends the new order.
            isOrderDesc = !isOrderDesc;
            if (isOrderDesc) {
                mSearchOrder.setImageResource(R.drawable.ic_order_desc);
            } else {
                mSearchOrder.setImageResource(R.drawable.ic_order_asc);
            }
            doLoad(false);
        }
    }

    /**
     * Returns false for the search action, so that event is not reported as consumed; any other
     * action returns true and is consumed here without a load.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Passes isClick true, the same flag that pull-to-refresh uses.
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Built on the first filter tap and then kept, so the popup's date and timeout views hold the
     * last chosen values that obtainFilter reads.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Adapter for the chips of active filters; it stays null unless the advanced search branch in
     * onInitView ran.
     */
    SearchFilterAdapter mSearchFilterListAdapter;

    /**
     * Builds the popup once and wires the two date pickers, confirm and reset, then shows it under
     * layoutSearch along with the views of the current chips.
     */
    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date, R.id.rb_time_out, R.id.rb_time_in})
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
                        public void onClick(View view) {
                            TextView startDateTv = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateTv = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startDate = startDateTv.getText().toString();
                            String endDate = endDateTv.getText().toString();
                            // A date range needs both ends: either end alone shows an error and
                            // keeps the popup open without loading.
                            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                // The order check uses the views' tags, not their visible text, so
                                // each date view's tag must hold a number that Long.parseLong
                                // accepts, or it throws NumberFormatException.
                                long start = Long.parseLong(startDateTv.getTag().toString());
                                long end = Long.parseLong(endDateTv.getTag().toString());
                                if (start > end) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            // Builds the date chip label: start S and end E give S-E, only S gives
                            // S-, only E gives -E, and neither gives an empty string and no date
                            // chip.
                            String filterTime = "";
                            if (!TextUtils.isEmpty(startDate)) {
                                filterTime += startDate + "-";
                            }
                            if (!TextUtils.isEmpty(endDate)) {
                                filterTime = (TextUtils.isEmpty(filterTime) ? "-" : filterTime) + endDate;
                            }
                            RadioButton btnTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton btnTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            // Each chip keeps the views it came from, so removing that chip can
                            // clear just those views through mSearchFilterHelper.reset.
                            List<SearchFilterAdapter.SearchFilterItem> data = new ArrayList<>();
                            if (btnTimeIn.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "未超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(btnTimeIn);
                                data.add(item);
                            }
                            if (btnTimeOut.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "已超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(btnTimeOut);
                                data.add(item);
                            }
                            if (!TextUtils.isEmpty(filterTime)) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = filterTime;
                                item.targets = new ArrayList<>();
                                item.targets.add(startDateTv);
                                item.targets.add(endDateTv);
                                data.add(item);
                            }
                            // The chip list is replaced as a whole, then the list reloads, and
                            // obtainFilter reads the popup's views directly.
                            mSearchFilterListAdapter.setData(data);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).setText("");
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).setText("");
                            ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out)).setChecked(false);
                            ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in)).setChecked(false);
                            // Clears every popup field and all chips before reloading.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .build();
        }
        // The chip adapter is null outside the advanced search branch, and then null is passed in
        // place of the chip views.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Unlike clickSearch, this calls mCallback without a null check, so setCallback must have run
     * first.
     */
    private void doLoad(boolean isClick) {
        String keyWord = mSearchInput.getText().toString();
        mCallback.refresh(keyWord, isClick, ManageCenterListController.TRANSFER_WO_NO);
    }

    /**
     * Resets first so no condition from an earlier query survives; popup fields are added only
     * once the popup exists, and empty dates keep their reset values.
     */
    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // 先重置所有查询条件
        filter.reset();
        // 填充关键字
        filter.keyWord = mSearchInput.getText().toString();
        // 填充排序方式
        filter.order = isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            String startTime = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                filter.startTime = startTime;
            }
            String endTime = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
            if (!TextUtils.isEmpty(endTime)) {
                filter.endTime = endTime;
            }
            RadioButton btnTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton btnTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            // Gives 0 when time-in is checked, which is tested first, 1 when only time-out is
            // checked, and -1 when neither is.
            filter.isOver = (btnTimeIn.isChecked()) ? 0 : (btnTimeOut.isChecked() ? 1 : -1);
        }
    }

    /**
     * Loads both checkbox drawables and sets their bounds to their minimum size, as
     * setCompoundDrawables needs, before any view uses them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CHECK_NONE = context.getResources().getDrawable(R.drawable.checkbox_uncheck);
        CHECK_NONE.setBounds(new Rect(0, 0, CHECK_NONE.getMinimumWidth(), CHECK_NONE.getMinimumHeight()));
        CHECK_ALL = context.getResources().getDrawable(R.drawable.checkbox_checked);
        CHECK_ALL.setBounds(new Rect(0, 0, CHECK_ALL.getMinimumWidth(), CHECK_ALL.getMinimumHeight()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_center;
    }

    /**
     * Finds the views, wires the clicks, picks the search layout from the login platform type and
     * interface version, then builds the list adapter, the refresh listener and the view switcher.
     */
    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.manage_center_list);
        mSelectAll = view.findViewById(R.id.chb_selectall);
        mBtnDispatch = view.findViewById(R.id.btn_dispatch);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchOrder = view.findViewById(R.id.search_order);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);

        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        view.findViewById(R.id.search_text_button).setOnClickListener(view1 -> clickSearch());
        // This second listener on the search button replaces the one set just above, so a tap
        // there runs clickReset, which hides the keyboard, clears the keyword and reloads.
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_filter).setOnClickListener(view1 -> clickSearchFilter());
        view.findViewById(R.id.chb_selectall).setOnClickListener(view1 -> onClickSelectAll());
        view.findViewById(R.id.btn_dispatch).setOnClickListener((o) -> onClickDispatch());

        Log.i("List", "onInitView: " + view.toString());

        // A null interfaceVersion counts as 0.0 in both checks below, and compareVersion returning
        // anything other than -1 means at least the given version.
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        if (loginInfo.platformType == 1
            && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            // 版本号大于等于5.1.3 显示搜索框中 排序、查询条件设置
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // While the input has focus only the search button shows; when focus leaves,
                    // it swaps back to the order and filter icons.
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
            // Active filters appear as chips in a horizontal list; tapping one removes it, clears
            // its popup views and reloads.
            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    List<View> views = mSearchFilterListAdapter.removeData(position);
                    mSearchFilterHelper.reset(views);
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            // In this branch only the search button toggles with focus, while the order icon,
            // filter icon and chips stay hidden, so the popup is never built.
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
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

        // Hides the whole search layout only for platform type 1 below 5.1.1; any other platform
        // type always shows it with the manager-list hint.
        if (loginInfo.platformType == 1
            && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            // 版本号小于5.1.1 隐藏搜索模块
            layoutSearch.setVisibility(View.GONE);
        } else {
            // 版本号大于等于5.1.1 显示搜索模块
            mSearchInput.setHint(R.string.search_hint_manager_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        mBtnDispatch.setText("分派");

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ManageCenterListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
        // After a row changes, the adapter reports whether all rows are checked, and the
        // select-all label follows that.
        mAdapter.setOnCheckChangedListener(new ManageCenterListAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckTotalItems(boolean isSelectAll) {
                ManageCenterListFragment.this.isSelectAll = isSelectAll;
                if (ManageCenterListFragment.this.isSelectAll) {
                    mSelectAll.setCompoundDrawables(CHECK_ALL, null, null, null);
                } else {
                    mSelectAll.setCompoundDrawables(CHECK_NONE, null, null, null);
                }
            }
        });
        // Pull-to-refresh reloads with isClick true; the spinner stops in showProgress(false),
        // showError, dismissRefresh or onLazyTerminate.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String keyWord = mSearchInput.getText().toString();
                mCallback.refresh(keyWord, true, ManageCenterListController.TRANSFER_WO_NO);
            }
        });

        // Tapping the empty view reloads with isClick false, and tv_refresh is registered inside
        // the no-network layout.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyWord = mSearchInput.getText().toString();
                        mCallback.refresh(keyWord, false, ManageCenterListController.TRANSFER_WO_NO);
                    }
                })
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .create();
    }

    /**
     * Company code that is sent to the controller only in reloadData; it stays empty until
     * setCompCode is called.
     */
    private String compCode = "";

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    @Override
    protected void onLazyPopulate(boolean isFirstTime) {
        super.onLazyPopulate(isFirstTime);
        // On the first lazy show this loads at once only when the platform type is not 1; for type
        // 1 the first load waits for reloadData. The type is read from LoginServiceImp here but
        // from PreferenceHelper in onInitView.
        if (isFirstTime && LoginServiceImp.Companion.getInstance().getLoginInfo().platformType != 1) {
            loadWorkNoteList();
        }
    }

    private void loadWorkNoteList() {
        String keyWord = mSearchInput.getText().toString();
        mCallback.refresh(keyWord, false, ManageCenterListController.TRANSFER_WO_NO);
    }

    /**
     * 刷新数据
     */
    public void reloadData() {
        // Does nothing before setCallback; otherwise it pushes compCode to the callback before
        // loading so the request carries it.
        if(mCallback != null) {
            mCallback.setParamCompCode(compCode);
            loadWorkNoteList();
        }
    }

    @Override
    protected void onLazyTerminate() {
        // Stops the pull spinner so it is not left running while the fragment is hidden.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, String message) {
        // Hiding progress also stops the pull spinner; the progress itself is shown by
        // MainDrawerActivity when it hosts the fragment, and by the base class otherwise.
        if (!show) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (mActivity instanceof MainDrawerActivity) {
            ((MainDrawerActivity) mActivity).showProgress(show, message);
        } else {
            super.showProgress(show, message);
        }
    }

    @Override
    public void setCallback(ManageCenterListController.ManageCenterCallBack callback) {
        // Uses mAdapter, so it must run after onInitView; the one callback handles item clicks,
        // per-item dispatch and view-flow taps.
        this.mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
        mAdapter.setOnDispatchListener(mCallback);
        mAdapter.setOnViewFlowListener(mCallback);
    }

    protected void onClickSelectAll() {
        // Toggles the flag first, sets the label image, then tells the adapter to check or uncheck
        // every row.
        isSelectAll = !isSelectAll;
        if (isSelectAll) {
            mSelectAll.setCompoundDrawables(CHECK_ALL, null, null, null);
        } else {
            mSelectAll.setCompoundDrawables(CHECK_NONE, null, null, null);
        }
        mAdapter.selectAll(isSelectAll);
    }

    protected void onClickDispatch() {
        // Passes whatever getSelectedIds returns straight to the callback, with no checks here.
        mCallback.onDispatchClick(mAdapter.getSelectedIds());
    }

    @Override
    public void showError(String message) {
        // The "" + message turns a null message into the text null instead of failing; the pull
        // spinner is also stopped.
        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected Controller getController() {
        // Picks the controller from the host activity: the drawer activity's, or the one inside
        // ManageCenterListActivity's combined controller, and otherwise the base class's.
        if (mActivity instanceof MainDrawerActivity) {
            Controller controller = ((MainDrawerActivity) mActivity).getController().getManageCenterListController();
            return controller;
        } else if (mActivity instanceof ManageCenterListActivity) {
            Controller controller = ((ManageCenterListCombineCtrl) ((ManageCenterListActivity) mActivity).mController).getManageCenterListController();
            return controller;
        }
        return super.getController();
    }

    @Override
    public void refresh(List<FailureBill> list) {
        // Hands the list to mSwitcherHelper, which picks between the data view and the empty view.
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void showLoading() {
        // With an empty list the content area shows the loading view; with rows already shown, the
        // base progress appears over them so they stay visible.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Calls the base showProgress directly, skipping the drawer-activity branch of this
        // class's override.
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void toShowFailureBillDetail(long id) {
        ManageCenterDetailActivity.launch(mActivity, id);
    }
}
