/*
 * Contact search screen. Searching happens only when a query is submitted, not while typing.
 * searchWord holds the last submitted keyword, so pull-to-refresh and a tap on the empty view
 * repeat the same search through the callback. onInitView hides the host activity's toolbar and
 * sets up the search box, the list and a SwitcherHelper that switches between loading, empty,
 * no-network and data views. The controller delivers results through updateView and loading state
 * through showProgress. setCallback must run after onInitView.
 */
package com.welvitix.hr.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.SearchAdapter;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.SearchPersonalController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class SearchPersonalFragment extends BaseFragment<SearchPersonalController.SearchUi> implements SearchPersonalController.SearchUi {

    private SearchPersonalController.SearchCallback callback;
    private String type;
    SearchView searchView;
    TextView tvTop;//返回按钮
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Starts as "", so a refresh before any submit passes an empty keyword.
     */
    private String searchWord = "";
    private SearchAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SwitcherHelper mSwitcherHelper;
    private TextView emptyView;

    //设置回调类
    @Override
    public void setCallback(SearchPersonalController.SearchCallback callback) {
        this.callback = callback;
        // mAdapter is created in onInitView, so that method must have run before this call.
        mAdapter.setItemClickListener(callback);
    }

    @Override
    protected void onInitView(View view) {
        searchView = view.findViewById(R.id.searchView);
        tvTop = view.findViewById(R.id.tv_top);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // Assumes the host activity has a Toolbar with id toolbar, then hides it on this screen.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        toolbar.setVisibility(View.GONE);

        searchView.setQueryHint("请输入关键字");
        // Together with onActionViewExpanded, this opens the search field expanded and ready for
        // input.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(true);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // The keyword is stored before the search starts, so later refreshes and the
                // empty-result message use it.
                searchWord = s;
                callback.loadSearchPersonal(searchWord);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning true handles text changes without starting any search.
                return true;
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        //下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                callback.refreshSearchPersonal(searchWord);
            }
        });

        // This local view shadows the field of the same name. The field keeps only its inner
        // TextView, so updateView can rewrite the message.
        View emptyView = View.inflate(getContext(), R.layout.hr_empty_search, null);
        this.emptyView = (TextView) emptyView.findViewById(R.id.tv_no_data);

        //初始化辅助类
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(emptyView, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callback.refreshSearchPersonal(searchWord);
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();

        //返回主页面
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns through the controller's display rather than closing the activity
                // directly.
                getController().getDisplay().backspace();//返回主页面
            }
        });
    }

    @Override
    public void updateView(List<PersonalInfo> datas) {
        if (datas == null || datas.size() == 0) {
            // The text is set before updateData shows the empty view. For example, searching "张"
            // with no results shows 找不到关于“张”的联系人.
            emptyView.setText("找不到关于“" + searchWord + "”的联系人");
        }
        mSwitcherHelper.updateData(datas);
        // Every update ends the pull-to-refresh animation, whether or not it found any results.
        dismissRefresh();
    }

    //从上一页的参数中获取类型
    @Override
    public String getType() {
        // The value is read from the arguments once and cached. If there are no arguments it stays
        // null and is looked up again on the next call; a missing key gives "".
        if (type == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                type = arguments.getString("type", "");
            }
        }
        return type;
    }

    @Override
    public void showProgress(boolean show, String info) {
        // The loading view is shown only when pull-to-refresh is not already spinning, so only one
        // indicator appears at a time. A call with show false changes nothing.
        if (show && !mSwipeRefreshLayout.isRefreshing()) {
            mSwitcherHelper.showLoading();
        }
    }

    /**
     * 更新数据完成后，消失下拉刷新动画
     */
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        showProgress(false, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

}
