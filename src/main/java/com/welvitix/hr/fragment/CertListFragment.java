/*
 * Shows the user's certificate applications in a refreshable list, with an add action that opens
 * the application screen. Loading belongs to the controller callback. It is requested on each
 * resume, on pull-to-refresh and from the empty view, and results come back through refreshData
 * and showLoading. A switcher helper wraps the refresh layout and swaps between loading,
 * no-network, empty and data views.
 */
package com.welvitix.hr.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.CertActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.CertListAdapter;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.controller.CertListController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

/**
 * certfragment list页面
 */
public class CertListFragment extends BaseFragment<CertListController.CertListUi> implements CertListController.CertListUi {
    /**
     * Null until setCallback; onResume skips loading while null, but the refresh and empty-view
     * listeners call it directly.
     */
    private CertListController.CertListCallback mCallback;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout srf;
    private CertListAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Group, id and order are all 1; onOptionsItemSelected matches id 1 and launches the
        // application screen with null.
        MenuItem item = menu.add(1, 1, 1, "添加");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            CertActivity.launch(mActivity, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certlist;
    }

    @Override
    public void setCallback(CertListController.CertListCallback callback) {
        mCallback = callback;

        // A null callback is stored but leaves the adapter's click listener as it was; mAdapter
        // must already exist from onInitView.
        if (callback != null) {
            mAdapter.setItemClickListener(mCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCallback != null) {
            mCallback.loadData();
        }
    }

    @Override
    protected void onInitView(View view) {
        srf = view.findViewById(R.id.srf_swipe);
        mRecyclerView = view.findViewById(R.id.rv_recyclerView);
        setHasOptionsMenu(true);

        mAdapter = new CertListAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter, R.color.split_line));
        mRecyclerView.setAdapter(mAdapter);

        // The no-network layout registers its refresh button id, and the empty layout retries by
        // calling loadData.
        mSwitcherHelper = new SwitcherHelper.Builder(srf)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadData();
                    }
                })
                .create();
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.loadData();
            }
        });
    }

    @Override
    public void refreshData(ArrayList<CertBean> data) {
        mSwitcherHelper.updateData(data);

    }

    @Override
    public com.welvitix.base.framework.bean.MenuItem getMenu() {
        Bundle argument = getArguments();
        if (argument != null) {
            // The menu item comes from the fragment arguments under menu_item; with no arguments
            // null is returned.
            return (com.welvitix.base.framework.bean.MenuItem) argument.getSerializable("menu_item");
        }
        return null;
    }

    @Override
    public void showLoading(boolean isloading) {
        // Ending a load restores the content view and also stops the pull-to-refresh spinner
        // started by a swipe.
        if (isloading) {
            mSwitcherHelper.showLoading();
        } else {
            mSwitcherHelper.restoreView();
            srf.setRefreshing(false);
        }
    }
}
