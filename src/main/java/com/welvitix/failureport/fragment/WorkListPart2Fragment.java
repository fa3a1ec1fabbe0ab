/*
 * Shows the work-order list for page index 1, with a search box, a sort-order toggle, a filter
 * popup and a horizontal row of active filter items. Every load path (search, sort, filter change,
 * pull to refresh, bus event, empty-view click) goes through doLoad to the callback; the callback
 * reads the current search state back through obtainFilter and pushes results or states through
 * refresh, showLoading, showNoNetwork, dismissRefresh and showError. setCallback must run before
 * any load is triggered. The login's platform type and interface version decide whether sorting,
 * filtering, the search bar and the count line appear. The fragment listens on the event bus from
 * view creation until view destruction.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.R;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.adapter.WorkerPartAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.WorkerWithTabController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorkListPart2Fragment extends BaseLazyFragment<WorkerWithTabController.WorkerPartUi> implements WorkerWithTabController.WorkerPartUi {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView tv_count;
    View layoutSearch;
    EditText mSearchInput;

    ImageView mSearchOrder;
    TextView mSearchButton;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;

    /**
     * Item rows come from this adapter; it is also what mSwitcherHelper watches, so showLoading
     * can tell whether any rows are shown yet.
     */
    WorkerPartAdapter mAdapter;
    /**
     * Holds one item per active filter, each with the popup views it stands for. It is only
     * created in the newer-interface branch of onInitView and stays null otherwise; the filter
     * button that leads to its use is hidden in that case.
     */
    SearchFilterAdapter mSearchFilterListAdapter;
    private SwitcherHelper mSwitcherHelper;
    private WorkerWithTabController.WorkerWithTabCallback mCallback;
    /**
     * Built lazily on the first filter-button click and kept afterwards, so the popup's fields
     * keep their values between openings; obtainFilter treats null as "no filter chosen".
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Starts as descending; each sort-button click flips it, and obtainFilter turns it into "desc"
     * or "asc".
     */
    private boolean isOrderDesc = true;

    /**
     * Shared click handler for the search text button and the sort button. The search button hides
     * the keyboard, clears the query and moves focus to layoutSearch, so the input's focus
     * listener hides the button again; it then reloads with an empty keyword. The sort button
     * flips the order, swaps the icon to match, and reloads.
     */
    protected void clickReset(View view) {
        if (view.getId() == R.id.search_text_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            mSearchInput.setText("");
            // Taking focus away from the input fires its focus listener, which restores the sort
            // and filter buttons in the newer-interface layout.
            layoutSearch.requestFocus();
            doLoad(false);
        } else if (view.getId() == R.id.search_order) {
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
     * On the keyboard's search action this starts a load and returns false, which leaves the event
     * unconsumed so default handling still runs; every other action returns true and is consumed.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Builds the filter popup on first use, then shows it anchored to the search bar, passing the
     * views of the current active items so the popup can show them as selected.
     */
    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            //初始化筛选布局
            mSearchFilterHelper = new SearchFilter.Builder(getActivity()).setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date, R.id.rb_time_out, R.id.rb_time_in}).bindClick(R.id.search_filter_start_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_start_date);
                        }
                    }).bindClick(R.id.search_filter_end_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_end_date);
                        }
                    }).bindClick(R.id.search_filter_confirm, new View.OnClickListener() { // 筛选确定了
                        @Override
                        public void onClick(View v) {
                            TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startDateResult = startDateView.getText().toString();
                            String endDateResult = endDateView.getText().toString();
                            // A date range needs both ends or neither; one end alone shows an
                            // error and keeps the popup open.
                            if (TextUtils.isEmpty(startDateResult) && !TextUtils.isEmpty(endDateResult)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDateResult) && TextUtils.isEmpty(endDateResult)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDateResult) && !TextUtils.isEmpty(endDateResult)) {
                                // The order check reads each date view's tag as a long, not its
                                // text, so the date picker must leave a numeric tag on any view it
                                // fills; a non-numeric tag makes parseLong throw.
                                long startDate = Long.parseLong(startDateView.getTag().toString());
                                long endDate = Long.parseLong(endDateView.getTag().toString());
                                if (startDate > endDate) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            // Builds the range label: start S only gives "S-", end E only gives
                            // "-E", both give "S-E", and neither leaves it empty so no range item
                            // is added.
                            String timeRange = "";
                            if (!TextUtils.isEmpty(startDateResult)) {
                                timeRange = startDateResult + "-";
                            }
                            if (!TextUtils.isEmpty(endDateResult)) {
                                timeRange = (TextUtils.isEmpty(timeRange) ? "-" : timeRange) + endDateResult;
                            }
                            RadioButton timeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton timeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            //刷新已配置的筛选项
                            List<SearchFilterAdapter.SearchFilterItem> listData = new ArrayList<>();
                            // Items are added in a fixed order: not timed out, timed out, then the
                            // date range. Each item stores the views it stands for, so removing it
                            // later lets the popup clear exactly those views.
                            if (timeIn.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem filterItem = new SearchFilterAdapter.SearchFilterItem();
                                filterItem.value = "未超时";
                                filterItem.targets = new ArrayList<>();
                                filterItem.targets.add(timeIn);
                                listData.add(filterItem);
                            }
                            if (timeOut.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem filterItem = new SearchFilterAdapter.SearchFilterItem();
                                filterItem.value = "已超时";
                                filterItem.targets = new ArrayList<>();
                                filterItem.targets.add(timeOut);
                                listData.add(filterItem);
                            }
                            if (!TextUtils.isEmpty(timeRange)) {
                                SearchFilterAdapter.SearchFilterItem filterItem = new SearchFilterAdapter.SearchFilterItem();
                                filterItem.value = timeRange;
                                filterItem.targets = new ArrayList<>();
                                filterItem.targets.add(startDateView);
                                filterItem.targets.add(endDateView);
                                listData.add(filterItem);
                            }
                            mSearchFilterListAdapter.setData(listData);
                            //执行搜索
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    }).bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            startDateView.setText("");
                            endDateView.setText("");
                            RadioButton timeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton timeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            timeOut.setChecked(false);
                            timeIn.setChecked(false);
                            // 已重置的筛选项
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    }).build();
        }
        //显示筛选布局，并传入已选中的筛选项
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Bus-driven reload; it only arrives between onViewCreated and onDestroyView, when the
     * fragment is registered.
     */
    @Subscribe
    public void refreshList(BusEvents.RefreshWorkList event) {
        doLoad(true);
    }

    /**
     * The keyword is read here, and the flag is passed through unchanged; the callback decides
     * what it means. Calling this before setCallback would fail on the null callback.
     */
    private void doLoad(boolean isRefresh) {
        String searchKey = mSearchInput.getText().toString();
        mCallback.refresh(searchKey, isRefresh);
    }

    /**
     * Called by the controller to fill the request. The filter is reset first, so values left from
     * an earlier request do not carry over. Dates are passed as the text shown in the popup, not
     * the numeric tags. isOver is 0 when "not timed out" is checked, 1 when "timed out" is
     * checked, otherwise -1; "not timed out" is tested first. If the popup was never built, only
     * the keyword and order are set.
     */
    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            String startDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            if (!TextUtils.isEmpty(startDate)) filter.startTime = startDate;
            String endDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
            if (!TextUtils.isEmpty(endDate)) filter.endTime = endDate;
            RadioButton timeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton timeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            filter.isOver = timeIn.isChecked() ? 0 : (timeOut.isChecked() ? 1 : -1);
        }
    }

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.failures);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchButton = (TextView) view.findViewById(R.id.search_text_button);
        mSearchOrder = (ImageView) view.findViewById(R.id.search_order);
        mSearchFilter = (ImageView) view.findViewById(R.id.search_filter);
        mSearchFilterList = (RecyclerView) view.findViewById(R.id.search_filter_list);

        // The search text button and the sort button share clickReset, which tells them apart by
        // view id.
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        mSearchOrder.setOnClickListener(this::clickReset);
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> this.onEditorAction(actionId));
        mSearchFilter.setOnClickListener(v -> clickSearchFilter());
        setHasOptionsMenu(true);
        // For platform type 1, the version checks below treat a missing interface version as
        // "0.0".
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // Sorting, filtering and the active item row are set up only for platform type 1 when
        // compareVersion against 5.1.2 does not return -1; every other login takes the else branch
        // and has them hidden.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
            // While the input has focus, only the search button shows; when it loses focus, the
            // sort and filter buttons come back.
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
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
            // Tapping an active item removes it, resets the popup views it stood for, and reloads,
            // so the list and the popup state stay in step.
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View whichView, int position) {
                    //从筛选项列表中删除
                    List<View> removeTargets = mSearchFilterListAdapter.removeData(position);
                    //从筛选view中删除
                    mSearchFilterHelper.reset(removeTargets);
                    //执行搜索
                    doLoad(false);
                }
            });
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            // Search-button-only layout: only the search button toggles with focus, and the sort,
            // filter and active item views stay hidden.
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
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new WorkerPartAdapter(mActivity);
        // Passes the fixed page index 1 to the adapter.
        mAdapter.setPageIndex(getPageIndex());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
        // The switcher swaps between the list, a no-network view and an empty view based on the
        // adapter's data; tapping the empty view reloads.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLoad(false);
                    }
                })
                .create();
        // The search bar is hidden only for platform type 1 when compareVersion against 5.1.1
        // returns -1; for all other logins it shows with the work-list hint.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }
        // The count line changes visibility only for platform type 1; for other platforms it keeps
        // whatever the layout sets.
        if (loginInfo.platformType == 1) {
            if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") == -1) {
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doLoad(true);
            }
        });
        mAdapter.setOnClickSubButtonListener(new WorkerPartAdapter.OnClickSubButtonListener() {
            @Override
            public void onClickItem(int section, int index) {
                mCallback.onClickItem(section, index);
            }

            // Close, dispatch and freeze go to the callback at once; cancel goes to onClickCancel;
            // any other button first asks for confirmation with the button's own trimmed text
            // appended to the prompt.
            @Override
            public void onClickItemButton(View whichButton, final int buttonType, final int section, final int index) {
                // 类型3、5、6直接回调，不弹确认框
                if (buttonType == WorkerPartAdapter.BUTTON_CLOSE || buttonType == WorkerPartAdapter.BUTTON_DISPATCH || buttonType == WorkerPartAdapter.BUTTON_FREEZE) {
                    mCallback.onClickItemButton(whichButton, buttonType, section, index);
                } else if (buttonType == WorkerPartAdapter.BUTTON_CANCEL) {
                    if (whichButton instanceof TextView) {
                        ((TextView) whichButton).getText().toString().trim();
                    }
                    mCallback.onClickCancel(whichButton, buttonType, section, index);
                } else {
                    // A button that is not a TextView leaves the text empty, so the prompt shows
                    // only the fixed wording.
                    String text = "";
                    if (whichButton instanceof TextView) {
                        text = ((TextView) whichButton).getText().toString().trim();
                    }
                    UIHelper.showDialog(mActivity, null, "是否确定" + text, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.onClickItemButton(whichButton, buttonType, section, index);
                        }
                    }, "取消", null);
                }
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean isVisible) {
        super.onLazyPopulate(isVisible);
    }

    /**
     * Stops the pull-to-refresh spinner when the fragment stops being shown, so it is not left
     * spinning.
     */
    @Override
    protected void onLazyTerminate() {
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    /**
     * Keeps the swipe spinner and the base progress display in the same state.
     */
    @Override
    public void showProgress(boolean isShow, String hint) {
        swipeRefreshLayout.setRefreshing(isShow);
        super.showProgress(isShow, hint);
    }

    @Override
    public void refresh(List<Worknote> datas) {
        mSwitcherHelper.updateData(datas);
        SpannableStringBuilder style = new SpannableStringBuilder("当前故障列表" + datas.size() + "条");
        // The fixed prefix is 6 characters, so the span starts at index 6 and covers only the
        // digits; for 12 items it colors indices 6 to 8, the text "12".
        style.setSpan(new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary)), 6, 6 + String.valueOf(datas.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(style);
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    /**
     * With no rows yet, the switcher's full loading view is shown; otherwise the rows stay visible
     * and the base progress hint is shown over them.
     */
    @Override
    public void showLoading() {
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    /**
     * A null item is ignored; otherwise the detail screen opens with the item's woHId, its freeze
     * state and the fixed value 1.
     */
    @Override
    public void showDetail(Worknote item, int pageIndex) {
        //查看详情
        if (item != null) WorknoteDetailActivity.launch(mActivity, item.woHId, item.freezeState, 1);
    }

    /**
     * The chosen row index is offset by 2 before it goes to doClose: the first entry gives close
     * type 2, the second 3, and so on.
     */
    @Override
    public void showCloseTypeDialog(final Worknote item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型").setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mCallback.doClose(item, 2 + which);
            }
        });
        builder.create().show();
    }

    /**
     * Plain confirmation that closes with the fixed close type 4.
     */
    @Override
    public void showCloseConfirmDialog(final Worknote item) {
        UIHelper.showDialog(mActivity, null, "是否确定关单", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallback.doClose(item, 4);
            }
        }, "取消", null);
    }

    /**
     * The entered text goes to doCancelWorkNote as the return reason.
     */
    @Override
    public void showBackReasonDialog(final Worknote item) {
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String text) {
                mCallback.doCancelWorkNote(item, text);
            }

            // This callback also submits, with an empty reason, and dismisses the dialog itself.
            @Override
            public void showEmptyToast(AlertDialog dialog) {
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();
            }

        }, null);

    }

    /**
     * The empty-string prefix makes a null message show as "null" instead of throwing; the spinner
     * is stopped so a failed load does not leave it running.
     */
    @Override
    public void showError(String error) {
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stores the controller callback that every load, item click and dialog result goes through;
     * it must be set before the view can trigger a load.
     */
    @Override
    public void setCallback(WorkerWithTabController.WorkerWithTabCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worker_part;
    }

    /**
     * Always page index 1; it is also passed to the adapter in onInitView.
     */
    @Override
    public int getPageIndex() {
        return 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each new view, as onDestroyView unregisters, so bus events reach
        // refreshList while a view is there.
        BaseApplication.getEventBus().register(this);
    }

    /**
     * Otto throws when unregistering an object that is not registered; the exception is swallowed
     * so super.onDestroyView always runs.
     */
    @Override
    public void onDestroyView() {
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

}
