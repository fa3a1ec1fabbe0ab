/*
 * Shows a pull-to-refresh, selectable list of worknotes waiting for dispatch, with an optional
 * keyword search, sort toggle and filter popup, and hands every load and dispatch action to the
 * controller callback set through setCallback. Loads run in one direction: UI events call
 * mCallback.refresh with the current search text, the full query is read back through
 * obtainFilter, and results arrive through refresh, showLoading, showError and the other
 * FailureDispatchUi methods. Which search controls appear depends on the logged-in platform type
 * and interface version. The filter popup, its chip list and obtainFilter share the popup's date
 * and radio views: chips keep references to them and obtainFilter reads them directly.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.GrouperListActivity;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.MainDrawerActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.adapter.GrouperFailureDispatchAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.GrouperFailureDisptachController;
import com.welvitix.failureport.controller.GrouperFailureMainController;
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
 * Serves as both the fragment and the controller's UI interface; getController picks the dispatch
 * controller from the host activity.
 */
public class GrouperFailureDisptachFragment extends BaseLazyFragment<GrouperFailureDisptachController.FailureDispatchUi> implements GrouperFailureDisptachController.FailureDispatchUi {
    /**
     * Set only by setCallback; some entry points check it for null, while doLoad, onClickDispatch
     * and the refresh listeners call it directly.
     */
    GrouperFailureDisptachController.GrouperFailureCallback mCallback;
    GrouperFailureDispatchAdapter mAdapter;

    /**
     * Switches the rl_content area between the list and the loading, empty and no-network layouts;
     * refresh feeds new data through it.
     */
    private SwitcherHelper<List<Worknote>> mSwitcherHelper;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mSelectAll;
    TextView mBtnDispatch;
    /**
     * Drawables for the select-all box, loaded and sized in onAttach before onInitView installs
     * the listeners that use them.
     */
    private Drawable CHECK_NONE;
    private Drawable CHECK_ALL;
    /**
     * Tracks whether every row is selected; the header tap flips it and the adapter's check
     * callback overwrites it after each change.
     */
    boolean isSelectAll = false;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;
    SearchFilterAdapter mSearchFilterListAdapter;
    private SearchFilter mSearchFilterHelper;
    /**
     * Sort direction that obtainFilter sends as "desc" or "asc"; it starts descending and the
     * order icon toggles it.
     */
    private boolean isOrderDesc = true;

