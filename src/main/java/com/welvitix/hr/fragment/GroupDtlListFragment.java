/*
 * Lists the members of one department in a swipe-to-refresh list whose rows can place phone calls.
 * The controller reads the department id, name, type, local-data flag, search flag and an optional
 * person list through the getters. Each getter reads its argument once and caches it in a field.
 * The controller then pushes a DepartmentInfo into updateView. Tapping the search field, or the
 * search menu item unless searching is turned off, opens SearchPersonalActivity with the list
 * type, and setCallback needs onInitView to have created the adapter first.
 */
package com.welvitix.hr.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.SearchPersonalActivity;
import com.welvitix.hr.adapter.TeamMailAdapter;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.GroupDtlListController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupDtlListFragment extends BaseFragment<GroupDtlListController.GroupDtlUi> implements
        GroupDtlListController.GroupDtlUi {

    RecyclerView mRecyclerView;
    EditText etSearchName;
    private LinearLayoutManager mLayoutManager;
    private TeamMailAdapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Null until setCallback runs; both refresh listeners dereference it.
     */
    private GroupDtlListController.GroupDtlCallback callback;
    private String deptId;
    private String deptName;
    private String type;
    private String isLocalData;
    private String isSearchNet;
    private SwitcherHelper mSwitcherHelper;
    private List<PersonalInfo> personalInfos;
    private SearchView searchView;

    @Override
    public void setCallback(GroupDtlListController.GroupDtlCallback groupDtlCallback) {
        callback = groupDtlCallback;
        // Turns on calling from rows and routes row clicks to the controller; both need mAdapter
        // from onInitView.
        mAdapter.setCanCallPhone(true);
        mAdapter.setItemClickListener(callback);

    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        etSearchName = view.findViewById(R.id.et_name);

        // Without this, the menu callbacks such as onOptionsItemSelected are not delivered to this
        // fragment.
        setHasOptionsMenu(true);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TeamMailAdapter(mActivity);
        mAdapter.setShowPhone(true);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.refresh();
            }
        });
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.refresh();
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
        // Not focusable, so a tap fires the click listener and opens the search screen instead of
        // typing here.
        etSearchName.setFocusable(false);
        etSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchPersonalActivity.launch(getActivity(), getType());
            }
        });
    }

    @Override
    public Object getDataByPosition(int position) {
        // Lets the controller resolve a clicked row to its data item.
        return mAdapter.getData(position);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A searchType of "0" disables the search screen; any other value, or "1" by default, lets
        // the search item launch it.
        if (!TextUtils.isEmpty(getIsSearchNet()) && "0".equals(getIsSearchNet())) {
            //不搜索网络数据
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.search) {
            SearchPersonalActivity.launch(getActivity(), getType());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getDeptId() {
        // Cached after the first read, "" included; with no arguments it stays null and is read
        // again on the next call. The other getters follow the same pattern.
        if (deptId == null) {
            Bundle args = getArguments();
            if (args != null) {
                deptId = args.getString("deptId", "");
            }
        }
        return deptId;
    }

    @Override
    public String getDeptName() {
        if (deptName == null) {
            Bundle args = getArguments();
            if (args != null) {
                deptName = args.getString("deptName", "");
            }
        }
        return deptName;
    }

    @Override
    public String getType() {
        if (type == null) {
            Bundle args = getArguments();
            if (args != null) {
                // Defaults to "1" when the type key is absent; the same value is passed to
                // SearchPersonalActivity.
                type = args.getString("type", "1");
            }
        }
        return type;
    }

    @Override
    public String getIsLocalData() {
        if (isLocalData == null) {
            Bundle args = getArguments();
            if (args != null) {
                isLocalData = args.getString("localData", "0");
            }
        }
        return isLocalData;
    }

    @Override
    public String getIsSearchNet() {
        if (isSearchNet == null) {
            Bundle args = getArguments();
            if (args != null) {
                isSearchNet = args.getString("searchType", "1");
            }
        }
        return isSearchNet;
    }

    @Override
    public List<PersonalInfo> getPersonals() {
        if (personalInfos == null) {
            Bundle args = getArguments();
            if (args != null) {
                // Null when the list argument is absent; the controller gets that null.
                personalInfos = args.getParcelableArrayList("personList");
            }
        }
        return personalInfos;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_dtl_list;
    }

    @Override
    public void updateView(DepartmentInfo info) {
        mAdapter.setData(info);
        // Stops the pull-to-refresh spinner once data arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        // Runs 100 ms after setData and gives the helper an empty list; the department data has
        // already been placed in the adapter directly.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwitcherHelper.updateData(new ArrayList<>());
            }
        }, 100);


    }
}
