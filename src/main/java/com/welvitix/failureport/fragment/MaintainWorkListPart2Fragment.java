/*
 * Shows one tab of maintenance work notes as a list with swipe refresh, a keyword search bar, an
 * order toggle and an optional filter popup whose choices appear as removable chips. Loading is
 * always delegated: each user action ends in doLoad, which hands the keyword to the controller
 * callback. The controller then reads the full query back through obtainFilter and pushes results
 * or states into refresh, showLoading, showNoNetwork or showError. setCallback must run before any
 * load or list button click, because every path dereferences mCallback without a null check.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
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

import com.luck.picture.lib.rxbus2.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.MaintainNoteDetailActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.MaintainPartAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.MaintainWithTabController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MaintainWorkListPart2Fragment extends BaseLazyFragment<MaintainWithTabController.WorkerPartUi>
        implements MaintainWithTabController.WorkerPartUi {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView tv_count;
    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;

    MaintainPartAdapter mAdapter;
    SearchFilterAdapter mSearchFilterListAdapter;
    private SwitcherHelper mSwitcherHelper;
    /**
     * Controller-side receiver for loads and item actions; set through setCallback and used by
     * doLoad and by every adapter and dialog listener.
     */
    private MaintainWithTabController.WorkerWithTabCallback mCallback;
    /**
     * Built lazily on the first clickSearchFilter call and kept afterwards, so its date fields and
     * radio buttons hold the filter state that obtainFilter reads later.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Starts as descending; clickReset flips it and obtainFilter turns it into "desc" or "asc".
     */
    private boolean isOrderDesc = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintainworker_part;
    }

    @Override
    public int getPageIndex() {
        // Tab position of this list; it is also passed to the adapter so rows can be built for
        // this page.
        return 1;
    }

    @Override
    public void setCallback(MaintainWithTabController.WorkerWithTabCallback callback) {
        mCallback = callback;
    }

    /**
     * Empty or null keys are ignored, leaving the current text and list unchanged; otherwise the
     * text is replaced and a load runs with progress shown.
     */
    public void setSearchText(String key) {
        if (!TextUtils.isEmpty(key)) {
            mSearchInput.setText(key);
            doLoad(true);
        }
    }

    @Override
    protected void onInitView(View rootView) {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.failures);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);
        layoutSearch = rootView.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) rootView.findViewById(R.id.search_input);
        mSearchButton = (TextView) rootView.findViewById(R.id.search_text_button);
        mSearchOrder = (ImageView) rootView.findViewById(R.id.search_order);
        mSearchFilter = (ImageView) rootView.findViewById(R.id.search_filter);
        mSearchFilterList = (RecyclerView) rootView.findViewById(R.id.search_filter_list);

        // The lambda returns onEditorAction's result, so only the search action falls through to
        // the editor's default handling.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));

        // The search button and the order icon share clickReset, which branches on the clicked
        // view id.
        rootView.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        rootView.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        rootView.findViewById(R.id.search_filter).setOnClickListener((view) -> this.clickSearchFilter());

        // 创建Options Menu
        setHasOptionsMenu(true);
        // The saved login decides which search controls are shown; a null interfaceVersion is
        // compared as "0.0", so it counts as older than every threshold below.
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();

        // compareVersion returning anything but -1 means the interface version is at least 5.1.2,
        // for example "5.1.2" or "5.2.0"; such logins get a permanent search button and the filter
        // chip row.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
            mSearchButton.setVisibility(View.VISIBLE);
            mSearchButton.setText("搜索");
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);

            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            // Tapping a chip removes it, hands the views it stood for back to the popup so their
            // values are cleared, and reloads without the spinner.
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int position) {
                    List<View> removed = mSearchFilterListAdapter.removeData(position);
                    mSearchFilterHelper.reset(removed);
                    doLoad(false);
                }
            });
            // Chips are laid out horizontally with a right gap equal to the list content padding.
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            // In this mode the search button is visible only while the input has focus; clickReset
            // moves focus away, which hides it again.
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        mSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        mSearchButton.setVisibility(View.GONE);
                    }
                }
            });
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
            // The chip adapter is never created in this branch, so mSearchFilterListAdapter stays
            // null here.
            mSearchFilterList.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Row changes do not resize the RecyclerView itself, which lets it skip relayout of its
        // own bounds.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MaintainPartAdapter(mActivity);
        mAdapter.setPageIndex(getPageIndex());

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));

        // The switcher swaps the refresh layout between list, loading, no-network and empty views
        // depending on the adapter data; tapping the empty view retries a load without the
        // spinner.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doLoad(false);
                    }
                })
                .create();

        // Platform type 1 below 5.1.1 hides the whole search area; every other login gets the hint
        // and a 50-character input cap.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint("输入科室、填报人、设备名、设备编码");
            mSearchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            layoutSearch.setVisibility(View.VISIBLE);
        }

        // The count line is switched only for platform type 1; for other platform types its
        // visibility is left as the layout defines it.
        if (loginInfo.platformType == 1) {
            if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") == -1) {
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }
        }

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reload passes true so the spinner stays visible while the
                // controller loads.
                doLoad(true);
            }
        });

        mAdapter.setOnClickSubButtonListener(new MaintainPartAdapter.OnClickSubButtonListener() {
            @Override
            public void onClickItem(int section, int position) {
                mCallback.onClickItem(section, position);
            }

            @Override
            public void onClickItemButton(View view, int pi, int section, int position) {
                // Close, dispatch and freeze go straight to the controller, which may open its own
                // dialogs such as showCloseTypeDialog.
                if (pi == MaintainPartAdapter.BUTTON_CLOSE || pi == MaintainPartAdapter.BUTTON_DISPATCH || pi == MaintainPartAdapter.BUTTON_FREEZE) {
                    mCallback.onClickItemButton(view, pi, section, position);
                } else if (pi == MaintainPartAdapter.BUTTON_CANCEL) {
                    if (view instanceof TextView) {
                        ((TextView) view).getText().toString().trim();
                    }
                    mCallback.onClickCancel(view, pi, section, position);
                } else {
                    String buttonText = "";
                    if (view instanceof TextView) {
                        buttonText = ((TextView) view).getText().toString().trim();
                    }
                    // Other buttons first ask for confirmation, built from the button's own
                    // trimmed label: a button reading "X" produces the question "是否确定X", and only
                    // the confirm choice forwards the click.
                    UIHelper.showDialog(mActivity, null, "是否确定" + buttonText, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.onClickItemButton(view, pi, section, position);
                        }
                    }, "取消", null);
                }
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean beforeCreateView) {
        super.onLazyPopulate(beforeCreateView);
    }

    @Override
    protected void onLazyTerminate() {
        // Stops a spinner left running when the tab becomes inactive, before the base class tears
        // down.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean pShow, String pMessage) {
        // Drives both the pull-to-refresh spinner and the base class progress indicator with the
        // same flag.
        swipeRefreshLayout.setRefreshing(pShow);
        super.showProgress(pShow, pMessage);
    }

    @Override
    public void refresh(List<Worknote> listData) {
        // The switcher shows the list or the empty view according to the new data.
        mSwitcherHelper.updateData(listData);

        // The prefix "当前保养列表" is 6 characters, so the highlight runs from index 6 over the digits
        // of the count; for 12 items the text is "当前保养列表12条" and the span covers indexes 6 to 8,
        // the "12".
        SpannableStringBuilder builder = new SpannableStringBuilder("当前保养列表" + listData.size() + "条");
        builder.setSpan(new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary)), 6, 6 + String.valueOf(listData.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(builder);
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Calls the base class directly, so the spinner and the progress indicator are both
        // cleared without going through this class's showProgress.
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        // A first load with no rows shows the switcher's full loading view; once rows exist they
        // stay visible under a progress message instead.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote worknote, int itemIndex) {
        // A null note is ignored; otherwise the detail screen opens with the note id, its freeze
        // state and a fixed mode value of 1.
        if (worknote != null) {
            MaintainNoteDetailActivity.launch(mActivity, worknote.woHId, worknote.freezeState, 1);
        }
    }

    @Override
    public void showCloseTypeDialog(final Worknote item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型")
                .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Close type codes are offset from the list position, so the first array
                        // entry (which 0) is sent as type 2, the second as 3.
                        mCallback.doClose(item, which + 2);
                    }
                });
        builder.create().show();
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        // Confirmed text goes to the controller as the return reason.
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String text) {
                mCallback.doCancelWorkNote(item, text);
            }

            @Override
            public void showEmptyToast(AlertDialog dialog) {
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();
            }
        }, null);
    }

    @Override
    public void showError(String pErrorMsg) {
        // Prefixing "" makes a null message show as the text "null" instead of failing.
        Toast.makeText(mActivity, "" + pErrorMsg, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The search button hides the soft keyboard when the input method is active, moves focus to
     * the search container so the input loses focus, then reloads; the order icon flips
     * isOrderDesc, updates its arrow and reloads with the new order.
     */
    protected void clickReset(View view) {
        if (view.getId() == R.id.search_text_button) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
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
     * Returning true consumes every other editor action; the search action starts a load with
     * progress and then lets the default handling continue.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    protected void clickSearchFilter() {
        // The popup is created once and reused, so its field values carry over between openings
        // until cleared by reset or by removing a chip.
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date, R.id.rb_time_out, R.id.rb_time_in})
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
                            // The date views keep a readable date as text and a numeric value in
                            // their tag; the text decides which fields are set, and the tags are
                            // compared as longs.
                            TextView startView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startDateString = startView.getText().toString();
                            String endDateString = endView.getText().toString();

                            // Exactly one empty date is rejected; an empty pair means no date
                            // filter, and a start later than the end is rejected. Each rejection
                            // shows a toast and keeps the popup open.
                            if (TextUtils.isEmpty(startDateString) && !TextUtils.isEmpty(endDateString)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDateString) && TextUtils.isEmpty(endDateString)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDateString) && !TextUtils.isEmpty(endDateString)) {
                                if (Long.parseLong(startView.getTag().toString()) > Long.parseLong(endView.getTag().toString())) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // Builds the chip label: both dates give "start-end", a start alone
                            // gives "start-", an end alone gives "-end", and no dates leave it
                            // empty so no time chip is added.
                            String timeStringValue = TextUtils.isEmpty(startDateString) ? "" : startDateString + "-";
                            if (!TextUtils.isEmpty(endDateString)) {
                                timeStringValue = (TextUtils.isEmpty(timeStringValue) ? "-" : timeStringValue) + endDateString;
                            }

                            RadioButton rb_time_out = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton rb_time_in = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            // Chips are added in the order not-timed-out, timed-out, date range;
                            // each chip lists the views that removing it will clear.
                            List<SearchFilterAdapter.SearchFilterItem> data = new ArrayList<>();
                            if (rb_time_in.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "未超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(rb_time_in);
                                data.add(item);
                            }
                            if (rb_time_out.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "已超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(rb_time_out);
                                data.add(item);
                            }
                            if (!TextUtils.isEmpty(timeStringValue)) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = timeStringValue;
                                item.targets = new ArrayList<>();
                                item.targets.add(startView);
                                item.targets.add(endView);
                                data.add(item);
                            }
                            // Replaces the whole chip row, then closes the popup and reloads
                            // without the spinner.
                            mSearchFilterListAdapter.setData(data);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears both dates and both radio buttons, empties the chip row,
                            // closes the popup and reloads, leaving no popup filter for
                            // obtainFilter to send.
                            TextView startView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            startView.setText("");
                            TextView endView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            endView.setText("");
                            RadioButton rb_time_out = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            rb_time_out.setChecked(false);
                            RadioButton rb_time_in = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            rb_time_in.setChecked(false);
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .build();
        }

        // When chips exist, their target views are passed so the popup can sync with the current
        // chips; a null adapter passes null.
        mSearchFilterHelper.show(layoutSearch, 2, 0,
                mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    @Subscribe
    private void doLoad(boolean showProgress) {
        String pKeyWord = mSearchInput.getText().toString();
        mCallback.refresh(pKeyWord, showProgress);
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // The filter is reset before each fill, so values from a previous query never leak into
        // this one.
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";
        // Date and timeout fields are filled only after the popup has been built; empty date text
        // leaves the reset value in place.
        if (mSearchFilterHelper != null) {
            String startDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            if (!TextUtils.isEmpty(startDate)) {
                filter.startTime = startDate;
            }

            String endDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
            if (!TextUtils.isEmpty(endDate)) {
                filter.endTime = endDate;
            }

            RadioButton rb_time_out = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            // Not-timed-out is checked first and maps to 0, timed-out maps to 1, and neither
            // checked gives -1.
            filter.isOver = ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in)).isChecked() ? 0 : (rb_time_out.isChecked() ? 1 : -1);
        }
    }

}
