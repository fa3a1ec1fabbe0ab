/*
 * Shows a list of stores with the store passed in the arguments marked as selected, and returns
 * the tapped store to the calling activity. Pull-to-refresh and taps on the empty view both call
 * the controller's refreshLoad. The controller answers through updateData, showNoNetwork,
 * showProgress and redirectOtherUi. setCallback uses mAdapter, so it must run after onInitView.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.adapter.StoreSelectAdapter;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.controller.StoreSelectController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class StoreSelectFragment extends BaseFragment<StoreSelectController.StoreSelectUi>
        implements StoreSelectController.StoreSelectUi {
    StoreSelectAdapter mAdapter;
    RecyclerView mRecyclerView;
    private SwitcherHelper mSwitcherHelper;
    SwipeRefreshLayout swipeRefreshLayout;

    private StoreSelectController.StoreSelectCallback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_select_2;
    }

    @Override
    protected void onInitView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.store_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new StoreSelectAdapter(mActivity);
        // The fragment needs an arguments bundle; if the "store" entry is missing, null is passed
        // to setSelected.
        StoreSelect selected = (StoreSelect) getArguments().getParcelable("store");
        mAdapter.setSelected(selected);
        mRecyclerView.setAdapter(mAdapter);

        // Lists reach the adapter through this helper, so it can switch between the loading,
        // no-network, empty and data views over swipeRefreshLayout.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallback != null) {
                            mCallback.refreshLoad();
                        }
                    }
                }).create();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.refreshLoad();
                }
            }
        });
    }

    @Override
    public void setCallback(StoreSelectController.StoreSelectCallback callback) {
        mCallback = callback;
        // The callback also receives item taps, so this must follow onInitView, which creates
        // mAdapter.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public void redirectOtherUi(StoreSelect store) {
        Intent intent = new Intent();
        // The result uses the same "store" key that the arguments use for the preselected store.
        intent.putExtra("store", store);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void updateData(List<StoreSelect> data) {
        mSwitcherHelper.updateData(data);
    }

    @Override
    public void showProgress(boolean show, String message) {
        // When the list is empty, only the full-screen loading view is shown and the base
        // showProgress is skipped; otherwise the base indicator is updated and the swipe spinner
        // stops.
        if (show && mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(show, message);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
