/*
 * Shows a list of departments and hands the tapped item to the controller's callback through
 * onDeptClicked. The controller supplies rows through refresh, and mSwitcherHelper switches the
 * content area between loading, empty, no-network and list views; tapping the empty view calls
 * loadDepts again. getSourceIntent lets the controller read the host activity's intent, and
 * showError shows a toast and then calls mSwitcherHelper.restoreView.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ManageCenterSelectDeptAdapter;
import com.welvitix.failureport.controller.ManageCenterSelectDeptController;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class ManageCenterSelectDeptFragment extends BaseFragment<ManageCenterSelectDeptController.DeptUi> implements ManageCenterSelectDeptController.DeptUi {

    RecyclerView mRecyclerView;
    ManageCenterSelectDeptAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;

    /**
     * Set by setCallback; both the item click handler and the empty-view handler use it without a
     * null check, so it must be set before the user can tap.
     */
    private ManageCenterSelectDeptController.DeptCallback mCallback;

    @Override
    public void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_dept_list);
        mAdapter = new ManageCenterSelectDeptAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                mCallback.onDeptClicked(mAdapter.getItem(position));
            }
        });
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadDepts();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_center_select_dept;
    }

    @Override
    public Intent getSourceIntent() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity() != null ? getActivity().getIntent() : null;
    }

    @Override
    public void refresh(List<ManageCenterSelectDeptAdapter.DeptItem> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void setCallback(ManageCenterSelectDeptController.DeptCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String msg) {
        // The "" + msg turns a null message into the text null instead of failing.
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
        mSwitcherHelper.restoreView();
    }
}
