/*
 * Shows a pull-to-refresh message list with paging and with empty, no-network and loading states.
 * User gestures (pulling down, scrolling for more, tapping the empty view, tapping a row) go to
 * the controller's callback. The controller sends results back through refreshDataList,
 * refreshItem and showLoading. SwitcherHelper wraps the swipe layout and the adapter and receives
 * each data update. setCallback installs the callback on the adapter, so it needs onInitView to
 * have created the adapter.
 */
package com.welvitix.hr.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.MessageListAdapter;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.hr.controller.MessageListController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.failureport.util.RecyclerViewLoadMorelListener;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class MessageListFragment extends BaseFragment<MessageListController.MessageListUi> implements MessageListController.MessageListUi {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefresh;
    private MessageListController.MessageListCallback mCallback;
    private MessageListAdapter mAdapter;
    private SwitcherHelper mSwitchHelper;

    @Override
    public void setCallback(MessageListController.MessageListCallback callback) {
        this.mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected void onInitView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerView);
        mAdapter = new MessageListAdapter(mActivity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity,
                R.dimen.list_divider_height_fatter));
        // onLoadMore ignores the int it receives and only asks the callback to load more.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMorelListener(layoutManager) {
            @Override
            public void onLoadMore(int i) {
                mCallback.loadMore();
            }
        });

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        // 下拉刷新时通知回调重新加载
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mCallback != null){
                    mCallback.refresh();
               }
            }
        });

        // State views: a no-network layout whose tv_refresh view is passed along with it, an empty
        // layout that refreshes when tapped, and a loading layout.
        mSwitchHelper = new SwitcherHelper.Builder(mSwipeRefresh)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refresh();
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagelist;
    }

    @Override
    public void refreshDataList(ArrayList<MessageBean> messages) {
        // Data goes through the switcher rather than straight to the adapter. The spinner is
        // stopped afterwards, so a pull-to-refresh ends when any result arrives.
        mSwitchHelper.updateData(messages);
        if(mSwipeRefresh != null){
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void refreshItem(int position) {
        // Only the one row is rebound; the other rows and the scroll position stay as they are.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showLoading() {
        mSwitchHelper.showLoading();
    }
}
