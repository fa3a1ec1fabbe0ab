/*
 * Shows one department's team list in a pull-to-refresh RecyclerView and hands every data request
 * to the TeamListController.TeamListCallback given through setCallBack. Lazy population calls
 * loadTeamList, and a swipe or a tap on the empty view calls refreshTeamList. The controller
 * answers through setTeamList, showProgress, dismissRefresh and showNoNetwork. SwitcherHelper sits
 * over the swipe layout and swaps in the loading, empty or no-network layouts. setCallBack must
 * run before initView, because initView copies mCallback into the adapter, and a later change to
 * the field does not reach it.
 */
package com.welvitix.hr.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.hr.R;
import com.welvitix.hr.adapter.TeamMailAdapter;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.controller.TeamListController;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class TeamMyTeamFragment extends AbsLazyFragment {
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    private TeamMailAdapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;


    private TeamListController.TeamListCallback mCallback;
    SwitcherHelper mSwitcherHelper;

    private SearchView searchView;

    @Override
    protected void initView(View contentView) {
        // Turns on options-menu callbacks; both menu overrides below only defer to the superclass.
        setHasOptionsMenu(true);
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        // Tells the RecyclerView that adapter changes do not change its own size, so item updates
        // skip a full re-layout of the list view itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TeamMailAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe only asks the controller for new data; the spinner keeps running until
                // dismissRefresh turns it off.
                mCallback.refreshTeamList();
            }
        });

        // The helper gets the swipe layout, the adapter and three alternative layouts; a tap on
        // the empty layout reloads the same way a swipe does.
        mSwitcherHelper = new SwitcherHelper
                .Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.refreshTeamList();
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
        // Copies the current callback reference into the adapter, so setCallBack must already have
        // been called.
        mAdapter.setItemClickListener(mCallback);
        mAdapter.setCanCallPhone(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_list;
    }

    @Override
    protected void onLazyPopulate(boolean isPopulate) {
        // A false flag does nothing and leaves whatever is on screen.
        if (isPopulate) {
            mCallback.loadTeamList();
        }
    }

    @Override
    protected void onLazyTerminate() {
    }

    public void setTeamList(DepartmentInfo info) {
        mAdapter.setData(info);
        mSwitcherHelper.updateData(new ArrayList<>());
    }

    /**
     * Returns the adapter's item at that row as a plain Object; callers cast it to the type they
     * expect.
     */
    public Object getTeamClickData(int position) {
        return mAdapter.getData(position);
    }

    /**
     * Shows the loading layout only for a populate request and only while no swipe spinner runs,
     * so a pull-to-refresh never also covers the list; the string argument is not read.
     */
    public void showProgress(boolean isPopulate, String s) {
        if (isPopulate && !mSwipeRefreshLayout.isRefreshing()) {
            mSwitcherHelper.showLoading();
        }
    }

    public void dismissRefresh() {
        // Stops the pull-to-refresh spinner whether it was started by a swipe or not.
        mSwipeRefreshLayout.setRefreshing(false);
        showProgress(false, null);
    }

    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    /**
     * Must be called before initView, which passes this callback to the adapter and to the refresh
     * listeners.
     */
    public void setCallBack(TeamListController.TeamListCallback mCallback) {
        this.mCallback = mCallback;
    }
}
