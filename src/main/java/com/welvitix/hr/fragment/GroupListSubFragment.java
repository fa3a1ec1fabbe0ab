/*
 * Shows one lazily loaded, pull-to-refresh list of GroupInfo items, with a SwitcherHelper around
 * the refresh layout swapping in loading, empty and no-network views. The owner must supply the
 * callback and group type before the view is built. The first lazy population asks the callback to
 * load the list for that type, and a pull-to-refresh or a tap on the empty view asks it to
 * refresh. Results come back through setGroupList or showNoNetwork.
 */
package com.welvitix.hr.fragment;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.hr.R;
import com.welvitix.hr.adapter.GroupListAdapter;
import com.welvitix.hr.bean.GroupInfo;
import com.welvitix.hr.controller.GroupListController;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class GroupListSubFragment extends AbsLazyFragment {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLayoutManager;
    private SearchView searchView;
    private GroupListAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;
    private GroupListController.GroupListCallback mCallback;
    /**
     * Group type sent to the callback on every load and refresh; it stays 0 until setGroupType is
     * called.
     */
    private int type;


    @Override
    protected void initView(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new GroupListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.refreshGroupList(type);
            }
        });

        // Wraps the refresh layout so the list can be swapped for the no-network, empty or loading
        // layout; tapping the empty layout requests a refresh for the current type.
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshGroupList(type);
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();

        // The adapter receives the callback reference held at this moment, so a callback set after
        // initView does not reach item clicks.
        mAdapter.setItemClickListener(mCallback);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_list;
    }


    @Override
    protected void onLazyPopulate(boolean isFisrt) {
        // Loads only on the first population; later visibility changes do not reload, so fresh
        // data after that comes only from a refresh.
        if (isFisrt) {
            mCallback.loadGrouList(type);
        }
    }

    @Override
    protected void onLazyTerminate() {

    }


    public void setGroupList(List<GroupInfo> list) {
        // The data goes through the switcher helper rather than straight to the adapter, and the
        // pull-to-refresh spinner is stopped afterwards.
        mSwitcherHelper.updateData(list);
        dismissRefresh();

    }

    public GroupInfo getAdapterDataByPosition(int position) {
        return mAdapter.getData(position);
    }


    public void showProgress(boolean loading, String message) {
        // The full-screen loading view is shown only if the swipe spinner is not already running,
        // so a pull-to-refresh does not get a second indicator.
        if (loading && !mSwipeRefreshLayout.isRefreshing()) {
            mSwitcherHelper.showLoading();
            return;
        }
    }


    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        showProgress(false, null);
    }

    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }


    public void setCallBack(GroupListController.GroupListCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void setGroupType(int type) {
        this.type = type;
    }

}
