/*
 * Shows a pull-to-refresh list of Dept items for a DeptController. Pull gestures and taps on the
 * empty view both call the callback's onRefresh. The controller sends results through refresh,
 * which first stops the spinner and then lets a SwitcherHelper choose between the list, loading,
 * no-network and empty views. Unlike the other lists, the SwitcherHelper here wraps the
 * SwipeRefreshLayout rather than the RecyclerView.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.DeptAdapter;
import com.welvitix.finance.bean.Dept;
import com.welvitix.finance.controller.DeptController;
import com.welvitix.finance.view.SimpleItemDecoration;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class DeptFragment extends BaseFragment<DeptController.DeptUI> implements DeptController.DeptUI {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private DeptAdapter mAdapter;
    private DeptController.DeptCallback mCallback;
    private SwitcherHelper mSwitcherHelper;

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        // Both leading spacing arguments use the item_text_marginBottom dimension; the last two
        // are zero.
        SimpleItemDecoration sid = new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom)
                , (int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), 0, 0);
        recyclerView.addItemDecoration(sid);
        mAdapter = new DeptAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Guarded because a pull can happen before any callback is set; in that case the
                // spinner keeps running until dismissRefresh or refresh.
                if (mCallback != null)
                    mCallback.onRefresh();
            }
        });
        createSwitchHelper();
    }

    /**
     * 初始化SwitchHelper
     */
    private void createSwitchHelper() {
        // The builder receives the adapter created in onInitView, so this must run after it.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the pull handler, this has no null check and relies on
                        // setCallback having been called.
                        mCallback.onRefresh();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public void setCallback(DeptController.DeptCallback callback) {
        // A null callback is ignored and the previous one stays in place; a non-null one also
        // becomes the adapter's item click listener.
        if (callback != null) {
            this.mCallback = callback;
            mAdapter.setItemClickListener(mCallback);
        }
    }

    @Override
    public void refresh(List<Dept> data) {
        // Stops the pull spinner before the new data is shown, so a completed refresh never leaves
        // it spinning.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.updateData(data);
    }

    @Override
    public void setNoData(boolean noData) {

    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void showNoInternet() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
