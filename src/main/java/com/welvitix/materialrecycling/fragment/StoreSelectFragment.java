/*
 * Shows a list of stores with the store passed in the arguments marked as selected, and returns
 * the tapped store to the calling activity under "store". Both pull-to-refresh and a tap on the
 * empty view call the callback's refreshLoad, and the results come back through updateData into
 * SwitcherHelper. The callback is also the adapter's click listener, so setCallback has to follow
 * onInitView, which creates the adapter.
 */
package com.welvitix.materialrecycling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.adapter.StoreSelectAdapter;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.controller.StoreSelectController;

import java.util.List;

//------------------------------------------------
//选择库房
//------------------------------------------------
public class StoreSelectFragment extends BaseFragment<StoreSelectController.StoreSelectUi> implements StoreSelectController.StoreSelectUi {

    // 组件
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;

    // 成员
    private SwitcherHelper mSwitcherHelper;
    StoreSelectAdapter mAdapter;
    private StoreSelectController.StoreSelectCallback mCallback;

    @Override
    protected void onInitView(View contentView) {
        this.swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);
        this.mRecyclerView = contentView.findViewById(R.id.store_list);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        this.mAdapter = new StoreSelectAdapter(mActivity);
        // getArguments must be non-null; a missing "store" entry gives a null selection to the
        // adapter.
        StoreSelect storeSelected = getArguments().getParcelable("store");
        mAdapter.setSelected(storeSelected);
        this.mRecyclerView.setAdapter(mAdapter);
        this.mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The null check ignores taps that come before setCallback.
                        if (mCallback != null) {
                            mCallback.refreshLoad();
                        }
                    }
                })
                .create();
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
    protected int getLayoutId() {
        return R.layout.fragment_store_select;
    }

    @Override
    public void setCallback(StoreSelectController.StoreSelectCallback callback) {
        this.mCallback = callback;
        mAdapter.setItemClickListener(callback);
    }

    @Override
    public void redirectOtherUi(StoreSelect on) {
        Intent intent = new Intent();
        intent.putExtra("store", on);
        // The result is RESULT_OK with the chosen store, and the activity closes straight away.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void updateData(List<StoreSelect> _list) {
        mSwitcherHelper.updateData(_list);
    }

    @Override
    public void showProgress(boolean show, String msg) {
        // With an empty list, the loading view replaces the base progress display;
        // super.showProgress runs only on the other branch.
        if (show && mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(show, msg);
            // Stops the swipe spinner both when progress is hidden and when a load starts over a
            // list that already has stores.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
