/*
 * Shows the approval records of one bill in a pull-to-refresh list; the fragment arguments supply
 * bill_type and bill_id, which the controller reads through getParamBillType and getParamBillId.
 * Pulls and taps on the empty view ask the controller callback to reload. The controller delivers
 * rows through reFresh and status through showProgress, showToast and showNoNetwork, which drive
 * the SwitcherHelper built around the swipe layout.
 */
package com.welvitix.finance.erp.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.TodoApprovalAdapter;
import com.welvitix.finance.erp.bean.TodoApproval;
import com.welvitix.finance.erp.controller.TodoApprovalInfoController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class TodoApprovalInfoFragment extends BaseFragment<TodoApprovalInfoController.TodoApprovalInfoUi>
        implements TodoApprovalInfoController.TodoApprovalInfoUi{
    private TodoApprovalInfoController.TodoApprovalInfoCallBack mCallback;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private TodoApprovalAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;

    @Override
    public void setCallback(TodoApprovalInfoController.TodoApprovalInfoCallBack callback){
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View root) {
        swipeRefreshLayout = root.findViewById(R.id.srl_approval_swiperefresh);

        recyclerView = root.findViewById(R.id.rv_approval_recyclerview);
        // reverseLayout is true, so item 0 sits at the bottom and higher positions stack upward.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL , true));
        recyclerView.addItemDecoration(new SimpleItemDecoration(
                (int)mActivity.getResources().getDimension(R.dimen.activity_vertical_margin)
        ,(int)mActivity.getResources().getDimension(R.dimen.item_text_margintop),0,0));
        mAdapter = new TodoApprovalAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mCallback != null){
                    mCallback.onRefreshApproval();
                }
            }
        });

        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout).setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh).setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefreshApproval();
                    }
                }).create();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_approvalinfo;
    }

    @Override
    public void reFresh(List<TodoApproval> todoApprovalList) {
        mSwitcherHelper.updateData(todoApprovalList);
        if(todoApprovalList != null && todoApprovalList.size() > 0) {
            // In the reversed layout the last position is drawn at the top; with 5 rows this
            // scrolls to position 4, the topmost one.
            recyclerView.scrollToPosition(todoApprovalList.size() - 1);
        }
    }

    @Override
    public void showProgress(boolean show, String hintMsg) {
        if(show){
            // The full loading view covers the list only when it has no rows; a reload with rows
            // present leaves them visible. Hiding only stops the pull spinner.
            if(mAdapter == null || mAdapter.isEmpty()){
                mSwitcherHelper.showLoading();
            }
        }else{
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showToast(String str) {
        super.showToast(str);
        // Each toast is followed by restoreView on the switcher, so showing a message also resets
        // the switcher's view.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public String getParamBillType() {
        // Bundle.getString returns null when bill_type was not supplied, and getArguments must be
        // non-null, so the fragment needs an argument bundle.
        return getArguments().getString("bill_type");
    }

    @Override
    public int getParamBillId() {
        // A missing bill_id yields 0, the Bundle default for getInt.
        return getArguments().getInt("bill_id");
    }
}