    //大库参数项
    private String compCode = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setCompoundDrawables draws nothing unless bounds are set, so each drawable gets bounds
        // of its minimum size here.
        CHECK_NONE = context.getResources().getDrawable(R.drawable.checkbox_uncheck);
        CHECK_NONE.setBounds(new Rect(0, 0, CHECK_NONE.getMinimumWidth(), CHECK_NONE.getMinimumHeight()));
        CHECK_ALL = context.getResources().getDrawable(R.drawable.checkbox_checked);
        CHECK_ALL.setBounds(new Rect(0, 0, CHECK_ALL.getMinimumWidth(), CHECK_ALL.getMinimumHeight()));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dipatch;
    }

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.failures);
        mSelectAll = view.findViewById(R.id.chb_selectall);
        mBtnDispatch = view.findViewById(R.id.btn_dispatch_cancel);


        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchOrder = view.findViewById(R.id.search_order);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);


        mSearchButton.setOnClickListener(v -> clickSearch());
        // This is the same view as mSearchButton, and a view keeps only one click listener, so
        // this registration replaces the clickSearch one above and a tap runs clickReset; the
        // order icon also goes to clickReset, which branches on the view id.
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_filter).setOnClickListener(v -> clickSearchFilter());
        view.findViewById(R.id.chb_selectall).setOnClickListener(v -> onClickSelectAll());
        view.findViewById(R.id.btn_dispatch_cancel).setOnClickListener(v -> onClickDispatch());

        // Delegates IME actions to onEditorAction, whose return value tells the editor whether the
        // action was consumed.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));


        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();

        // Filter and sort controls appear only for platform type 1 when the version comparison
        // against 5.1.3 does not return -1, with interfaceVersion passed through
        // StringUtils.ifNull with "0.0". In this branch the search button and the order and filter
        // icons trade places as the input gains or loses focus.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            //平台版本大于5.1.3显示筛选。搜索按钮根据输入框焦点决定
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
            // Tapping a chip removes it and returns the popup views it stood for; these go to the
            // filter helper's reset before reloading, because obtainFilter reads those same views.
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int pos) {
                    List<View> onRemove = mSearchFilterListAdapter.removeData(pos);
                    mSearchFilterHelper.reset(onRemove);
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);

        } else {
            // On other platforms or versions, focus only toggles the search button, and the order
            // icon, filter icon and chip list stay hidden.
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

        // Hides the whole search bar only for platform type 1 when the comparison against 5.1.1
        // returns -1; any other platform type always shows it with the group-list hint.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            //平台版本大于5.1.1显示搜索
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_group_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }


        mBtnDispatch.setText("下达");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new GrouperFailureDispatchAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(this.mActivity, R.dimen.list_divider_height_fat_15dp));
        // After each change the adapter reports whether all items are checked, so per-row taps
        // keep isSelectAll and the header icon in step.
        mAdapter.setOnCheckChangedListener(new GrouperFailureDispatchAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckTotalItems(boolean whetherAll) {
                isSelectAll = whetherAll;
                if (isSelectAll) {
                    mSelectAll.setCompoundDrawables(CHECK_ALL, null, null, null);
                } else {
                    mSelectAll.setCompoundDrawables(CHECK_NONE, null, null, null);
                }
            }
        });

        // Pull-to-refresh reloads with the current text and true as the second argument, as the
        // IME search action does; the empty-page tap and most other reloads pass false.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String key = mSearchInput.getText().toString();
                mCallback.refresh(key, true);
            }
        });

        // A tap on the empty page retries the load; the no-network page wires its own tv_refresh
        // button.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = mSearchInput.getText().toString();
                        mCallback.refresh(key, false);
                    }
                })
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .create();
    }

    /**
     * Loads only once a callback exists. For platform type 1, when the comparison against 5.2.2
     * does not return -1, an empty compCode stops the load, so the list stays unloaded until
     * setCompCode and reloadData supply a code; other platforms load without sending compCode.
     */
    @Override
    protected void onLazyPopulate(boolean isFirstRun) {
        super.onLazyPopulate(isFirstRun);

        if (null != mCallback) {
            LoginInfo loginInfo = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getLoginInfo();
            if (loginInfo.platformType == 1 && com.welvitix.libs.utils.VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1) {
                //平台版本大于5.2.2显示大库参数项
                if (compCode.equals("")) {
                    return;
                }
                mCallback.setParamCompCode(compCode);
            }

            loadWorkNoteList();
        }
    }


    /**
     * Stops the pull-to-refresh spinner so it does not keep spinning after the fragment is
     * terminated.
     */
    @Override
    protected void onLazyTerminate() {
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    /**
     * Reloads with the current search text and false as the second argument; doLoad does the same
     * with a flag chosen by the caller.
     */
    private void loadWorkNoteList() {
        String key = mSearchInput.getText().toString();
        mCallback.refresh(key, false);
    }

    //触发加载
    public void reloadData() {
        // Unlike onLazyPopulate, sends compCode without the version or empty check, so an empty
        // code is passed on unchanged.
        if (null != mCallback) {
            mCallback.setParamCompCode(compCode);
            loadWorkNoteList();
        }
    }

    @Override
    public void showProgress(boolean show, String msg) {
        // Inside MainDrawerActivity the drawer activity's progress display is used; under any
        // other host the base fragment's is used.
        if (mActivity instanceof MainDrawerActivity) {
            ((MainDrawerActivity) mActivity).showProgress(show, msg);
        } else {
            super.showProgress(show, msg);
        }
    }

    /**
     * mAdapter is created in onInitView, so this must run after the view exists; the callback then
     * receives the adapter's item clicks, per-row dispatch and view-flow requests.
     */
    @Override
    public void setCallback(GrouperFailureDisptachController.GrouperFailureCallback callback) {
        this.mCallback = callback;
        mAdapter.setItemClickListener(this.mCallback);
        mAdapter.setOnDispatchListener(this.mCallback);
        mAdapter.setOnViewFlowListener(this.mCallback);
    }


    @Override
    public void showError(String errorMessage) {
        // Concatenating with "" turns a null message into the text "null" instead of failing; the
        // spinner then stops and the switcher restores its view.
        Toast.makeText(mActivity, "" + errorMessage, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showLoading() {
        // When there are no rows yet, the full-area loading page is shown; when rows are already
        // on screen, a progress message is shown instead through the base class directly, which
        // bypasses this class's showProgress override.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Also calls the base class directly, so it closes the progress that showLoading opened
        // and not the drawer activity's.
        super.showProgress(false, null);
    }


    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void refresh(List<Worknote> works) {
        mSwitcherHelper.updateData(works);
    }

    @Override
    public void toShowWorkerList(String woType) {
        SelectPersonActivity.launch(mActivity, woType);
    }

    @Override
    public void toShowViewFlow(Worknote notes) {
        // Opens the handling-process screen for this worknote's woHId, with 0L as the extra
        // argument.
        HandleProcessActivity.launch(mActivity, notes.woHId, 0L);
    }

    @Override
    public void toShowWorknoteDetail(long woHId) {
        WorknoteDetailActivity.launch(mActivity, woHId, 2);
    }

    protected void onClickSelectAll() {
        // Toggles the header state and pushes it to every row through the adapter's selectAll.
        isSelectAll = !isSelectAll;

        if (isSelectAll) {
            mSelectAll.setCompoundDrawables(CHECK_ALL, null, null, null);
        } else {
            mSelectAll.setCompoundDrawables(CHECK_NONE, null, null, null);
        }
        mAdapter.selectAll(isSelectAll);
    }


    protected void onClickDispatch() {
        // Sends the ids of the checked rows to the controller; the controller handles the case
        // where nothing is selected.
        mCallback.onDispatchClick(mAdapter.getSelectedIds());
    }


    //region 查询与恢复
    protected void clickSearch() {
        String key = mSearchInput.getText().toString();
        if (mCallback != null) {
            mCallback.refresh(key, false);
        }
    }

    protected void clickReset(View v) {
        // Clearing works in this order: hide the keyboard, empty the input, request focus for the
        // search layout to take focus off the input so its focus listener hides the search button,
        // then reload without a keyword.
        int viewId = v.getId();
        if (viewId == R.id.search_text_button) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }

            mSearchInput.setText("");
            layoutSearch.requestFocus();
            doLoad(false);

        } else if (viewId == R.id.search_order) {
            // Each tap flips the order and its icon and reloads; for example, going from desc to
            // asc shows ic_order_asc, and obtainFilter then sends "asc".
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
        // For the search action, the list loads with true as the flag and false is returned so the
        // editor's default handling still runs; any other action returns true and is consumed
        // without a load.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    protected void clickSearchFilter() {
        // The popup is built once and reused, so its date and radio views keep their values
        // between openings and obtainFilter can read them at any time.
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper =
                    new SearchFilter
                            .Builder(getActivity())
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
                                    // Confirm requires both dates or neither, and the start
                                    // timestamp, parsed from each date view's tag, must not be
                                    // later than the end timestamp; any failure shows a toast and
                                    // returns before dismiss, so the popup stays open.
                                    TextView startDateV = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                                    TextView endDateV = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);

                                    String startDate = startDateV.getText().toString();
                                    String endDate = endDateV.getText().toString();

                                    if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                        showError("请选择开始时间");
                                        return;
                                    } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                                        showError("请选择结束时间");
                                        return;
                                    } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                        long startTimestamp = Long.parseLong(startDateV.getTag().toString());
                                        long endTimestamp = Long.parseLong(endDateV.getTag().toString());
                                        if (startTimestamp > endTimestamp) {
                                            showError("开始时间不能大于结束时间");
                                            return;
                                        }
                                    }

                                    // After validation the range is either empty or "start-end";
                                    // for example, start S and end E give the chip text "S-E", and
                                    // the one-sided forms cannot occur here.
                                    String timeRangeFilter = TextUtils.isEmpty(startDate) ? "" : startDate + "-";
                                    timeRangeFilter += TextUtils.isEmpty(endDate) ? "" : endDate;

                                    RadioButton mTimeOutV = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                                    RadioButton mTimeInV = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);


                                    // One chip per active condition, in the order not-overdue,
                                    // overdue, date range; each chip keeps the views it reflects
                                    // so that removing the chip can reset them.
                                    List<SearchFilterAdapter.SearchFilterItem> items = new ArrayList<>();

                                    if (mTimeInV.isChecked()) {
                                        SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                        item.value = "未超时";
                                        item.targets = new ArrayList<>();
                                        item.targets.add(mTimeInV);
                                        items.add(item);
                                    }
                                    if (mTimeOutV.isChecked()) {
                                        SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                        item.value = "已超时";
                                        item.targets = new ArrayList<>();
                                        item.targets.add(mTimeOutV);
                                        items.add(item);
                                    }

                                    if (!TextUtils.isEmpty(timeRangeFilter)) {
                                        SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                        item.value = timeRangeFilter;
                                        item.targets = new ArrayList<>();
                                        item.targets.add(startDateV);
                                        item.targets.add(endDateV);
                                        items.add(item);
                                    }
                                    // The chip list is replaced and the popup closed before
                                    // reloading, so the query that obtainFilter builds from the
                                    // popup's views matches the chips shown.
                                    mSearchFilterListAdapter.setData(items);
                                    mSearchFilterHelper.dismiss();
                                    doLoad(false);
                                }
                            })
                            .bindClick(R.id.search_filter_reset, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    TextView startDateV = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                                    TextView endDateV = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);

                                    // Reset clears both dates, both radios and every chip, then
                                    // reloads.
                                    startDateV.setText("");
                                    endDateV.setText("");

                                    RadioButton mTimeOutV = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                                    RadioButton mTimeInV = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                                    mTimeOutV.setChecked(false);
                                    mTimeInV.setChecked(false);

                                    mSearchFilterListAdapter.setData(null);
                                    mSearchFilterHelper.dismiss();

                                    doLoad(false);
                                }
                            }).build();
        }

        // Passes the views behind the current chips to the popup; mSearchFilterListAdapter is
        // created only in the newer-version branch of onInitView, so without it null is passed.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    private void doLoad(boolean load2Top) {
        String key = mSearchInput.getText().toString();
        mCallback.refresh(key, load2Top);
    }

    @Override
    public void obtainFilter(WorknoteListFilter worknoteListFilter) {
        // Starts from a reset filter, so only the conditions set below reach the query; the popup
        // conditions are added only after the popup has been opened once.
        worknoteListFilter.reset();
        worknoteListFilter.keyWord = mSearchInput.getText().toString();
        worknoteListFilter.order = this.isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            TextView startDateV = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            String startDate = startDateV.getText().toString();
            if (!TextUtils.isEmpty(startDate)) {
                // Dates are sent as their displayed text, not as the timestamps stored in the view
                // tags.
                worknoteListFilter.startTime = startDate;
            }

            TextView endDateV = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            String endDate = endDateV.getText().toString();
            if (!TextUtils.isEmpty(endDate)) {
                worknoteListFilter.endTime = endDate;
            }

            RadioButton mTimeOutV = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            RadioButton mTimeInV = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);

            // isOver is 0 for not overdue, 1 for overdue and -1 for no condition; if both radios
            // are checked, not-overdue wins.
            worknoteListFilter.isOver = mTimeInV.isChecked() ? 0 : (mTimeOutV.isChecked() ? 1 : -1);
        }
    }

    @Override
    public void refreshAdapter() {
        // Guarded so that a call made before onInitView creates the adapter does nothing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inside MainDrawerActivity or GrouperListActivity, the dispatch controller is taken from the
     * host's own controller, and for GrouperListActivity mController is cast to
     * GrouperFailureMainController; any other host falls back to the base class's controller.
     */
    @Override
    protected Controller getController() {
        if (mActivity instanceof MainDrawerActivity) {
            return ((MainDrawerActivity) mActivity).getController().getGrouperDispatchController();
        } else if (mActivity instanceof GrouperListActivity) {
            return ((GrouperFailureMainController) ((GrouperListActivity) mActivity).mController).getGrouperDispatchController();
        }
        return super.getController();
    }

    /**
     * compCode starts empty, which on newer platforms keeps onLazyPopulate from loading until a
     * code is set.
     */
    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }
}
