/*
 * Lists past tasks with pull-to-refresh. SwitcherHelper wraps the SwipeRefreshLayout, swaps
 * between loading, no-network, empty and data views, and feeds the data to mAdapter. The
 * controller's callback loads tasks, handles item clicks and also serves as the refresh listener.
 * Results come back through showProgress, showNoNetwork and showTasks, which use the helper or the
 * refresh layout, so both are built before the controller is attached and the first load starts.
 */
package com.welvitix.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.widget.RecyclerViewBottomItemDecoration;
import com.welvitix.inspect.adapter.HistoryTaskAdapter;
import com.welvitix.inspect.bean.HisMyTask;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.HistoryTaskController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

/**
 * 历史任务
 */
public class HistoryTaskActivity extends BaseActivity implements
        HistoryTaskController.HistoryTaskUi {

    RecyclerView mRecyclerView;

    SwipeRefreshLayout swipeRefreshLayout;
    HistoryTaskAdapter mAdapter;
    private HistoryTaskController.HistoryTaskCallBack mCallback;
    private SwitcherHelper mSwitcherHelper;
    HistoryTaskController mController;

    public static void launch(Activity activity) {
        Intent starter = new Intent(activity, HistoryTaskActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        initProgressDialog();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new HistoryTaskAdapter(this);

        mRecyclerView.addItemDecoration(new RecyclerViewBottomItemDecoration());

        mRecyclerView.setAdapter(mAdapter);
        // Only the position reaches the callback; the clicked view is dropped.
        mAdapter.setItemClickListener((view,pos) -> mCallback.itemClick(pos));

        // Tapping the empty view reloads the tasks, and tv_refresh is named as the retry control
        // inside the no-network layout.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadTasks();
                    }
                })
                .create();

        mController = new HistoryTaskController();
        mController.setDisplay(new AndroidDisplay(this));
        mController.init();
        mController.attach(this);

        // The first load. Later loads come from pull-to-refresh or from the empty view.
        mCallback.loadTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.dettach(this);
    }

    @Override
    public void setCallback(HistoryTaskController.HistoryTaskCallBack callBack) {
        this.mCallback = callBack;
        swipeRefreshLayout.setOnRefreshListener(callBack);
    }

    @Override
    public void showProgress(boolean visibility) {
        // true shows the loading view. false only stops the pull-to-refresh spinner when it is
        // running and leaves the helper's current view alone.
        if(visibility) {
            mSwitcherHelper.showLoading();
        } else if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorinfo) {
        Toast.makeText(this, "" + errorinfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showTasks(List<HisMyTask> data) {
       // Hands the list to the helper, which was built with mAdapter as its data adapter.
       mSwitcherHelper.updateData(data);
    }
}
