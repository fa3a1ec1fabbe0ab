/*
 * Shows a swipe-refreshable list of maintenance work notes for page index 0 of a tabbed
 * controller. The list supports keyword search, a sort-order toggle, and a popup that filters by
 * date range and timeout state; confirmed popup choices appear as removable chips. Every user
 * action ends in doLoad, which passes the search keyword to the controller callback. obtainFilter
 * builds the full query from the search box, isOrderDesc and the popup's views. refresh,
 * showLoading, showNoNetwork and showError switch the SwitcherHelper between list, empty and
 * no-network states and control the refresh spinner. onInitView binds every view, and setCallback
 * must be called before any load runs.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * The fragment is both the lazy-loading base fragment and the WorkerPartUi it is typed with, so
 * the controller talks to it only through that interface.
 */
public class MaintainWorkListPart1Fragment extends BaseLazyFragment<MaintainWithTabController.WorkerPartUi> implements MaintainWithTabController.WorkerPartUi {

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

    /**
     * Receives every load, click and dialog result. It stays null until setCallback runs, and any
     * doLoad before then throws.
     */
    private MaintainWithTabController.WorkerWithTabCallback mCallback;
    private SwitcherHelper mSwitcherHelper;
    /**
     * Built lazily the first time the filter popup opens. Until then it is null, and obtainFilter
     * skips the date and timeout fields.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Starts as descending. obtainFilter sends it as the "desc" or "asc" order string.
     */
    private boolean isOrderDesc = true;

