/*
 * Shows one past task's details as an expandable list grouped by site, with a pinned header that
 * mirrors the first visible group. The task id arrives as an intent extra and goes to the
 * controller's callback before the first load. The callback then reports back through
 * showProgress, showNoNetwork, showError and showTasks. SwitcherHelper around the
 * SwipeRefreshLayout switches between loading, no-network, empty and data views, and the callback
 * also serves as the pull-to-refresh listener. Child taps go to the callback as a group and child
 * position.
 */
package com.welvitix.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.inspect.adapter.HistoryTaskDtlAdapter;
import com.welvitix.inspect.bean.HisTaskDtl;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.HistoryTaskDtlController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * 历史任务详情
 */
public class HistoryTaskDtlActivity extends BaseActivity implements HistoryTaskDtlController.HistoryTaskDtlUi {
    PinnedHeaderExpandableListView chooseAssetsListView;
    SwipeRefreshLayout swipeRefreshLayout;

    SwitcherHelper mSwitcherHelper;

    HistoryTaskDtlAdapter mAdapter;

    private HistoryTaskDtlController.HistoryTaskDtlCallBack mCallback;
    HistoryTaskDtlController mController;

    public static void launch(Activity activity, long taskId) {
        Intent starter = new Intent(activity, HistoryTaskDtlActivity.class);
        starter.putExtra("taskId", taskId);
        activity.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_task_dtl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseAssetsListView = (PinnedHeaderExpandableListView) findViewById(R.id.lv_chooseassets_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_chooseassets_refresh);

        initProgressDialog();

        mAdapter = new HistoryTaskDtlAdapter(this);
        // Only one group may be open at a time. setGroupIndicator(null) removes the default group
        // arrow, and the pinned header sets its own arrow icon below.
        chooseAssetsListView.setOnlyExpandOne(true);
        chooseAssetsListView.setTextFilterEnabled(true);
        chooseAssetsListView.setGroupIndicator(null);
        chooseAssetsListView.setAdapter(mAdapter);
        chooseAssetsListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            @Override
            public View getPinnedHeader() {
                // The header reuses the group row layout at full width and content height, so it
                // looks like the group it stands in for.
                View headerView = View.inflate(HistoryTaskDtlActivity.this, R.layout.item_history_task_dtl_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                HisTaskDtl firstVisibleGroup = (HisTaskDtl) mAdapter.getGroup(firstVisibleGroupPos);
                if (firstVisibleGroup == null) return;
                TextView textView = (TextView) headerView.findViewById(R.id.tv_group_name);
                ImageView indicatorIcon = (ImageView) headerView.findViewById(R.id.iv_chooseassets_item_indicator);
                textView.setText(firstVisibleGroup.getSitesName());
                if (chooseAssetsListView.isGroupExpanded(firstVisibleGroupPos)) {
                    indicatorIcon.setImageResource(R.mipmap.ic_arrow_up_grey_18dp);
                } else {
                    indicatorIcon.setImageResource(R.mipmap.ic_arrow_down_grey_18dp);
                }
            }
        });
        chooseAssetsListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            mCallback.childClick(groupPosition, childPosition);
            // Returning true marks the child click as handled.
            return true;
        });

        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, v -> mCallback.loadTasks())
                .create();

        mController = new HistoryTaskDtlController();
        mController.setDisplay(new AndroidDisplay(this));
        mController.init();
        mController.attach(this);

        // handleIntent runs before loadTasks, so the extras are handed over before the first load.
        mCallback.handleIntent(getIntent());
        mCallback.loadTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.dettach(this);
    }

    @Override
    public void setCallback(HistoryTaskDtlController.HistoryTaskDtlCallBack callBack) {
        this.mCallback = callBack;
        // swipeRefreshLayout is bound earlier in onCreate, before attach, so registering the
        // refresh listener here finds it non-null.
        swipeRefreshLayout.setOnRefreshListener(callBack);
    }

    @Override
    public void showProgress(boolean visibility) {
        // As in the task list, true shows the loading view, and false only ends an active
        // pull-to-refresh spinner.
        if (visibility) {
            mSwitcherHelper.showLoading();
        } else if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showError(String errorinfo) {
        Toast.makeText(this, "" + errorinfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTasks(List<HisTaskDtl> data) {
        mSwitcherHelper.updateData(data);
        // For a non-empty result the first group is opened, so details are visible at once; with
        // setOnlyExpandOne it is the single open group. A null or empty list skips this, so
        // expandGroup(0) is never called when there are no groups.
        if (null != data && !data.isEmpty()) {
            chooseAssetsListView.expandGroup(0);
        }
    }
}
