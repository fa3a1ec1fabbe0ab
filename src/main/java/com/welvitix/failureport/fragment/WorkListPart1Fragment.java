/*
 * Shows the first tab of the worker's work-note list: a swipe-to-refresh RecyclerView, a search
 * bar with keyword, sort order and a pop-up filter, plus a count line. Each user action ends in
 * doLoad, which hands the keyword to the controller callback; the controller then calls
 * obtainFilter to read the keyword, order, date range and overtime choice back from this
 * fragment's views. Results come back through refresh, showLoading, showNoNetwork and the dialog
 * methods. setCallback must run before any load, since every path dereferences mCallback. Which
 * search controls appear depends on the stored login's platformType and interfaceVersion.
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

public class WorkListPart1Fragment
        extends BaseLazyFragment<WorkerWithTabController.WorkerPartUi>
        implements WorkerWithTabController.WorkerPartUi {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView tv_count;
    private SwitcherHelper mSwitcherHelper;
    WorkerPartAdapter mAdapter;
    private WorkerWithTabController.WorkerWithTabCallback mCallback;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;

    private SearchFilter mSearchFilterHelper;
    SearchFilterAdapter mSearchFilterListAdapter;

    /**
     * Starts true, so the first load asks for "desc"; each tap on the order icon flips it and
     * swaps the icon.
     */
    private boolean isOrderDesc = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worker_part;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    /**
     * Shared click handler for the search text button and the order icon, told apart by view id;
     * both branches end with a non-appending reload.
     */
    protected void clickReset(View view) {
        if (view.getId() == R.id.search_text_button) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            // Clearing the input first means the reload that follows sends an empty keyword, so
            // this button works as a reset, not a submit.
            mSearchInput.setText("");
            // Moving focus off the EditText fires its focus listener, which hides the search
            // button again and, in the newer layout, brings back the order and filter icons.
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
     * Only the IME search action starts an appending load and returns false; every other action
     * returns true.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Builds the filter pop-up on first use and keeps that one instance, so its date texts, date
     * tags and radio states persist between openings, and obtainFilter reads them later.
     */
    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{
                            R.id.search_filter_start_date, R.id.search_filter_end_date, R.id.rb_time_out, R.id.rb_time_in
                    })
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
                            // Confirm checks that the dates are either both set or both empty, and
                            // that the start is not after the end, before it closes the pop-up.
                            TextView startDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String start = startDate.getText().toString();
                            String end = endDate.getText().toString();
                            if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                                showError("请选择结束时间");
                                return;
                            }
                            // The ordering check compares the view tags parsed as longs, not the
                            // visible texts, so each date view needs a numeric tag once its text
                            // is set.
                            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) &&
                                    Long.parseLong(startDate.getTag().toString()) > Long.parseLong(endDate.getTag().toString())
                            ) {
                                showError("开始时间不能大于结束时间");
                                return;
                            }
                            // Builds the chip label: start S and end E give "S-E", start only
                            // gives "S-", end only gives "-E", neither gives "".
                            String date = "";
                            if (!TextUtils.isEmpty(start)) {
                                date = start + "-";
                            }
                            if (!TextUtils.isEmpty(end)) {
                                date += (TextUtils.isEmpty(date) ? "-" : "") + end;
                            }
                            RadioButton rbTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton rbTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            // Each chip keeps the views it came from in targets; tapping a chip
                            // later passes them to mSearchFilterHelper.reset so the pop-up clears
                            // the same choice.
                            List<SearchFilterAdapter.SearchFilterItem> adpaterList = new ArrayList<>();
                            if (rbTimeIn.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "未超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(rbTimeIn);
                                adpaterList.add(item);
                            }
                            if (rbTimeOut.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "已超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(rbTimeOut);
                                adpaterList.add(item);
                            }
                            if (!TextUtils.isEmpty(date)) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = date;
                                item.targets = new ArrayList<>();
                                item.targets.add(startDate);
                                item.targets.add(endDate);
                                adpaterList.add(item);
                            }
                            // Replaces all chips at once, so reopening and confirming never
                            // duplicates chips.
                            mSearchFilterListAdapter.setData(adpaterList);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView startDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            startDate.setText("");
                            endDate.setText("");
                            ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out)).setChecked(false);
                            ((RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in)).setChecked(false);
                            // Reset clears the texts and radios, then passes null to empty the
                            // chip row before reloading.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .build();
        }
        // getAllViews is passed to the pop-up with each show; the null guard covers the layout
        // where the chip adapter is never created.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * The only place that starts a load; the append flag is passed to the controller unchanged,
     * with search-action and swipe calls passing true and the rest false.
     */
    private void doLoad(boolean append) {
        String text = mSearchInput.getText().toString();
        mCallback.refresh(text, append);
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            TextView startDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            String start = startDate.getText().toString();
            if (!TextUtils.isEmpty(start)) {
                filter.startTime = start;
            }
            TextView endDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            String end = endDate.getText().toString();
            if (!TextUtils.isEmpty(end)) {
                filter.endTime = end;
            }
            RadioButton rbTimeOut = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton rbTimeIn = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            // The time-in radio wins: time-in gives 0, time-out alone gives 1, and neither gives
            // -1.
            filter.isOver = rbTimeIn.isChecked() ? 0 : (rbTimeOut.isChecked() ? 1 : -1);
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

        // The lambda returns onEditorAction's result as the listener's handled flag.
        mSearchInput.setOnEditorActionListener((view, actionId, event) -> onEditorAction(actionId));
        rootView.findViewById(R.id.search_text_button).setOnClickListener(WorkListPart1Fragment.this::clickReset);
        rootView.findViewById(R.id.search_order).setOnClickListener(WorkListPart1Fragment.this::clickReset);
        rootView.findViewById(R.id.search_filter).setOnClickListener(view -> clickSearchFilter());

        setHasOptionsMenu(true);

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // Legacy search bar: used when platformType is not 1, or when compareVersion of the
        // interface version (null becomes "0.0") against "5.1.2" returns -1. Order, filter and
        // chip row stay hidden, and the chip adapter stays null.
        if (loginInfo.platformType != 1 || VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") == -1) {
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
            mSearchFilterList.setVisibility(View.GONE);
        } else {

            // Newer search bar: while typing, only the search button shows; once focus leaves, the
            // order and filter icons come back.
            mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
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
                public void onItemClickListener(View v, int pos) {
                    // removeData returns the views tied to the tapped chip; they are cleared in
                    // the pop-up before reloading, so the chip row and the next obtainFilter stay
                    // in step. This assumes the pop-up already exists, and chips are only added
                    // from its confirm handler.
                    List<View> viewList = mSearchFilterListAdapter.removeData(pos);
                    mSearchFilterHelper.reset(viewList);
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built here and handed to SwitcherHelper below, which swaps the list for
        // the empty, loading or no-network views.
        mAdapter = new WorkerPartAdapter(mActivity);
        mAdapter.setPageIndex(getPageIndex());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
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

        // This version gate uses "5.1.1", not "5.1.2", so there is a range where the search bar
        // shows in its legacy form with no order or filter controls.
        if (loginInfo.platformType == 1 &&
                VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }
        // tv_count visibility is only set when platformType is 1; for other platforms it keeps its
        // layout default.
        if (loginInfo.platformType == 1) {
            if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
                // 超过此版本才显示当前故障列表总数
                tv_count.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true, like the keyboard search action.
                doLoad(true);
            }
        });
        mAdapter.setOnClickSubButtonListener(new WorkerPartAdapter.OnClickSubButtonListener() {
            @Override
            public void onClickItem(int section, int position) {
                mCallback.onClickItem(section, position);
            }

            @Override
            public void onClickItemButton(View view, int whitch, int section, int position) {
                // 3和5不需要弹出确认框，直接执行
                if (whitch == WorkerPartAdapter.BUTTON_CLOSE || whitch == WorkerPartAdapter.BUTTON_DISPATCH) {
                    mCallback.onClickItemButton(view, whitch, section, position);
                    return;
                }
                if (whitch == WorkerPartAdapter.BUTTON_CANCEL) {
                    String btnName = "";
                    if (view instanceof TextView) {
                        btnName = ((TextView) view).getText().toString().trim();
                    }
                    mCallback.onClickCancel(view, whitch, section, position);
                    return;
                }
                String btnName = "";
                if (view instanceof TextView) {
                    btnName = ((TextView) view).getText().toString().trim();
                }
                // The prompt joins the fixed question text with the trimmed button label, e.g. a
                // label "Accept" makes the question end in "Accept"; if the view is not a
                // TextView, the label is empty.
                UIHelper.showDialog(mActivity, null, "是否确定" + btnName, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        mCallback.onClickItemButton(view, whitch, section, position);
                    }
                }, "取消", null);
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean firstTime) {
        super.onLazyPopulate(firstTime);
    }

    @Override
    protected void onLazyTerminate() {
        // Stops the refresh spinner when the lazy fragment is torn down, so it does not stay stuck
        // on return.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, String message) {
        // Keeps the swipe spinner in step with the base progress indicator, so both start and stop
        // together.
        swipeRefreshLayout.setRefreshing(show);
        super.showProgress(show, message);
    }

    @Override
    public void refresh(List<Worknote> dataSource) {
        // dataSource must be non-null: it goes to the switcher, and its size() builds the count
        // text.
        mSwitcherHelper.updateData(dataSource);

        // 数据总数提示框
        SpannableStringBuilder builder = new SpannableStringBuilder("当前故障列表" + dataSource.size() + "条");
        // 跳过"当前故障列表"的6个字符，只为数量着色
        ForegroundColorSpan styleCount = new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary));
        // The span ends at 6 plus the count's digit length: for 23 items the text is the prefix
        // plus "23条", and characters 6 to 8 ("23") are coloured.
        builder.setSpan(styleCount, 6, String.valueOf(dataSource.size()).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_count.setText(builder);
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Calls the base showProgress directly, since the spinner was already stopped on the line
        // above.
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        // An empty adapter gets the full-page loading view; otherwise the list stays visible under
        // a progress indicator.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote worknote, int section) {
        if (worknote != null) {
            // A null worknote is ignored; otherwise the detail screen opens with a mode argument
            // of 1.
            WorknoteDetailActivity.launch(mActivity, worknote, 1);
        }
    }

    @Override
    public void showCloseTypeDialog(final Worknote item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型")
                .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The 'which' argument contains the index position
                        // of the selected item
                        mCallback.doClose(item, which + 2);
                    }
                });
        builder.create().show();
    }

    @Override
    public void showCloseConfirmDialog(final Worknote item) {
        UIHelper.showDialog(mActivity, null, "是否确定关单", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                // The simple confirmation always sends close type 4, outside the range the
                // type-picker dialog produces.
                mCallback.doClose(item, 4);
            }
        }, "取消", null);
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String content) {
                // The entered reason goes to doCancelWorkNote unchanged.
                mCallback.doCancelWorkNote(item, content);
            }

            @Override
            public void showEmptyToast(AlertDialog dialog) {
                // On this path the cancel still goes ahead, with an empty reason, and this method
                // must dismiss the dialog itself.
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();
            }
        }, null);
    }

    @Override
    public void showError(String message) {
        // Joining with "" means a null message shows as the text "null" instead of being passed as
        // null; the spinner is also stopped so an error ends any refresh.
        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setCallback(WorkerWithTabController.WorkerWithTabCallback callback) {
        // Must be called before the first load, since doLoad and every adapter and dialog callback
        // call mCallback without a null check.
        mCallback = callback;
    }
}
