/*
 * Shows a swipe-to-refresh list of overtime work notes, with a keyword box and a date-range filter
 * popup, as the UI side of an OverTimeController pair. Searching, refreshing, filter changes and
 * the empty view go through doLoad to the OverTimeCallback given by setCallback. Item and button
 * taps go straight to that callback. On request, obtainFilter copies the current keyword and dates
 * into a WorknoteListFilter. Results, loading state and errors come back through the Ui methods
 * and update the list, the count label and the state switcher. The filter popup is built lazily on
 * first use and is then shared by the confirm, reset and chip-removal paths.
 */
package com.welvitix.failureport.fragment;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.R;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.adapter.OverTimePartAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.OverTimeController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OverTimePart2Fragment extends BaseLazyFragment<OverTimeController.OverTimePartUi> implements OverTimeController.OverTimePartUi {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView tv_count;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;
    /**
     * Chip list under the search bar. After a confirm with a date it holds one chip for the range,
     * and reset sets its data to null.
     */
    SearchFilterAdapter mSearchFilterListAdapter;
    private OverTimeController.OverTimeCallback mCallback;
    OverTimePartAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;
    /**
     * Built on the first filter tap and kept afterwards, so its date views keep their values
     * between openings and obtainFilter can read them.
     */
    private SearchFilter mSearchFilterHelper;

    /**
     * Clears the keyword and reloads with init false. Focus is requested on the container so the
     * input is not left focused.
     */
    protected void clickSearch() {
        mSearchInput.setText("");
        layoutSearch.requestFocus();
        doLoad(false);
    }

    /**
     * Only the IME search action starts a load, with init true. Returning false leaves that action
     * unconsumed so default handling still runs, while every other action is reported as consumed
     * and does nothing.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Exactly one of the search button and the filter icon is visible: the button while the input
     * has focus, the icon otherwise.
     */
    protected void focusInputChanged(boolean hasFocus) {
        if (hasFocus) {
            mSearchButton.setVisibility(View.VISIBLE);
            mSearchFilter.setVisibility(View.GONE);
        } else {
            mSearchButton.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.VISIBLE);
        }
    }

    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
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
                            TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            CharSequence startDate = startDateView.getText();
                            CharSequence endDate = endDateView.getText();
                            // If only one of the two dates is chosen, a toast is shown and the
                            // popup stays open. Both empty is allowed.
                            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                // Order is checked on the numeric values kept in each date view's
                                // tag, not on the displayed text, so both tags must hold parseable
                                // numbers once both dates are set.
                                long start = Long.parseLong(startDateView.getTag().toString());
                                long end = Long.parseLong(endDateView.getTag().toString());
                                if (start > end) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            // Builds the chip text. With start A and end B it is "A-B", with start
                            // only it is "A-", and with end only it is "-B".
                            String time = "";
                            if (!TextUtils.isEmpty(startDate)) {
                                time = startDate + "-";
                            }
                            if (!TextUtils.isEmpty(endDate)) {
                                time = (TextUtils.isEmpty(time) ? "-" : time) + endDate;
                            }
                            // When both dates are empty, the chip list is left as it was.
                            if (!TextUtils.isEmpty(time)) {
                                List<SearchFilterAdapter.SearchFilterItem> items = new ArrayList<>(1);
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = time;
                                item.targets = new ArrayList<>();
                                // The chip keeps both date views, so removing it can hand them
                                // back to mSearchFilterHelper.reset.
                                item.targets.add(startDateView);
                                item.targets.add(endDateView);
                                items.add(item);
                                mSearchFilterListAdapter.setData(items);
                            }
                            // Closes the popup, then reloads with init false. obtainFilter reads
                            // the dates directly from these same views.
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empties both date views and the chip list, so the next load carries
                            // no dates.
                            TextView startDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDateView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            startDateView.setText("");
                            endDateView.setText("");
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    }).build();
        }
        // Opens the popup anchored to the search bar and passes in the views held by the current
        // chips.
        mSearchFilterHelper.show(layoutSearch,
                2, 0,
                mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // The filter is reset first so nothing from an earlier query carries over. The keyword,
        // descending order and the fixed isOver and overType values are then set on every call.
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = "desc";
        filter.isOver = 1;
        filter.overType = 5;
        // Dates are added only once the popup exists. Before the first filter tap the query
        // carries the keyword alone.
        if (mSearchFilterHelper != null) {
            CharSequence startDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText();
            if (!TextUtils.isEmpty(startDate)) {
                filter.startTime = startDate.toString();
            }
            CharSequence endDate = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText();
            if (!TextUtils.isEmpty(endDate)) {
                filter.endTime = endDate.toString();
            }
        }
    }

    /**
     * init is true for pull-to-refresh and IME search, and false for the search button, filter
     * confirm and reset, chip removal and the empty view. The raw keyword, possibly empty, goes to
     * the callback.
     */
    private void doLoad(boolean init) {
        String keyword = mSearchInput.getText().toString();
        mCallback.refresh(keyword, init);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overtime_part;
    }

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.failures);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchButton = (TextView) view.findViewById(R.id.search_text_button);
        mSearchFilter = (ImageView) view.findViewById(R.id.search_filter);
        mSearchFilterList = (RecyclerView) view.findViewById(R.id.search_filter_list);
        view.findViewById(R.id.search_text_button).setOnClickListener(v -> clickSearch());
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        mSearchInput.setOnFocusChangeListener((v, hasFocus) -> focusInputChanged(hasFocus));
        view.findViewById(R.id.search_filter).setOnClickListener(v -> clickSearchFilter());
        setHasOptionsMenu(true);

        mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
        // Tapping a chip removes it, hands its date views back to the popup helper and reloads.
        // Chips only appear after a confirm, so the helper is already built by then.
        mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                List<View> views = mSearchFilterListAdapter.removeData(position);
                mSearchFilterHelper.reset(views);
                doLoad(false);
            }
        });
        mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mSearchFilterList.setAdapter(mSearchFilterListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OverTimePartAdapter(mActivity);
        // Adapter paging starts at page 1.
        mAdapter.setPageIndex(1);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
        // The switcher swaps the refresh layout between list, loading, empty and no-network views.
        // Tapping the empty view reloads with init false.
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

        // 设置搜索控件可见性
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // For platform type 1, the search bar is hidden when the interface version is below 5.1.1.
        // A missing version counts as 0.0 and is hidden too: 5.1.0 hides the bar, 5.1.1 shows it.
        // Every other platform type shows it.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }
        // The count label uses the same rule with 5.1.2. For other platform types its visibility
        // is left as the layout sets it.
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

        mAdapter.setOnClickSubButtonListener(new OverTimePartAdapter.OnClickSubButtonListener() {
            @Override
            public void onClickItem(int groupPositon, int position) {
                mCallback.onClickItem(groupPositon, position);
            }

            @Override
            public void onClickItemButton(View view, int whitch, final int groupPositon, final int position) {
                // Close, dispatch and button code 6 go to the callback at once, with no
                // confirmation.
                if (whitch == OverTimePartAdapter.BUTTON_CLOSE || whitch == OverTimePartAdapter.BUTTON_DISPATCH || whitch == 6) {
                    mCallback.onClickItemButton(view, whitch, groupPositon, position);
                } else if (whitch == OverTimePartAdapter.BUTTON_CANCEL) {
                    String buttonText = "";
                    if (view instanceof TextView) {
                        buttonText = ((TextView) view).getText().toString().trim();
                    }
                    mCallback.onClickCancel(view, whitch, groupPositon, position);
                } else {
                    // Any other button first asks for confirmation, quoting the tapped button's
                    // trimmed text. The callback runs only on the confirm choice, and the cancel
                    // choice does nothing.
                    String buttonText = "";
                    if (view instanceof TextView) {
                        buttonText = ((TextView) view).getText().toString().trim();
                    }
                    UIHelper.showDialog(mActivity, null, "是否确定" + buttonText, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCallback.onClickItemButton(view, whitch, groupPositon, position);
                                }
                            }, "取消", null);
                }

            }
        });
    }


    @Override
    protected void onLazyPopulate(boolean first) {
        super.onLazyPopulate(first);
    }

    @Override
    protected void onLazyTerminate() {
        // Stops the pull-to-refresh spinner when the lazy fragment is taken down, so it is not
        // left spinning.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, String message) {
        // Drives both the pull-to-refresh spinner and the base progress display.
        swipeRefreshLayout.setRefreshing(show);
        super.showProgress(show, message);
    }

    @Override
    public void refresh(List<Worknote> list) {
        // The switcher picks list or empty view from this list. The list must not be null, because
        // its size is used below.
        mSwitcherHelper.updateData(list);
        String content = "当前故障列表" + list.size() + "条";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        // The prefix before the number is six characters long, so colouring starts at index 6.
        // With 12 items the span covers indexes 6 to 8.
        stringBuilder.setSpan(new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary)), 6,
                6 + String.valueOf(list.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(stringBuilder);
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Calls the base showProgress directly rather than this class's override, which would
        // clear the spinner a second time.
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        // An empty list gets the full loading view. A list that already has data stays visible and
        // gets the base progress indicator instead.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote worknote, int page) {
        // A null work note does nothing. Otherwise the detail screen opens for the note's woHId
        // with the fixed argument 1.
        if (worknote != null) {
            WorknoteDetailActivity.launch(mActivity, worknote.woHId, 1);
        }
    }

    @Override
    public void showCloseTypeDialog(final Worknote item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型").setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chosen position is shifted by two before doClose, so the first entry sends 2
                // and the second sends 3.
                mCallback.doClose(item, which + 2);
            }
        });
        builder.create().show();
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "",
                "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
                    @Override
                    public void onEnsureClicked(String text) {
                        // Confirming sends the entered reason.
                        mCallback.doCancelWorkNote(item, text);
                    }

                    @Override
                    public void showEmptyToast(AlertDialog dialog) {
                        // The empty-input path still cancels the work note, with an empty reason,
                        // and dismisses the dialog itself.
                        mCallback.doCancelWorkNote(item, "");
                        dialog.dismiss();
                    }
                }, null);
    }

    @Override
    public void showError(String message) {
        // Prefixing an empty string makes a null message show as the text null. Any error also
        // stops the spinner.
        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setCallback(OverTimeController.OverTimeCallback callback) {
        // Every load and item action goes through mCallback, so it must be set before the view can
        // trigger them.
        this.mCallback = callback;
    }
}
