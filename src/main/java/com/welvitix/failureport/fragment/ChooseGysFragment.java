/*
 * Shows a pull-to-refresh list of GysBean entries, filters it locally as the user types in the
 * toolbar search view, and returns the tapped entry to the calling activity. The controller
 * supplies a callback through setCallback. Pulls to refresh and taps on the empty view go to that
 * callback, and the controller reports back through refreshList, showError or showNoNetwork. Each
 * of those report methods ends by clearing the refresh spinner. The adapter only receives the
 * callback in onResume, so it should be set before the fragment resumes.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ChooseGysAdapter;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.controller.ChooseGysController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class ChooseGysFragment extends BaseFragment<ChooseGysController.ChooseGysUi>
		implements ChooseGysController.ChooseGysUi, SearchView.OnQueryTextListener{
	SwipeRefreshLayout mSwipeRefrechLayout;

	RecyclerView mRecyclerView;

	private ChooseGysAdapter mAdapter;
	private MenuItem searchViewMenuItem;
	private SwitcherHelper mSwitcherHelper;
	/**
	 * Receives refresh requests and item clicks; it is set by the controller through setCallback.
	 */
	private ChooseGysController.ChooseGysCallback mCallback;

	@Override
	public void setCallback(ChooseGysController.ChooseGysCallback callback) {
		this.mCallback = callback;
	}

	@Override
	protected void onInitView(View view) {
		setHasOptionsMenu(true);
		mSwipeRefrechLayout = view.findViewById(R.id.swipeRefreshLayout);
		mRecyclerView  = view.findViewById(R.id.recyclerView);
		mAdapter = new ChooseGysAdapter(mActivity);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));  //设置RecyclerView的布局管理
		mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));  //设置recyclerview分割线
		mRecyclerView.setAdapter(mAdapter);    //recyclerview设置adapter
		mSwipeRefrechLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));  //设置下拉刷新进度条颜色
		mSwipeRefrechLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(mCallback != null){
					mCallback.refreshLoad();
				}
			}
		});
		// Built last because the switcher needs both the refresh layout and the adapter created
		// above.
		createSwitchHelper();
	}

	/**
	 * Wraps the refresh layout so it can be swapped for loading, no-network or empty views. Data
	 * passed to updateData is forwarded to mAdapter, and tapping the empty view asks the callback
	 * to reload.
	 */
	private void createSwitchHelper(){
		mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefrechLayout)
				.setLoading(R.layout.view_loading)
				.setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
				.setDataAdatper(mAdapter)
				.setEmpty(R.layout.view_empty, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCallback.refreshLoad();
					}
				}).create();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_choosegys;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done here rather than in onInitView, so a callback set after the view is created still
		// reaches the adapter.
		mAdapter.setItemClickListener(mCallback);
	}

	@Override
	public void showError(String message) {
		ToastUtil.showToast(mActivity, message);
		// Stops the pull spinner so a failed refresh does not leave it spinning.
		mSwipeRefrechLayout.setRefreshing(false);
	}

	@Override
	public void showNoNetwork() {
		mSwitcherHelper.showNoNetwork();
		mSwipeRefrechLayout.setRefreshing(false);
	}

	@Override
	public void refreshList(ArrayList<GysBean> list) {
		mSwitcherHelper.updateData(list);
		mSwipeRefrechLayout.setRefreshing(false);
	}

	@Override
	public void onSelectGys(GysBean gysBean) {
		Intent intent = new Intent();
		intent.putExtra("choose_result_tag", gysBean);
		mActivity.setResult(0, intent);
		mActivity.finish();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_search_right_only, menu);
		searchViewMenuItem = menu.findItem(R.id.search);
		// The action view comes from the inflated menu resource, and the cast assumes that item is
		// an AppCompat SearchView.
		SearchView mSearchView = (SearchView) searchViewMenuItem.getActionView();
		mSearchView.setQueryHint("请输入关键词");
		mSearchView.setOnQueryTextListener(this);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Filtering runs in the adapter over the data already loaded, and no reload is requested.
		mAdapter.getFilter().filter(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		mAdapter.getFilter().filter(newText);
		// Returning false lets the SearchView keep its default handling, while the list is still
		// filtered on every keystroke.
		return false;
	}
}
