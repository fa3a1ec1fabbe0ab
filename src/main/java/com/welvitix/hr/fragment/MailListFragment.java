/*
 * Shows a phone contact list that supports batch-adding people as friends. Pull-to-refresh and the
 * empty view ask the controller for a new phone list, a SideBar of index letters scrolls the list,
 * and a SearchView filters the adapter. The adapter reports two things: the letter-to-position
 * map, which feeds the SideBar, and each check or uncheck, which updates a "selected/total"
 * counter in the bottom bar. The controller switches batch mode with setIsCanView, pushes data
 * with updateView and reads the choice through getSelectedData. Back presses in batch mode need
 * confirmation.
 */
package com.welvitix.hr.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.MailListAdapter;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.MailListController;
import com.welvitix.base.framework.utils.sidebar.SideBar;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailListFragment extends BaseFragment<MailListController.MailListUi> implements MailListController.MailListUi {
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SwitcherHelper mSwitcherHelper;
    MailListAdapter mAdapter;
    LinearLayout lvBootom;
    TextView tvAddAll;
    SideBar mSideBar;
    /**
     * Maps each SideBar letter to the adapter position of its first row; it is refilled whenever
     * the adapter reports new grouping.
     */
    private Map<String, Integer> mMap = new HashMap<>();
    private SearchView searchView;
    MailListController.MailListCallback callback;
    /**
     * Saved in onCreateOptionsMenu; setIsCanView reads the add item from it, so it needs the menu
     * to exist first.
     */
    Menu mMenu;
    /**
     * Count of checked rows; with mAllDataSize it forms the counter text, for example "3/20".
     */
    int mSelectDataSize;
    int mAllDataSize;

    @Override
    public void setCallback(MailListController.MailListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSideBar = rootView.findViewById(R.id.side_bar);
        lvBootom = rootView.findViewById(R.id.lv_bottom);
        tvAddAll = rootView.findViewById(R.id.tv_addAll);
        rootView.findViewById(R.id.tv_addAll).setOnClickListener(v -> onAddAllClick());
        setHasOptionsMenu(true);

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MailListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> callback.refreshPhoneList());

        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, v -> callback.refreshPhoneList())
                .setLoading(R.layout.view_loading)
                .create();
        mSideBar.setOnStrSelectCallBack((position, selectStr) -> mRecyclerView.smoothScrollToPosition(mMap.get(selectStr)));
        mSelectDataSize = 0;
        mAdapter.setOnAdapterChangeListener(new MailListAdapter.OnAdapterChangeListener() {
            @Override
            public void onDataHandleResultListener(List<String> selectStr, Map<String, Integer> map) {
                mSideBar.setDataResource(selectStr);
                // Clearing first keeps letters from an earlier data set from pointing at stale
                // positions.
                mMap.clear();
                mMap.putAll(map);
            }

            @Override
            public void onSelectDataListener(boolean isAdd) {
                // Each adapter toggle moves the count by one. Checking a fourth row out of 20
                // turns "3/20" into "4/20".
                if (isAdd) {
                    mSelectDataSize++;
                } else {
                    mSelectDataSize--;
                }
                tvAddAll.setText(mSelectDataSize + "/" + mAllDataSize);
            }
        });
    }

    @Override
    public void setIsCanView(boolean isCanMore) {
        // Batch mode shows the adapter's check state and the bottom bar, and flips the add menu
        // item's title between the cancel label and the batch label.
        mAdapter.setIsCheck(isCanMore);
        MenuItem menuItem = mMenu.findItem(R.id.add);
        if (isCanMore) {
            lvBootom.setVisibility(View.VISIBLE);
            menuItem.setTitle("取消");
        } else {
            menuItem.setTitle("批量");
            lvBootom.setVisibility(View.GONE);
        }
    }

    public void onAddAllClick() {
        callback.addMoreFriend();
    }

    @Override
    public void updateView(List<PersonalInfo> phones) {
        // A null list counts as zero rows, and the counter text starts again at zero selected.
        mAllDataSize = (phones == null) ? 0 : phones.size();
        tvAddAll.setText(0 + "/" + mAllDataSize);
        mSwitcherHelper.updateData(phones);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public List<PersonalInfo> getSelectedData() {
        return mAdapter.getSelectedData();
    }

    /**
     * Activity是否可以返回，判断条件：是否进入批量添加
     */
    public boolean isCanBack() {
        if (mAdapter.isChecked()) {
            // Passing true means confirming the dialog closes the whole activity rather than just
            // leaving batch mode.
            showDialog(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The positive button either finishes the host activity or turns batch mode off. The negative
     * button only closes the dialog.
     */
    public void showDialog(boolean isFinish) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("是否取消批量添加")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinish) {
                            getActivity().finish();
                        } else {
                            setIsCanView(false);
                        }

                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.search);
        // The SearchView is the search item's action view. Submit and every text change both
        // filter, so the list narrows as the user types.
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
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onBackPressed() {
        // Outside batch mode the base class handles back; in batch mode the press is consumed.
        if (isCanBack()) {
            return super.onBackPressed();
        } else {
            // isCanBack() has already shown the confirmation dialog
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist;
    }
}
