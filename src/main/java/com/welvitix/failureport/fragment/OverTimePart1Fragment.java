/*
 * Shows one list page with a search box, a date-range filter popup, filter chips and a
 * pull-to-refresh list, and hands every reload and item action to an OverTimeCallback through
 * doLoad and the adapter listeners. The filter popup is built lazily on first open, and its two
 * date fields are the shared state that the confirm handler, the chip list and obtainFilter all
 * read or clear. Confirming the popup turns the chosen range into one removable chip; removing a
 * chip resets the popup fields it points to and reloads. The OverTimePartUi methods update the
 * list, the item count, the refresh spinner, the empty and no-network views and the action
 * dialogs.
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

public class OverTimePart1Fragment extends BaseLazyFragment<OverTimeController.OverTimePartUi> implements OverTimeController.OverTimePartUi {

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView mRecyclerView;
    TextView tv_count;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;

    OverTimePartAdapter mAdapter;

    private OverTimeController.OverTimeCallback mCallback;
    private SwitcherHelper mSwitcherHelper;
    private SearchFilter mSearchFilterHelper;
    SearchFilterAdapter mSearchFilterListAdapter;


    /**
     * Empties the keyword, moves focus to the search layout and reloads without the flag that the
     * editor search action and pull-to-refresh pass as true.
     */
    protected void clickSearch() {
        mSearchInput.setText("");
        layoutSearch.requestFocus();
        doLoad(false);
    }

    /**
     * Returning true marks the editor action as consumed; only the search key returns false, after
     * starting a load, so its default handling still runs.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * While the input has focus the text search button replaces the filter icon; on losing focus
     * the icon comes back.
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
        // Built only on first open and reused afterwards, so the chosen dates stay in the popup's
        // fields between openings.
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity())
                    .setLayoutId(R.layout.view_worker_his_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date})
                    .bindClick(R.id.search_filter_start_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_start_date);
                        }
                    }).bindClick(R.id.search_filter_end_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchFilterHelper.bindClickSelectDate(R.id.search_filter_end_date);
                        }
                    }).bindClick(R.id.search_filter_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView vStartDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            TextView vEndDate = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            String startDate = vStartDate.getText().toString();
                            String endDate = vEndDate.getText().toString();

                            // A range needs both ends or none: one date alone shows an error and
                            // leaves the popup open without loading.
                            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                showError("请选择开始时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                                showError("请选择结束时间");
                                return;
                            }
                            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                // The comparison uses the numeric tags of the date views, not
                                // their display text, so both tags must hold parsable long values
                                // whenever both fields have text.
                                long startl = Long.parseLong(vStartDate.getTag().toString());
                                long endl = Long.parseLong(vEndDate.getTag().toString());
                                if (startl > endl) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }

                            // Builds the chip caption: with start A and end B it becomes "A-B",
                            // with only A it becomes "A-", with only B it becomes "-B"; with
                            // neither it stays empty and no chip is added.
                            String captionDate = "";
                            if (!TextUtils.isEmpty(startDate)) {
                                startDate = startDate + "-";
                                captionDate += startDate;
                            }
                            if (!TextUtils.isEmpty(endDate)) {
                                if (TextUtils.isEmpty(captionDate)) {
                                    captionDate = "-";
                                }
                                captionDate += endDate;
                            }

                            if (!TextUtils.isEmpty(captionDate)) {
                                List<SearchFilterAdapter.SearchFilterItem> items = new ArrayList<>(1);
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = captionDate;
                                // The chip keeps both date views as targets so removing it can
                                // clear them through mSearchFilterHelper.reset.
                                item.targets = new ArrayList<>();
                                item.targets.add(vStartDate);
                                item.targets.add(vEndDate);
                                items.add(item);
                                mSearchFilterListAdapter.setData(items);
                            }

                            // Runs even when no dates were chosen, so confirming an empty popup
                            // still closes it and reloads.
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    }).bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).setText("");
                            ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).setText("");
                            // Clears the chips along with the fields so the chip row and the popup
                            // state stay in step.
                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();
                            doLoad(false);
                        }
                    })
                    .build();
        }


        // The chip adapter is created in onInitView, so the null check only matters if the popup
        // is opened before the view is initialised.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }


    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // Starts from a reset filter on each call, so a date cleared in the popup is not carried
        // over from an earlier request.
        filter.reset();
        filter.keyWord = mSearchInput.getText().toString();

        filter.order = "desc";
        filter.isOver = 1;
        // Order, isOver and overType are fixed for this page; only the keyword and dates come from
        // the user.
        filter.overType = 4;

        // Dates are read only after the popup has been built once; before that the filter keeps
        // the values set by reset.
        if (mSearchFilterHelper != null) {
            String startTime = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date)).getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                filter.startTime = startTime;
            }

            String endTime = ((TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date)).getText().toString();
            if (!TextUtils.isEmpty(endTime)) {
                filter.endTime = endTime;
            }

        }

    }

    /**
     * mCallback is used without a null check, so setCallback must run before any search, refresh
     * or chip action can reach this method.
     */
    private void doLoad(boolean b) {
        String title = mSearchInput.getText().toString();
        mCallback.refresh(title, b);
    }

    @Override
    protected void onInitView(View rootView) {


        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.failures);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);


        layoutSearch = rootView.findViewById(R.id.layout_list_search);
        mSearchInput = (EditText) rootView.findViewById(R.id.search_input);
        mSearchButton = (TextView) rootView.findViewById(R.id.search_text_button);
        mSearchFilter = (ImageView) rootView.findViewById(R.id.search_filter);
        mSearchFilterList = (RecyclerView) rootView.findViewById(R.id.search_filter_list);


        rootView.findViewById(R.id.search_text_button).setOnClickListener((v) -> clickSearch());
        rootView.findViewById(R.id.search_filter).setOnClickListener((v) -> clickSearchFilter());
        mSearchInput.setOnEditorActionListener((view, actionId, event) -> onEditorAction(actionId));
        mSearchInput.setOnFocusChangeListener(((v, hasFocus) -> focusInputChanged(hasFocus)));
        setHasOptionsMenu(true);


        mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
        mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View childView, int position) {
                // Chips are only added from the popup's confirm handler, so mSearchFilterHelper
                // already exists whenever a chip can be clicked.
                List<View> views = mSearchFilterListAdapter.removeData(position);
                mSearchFilterHelper.reset(views);
                doLoad(false);
            }
        });
        mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mSearchFilterList.setAdapter(mSearchFilterListAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OverTimePartAdapter(mActivity);
        // Page index 0 is passed to the adapter for this page.
        mAdapter.setPageIndex(0);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(
                SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));

        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLoad(false);
                    }
                }).create();


        // Older interfaces hide features: with platformType 1 and interfaceVersion (fallback
        // "0.0") comparing as -1 against "5.1.1", the search bar is hidden, and against "5.1.2"
        // the count line is hidden.
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        if (loginInfo.platformType == 1
                && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        // For any other platformType the count line keeps the visibility it has from the layout.
        if (loginInfo.platformType == 1) {
            String interfaceVersion = StringUtils.ifNull(loginInfo.interfaceVersion, "0.0");
            int compatibleResult = VersionUtils.compareVersion(interfaceVersion, "5.1.2");
            if (compatibleResult == -1) {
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
            public void onClickItem(int section, int pos) {
                mCallback.onClickItem(section, pos);
            }

            @Override
            public void onClickItemButton(View v, int which, int section, int pos) {

                // The default branch comes first but Java still matches the explicit cases; any
                // other button first asks for confirmation using its trimmed text, for example a
                // button reading " Accept " gives "是否确定Accept".
                switch (which) {

                    default:
                        String caption = "";
                        if (v instanceof TextView) {
                            caption = ((TextView) v).getText().toString();
                            caption = caption.trim();
                        }
                        UIHelper.showDialog(mActivity, null, "是否确定" + caption, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                mCallback.onClickItemButton(v, which, section, pos);
                            }
                        }, "取消", null);
                        break;
                    // Close and dispatch go to the callback with no confirmation here.
                    case OverTimePartAdapter.BUTTON_CLOSE:
                    case OverTimePartAdapter.BUTTON_DISPATCH:
                        mCallback.onClickItemButton(v, which, section, pos);
                        break;
                    // Cancel is routed to onClickCancel rather than onClickItemButton.
                    case OverTimePartAdapter.BUTTON_CANCEL:
                        if (v instanceof TextView) {
                            String type_caption = ((TextView) v).getText().toString().trim();
                        }
                        mCallback.onClickCancel(v, which, section, pos);
                        break;
                }


            }
        });

    }


    @Override
    protected void onLazyPopulate(boolean requestOfFirstTime) {
        super.onLazyPopulate(requestOfFirstTime);


    }

    @Override
    protected void onLazyTerminate() {
        // Stops the spinner when the page goes inactive so a load still running does not leave it
        // showing.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void showProgress(boolean show, String text) {
        // Keeps the pull-to-refresh spinner in step with the base class progress display.
        swipeRefreshLayout.setRefreshing(show);
        super.showProgress(show, text);
    }

    @Override
    public void refresh(List<Worknote> worknotes) {

        // worknotes must be non-null, since its size is read for the count text.
        mSwitcherHelper.updateData(worknotes);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("当前故障列表" + worknotes.size() + "条");
        // The coloured span covers only the number: the fixed prefix is 6 characters, so with 12
        // items the span runs from index 6 to 8.
        spannableString.setSpan(new ForegroundColorSpan(tv_count.getResources().getColor(R.color.colorPrimary)), 6, String.valueOf(worknotes.size()).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(spannableString);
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
        // An empty list gets the full loading view; with rows already shown, a progress overlay is
        // used so the rows stay visible.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote worknote, int opType) {
        // A null work order is ignored; otherwise the detail screen opens with its woHId and the
        // fixed value 1.
        if (worknote != null)
            WorknoteDetailActivity.launch(mActivity, worknote.woHId, 1);
    }

    @Override
    public void showCloseTypeDialog(final Worknote item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型")
                .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The chosen list index is shifted by 2 before it reaches the callback, so
                        // the first item (0) is sent as 2.
                        mCallback.doClose(item, which + 2);
                    }
                });

        builder.create()
                .show();
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String content) {
                mCallback.doCancelWorkNote(item, content);
            }

            @Override
            public void showEmptyToast(AlertDialog dialog) {
                // An empty reason still cancels the work order, with "" as the reason, and then
                // closes the dialog.
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();
            }
        }, null);
    }

    @Override
    public void showError(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of failing; the
        // spinner is also stopped so an error ends any refresh in progress.
        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void setCallback(OverTimeController.OverTimeCallback callback) {
        this.mCallback = callback;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overtime_part;
    }

}
