/*
 * Shows the worker's third work-note tab as a pull-to-refresh list, with a search bar for a
 * keyword, a sort order and a popup filter for a date range and an overdue state. Every user
 * action ends in doLoad, which passes only the keyword to the controller callback. The controller
 * can then read the full criteria through obtainFilter and push results back through refresh,
 * showLoading, showNoNetwork, showError and the dialog methods. The filter popup is built on first
 * open and reused, so its views hold the chosen dates and overdue choice. A horizontal chip list
 * mirrors those choices, and the login's platform type and interface version decide which search
 * controls appear.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.content.DialogInterface;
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
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorkListPart3Fragment extends BaseLazyFragment<WorkerWithTabController.WorkerPartUi> implements WorkerWithTabController.WorkerPartUi {

    RecyclerView mRecyclerView;
    WorkerPartAdapter          mAdapter;
    private SwitcherHelper mSwitcherHelper;
    SwipeRefreshLayout         swipeRefreshLayout;
    TextView             tv_count;

    View layoutSearch;

    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    private SearchFilter mSearchFilterHelper;
    RecyclerView mSearchFilterList;
    SearchFilterAdapter mSearchFilterListAdapter;
    /**
     * Starts as descending; the order button flips it and obtainFilter turns it into "desc" or
     * "asc".
     */
    private boolean isOrderDesc = true;// 默认倒叙

    /**
     * Serves two buttons. The search text button clears the keyword, hides the keyboard and moves
     * focus to layoutSearch, which makes the input's focus listener hide that button again. The
     * order button flips the sort direction and swaps its icon. Both then reload without a
     * progress indicator.
     */
    protected void clickReset(View btn) {
        if (btn.getId() == R.id.search_text_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            mSearchInput.setText("");
            layoutSearch.requestFocus();

            doLoad(false);
        } else if (btn.getId() == R.id.search_order) {
            // The assignment flips the flag and the test reads the new value: true becomes false,
            // so the ascending icon is shown.
            if (isOrderDesc = !isOrderDesc) {
                mSearchOrder.setImageResource(R.drawable.ic_order_desc);
            } else {
                mSearchOrder.setImageResource(R.drawable.ic_order_asc);
            }

            doLoad(false);
        }
    }

    /**
     * Returning false for the search action leaves the event unconsumed after the load starts. Any
     * other editor action is consumed and does nothing here.
     */
    protected boolean onEditorAction(int actionId ) {
        if ( actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The popup is built only once, so its views keep the picked dates and radio states between
     * openings, and obtainFilter can read them later.
     */
    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date,
                            R.id.search_filter_end_date,
                            R.id.rb_time_out,
                            R.id.rb_time_in})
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
                        }})
                    .bindClick(R.id.search_filter_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView startDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);

                            String startDateVal = startDate.getText().toString();
                            String endDateVal = endDate.getText().toString();

                            // Validates that both dates or neither are set; a one-sided range
                            // shows a toast and leaves the popup open.
                            if (TextUtils.isEmpty(startDateVal) && !TextUtils.isEmpty(endDateVal)) {
                                showError("请选择开始时间");
                                return;
                            } else if (!TextUtils.isEmpty(startDateVal) && TextUtils.isEmpty(endDateVal)) {
                                showError("请选择结束时间");
                                return;
                            }

                            // The dates are compared through the views' tags parsed as long, not
                            // through their display text. The tags must therefore hold numeric
                            // strings once a date is picked, or parseLong throws.
                            if (!TextUtils.isEmpty(startDateVal) && !TextUtils.isEmpty(endDateVal)
                                    && Long.parseLong(startDate.getTag().toString()) > Long.parseLong(endDate.getTag().toString())) {
                                showError("开始时间不能大于结束时间");
                                return;
                            }

                            // Builds the chip label. Start A and end B give "A-B". After the
                            // checks above, only "A-B" or an empty label can reach this point,
                            // although a lone end date would give "-B".
                            String linkTxt = "";
                            if (!TextUtils.isEmpty(startDateVal)) {
                                linkTxt += startDateVal + "-";
                            }
                            if (!TextUtils.isEmpty(endDateVal)) {
                                linkTxt += !TextUtils.isEmpty(linkTxt) ? endDateVal : "-" + endDateVal;
                            }

                            RadioButton outTime = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton inTime = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);

                            // Each chip keeps the popup views it came from as targets. Removing
                            // the chip can then reset exactly those views.
                            List<SearchFilterAdapter.SearchFilterItem> searchFilterItemList = new ArrayList<>();

                            if (inTime.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem searchFilterItem = new SearchFilterAdapter.SearchFilterItem();
                                searchFilterItem.value = "未超时";
                                searchFilterItem.targets = new ArrayList<>();
                                searchFilterItem.targets.add(inTime);
                                searchFilterItemList.add(searchFilterItem);
                            }

                            if (outTime.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem outTimeSearchFilterItem = new SearchFilterAdapter.SearchFilterItem();
                                outTimeSearchFilterItem.value = "已超时";
                                outTimeSearchFilterItem.targets = new ArrayList<>();
                                outTimeSearchFilterItem.targets.add(outTime);
                                searchFilterItemList.add(outTimeSearchFilterItem);
                            }

                            if (!TextUtils.isEmpty(linkTxt)) {
                                SearchFilterAdapter.SearchFilterItem timeSearchFilterItem = new SearchFilterAdapter.SearchFilterItem();
                                timeSearchFilterItem.value = linkTxt;
                                timeSearchFilterItem.targets = new ArrayList<>();
                                timeSearchFilterItem.targets.add(startDate);
                                timeSearchFilterItem.targets.add(endDate);
                                searchFilterItemList.add(timeSearchFilterItem);
                            }

                            // Replaces all chips with the current selection, so confirming twice
                            // does not duplicate them.
                            mSearchFilterListAdapter.setData(searchFilterItemList);
                            mSearchFilterHelper.dismiss();

                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears both dates and both radio buttons, empties the chip list,
                            // closes the popup and reloads with no filter.
                            TextView startDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            startDate.setText("");
                            TextView endDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            endDate.setText("");
                            RadioButton outTime = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            outTime.setChecked(false);
                            RadioButton inTime = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            inTime.setChecked(false);
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();

                            doLoad(false);
                        }
                    })
                    .build();
        }
        // Passes the current chip views when the chip adapter exists, or null when it was never
        // created.
        mSearchFilterHelper.show(layoutSearch, 2, 0,  mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Only the keyword travels with the refresh request; order, dates and overdue state reach the
     * controller only through obtainFilter.
     */
    private void doLoad(boolean showProgress) {
        final String key = mSearchInput.getText().toString();
        mCallback.refresh(key, showProgress);
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // The filter is reset first, so criteria cleared in the UI do not linger from an earlier
        // call. If the popup was never opened, only the keyword and order are set.
        filter.reset();

        filter.keyWord = mSearchInput.getText().toString();

        filter.order = isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            TextView startDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            String startDateVal = startDate.getText().toString();
            if (!TextUtils.isEmpty(startDateVal)) {
                filter.startTime = startDateVal;
            }
            TextView endDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            String endDateVal = endDate.getText().toString();
            if (!TextUtils.isEmpty(endDateVal)) {
                filter.endTime = endDateVal;
            }
            RadioButton outTime = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton inTime = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            // Maps the radio buttons to 0 for not overdue, 1 for overdue and -1 for neither. If
            // both were somehow checked, the not-overdue branch wins.
            filter.isOver = inTime.isChecked() ? 0 : outTime.isChecked() ? 1 : -1;
        }
    }

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.failures);
        tv_count=view.findViewById(R.id.tv_count);

        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchOrder = view.findViewById(R.id.search_order);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);

        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        view.findViewById(R.id.search_filter).setOnClickListener(v -> clickSearchFilter());

        setHasOptionsMenu(true);

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // The full search (sort and filter) is enabled only for platform type 1 with interface
        // version 5.1.2 or later, where compareVersion returns 0 or 1. A missing version counts as
        // "0.0" and gets the reduced mode, as does any other platform type.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
            // While typing, the search button replaces the order and filter icons; losing focus
            // swaps them back.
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
            // Clicking a chip removes it, clears its target views in the popup and reloads. Chips
            // are created only by the popup's confirm handler, so mSearchFilterHelper already
            // exists when one is clicked.
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    List<View> targets = mSearchFilterListAdapter.removeData(position);
                    mSearchFilterHelper.reset(targets);

                    doLoad(false);
                }
            });
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            // Reduced mode only toggles the search button, and permanently hides the order, filter
            // and chip-list views.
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
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new WorkerPartAdapter(mActivity);
        mAdapter.setPageIndex(getPageIndex());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
        // Wraps the refresh layout so updateData can switch between the list, the empty view and
        // the no-network view. Tapping the empty view reloads without a progress indicator.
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

        // Platform type 1 below interface version 5.1.1 hides the whole search bar. Every other
        // case, including other platform types, shows it with the work-list hint.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        // The count label is toggled only for platform type 1: hidden below 5.1.2 and shown from
        // it. Other platform types keep the layout's default visibility.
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
        // Forwards row clicks and row button clicks to the controller.
        mAdapter.setOnClickSubButtonListener(new WorkerPartAdapter.OnClickSubButtonListener() {
            @Override
            public void onClickItem(int section, int position) {
                mCallback.onClickItem(section, position);
            }

            // Cancel goes straight to onClickCancel. Close and dispatch fall through to the direct
            // call at the end. Any other button first asks "是否确定" plus the button's trimmed text,
            // and calls the controller only on confirm.
            @Override
            public void onClickItemButton(final View v, final int id, final int section, final int position) {
                String text = "";
                switch (id) {
                    case WorkerPartAdapter.BUTTON_CANCEL: {
                        if (v instanceof TextView) {
                            text = ((TextView) v).getText().toString().trim();
                        }
                        mCallback.onClickCancel(v, id, section, position);
                        return;
                    }
                    case WorkerPartAdapter.BUTTON_CLOSE:
                    case WorkerPartAdapter.BUTTON_DISPATCH:
                        break;
                    default: {
                        if (v instanceof TextView) {
                            text = ((TextView) v).getText().toString().trim();
                        }

                        UIHelper.showDialog(mActivity, null,
                                "是否确定" + text, "确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mCallback.onClickItemButton(v, id, section, position);
                                    }
                                },
                                "取消", null);
                        return;
                    }
                }
                mCallback.onClickItemButton(v, id, section, position);
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean firstTime) {
        super.onLazyPopulate(firstTime);
    }

    @Override
    protected void onLazyTerminate() {
        // Stops the refresh spinner when the tab is hidden, so it does not keep spinning if a load
        // never reports back.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, String message) {
        swipeRefreshLayout.setRefreshing(show);
        super.showProgress(show, message);
    }

    @Override
    public void refresh(List<Worknote> datas) {
        // updateData also decides whether the empty view or the list is shown.
        mSwitcherHelper.updateData(datas);

        SpannableStringBuilder style=new SpannableStringBuilder("当前故障列表"+datas.size()+"条");
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary)),6,6+String.valueOf(datas.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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

    @Override
    public void showLoading() {
        // An empty list shows the full loading view. Otherwise a progress message appears over the
        // existing rows, so they stay visible during reload.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote data, int section) {
        // A null note is ignored; otherwise the detail screen opens for its woHId.
        if (data != null) {
            WorknoteDetailActivity.launch(mActivity, data.woHId, 1, 1);
        }
    }

    @Override
    public void showCloseTypeDialog(Worknote failure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型")
                .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // The chosen list index is shifted by 2 before reaching the controller, so
                        // the first entry sends 2 and the second sends 3.
                        mCallback.doClose(failure, which + 2);
                    }
                });
        builder.create().show();
    }

    @Override
    public void showCloseConfirmDialog(Worknote failure) {
        UIHelper.showDialog(mActivity, null,
                "是否确定关单", "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends the fixed close type 4, outside the values the type
                        // list produces for its first two entries.
                        mCallback.doClose(failure, 4);
                    }
                },
                "取消", null);
    }

    @Override
    public void showBackReasonDialog(Worknote failure) {
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "",
                "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
                    @Override
                    public void onEnsureClicked(String value) {
                        mCallback.doCancelWorkNote(failure, value);
                    }

                    @Override
                    public void showEmptyToast(AlertDialog dialog) {
                        // An empty reason still cancels the note with an empty string and closes
                        // the dialog itself.
                        mCallback.doCancelWorkNote(failure, "");
                        dialog.dismiss();
                    }
                },
                null);
    }

    @Override
    public void showError(String error) {
        // Concatenating with "" makes a null message display as "null" instead of failing.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setCallback(WorkerWithTabController.WorkerWithTabCallback callback) {
        mCallback = callback;
    }

    /**
     * Null until setCallback runs; every load and button action dereferences it, so the controller
     * must set it before the view is used.
     */
    private WorkerWithTabController.WorkerWithTabCallback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worker_part;
    }

    @Override
    public int getPageIndex() {
        // Also handed to the adapter in onInitView, so the rows know which tab they belong to.
        return 2;
    }


}
