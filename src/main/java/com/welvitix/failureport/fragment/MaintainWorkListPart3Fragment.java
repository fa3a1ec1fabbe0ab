/*
 * Drives the third tab of a maintenance work-order list: a searchable, pull-to-refresh list of
 * Worknote items with an optional chip bar of date-range and overdue filters. User actions such as
 * typing a keyword, toggling sort order, confirming or resetting the filter popup, removing a chip
 * or pulling to refresh all end in doLoad, which hands the keyword to the WorkerWithTabCallback.
 * The callback later pulls the full criteria back through obtainFilter and pushes results or state
 * through refresh, showLoading, showNoNetwork and showError. Which search controls appear depends
 * on the login's platformType and interfaceVersion, read once in onInitView. setCallback must run
 * before any load, since every action dereferences mCallback.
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

public class MaintainWorkListPart3Fragment extends BaseLazyFragment<MaintainWithTabController.WorkerPartUi> implements MaintainWithTabController.WorkerPartUi {
    /**
     * Supplied by setCallback; receives all refresh, item-click, close, dispatch and cancel
     * requests, so it must be set before the first user action or lazy load.
     */
    private MaintainWithTabController.WorkerWithTabCallback mCallback;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView tv_count;
    /**
     * Swaps the swipe layout between list, loading, empty and no-network views based on the
     * adapter's data.
     */
    private SwitcherHelper mSwitcherHelper;
    MaintainPartAdapter mAdapter;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;
    /**
     * Sort direction sent as "desc" when true, "asc" when false; toggled by the order icon and
     * starts as descending.
     */
    private boolean isOrderDesc = true;
    /**
     * Created lazily on the first filter tap and then reused, so obtainFilter reads its views only
     * once it exists.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Holds one chip per active filter; stays null unless onInitView takes the platformType 1,
     * version 5.1.2-or-later branch.
     */
    SearchFilterAdapter mSearchFilterListAdapter;

    /**
     * Empty or null text is ignored, so an existing keyword is kept and no reload happens.
     */
    public void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mSearchInput.setText(text);
            doLoad(true);
        }
    }

    /**
     * Shared click handler for the search button and the order icon, dispatched by view id.
     */
    protected void clickReset(View button) {
        if (button.getId() == R.id.search_text_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before moving focus to the search container; in the older-version
            // branch losing focus also hides the search button.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            layoutSearch.requestFocus();
            doLoad(false);
        } else if (button.getId() == R.id.search_order) {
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
     * Returning false for the search action lets the editor's default handling continue, while any
     * other action is reported as consumed.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Builds the filter popup on first use; its confirm and reset handlers keep the chip adapter
     * and the popup's controls in step, then reload.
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
                            // Validation requires both dates or neither, and compares the numeric
                            // tags on the date views rather than the shown text.
                            TextView startTv = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView endTv = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startTxt = startTv.getText().toString();
                            String endTxt = endTv.getText().toString();
                            if (TextUtils.isEmpty(startTxt) && !TextUtils.isEmpty(endTxt)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startTxt) && TextUtils.isEmpty(endTxt)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startTxt) && !TextUtils.isEmpty(endTxt)) {
                                if (Long.parseLong(startTv.getTag().toString()) > Long.parseLong(endTv.getTag().toString())) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            // Builds the chip label from whichever dates are set: start "A" and
                            // end "B" give "A-B", start only gives "A-", end only gives "-B".
                            String time = "";
                            if (!TextUtils.isEmpty(startTxt)) {
                                time += startTxt + "-";
                            }
                            if (!TextUtils.isEmpty(endTxt)) {
                                time = (!TextUtils.isEmpty(time) ? time : "-") + endTxt;
                            }

                            RadioButton timeoutRB = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            RadioButton timeinRB = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            // Each chip records the views it came from in targets, so removing the
                            // chip can clear exactly those controls; the date chip carries both
                            // date views.
                            List<SearchFilterAdapter.SearchFilterItem> filterData = new ArrayList<>();
                            if (timeinRB.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "未超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(timeinRB);
                                filterData.add(item);
                            }
                            if (timeoutRB.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "已超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(timeoutRB);
                                filterData.add(item);
                            }
                            if (!TextUtils.isEmpty(time)) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = time;
                                item.targets = new ArrayList<>();
                                item.targets.add(startTv);
                                item.targets.add(endTv);
                                filterData.add(item);
                            }
                            // The chip list is rebuilt from scratch on every confirm, so chips
                            // never duplicate.
                            mSearchFilterListAdapter.setData(filterData);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).setText("");
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).setText("");
                            ((RadioButton)mSearchFilterHelper.findViewById(R.id.rb_time_out)).setChecked(false);
                            ((RadioButton)mSearchFilterHelper.findViewById(R.id.rb_time_in)).setChecked(false);
                            // Clears all popup controls and every chip, then reloads with no
                            // filters.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .build();
        }
        // Passes the views behind the current chips, or null when no chip adapter exists, so the
        // popup can reflect what is active.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * showLoading false is used for filter and order changes; keyboard searches, swipe refresh and
     * setSearchText pass true.
     */
    private void doLoad(boolean showLoading) {
        String keyword = mSearchInput.getText().toString();
        this.mCallback.refresh(keyword, showLoading);
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = this.isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            TextView startTv = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            String startTxt = startTv.getText().toString();
            if (!TextUtils.isEmpty(startTxt)) {
                filter.startTime = startTxt;
            }
            TextView endTv = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            String endTxt = endTv.getText().toString();
            if (!TextUtils.isEmpty(endTxt)) {
                filter.endTime = endTxt;
            }
            RadioButton timeoutRB = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton timeinRB = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
            // In-time wins if both radios were checked: 0 for in-time, 1 for overdue, -1 when
            // neither is selected.
            filter.isOver = timeinRB.isChecked() ? 0 : (timeoutRB.isChecked() ? 1 : -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintainworker_part;
    }

    @Override
    public int getPageIndex() {
        // Also handed to the adapter in onInitView, so the list rows know which tab they belong
        // to.
        return 2;
    }

    @Override
    protected void onInitView(View contentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.failures);
        tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        layoutSearch = contentView.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) contentView.findViewById(R.id.search_input);
        mSearchButton = (TextView) contentView.findViewById(R.id.search_text_button);
        mSearchOrder = (ImageView) contentView.findViewById(R.id.search_order);
        mSearchFilter = (ImageView) contentView.findViewById(R.id.search_filter);
        mSearchFilterList = (RecyclerView) contentView.findViewById(R.id.search_filter_list);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doLoad(true);
            }
        });

        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        contentView.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        contentView.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        contentView.findViewById(R.id.search_filter).setOnClickListener((v) -> clickSearchFilter());

        setHasOptionsMenu(true);

        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // Platform 1 logins whose interface version is not below 5.1.2 get a permanent search
        // button and a horizontal chip bar; "0.0" is passed as the fallback when no version is
        // stored.
        if (loginInfo.platformType==1&& VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
            mSearchButton.setVisibility(View.VISIBLE);

            mSearchButton.setText("搜索");
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);

            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                // Removing a chip clears the controls it came from in the popup, so the next
                // obtainFilter no longer reports that filter.
                @Override
                public void onItemClickListener(View v, int pos) {
                    List<View> removedViews = mSearchFilterListAdapter.removeData(pos);
                    mSearchFilterHelper.reset(removedViews);
                    doLoad(false);
                }
            });
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, this.getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
            mSearchFilterList.setVisibility(View.GONE);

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
            // The order and filter icons are hidden in both branches, so clickSearchFilter and the
            // order toggle are not reachable from those icons here.
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MaintainPartAdapter(mActivity);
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

        // Platform 1 logins below interface 5.1.1 lose the search bar entirely; everyone else gets
        // the hint and a 50-character input limit.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint("输入科室、填报人、设备名、设备编码");
            InputFilter[] filters = {new InputFilter.LengthFilter(50)};
            mSearchInput.setFilters(filters);

            layoutSearch.setVisibility(View.VISIBLE);
        }

        // The count label is shown or hidden only for platform 1; for other platforms its layout
        // visibility is left unchanged.
        if (loginInfo.platformType == 1) {
            if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") == -1) {
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }
        }

        mAdapter.setOnClickSubButtonListener(new MaintainPartAdapter.OnClickSubButtonListener() {
            @Override
            public void onClickItemButton(View view, final int which, final int section, final int position) {
                // Close and dispatch go straight to the callback and cancel has its own path; any
                // other button first asks for confirmation using the button's own text.
                switch (which) {
                    case MaintainPartAdapter.BUTTON_CLOSE:
                    case MaintainPartAdapter.BUTTON_DISPATCH:
                        mCallback.onClickItemButton(view, which, section, position);
                        break;
                    case MaintainPartAdapter.BUTTON_CANCEL:
                        mCallback.onClickCancel(view, which, section, position);
                        break;

                    default:
                        String text = (view instanceof TextView) ? ((TextView) view).getText().toString().trim() : "";
                        // The dialog message is the fixed prefix plus the button label, trimmed; a
                        // non-TextView button yields just the prefix.
                        UIHelper.showDialog(mActivity, null, "是否确定" + text, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which1) {
                                mCallback.onClickItemButton(view, which, section, position);
                            }
                        }, "取消", null);
                        break;
                }
            }

            @Override
            public void onClickItem(int section, int position) {
                mCallback.onClickItem(section, position);
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean visible) {
        super.onLazyPopulate(visible);
    }

    @Override
    protected void onLazyTerminate() {
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, final String message) {
        swipeRefreshLayout.setRefreshing(show);
        super.showProgress(show, message);
    }

    @Override
    public void refresh(List<Worknote> failureReports) {
        mSwitcherHelper.updateData(failureReports);

        SpannableStringBuilder spanString = new SpannableStringBuilder("当前保养列表" + failureReports.size() + "条");
        ForegroundColorSpan span = new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary));
        // 高亮显示条数
        spanString.setSpan(span, 6, 6 + String.valueOf(failureReports.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(spanString);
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
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote data, int position) {
        // A null item is ignored; otherwise the detail screen opens by the work-order id with a
        // fixed mode argument of 1.
        if (data != null) {
            MaintainNoteDetailActivity.launch(mActivity, data.woHId, 1);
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
                        // Shifts the chosen row index by 2, so the first close type in the array
                        // is sent as 2 and the second as 3.
                        mCallback.doClose(item, which + 2);
                    }
                });

        builder.create().show();
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void showEmptyToast(AlertDialog dialog) {
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();
            }

            @Override
            public void onEnsureClicked(String backReason) {
                mCallback.doCancelWorkNote(item, backReason);
            }
        }, null);
    }

    @Override
    public void showError(String error) {
        // Prefixing with "" turns a null message into the text "null" rather than passing null to
        // the toast; the spinner is stopped because errors end a load.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setCallback(MaintainWithTabController.WorkerWithTabCallback callback) {
        this.mCallback = callback;
    }
}
