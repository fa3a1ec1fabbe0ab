/*
 * Shows a list of PersonalInfo entries in the same fragment_team_list layout as the team screen,
 * fed by the subordinate methods of the shared TeamListController callback. Lazy population calls
 * loadSubordinateList, and a swipe or a tap on the empty view calls refreshSubordinateList. The
 * controller pushes results back through setSubordinateList and the progress and no-network
 * methods. As on the team screen, setCallBack has to run before initView, because initView gives
 * the callback reference to the adapter.
 */
package com.welvitix.hr.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.hr.R;
import com.welvitix.hr.adapter.TeamMailAdapter;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.TeamListController;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class TeamSubordinateFragment extends AbsLazyFragment {
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    TeamMailAdapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;


    public void setCallBack(TeamListController.TeamListCallback mCallback) {
        this.mCallback = mCallback;
    }

    TeamListController.TeamListCallback mCallback;
    SwitcherHelper mSwitcherHelper;

    private SearchView searchView;

    @Override
    protected void initView(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        setHasOptionsMenu(true);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));
        mAdapter = new TeamMailAdapter(getActivity());
        // Unlike the team screen, the adapter is also told to show phone numbers, in addition to
        // allowing calls.
        mAdapter.setShowPhone(true);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only starts a reload; dismissRefresh has to clear the spinner once the
                // controller is done.
                mCallback.refreshSubordinateList();
            }
        });

        mSwitcherHelper = new SwitcherHelper
                .Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.refreshSubordinateList();
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
        mAdapter.setCanCallPhone(true);
        // Takes the callback as it is at this moment; a later setCallBack does not reach the
        // adapter.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_list;
    }

    @Override
    protected void onLazyPopulate(boolean isPopulate) {
        // Loads only when the flag is true; false leaves the current list alone.
        if (isPopulate) {
            mCallback.loadSubordinateList();
        }
    }

    @Override
    protected void onLazyTerminate() {

    }

    /**
     * The helper gets the same list the adapter shows, whereas the team screen passes it a fresh
     * empty list.
     */
    public void setSubordinateList(List<PersonalInfo> list) {
        mAdapter.setMembers(list);
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Shows the loading layout only for a populate request with no swipe spinner running; the
     * message string is not used.
     */
    public void showProgress(boolean isPopulate, String s) {
        if (isPopulate && !mSwipeRefreshLayout.isRefreshing()) {
            mSwitcherHelper.showLoading();
        }
    }

    public void dismissRefresh() {
        // Clears the swipe spinner started by onRefresh.
        mSwipeRefreshLayout.setRefreshing(false);
        showProgress(false, null);
    }


    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    /**
     * Returns the adapter item at that row uncast; callers decide its type.
     */
    public Object getTeamClickData(int position) {
        return mAdapter.getData(position);
    }
}
