/*
 * Shows a pull-to-refresh list of Worknote items with a search bar, a sort-order toggle, a date
 * and timeout filter popup, removable filter chips, select-all and a batch button, and forwards
 * every user action to a controller callback. Loads start with mCallback.refresh(keyword, flag),
 * and obtainFilter fills a WorknoteListFilter from the current view state: keyword, order, dates
 * and timeout radios. Results and states come back through refresh(list), showLoading,
 * dismissRefresh, showNoNetWork and showError. Which search features appear depends on the login's
 * platformType and interface version. compCode is held here and pushed to the callback before a
 * load.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.GrouperListActivity;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.MainDrawerActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.adapter.GrouperFailureViewAdapter;
import com.welvitix.failureport.adapter.SearchFilterAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.GrouperFailureDisptachController;
import com.welvitix.failureport.controller.GrouperFailureMainController;
import com.welvitix.failureport.view.SearchFilter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FailureViewUi, so the controller returned by getController can drive this fragment
 * through that interface.
 */
public class GrouperFailureViewFragment extends BaseLazyFragment<GrouperFailureDisptachController.FailureViewUi> implements GrouperFailureDisptachController.FailureViewUi {
    /**
     * Both checkbox drawables get bounds in onAttach, because TextView.setCompoundDrawables draws
     * nothing for a drawable without bounds.
     */
    private Drawable CHECK_NONE, CHECK_ALL;
    private Drawable ICON_CANCEL_ALL;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mSelectAll;
    TextView mBtnDispatchCancel;
    GrouperFailureViewAdapter mAdapter;
    /**
     * Built at the end of onInitView with mAdapter as its data adapter; it switches rl_content
     * between loading, empty, no-network and data views.
     */
    private SwitcherHelper<List<Worknote>> mSwitcherHelper;
    /**
     * Null until setCallback runs; onLazyPopulate, clickSearch and reloadData do nothing while it
     * is null.
     */
    private GrouperFailureDisptachController.GrouperFailureCallback mCallback;
    /**
     * Flipped on each select-all tap and passed to mAdapter.selectAll.
     */
    boolean isSelectAll = false;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    ImageView mSearchOrder;
    ImageView mSearchFilter;
    RecyclerView mSearchFilterList;

    /**
     * Created on the first filter tap and reused afterwards; until it exists, obtainFilter adds no
     * date or timeout criteria.
     */
    private SearchFilter mSearchFilterHelper;
    /**
     * Defaults to descending; obtainFilter maps it to "desc" or "asc".
     */
    private boolean isOrderDesc = true;
    /**
     * Empty until setCompCode; on the newer interface path of onLazyPopulate, an empty value
     * suppresses loading.
     */
    private String compCode = "";
    /**
     * Created only in the order/filter branch of onInitView and null otherwise; clickSearchFilter
     * guards for that null.
     */
    SearchFilterAdapter mSearchFilterListAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each drawable is sized to its minimum width and height so it can be used as a compound
        // drawable on mSelectAll.
        CHECK_NONE = context.getResources().getDrawable(R.drawable.checkbox_uncheck);
        CHECK_NONE.setBounds(new Rect(0, 0, CHECK_NONE.getMinimumWidth(), CHECK_NONE.getMinimumHeight()));
        CHECK_ALL = context.getResources().getDrawable(R.drawable.checkbox_checked);
        CHECK_ALL.setBounds(new Rect(0, 0, CHECK_ALL.getMinimumWidth(), CHECK_ALL.getMinimumHeight()));
        ICON_CANCEL_ALL = context.getResources().getDrawable(R.drawable.ic_cancel);
        ICON_CANCEL_ALL.setBounds(new Rect(0, 0, ICON_CANCEL_ALL.getMinimumWidth(), ICON_CANCEL_ALL.getMinimumHeight()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dipatch;
    }

    /**
     * With no rows yet, the switcher's full loading view is shown; otherwise the rows stay visible
     * and a progress indicator with a loading message appears on top.
     */
    @Override
    public void showLoading() {
        if (mAdapter.isEmpty())
            mSwitcherHelper.showLoading();
        else
            super.showProgress(true, "正在加载...");
    }

    /**
     * Stops both indicators, because showLoading may have started either the swipe spinner or the
     * progress overlay. It calls super.showProgress directly and so bypasses this class's
     * showProgress routing.
     */
    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    /**
     * Runs when the lazy fragment is populated and loads only once a callback is attached. For
     * platformType 1, when compareVersion does not return -1 for the interface version (with "0.0"
     * as the fallback passed to StringUtils.ifNull) against "5.2.2", a company code is required.
     * An empty compCode returns with no load; a non-empty one is pushed to the callback before
     * loading.
     */
    @Override
    protected void onLazyPopulate(boolean isFirstLoad) {
        super.onLazyPopulate(isFirstLoad);
        if (mCallback != null) {
            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
            if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1){
                if (compCode.equals("")) {
                    return;
                }
                this.mCallback.setParamCompCode(compCode);
            }
            loadWorkNoteList();
        }
    }

