/*
 * Shows a read-only list of handling-process entries and serves as the UI side of
 * HandleProcessController, which supplies data through refresh and learns which record to ask for
 * through the woHId and billId arguments. A SwitcherHelper wraps the RecyclerView and switches
 * among loading, empty, no-network and data views. Tapping the empty view asks the callback to
 * refresh.
 */
package com.welvitix.failureport.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.HandleProcessAdapter;
import com.welvitix.failureport.bean.HandleProcess;
import com.welvitix.failureport.controller.HandleProcessController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class HandleProcessFragment extends BaseFragment<HandleProcessController.HandleProcessUi> implements HandleProcessController.HandleProcessUi {

    RecyclerView mRecyclerView;
    HandleProcessAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;
    /**
     * Null until setCallback; the empty-view tap uses it without a check.
     */
    private HandleProcessController.HandleProcessCallback mCallback;

    @Override
    public void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.processes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HandleProcessAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The loading, empty and no-network views replace the RecyclerView in place.
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refresh();
                    }
                })
                        .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                        .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handle_process;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh(List<HandleProcess> list) {
        // An empty or filled list decides whether the empty view or the rows are shown.
        mSwitcherHelper.updateData(list);
    }

    @Override
    public long getRequestWoHId() {
        // Requires arguments to be set; a missing key reads as 0.
        return getArguments().getLong("woHId");
    }

    @Override
    public long getRequestBillId() {
        return getArguments().getLong("billId");
    }

    @Override
    public void setCallback(HandleProcessController.HandleProcessCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        // The concatenation keeps the toast from receiving null: a null error shows as "null".
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showProgress(boolean flag, String msg) {
        // Only a true flag shows the loading view; false does nothing here, and the view is left
        // again by refresh, showError or showNoNetwork.
        if(flag){
            mSwitcherHelper.showLoading();
        }
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }
}
