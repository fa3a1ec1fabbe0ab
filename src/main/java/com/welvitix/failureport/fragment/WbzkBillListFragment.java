/*
 * Shows a paged bill list with keyword search, an ascending/descending toggle, a row of active
 * filter chips, pull-to-refresh, load-more and a camera scan that fills the keyword. The fragment
 * is the UI half of a controller. Every user action ends in doLoad, which asks the callback to
 * reload or load more. The controller reads getKeywords and getOrder, then pushes results back
 * through refreshData, updateUiWithFilter and showProgress. Scan results are handled here, and all
 * other successful activity results, including the filter screen's, go to the callback.
 */
package com.welvitix.failureport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.permissions.XXPermissions;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.failureport.R;
import com.welvitix.failureport.ScannerActivity;
import com.welvitix.failureport.WbzkBillListFilterActivity;
import com.welvitix.failureport.WbzkTaskDetailActivity;
import com.welvitix.failureport.adapter.WbzkBillListAdapter;
import com.welvitix.failureport.adapter.WbzkListSearchFilterListAdapter;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.WbzkBillListData;
import com.welvitix.failureport.bean.WbzkListFilter;
import com.welvitix.failureport.controller.WbzkBillListController;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class WbzkBillListFragment extends BaseLazyFragment<WbzkBillListController.WbzkBillListUi> implements WbzkBillListController.WbzkBillListUi {

    ImageView searchOrder;
    ImageView searchFilter;
    TextView searchTextButton;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText mSearchInput;
    View layoutSearch;
    LinearLayout llSearch;
    RecyclerView mSearchFilterList;
    TextView tvTotal;
    FloatingActionButton fabScan;
    WbzkListSearchFilterListAdapter mSearchFilterListAdapter;

    private WbzkBillListController.WbzkBillListCallback mCallback;
    private WbzkBillListAdapter mAdapter;

    /**
     * false means "asc" in getOrder, so the list starts ascending.
     */
    private boolean isOrderDesc = false;

    /**
     * Scan results are matched by this code; the filter screen uses request code 1, which falls to
     * the callback in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 100;

    /**
     * Serves both the search text button and the order toggle.
     */
    protected void clickReset(View view) {
        if (view.getId() == R.id.search_text_button) {
            // 重置输入框
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before the field is cleared.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            mSearchInput.setText("");
            // Moving focus off mSearchInput fires its focus listener, which hides the text button
            // and shows the order and filter buttons again.
            layoutSearch.requestFocus();
            doLoad(true);
        } else if (view.getId() == R.id.search_order) {
            isOrderDesc = !isOrderDesc;
            // The icon names the order that the next tap switches to: while descending it shows
            // the ascending icon.
            if (isOrderDesc) {
                searchOrder.setImageResource(R.drawable.ic_order_asc);
            } else {
                searchOrder.setImageResource(R.drawable.ic_order_desc);
            }
            doLoad(true);
        }
    }

    /**
     * For the search action it returns false, so the editor's default handling still runs; any
     * other action returns true and is consumed.
     */
    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doLoad(true);
            return false;
        }
        return true;
    }

    protected void clickSearchFilter() {
        // Passes the controller's current filter list so the filter screen opens with those
        // filters already set.
        WbzkBillListFilterActivity.launchForResult(this, 1, mCallback.getSearchFilter());
    }

    /**
     * true asks the callback for a fresh load; false asks for the next batch after the rows
     * already shown.
     */
    private void doLoad(boolean refreshData) {
        if (refreshData) {
            mCallback.reloadData();
        } else {
            mCallback.loadMoreData();
        }
    }

    @Override
    public String getOrder() {
        return isOrderDesc ? "desc" : "asc";
    }

    @Override
    public String getKeywords() {
        // Trimmed, so input made only of spaces searches with an empty keyword.
        return mSearchInput.getText().toString().trim();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                // 扫描结果
                Equip equip = data.getParcelableExtra("equip");
                data.getIntExtra("source_type", 1);

                // The scanned equipment code becomes the keyword, focus leaves the field, and the
                // list reloads filtered by that code.
                mSearchInput.setText(equip.equipCode);
                layoutSearch.requestFocus();

                doLoad(true);
            } else {
                // mCallback may still be null if the controller has not attached yet.
                if (mCallback != null) {
                    mCallback.handleActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onInitView(View rootView) {
        mSearchInput = rootView.findViewById(R.id.search_input);
        searchOrder = rootView.findViewById(R.id.search_order);
        searchFilter = rootView.findViewById(R.id.search_filter);
        searchTextButton = rootView.findViewById(R.id.search_text_button);
        layoutSearch = rootView.findViewById(R.id.layout_list_search);
        mSearchFilterList = rootView.findViewById(R.id.search_filter_list);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        llSearch = rootView.findViewById(R.id.ll_search);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        tvTotal = rootView.findViewById(R.id.tv_total);
        fabScan = rootView.findViewById(R.id.fabScan);
        rootView.findViewById(R.id.search_text_button).setOnClickListener(this::clickReset);
        rootView.findViewById(R.id.search_order).setOnClickListener(this::clickReset);
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
        rootView.findViewById(R.id.search_filter).setOnClickListener(view -> clickSearchFilter());
        rootView.findViewById(R.id.fabScan).setOnClickListener(view -> clickScan());

        // 搜索输入框
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While typing, only the text button shows; the order and filter buttons return
                // when focus leaves.
                if (hasFocus) {
                    searchTextButton.setVisibility(View.VISIBLE);
                    searchOrder.setVisibility(View.GONE);
                    searchFilter.setVisibility(View.GONE);
                } else {
                    searchTextButton.setVisibility(View.GONE);
                    searchOrder.setVisibility(View.VISIBLE);
                    searchFilter.setVisibility(View.VISIBLE);
                }
            }
        };

        mSearchInput.setOnFocusChangeListener(onFocusChangeListener);

        // 搜索列表
        mSearchFilterList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        int margin = getResources().getDimensionPixelSize(R.dimen.list_content_padding);
        mSearchFilterList.addItemDecoration(new SimpleItemDecoration(0, 0, 0, margin));
        mSearchFilterListAdapter = new WbzkListSearchFilterListAdapter(R.layout.item_search_filter_list);
        mSearchFilterListAdapter.bindToRecyclerView(mSearchFilterList);
        // The chip row shows all active filters at once, so it has no paging.
        mSearchFilterListAdapter.setEnableLoadMore(false);
        mSearchFilterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCallback != null) {
                    // Only the tapped position is passed; the controller decides what tapping a
                    // chip does.
                    mCallback.clickFilterItem(position);
                }
            }
        });

        // 列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        RecyclerView.ItemDecoration divider =
                SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_4dp);
        recyclerView.addItemDecoration(divider);
        mAdapter = new WbzkBillListAdapter(R.layout.item_wbzk_bill_list);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.view_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WbzkTaskDetailActivity.launch(mActivity, mAdapter.getItem(position));
            }
        });
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A delay of 0 posts the load to run after the adapter's load-more callback
                // returns, rather than inside it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against a load request arriving before setCallback.
                        if (mCallback != null) {
                            doLoad(false);
                        }
                    }
                }, 0);
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    doLoad(true);
                }
            }
        });

        // Hidden until updateUiWithFilter receives a non-empty list.
        llSearch.setVisibility(View.GONE);
    }

    @Override
    public void updateUiWithFilter(ArrayList<WbzkListFilter> filterList) {
        // A null or empty list hides the chip row.
        if (filterList == null || filterList.size() == 0) {
            llSearch.setVisibility(View.GONE);
        } else {
            llSearch.setVisibility(View.VISIBLE);
        }
        mSearchFilterListAdapter.setNewData(filterList);
    }

    protected void clickScan() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request((permissions, all) -> {
                    // The scanner opens only when every requested permission is granted; otherwise
                    // nothing happens here.
                    if (all) {
                        ScannerActivity.launchForResult(this, REQUEST_CODE_SCAN);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wbzk_bill_list;
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    @Override
    public void showProgress(boolean show, String msg) {
        super.showProgress(show, msg);
        // Also stops the pull-to-refresh spinner whenever progress ends, whether or not the load
        // succeeded.
        if (!show) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setCallback(WbzkBillListController.WbzkBillListCallback callback) {
        mCallback = callback;
    }

    @Override
    public void refreshData(WbzkBillListData data, boolean isLoadMore, boolean isFail) {
        // On failure data is not read, so it may be null; the adapter only shows its load-more
        // failure state.
        if (isFail) {
            // 加载更多失败
            mAdapter.loadMoreFail();
        } else {
            tvTotal.setText(String.valueOf(data.totalNum));
            // setNewData replaces the whole adapter list, so on a load-more data.taskInfo must
            // contain every row to show, not only the new ones.
            mAdapter.setNewData(data.taskInfo);

            // isLoadMore true keeps load-more enabled for another batch; false marks the end, and
            // the adapter stops requesting more.
            if (isLoadMore) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }
}