    @Override
    protected void onLazyTerminate() {
        // Clears the swipe spinner when the fragment stops being shown, so it is not left
        // spinning.
        this.swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    /**
     * Sends the current keyword with the flag false; only the IME search action and
     * pull-to-refresh pass true.
     */
    protected void clickSearch() {
        String keyWord = mSearchInput.getText().toString();
        if (mCallback != null) {
            mCallback.refresh(keyWord, false);
        }
    }

    /**
     * Shared click handler for the search-text button and the order button, chosen by view id;
     * both branches end with a reload that reads the new state through obtainFilter.
     */
    protected void clickReset(View view) {
        if (view.getId() == R.id.search_text_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method manager reports itself active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            mSearchInput.setText("");
            // Moving focus to the search layout takes it off the input, so the focus listener from
            // onInitView swaps the search button back out.
            layoutSearch.requestFocus();
            doLoad(false);
        } else if (view.getId() == R.id.search_order) {
            // Flips the order; obtainFilter sends the new order on the reload below.
            isOrderDesc = !isOrderDesc;
            if (isOrderDesc)
                mSearchOrder.setImageResource(R.drawable.ic_order_desc);
            else
                mSearchOrder.setImageResource(R.drawable.ic_order_asc);
            doLoad(false);
        }
    }

    /**
     * Under OnEditorActionListener, returning false for the search action leaves it unconsumed
     * after starting a load with the flag true, and returning true consumes every other action.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    /**
     * Builds the filter popup once with its two date fields and two timeout radios, wires its
     * date, confirm and reset clicks, then shows it on each tap.
     */
    protected void clickSearchFilter() {
        if (mSearchFilterHelper == null) {
            mSearchFilterHelper = new SearchFilter.Builder(getActivity()).setLayoutId(R.layout.view_worker_search_filter)
                    .formViews(new int[]{R.id.search_filter_start_date, R.id.search_filter_end_date, R.id.rb_time_out, R.id.rb_time_in})
                    .bindClick(R.id.search_filter_start_date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delegates date picking for the start field to the helper; the end
                            // field below works the same way.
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
                            // Validates before applying: exactly one date set shows an error, and
                            // the popup stays open because the return comes before dismiss.
                            final TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            final TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            final String startText = start.getText().toString();
                            final String endText = end.getText().toString();

                            if (TextUtils.isEmpty(startText) && !TextUtils.isEmpty(endText)) {
                                showError("请选择开始时间");
                                return;
                            }

                            if (!TextUtils.isEmpty(startText) && TextUtils.isEmpty(endText)) {
                                showError("请选择结束时间");
                                return;
                            }

                            if (!TextUtils.isEmpty(startText) && !TextUtils.isEmpty(endText)) {
                                // The two dates are compared by their view tags parsed as long,
                                // not by the displayed text. Equal values pass, and a start
                                // greater than the end is rejected.
                                if (Long.parseLong(start.getTag().toString()) > Long.parseLong(end.getTag().toString())) {
                                    showError("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            // Builds the chip label. Single-date cases were rejected above, so
                            // only two outcomes reach here: both empty gives "", and start S with
                            // end E gives "S-" and then "S-E". The "-" prefix branch is used only
                            // when the start is empty.
                            String filterValue = TextUtils.isEmpty(startText) ? "" : (startText + "-");
                            if (!TextUtils.isEmpty(endText))
                                filterValue = (TextUtils.isEmpty(filterValue) ? "-" : filterValue) + endText;

                            final RadioButton over = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            final RadioButton overNot = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            // One chip per checked timeout radio plus one for the date range. Each
                            // item's targets are the form views tied to that chip, and the chip
                            // click in onInitView resets the views returned by removeData.
                            List<SearchFilterAdapter.SearchFilterItem> filterList = new ArrayList<>();
                            if (overNot.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "未超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(overNot);
                                filterList.add(item);
                            }
                            if (over.isChecked()) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = "已超时";
                                item.targets = new ArrayList<>();
                                item.targets.add(over);
                                filterList.add(item);
                            }
                            if (!TextUtils.isEmpty(filterValue)) {
                                SearchFilterAdapter.SearchFilterItem item = new SearchFilterAdapter.SearchFilterItem();
                                item.value = filterValue;
                                item.targets = new ArrayList<>();
                                item.targets.add(start);
                                item.targets.add(end);
                                filterList.add(item);
                            }
                            // The chips only mirror the form; the load below reads the form views
                            // themselves through obtainFilter.
                            mSearchFilterListAdapter.setData(filterList);
                            mSearchFilterHelper.dismiss();

                            doLoad(false);
                        }
                    }).bindClick(R.id.search_filter_reset, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Clears both date texts and both radios, empties the chip row with
                            // null data, closes the popup and reloads without filters.
                            final TextView start = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
                            final TextView end = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
                            start.setText("");
                            end.setText("");

                            final RadioButton over = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
                            final RadioButton overNot = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);
                            over.setChecked(false);
                            overNot.setChecked(false);

                            mSearchFilterListAdapter.setData(null);
                            mSearchFilterHelper.dismiss();

                            doLoad(false);
                        }
                    }).build();
        }

        // Anchors the popup on the search layout and passes the current chip views, or null when
        // no chip adapter exists.
        mSearchFilterHelper.show(layoutSearch, 2, 0, mSearchFilterListAdapter == null ? null : mSearchFilterListAdapter.getAllViews());
    }

    /**
     * Reads the keyword from the input and forwards the flag unchanged; the flag is true here only
     * from the IME search action.
     */
    private void doLoad(boolean isClickSearch) {
        String keyWord = mSearchInput.getText().toString();
        mCallback.refresh(keyWord, isClickSearch);
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {
        // Resets the filter first, so criteria not set below keep the reset values instead of
        // carrying over from an earlier load.
        filter.reset();
        // The raw input text is sent even when empty.
        filter.keyWord = mSearchInput.getText().toString();
        filter.order = isOrderDesc ? "desc" : "asc";
        if (mSearchFilterHelper != null) {
            final TextView startTextView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_start_date);
            final String startValue = startTextView.getText().toString();
            // Dates are copied only when non-empty, which leaves the reset values otherwise.
            if (!TextUtils.isEmpty(startValue)) {
                filter.startTime = startValue;
            }
            final TextView endTextView = (TextView) mSearchFilterHelper.findViewById(R.id.search_filter_end_date);
            final String endValue = endTextView.getText().toString();
            if (!TextUtils.isEmpty(endValue)) {
                filter.endTime = endValue;
            }
            final RadioButton over = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_out);
            final RadioButton overNot = (RadioButton) mSearchFilterHelper.findViewById(R.id.rb_time_in);

            // 0 when the not-timed-out radio is checked, 1 when the timed-out radio is checked, -1
            // for neither. If both were checked, not-timed-out would win. Example: only
            // rb_time_out checked gives 1.
            filter.isOver = overNot.isChecked() ? 0 : (over.isChecked() ? 1 : -1);
        }

    }

    @Override
    public void refreshAdapter() {
        // Guards for a null adapter, since mAdapter exists only after onInitView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds views and listeners, then gates search features on the login. For platformType 1, a
     * compareVersion result of -1 against "5.1.1" hides the search layout, and a result other than
     * -1 against "5.1.3" enables focus swapping, order, filter and chips. Every other case gets
     * keyword search only. The switcher is created last because it needs the adapter.
     */
    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.failures);
        mSelectAll = view.findViewById(R.id.chb_selectall);
        mBtnDispatchCancel = view.findViewById(R.id.btn_dispatch_cancel);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mSearchOrder = view.findViewById(R.id.search_order);
        mSearchFilter = view.findViewById(R.id.search_filter);
        mSearchFilterList = view.findViewById(R.id.search_filter_list);

        view.findViewById(R.id.search_text_button).setOnClickListener(v -> clickSearch());
        view.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        view.findViewById(R.id.search_filter).setOnClickListener(v -> clickSearchFilter());
        view.findViewById(R.id.chb_selectall).setOnClickListener(v -> onClickSelectAll());
        view.findViewById(R.id.btn_dispatch_cancel).setOnClickListener(v -> onClickDispatch());
        // The return value of onEditorAction decides whether the IME action counts as consumed.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        LoginInfo loginInfo = com.welvitix.failureport.util.PreferenceHelper.getInstance().getLoginInfo();
        if (loginInfo.platformType == 1 && com.welvitix.failureport.util.VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.3") != -1) {
            // While the input has focus, the search button replaces the order and filter icons;
            // losing focus restores them.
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

            // Tapping a chip removes it, resets the form views it returned, and reloads with the
            // remaining criteria.
            mSearchFilterListAdapter = new SearchFilterAdapter(mActivity);
            mSearchFilterListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    List<View> removeList = mSearchFilterListAdapter.removeData(position);
                    // mSearchFilterHelper is non-null here, because chips are only added by the
                    // helper's confirm handler.
                    mSearchFilterHelper.reset(removeList);
                    doLoad(false);
                }
            });
            mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.list_content_padding)));
            mSearchFilterList.setAdapter(mSearchFilterListAdapter);
        } else {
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

            // On this path the order, filter and chip row stay hidden and the chip adapter is
            // never created.
            mSearchOrder.setVisibility(View.GONE);
            mSearchFilter.setVisibility(View.GONE);
            mSearchFilterList.setVisibility(View.GONE);
        }

        if (loginInfo.platformType == 1 && com.welvitix.failureport.util.VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_group_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }
        // The batch button is labelled for withdrawing the selected items.
        mBtnDispatchCancel.setText("撤回");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));

        mAdapter = new GrouperFailureViewAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Withdraw and confirm on a row each ask through a dialog first; only the positive button
        // forwards the view and position to the callback, and the negative button has no listener.
        mAdapter.setOnDispatchCancelListener(new GrouperFailureViewAdapter.OnDispatchCancelListener() {
            @Override
            public void onItemClickDispatchCancel(View v, int position) {
                UIHelper.showDialog(mActivity, null, "是否确定撤回", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mCallback.onItemClickDispatchCancel(v, position);
                    }
                }, "取消", null);
            }
        });
        mAdapter.setOnConfirmListener(new GrouperFailureViewAdapter.OnConfirmListener() {
            @Override
            public void onItemClickConfirm(View v, int position) {
                UIHelper.showDialog(mActivity, null, "是否确定验收", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mCallback.onItemClickConfirm(v, position);
                    }
                }, "取消", null);
            }
        });
        // Pull-to-refresh reloads with the current keyword and the flag true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String keyWord = mSearchInput.getText().toString();
                mCallback.refresh(keyWord, true);
            }
        });
        // Tapping the empty view reloads with the current keyword and the flag false; tv_refresh
        // is the retry view inside the no-network layout.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content)).setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading).setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyWord = mSearchInput.getText().toString();
                        mCallback.refresh(keyWord, false);
                    }
                }).setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .create();
    }

    /**
     * Takes the view controller from whichever known activity hosts the fragment, the drawer
     * activity or the list activity, and falls back to the base controller otherwise.
     */
    @Override
    protected Controller getController() {
        if (mActivity instanceof MainDrawerActivity) {
            return (((MainDrawerActivity) mActivity).getController()).getGrouperViewController();
        }
        if (mActivity instanceof GrouperListActivity) {
            return (((GrouperFailureMainController) ((GrouperListActivity) mActivity).mController).getGrouperViewController());
        }
        return super.getController();
    }

    @Override
    public void showProgress(boolean isShow, String message) {
        // Inside the drawer activity the activity's own indicator is used. Calls that go straight
        // to super.showProgress, as showLoading and dismissRefresh do, skip this routing.
        if (mActivity instanceof MainDrawerActivity)
            ((MainDrawerActivity) mActivity).showProgress(isShow, message);
        else
            super.showProgress(isShow, message);
    }

    @Override
    public void refresh(List<Worknote> list) {
        // The list goes to the switcher helper, which holds mAdapter as its data adapter.
        mSwitcherHelper.updateData(list);
    }

    /**
     * Unlike onLazyPopulate, this pushes compCode without any version check and even when it is
     * empty, then loads.
     */
    public void reloadData() {
        if (mCallback != null) {
            this.mCallback.setParamCompCode(compCode);
            loadWorkNoteList();
        }
    }

    /**
     * 加载故障列表
     */
    private void loadWorkNoteList() {
        String keyWord = mSearchInput.getText().toString();
        mCallback.refresh(keyWord, false);
    }

    @Override
    public void toShowViewFlow(Worknote worknote) {
        // Opens the process view for the work note's woHId, passing 0L as the second argument.
        HandleProcessActivity.launch(mActivity, worknote.woHId, 0L);
    }

    @Override
    public void toShowWorknoteDetail(long wornoteId) {
        WorknoteDetailActivity.launch(mActivity, wornoteId, 2);
    }

    /**
     * Must run after onInitView, because it dereferences mAdapter. The callback also serves as the
     * adapter's item-click and view-flow listener.
     */
    @Override
    public void setCallback(GrouperFailureDisptachController.GrouperFailureCallback callback) {
        mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
        mAdapter.setOnViewFlowListener(mCallback);
    }

    @Override
    public void showError(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of failing; the
        // swipe spinner is stopped because an error ends a refresh.
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Switches the label's left drawable to match the new state, then applies the same state to
     * every row through the adapter.
     */
    protected void onClickSelectAll() {
        isSelectAll = !isSelectAll;
        if (isSelectAll)
            mSelectAll.setCompoundDrawables(CHECK_ALL, null, null, null);
        else
            mSelectAll.setCompoundDrawables(CHECK_NONE, null, null, null);
        mAdapter.selectAll(isSelectAll);
    }

    protected void onClickDispatch() {
        // A raw list of the adapter's selected ids; a null or empty list shows an error instead of
        // the dialog.
        final List ids = mAdapter.getSelectedIds();
        if (ids != null && ids.size() > 0) {
            UIHelper.showDialog(mActivity, null, "是否确定撤回", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The ids captured before the dialog are sent, even if the selection changes
                    // while the dialog is open.
                    mCallback.onDispatchCancelClick(ids);
                }
            }, "取消", null);
        } else
            showError("请选择有效单据");
    }

    public String getCompCode() {
        return compCode;
    }

    /**
     * Stores the code only and triggers no load; reloadData or the next onLazyPopulate uses it.
     */
    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }
}
