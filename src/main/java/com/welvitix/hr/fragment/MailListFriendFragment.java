/*
 * Shows the user's friend list with the same layout as the phone list: a RecyclerView inside
 * pull-to-refresh, a SwitcherHelper for state layouts, a letter SideBar and a SearchView filter.
 * The adapter reports a letter-to-position map, which drives the SideBar scroll. The add menu item
 * opens MailListAddActivity. The controller delivers friends through updateView.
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

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.MailListAddActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.MailListFriendAdapter;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.MailListFriendController;
import com.welvitix.base.framework.utils.sidebar.ISideBarSelectCallBack;
import com.welvitix.base.framework.utils.sidebar.SideBar;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailListFriendFragment extends BaseFragment<MailListFriendController.FriendUi> implements MailListFriendController.FriendUi {
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SwitcherHelper mSwitcherHelper;
    MailListFriendAdapter mAdapter;
    SideBar mSideBar;
    /**
     * Maps each SideBar letter to the adapter position of its first row; it is refilled when the
     * adapter reports new grouping.
     */
    private Map<String, Integer> mMap = new HashMap<>();
    private SearchView searchView;
    MailListFriendController.FriendCallback callback;

    @Override
    public void setCallback(MailListFriendController.FriendCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSideBar = rootView.findViewById(R.id.side_bar);
        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MailListFriendAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        // The refresh and empty-view listeners have empty bodies, so neither reaches the
        // controller.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
        mSideBar.setOnStrSelectCallBack(new ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Tapping a letter smooth-scrolls to the position stored for it in mMap.
                mRecyclerView.smoothScrollToPosition(mMap.get(selectStr));
            }
        });
        mAdapter.setOnAdapterChangeListener(new MailListFriendAdapter.OnAdapterChangeListener() {
            @Override
            public void onDataHandleResultListener(List<String> selectStr, Map<String, Integer> map) {
                mSideBar.setDataResource(selectStr);
                // Clearing first keeps letters from earlier data out of the map.
                mMap.clear();
                mMap.putAll(map);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_mail_list_friend, menu);
        MenuItem item = menu.findItem(R.id.search);
        // Submit and every text change both filter, so the list narrows as the user types.
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("请输入关键字");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // 当点击搜索按钮时触发该方法
                mAdapter.getFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // 当搜索内容改变时触发该方法
                mAdapter.getFilter().filter(s);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item starts MailListAddActivity, and the base class still handles the selection
        // afterwards.
        if (item.getItemId() == R.id.add) {
            MailListAddActivity.launch(getActivity());
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist_friend;
    }

    @Override
    public void updateView(List<PersonalInfo> phones) {
        // Data goes straight to the adapter and does not pass through mSwitcherHelper.
        mAdapter.setData(phones);
    }
}