    /**
     * Empty or null text is ignored. Otherwise the box is filled and a fresh load starts, so deep
     * links or callers can preset a keyword.
     */
    public void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mSearchInput.setText(text);
            this.doLoad(true);
        }
    }

    /**
     * Handles both the search button and the order toggle, telling them apart by view id, because
     * onInitView routes both clicks here.
     */
    protected void clickReset(View view) {
        if (view.getId() == R.id.search_text_button) {
            // Hides the soft keyboard before searching so the results are not covered. The window
            // token comes from the fragment's root view.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            // Takes focus off the input and gives it to the search container, so the cursor does
            // not stay in the text box.
            layoutSearch.requestFocus();
            this.doLoad(false);
        } else if (view.getId() == R.id.search_order) {
            // The XOR assignment flips the flag first and then tests the new value. For example,
            // true becomes false, so the ascending icon is shown and the next load asks for "asc".
            if (isOrderDesc ^= true) {
                mSearchOrder.setImageResource(R.drawable.ic_order_desc);
            } else {
                mSearchOrder.setImageResource(R.drawable.ic_order_asc);
            }
            this.doLoad(false);
        }
    }

    /**
     * Only the IME search action starts a fresh load, and it then returns false so the editor's
     * default handling still runs. Any other action returns true, which marks it as consumed.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.doLoad(true);
        } else {
            return true;
        }

        return false;
    }

    /**
     * The popup is built once and then reused, so its date texts, date tags and radio states act
     * as the saved filter between openings.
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
                        public void onClick(View v) {
                            // On confirm, each date must have a partner: one date without the
                            // other shows an error and stops without closing the popup.
                            TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startValue = start.getText().toString();
                            String endValue = end.getText().toString();
                            if (TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startValue) && TextUtils.isEmpty(endValue)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue)) {
                                // Each date view's tag is parsed as a long number of milliseconds.
                                // A tag that is not numeric would throw NumberFormatException
                                // here.
                                long startMills = Long.parseLong(start.getTag().toString());
                                long endMills = Long.parseLong(end.getTag().toString());
                                if (startMills > endMills) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // Because one-sided ranges were rejected above, time is either empty
                            // or "start-end". For example, start text S and end text E give "S-E".
                            String time = TextUtils.isEmpty(startValue) ? "" : startValue + "-";
                            time += TextUtils.isEmpty(endValue) ? "" : endValue;

                            RadioButton out = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton in = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            // Each chip records the views it came from in targets, so removing the
                            // chip can clear exactly those controls.
                            List<SearchFilterAdapter.SearchFilterItem> filterItems = new ArrayList<>();

                            if (in.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem inItem = new SearchFilterAdapter.SearchFilterItem();
                                inItem.value = "未超时";
                                inItem.targets = new ArrayList<>();
                                inItem.targets.add(in);
                                filterItems.add(inItem);
                            }
                            if (out.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem outItem = new SearchFilterAdapter.SearchFilterItem();
                                outItem.value = "已超时";
                                outItem.targets = new ArrayList<>();
                                outItem.targets.add(out);
                                filterItems.add(outItem);
                            }
                            if (!TextUtils.isEmpty(time)) {
                                SearchFilterAdapter.SearchFilterItem timeItem = new SearchFilterAdapter.SearchFilterItem();
                                timeItem.value = time;
                                timeItem.targets = new ArrayList<>();
                                timeItem.targets.add(start);
                                timeItem.targets.add(end);
                                filterItems.add(timeItem);
                            }
                            // Replaces all chips at once, then closes the popup and reloads. The
                            // reload is not fresh, so the controller can keep its paging state.
                            mSearchFilterListAdapter.setData(filterItems);
                            mSearchFilterHelper.dismiss();
                            MaintainWorkListPart1Fragment.this.doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset clears both date texts and both radio buttons, then empties
                            // the chip list. The date tags are left as they are.
                            final TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            final TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            start.setText("");
                            end.setText("");

                            RadioButton out = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton in = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            out.setChecked(false);
                            in.setChecked(false);
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            MaintainWorkListPart1Fragment.this.doLoad(false);
                        }
                    })
                    .build();
        }


        // Passes the current chips' views, or null when the chip adapter was never created. This
        // happens on platforms where onInitView skips it.
        mSearchFilterHelper.show(layoutSearch, 2, 0,
                mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Only the keyword travels through refresh. The order and filter values are read later through
     * obtainFilter, not passed here.
     */
    private void doLoad(boolean isFresh) {
        String keywords = mSearchInput.getText().toString();
        mCallback.refresh(keywords, isFresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintainworker_part;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    /**
     * Resets the filter first so values from an earlier query cannot leak in, then fills keyword
     * and order. Popup fields are added only after the popup exists.
     */
    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";

        if (this.mSearchFilterHelper != null) {
            TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            String startValue = start.getText().toString();
            if (!TextUtils.isEmpty(startValue)) {
                filter.startTime = startValue;
            }
            TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            String endValue = end.getText().toString();
            if (!TextUtils.isEmpty(endValue)) {
                filter.endTime = endValue;
            }
            final RadioButton rbAll = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            final RadioButton rbIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            // The in-time radio maps to 0 and the timed-out radio to 1. With neither checked, the
            // value is -1.
            filter.isOver = rbIn.isChecked() ? 0 : rbAll.isChecked() ? 1 : -1;
        }
    }

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.failures);
        tv_count = view.findViewById(R.id.tv_count);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchOrder = view.findViewById(R.id.search_order);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);

        // The lambda returns onEditorAction's result, so the consume rules described there decide
        // whether the IME keeps handling the action.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            return this.onEditorAction(actionId);
        });
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_filter).setOnClickListener(v -> this.clickSearchFilter());

        setHasOptionsMenu(true);


        final LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // On platform type 1, when compareVersion against 5.1.2 does not return -1, the search
        // button is shown and the chip list is set up. The order and filter icons are hidden in
        // either branch.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
            mSearchButton.setVisibility(View.VISIBLE);
            mSearchButton.setText("搜索");
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int position) {
                    // Removing a chip returns its target views, and the popup helper resets them
                    // before a reload. Chips are only created by the confirm handler, so the
                    // helper already exists when one is clicked.
                    List<View> views = mSearchFilterListAdapter.removeData(position);
                    mSearchFilterHelper.reset(views);
                    doLoad(false);
                }
            });
            // The chips scroll horizontally. The decoration adds list_content_padding on one side
            // of each chip.
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }

        final LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(lm);
        mAdapter = new MaintainPartAdapter(mActivity);
        mAdapter.setPageIndex(getPageIndex());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));

        // Wraps the refresh layout so that updateData can swap between the list, an empty view and
        // a no-network view. Clicking the empty view reloads without a fresh start.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaintainWorkListPart1Fragment.this.doLoad(false);
                    }
                })
                .create();


        // For platform type 1 below 5.1.1, the search bar is hidden completely. In every other
        // case it shows a hint and caps input at 50 characters.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            this.layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint("输入科室、填报人、设备名、设备编码");
            mSearchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            this.layoutSearch.setVisibility(View.VISIBLE);
        }
        // The count label is switched only for platform type 1. Other platform types keep whatever
        // visibility the layout gives it.
        if (loginInfo.platformType == 1) {
            if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") == -1) {
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }
        }

        // Pull-to-refresh asks for a fresh load, unlike the filter and order changes, which pass
        // false.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doLoad(true);
            }
        });


        mAdapter.setOnClickSubButtonListener(new MaintainPartAdapter.OnClickSubButtonListener() {

            @Override
            public void onClickItem(int section, int position) {
                mCallback.onClickItem(section, position);
            }

            @Override
            public void onClickItemButton(View view, final int which, final int section, final int position) {
                // Close and dispatch go straight to the callback, and cancel goes to
                // onClickCancel. Any other button first asks for confirmation, using the button's
                // own label in the question.
                if (which == MaintainPartAdapter.BUTTON_CLOSE || which == MaintainPartAdapter.BUTTON_DISPATCH) {
                    mCallback.onClickItemButton(view, which, section, position);
                } else if (which == MaintainPartAdapter.BUTTON_CANCEL) {
                    if (view instanceof TextView) {
                        String title = ((TextView) view).getText().toString().trim();
                    }
                    mCallback.onClickCancel(view, which, section, position);
                } else {
                    String title = "";
                    if (view instanceof TextView) {
                        title = ((TextView) view).getText().toString().trim();
                    }
                    // The callback runs only on the positive button. The negative button has no
                    // listener, so it only dismisses the dialog.
                    UIHelper.showDialog(mActivity, null, "是否确定" + title, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int button) {
                            mCallback.onClickItemButton(view, which, section, position);
                        }
                    }, "取消", null);
                }
            }
        });
    }


    @Override
    protected void onLazyPopulate(boolean isPupolated) {
        super.onLazyPopulate(isPupolated);
    }

    @Override
    protected void onLazyTerminate() {
        // Stops the spinner when the page leaves its lazy-active state, so it is not still
        // spinning when the tab comes back.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, String message) {
        // Keeps the pull-to-refresh spinner in step with the base progress display.
        swipeRefreshLayout.setRefreshing(show);
        super.showProgress(show, message);
    }

    @Override
    public void refresh(List<Worknote> list) {
        mSwitcherHelper.updateData(list);

        // The count is inserted after a six-character prefix. The span colors exactly its digits:
        // for 12 items it covers offsets 6 to 8, and for 0 items it covers 6 to 7.
        SpannableStringBuilder tv_countStr = new SpannableStringBuilder("当前保养列表" + list.size() + "条");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary));
        tv_countStr.setSpan(colorSpan, 6, String.valueOf(list.size()).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(tv_countStr);
    }

    @Override
    public void dismissRefresh() {
        // Calls the base showProgress directly, which skips this class's override. The spinner is
        // already stopped on the line before.
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    /**
     * On an empty list the switcher shows its full loading view. Otherwise a progress indicator
     * appears and the current items stay visible.
     */
    @Override
    public void showLoading() {
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote item, int pageIndex) {
        if (item != null) {
            MaintainNoteDetailActivity.launch(mActivity, item.woHId, 1);
        }
    }

    /**
     * Each close-type entry comes from close_type_array. The chosen index is shifted by two, so
     * the first entry is sent as 2.
     */
    @Override
    public void showCloseTypeDialog(final Worknote item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder
                .setTitle("选择关闭类型")
                .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        mCallback.doClose(item, which + 2);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        // Asks for a return reason before cancelling the work note. Confirming passes the typed
        // text to doCancelWorkNote.
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String input) {
                mCallback.doCancelWorkNote(item, input);
            }

            @Override
            public void showEmptyToast(AlertDialog dialog) {
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();
            }
        }, null);
    }

    @Override
    public void showError(String error) {
        // Concatenating with an empty string turns a null error into the text "null" instead of
        // failing. The spinner is stopped too, so a failed load does not leave it running.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setCallback(MaintainWithTabController.WorkerWithTabCallback callback) {
        mCallback = callback;
    }
}
