/*
 * Shows the sub-process list of one work order, identified by the "woHId" argument, with
 * pull-to-refresh, per-item click and delete, and an add action when the "canEdit" argument is
 * true. Both the pull gesture and the empty view's retry call the controller's onRefresh, and the
 * controller answers through refresh, showProgress, showError, showNoNetWork and
 * removeSubProcessItem. A switcher wrapped around the refresh layout swaps in the loading, empty
 * and no-network views in its place.
 */
package com.welvitix.failureport.fragment;

import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SubProcessAdapter;
import com.welvitix.failureport.bean.SubProcess;
import com.welvitix.failureport.controller.SubProcessController;
import com.welvitix.failureport.view.SimpleItemDecoration;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class SubProcessFragment extends BaseFragment<SubProcessController.SubProcessUi> implements SubProcessController.SubProcessUi {


    RecyclerView mRecyclerView;
    private SubProcessAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;

    private SubProcessController.SubProcessCallback mCallback;
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void onInitView(View inflate) {

        mSwipeRefreshLayout = inflate.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The same bottom-margin dimension is used for both margin arguments of the divider
        // decoration.
        int margin = (int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom);
        SimpleItemDecoration simpleItemDecoration =
                new SimpleItemDecoration(margin, margin,
                        0, 0, getResources().getColor(R.color.btn_gray));
        mRecyclerView.addItemDecoration(simpleItemDecoration);
        // canEidt reads the arguments, so they must be set before the view is created; the adapter
        // gets the flag once, here.
        mAdapter = new SubProcessAdapter(getContext(), canEidt());
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback may not be set yet when the first pull happens.
                if (mCallback != null)
                    mCallback.onRefresh();
            }
        });
        createSwitchHelper();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_process;
    }

    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mCallback.onRefresh();
                    }
                }).create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The add menu exists only when editing is allowed, so addProcess can be selected only
        // then.
        if (canEidt()) {
            inflater.inflate(R.menu.menu_sub_process, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.addProcess) {
            mCallback.showEditDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setCallback(SubProcessController.SubProcessCallback callback) {
        // A null callback is ignored and any earlier one is kept; the same callback receives item
        // clicks and delete requests from the adapter.
        if (callback != null) {
            mCallback = callback;
            mAdapter.setItemClickListener(callback);
            mAdapter.setOnItemDeleteListener(mCallback);
        }

    }

    @Override
    public void showError(String message) {

        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
        Log.e("TAG", "showError: " + message);
        mSwitcherHelper.restoreView();
    }

    @Override
    public void refresh(List<SubProcess> list) {

        // Stops the pull spinner before showing the new list, whether or not the load began with a
        // pull.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        mSwitcherHelper.updateData(list);
    }


    @Override
    public void showProgress(boolean show, String msg) {
        if (show) {
            // With items already shown, the base progress indicator is used so the list stays
            // visible; with an empty or missing adapter the switcher's loading view takes its
            // place. Hiding always goes to the base class.
            if (mAdapter != null && !mAdapter.isEmpty())
                super.showProgress(show, msg);
            else {
                mSwitcherHelper.showLoading();
            }
        } else {
            super.showProgress(show, msg);
        }
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
        // Also stops the pull spinner so it does not keep running behind the no-network view.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void removeSubProcessItem(int position) {
        // Removes only that row from the adapter; the list is not reloaded.
        mAdapter.deleteItem(position);
    }


    @Override
    public long getWoHId() {
        // Gives 0 when the "woHId" key is absent, but a fragment without arguments fails here.
        return getArguments().getLong("woHId", 0L);
    }

    @Override
    public boolean canEidt() {
        // Gives false when the "canEdit" key is absent.
        return getArguments().getBoolean("canEdit");
    }
}
