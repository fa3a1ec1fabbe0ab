/*
 * Shows the to-do approvals for one bill in a pull-to-refresh RecyclerView, with SwitcherHelper
 * swapping in loading, no-network and empty layouts. Refreshes are asked of the controller
 * callback, which answers through reFresh, showProgress, showToast and showNoNetwork. The bill
 * type and id come from fragment arguments.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.TodoApprovalAdapter;
import com.welvitix.finance.bean.TodoApproval;
import com.welvitix.finance.controller.TodoApprovalInfoController;
import com.welvitix.finance.view.SimpleItemDecoration;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class TodoApprovalInfoFragment extends BaseFragment<TodoApprovalInfoController.TodoApprovalInfoUi>
		implements TodoApprovalInfoController.TodoApprovalInfoUi
{
	SwipeRefreshLayout swipeRefreshLayout;

	SwitcherHelper mSwitcherHelper;

	RecyclerView recyclerView;

	private TodoApprovalAdapter mAdapter;
	private TodoApprovalInfoController.TodoApprovalInfoCallBack mCallback;

	@Override
	public void setCallback(TodoApprovalInfoController.TodoApprovalInfoCallBack callback)
	{
		mCallback = callback;
	}

	@Override
	protected void onInitView(View rootView)
	{
		swipeRefreshLayout = rootView.findViewById(R.id.srl_approval_swiperefresh);
		recyclerView = rootView.findViewById(R.id.rv_approval_recyclerview);

		// reverseLayout is true, which places the first item at the bottom; reFresh scrolls to the
		// last index after each update.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, true);
		recyclerView.setLayoutManager(layoutManager);
		SimpleItemDecoration decoration = new SimpleItemDecoration
				((int) mActivity.getResources().getDimension(R.dimen.activity_vertical_margin)
						, (int) mActivity.getResources().getDimension(R.dimen.item_text_margintop)
						, 0, 0);
		recyclerView.addItemDecoration(decoration);
		mAdapter = new TodoApprovalAdapter(mActivity);
		recyclerView.setAdapter(mAdapter);

		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
		// 给SwipeRefreshLayout设置刷新事件
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The callback may not be set yet when the user pulls, and the refresh is then
				// dropped.
				if (mCallback != null)
				{
					mCallback.onRefreshApproval();
				}
			}
		});

		// SwitcherHelper wraps the refresh layout and chooses between loading, no-network, empty
		// and data views, and a click on the empty view also asks for a refresh.
		mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
				.setLoading(R.layout.view_loading)
				.setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
				.setDataAdatper(mAdapter)
				.setEmpty(R.layout.view_empty,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCallback.onRefreshApproval();
					}
				})
				.create();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.oes_fragment_todo_approvalinfo;
	}

	@Override
	public void reFresh(List<TodoApproval> todoApprovalList)
	{
		mSwitcherHelper.updateData(todoApprovalList);
		// A null or empty list skips the scroll, since there is no last index.
		if (todoApprovalList != null && todoApprovalList.size() > 0)
			recyclerView.scrollToPosition(todoApprovalList.size() - 1);
	}

	@Override
	public void showProgress(boolean showFlag, String content)
	{
		if (showFlag)
		{
			// The full-screen loading view appears only for an empty list; with items already
			// shown, nothing changes.
			if (mAdapter == null || mAdapter.isEmpty())
			{
				mSwitcherHelper.showLoading();
			}
		} else
		{
			// Hiding only stops the pull-to-refresh spinner when it is running.
			if (swipeRefreshLayout.isRefreshing())
			{
				swipeRefreshLayout.setRefreshing(false);
			}

		}
	}

	@Override
	public void showToast(String msg)
	{
		super.showToast(msg);
		// Every toast is followed by restoreView, so messages also reset the switcher's current
		// view.
		mSwitcherHelper.restoreView();
	}

	@Override
	public void showNoNetwork()
	{
		mSwitcherHelper.showNoNetwork();
	}

	@Override
	public String getParamBillType()
	{
		return getArguments().getString("bill_type");
	}

	@Override
	public int getParamBillId()
	{
		return getArguments().getInt("bill_id");
	}

}
