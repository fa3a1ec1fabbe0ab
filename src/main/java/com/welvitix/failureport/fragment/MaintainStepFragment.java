/*
 * Shows the maintenance steps for one piece of equipment, reading "equiName", "woHId" and "status"
 * from the fragment arguments. The controller loads steps through the callback and pushes them
 * back via refresh, showProgress, showError and showNoNetwork. A SwitcherHelper wrapped around the
 * RecyclerView switches between the loading, empty, no-network and data views. The save button is
 * shown only at status 5 and is hidden for good once an empty step list arrives.
 */
package com.welvitix.failureport.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.MaintainStepAdapter;
import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.failureport.controller.MaintainStepController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class MaintainStepFragment extends BaseFragment<MaintainStepController.WorkStepUi> implements MaintainStepController.WorkStepUi {

    RecyclerView mRecyclerView;
    TextView mTvEquiName;
    TextView btn_save;
    private MaintainStepController.WorkStepCallback mCallback;
    private int mStatus;
    MaintainStepAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;

    @Override
    public void onInitView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.work_steps);
        mTvEquiName = (TextView) view.findViewById(R.id.equi_name);
        btn_save = (TextView) view.findViewById(R.id.btn_save);
        // Saving forwards directly to the callback, so the callback must be set before the button
        // can be tapped.
        btn_save.setOnClickListener((View v)->{
            mCallback.saveMaintainProcess();
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MaintainStepAdapter(getActivity());
        // The adapter receives the status before it is attached, so the rows are bound with the
        // right status from the start.
        mAdapter.setmStatus(getStatus());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration((int)mActivity.getResources().getDimension(R.dimen.item_text_marginBottom),
                (int)mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), 0, 0, 0xffeeeeee));
        // Tapping the empty view calls the callback's refresh to reload the steps.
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
        // If "equiName" is missing, getString returns null and the concatenation shows the text
        // "null" before the suffix.
        mTvEquiName.setText(getArguments().getString("equiName") + "保养流程");
        // Only status 5 exactly shows the save button, unlike the threshold checks used by the
        // parts screens.
        btn_save.setVisibility(getStatus() == 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintain_steps;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh(List<MaintainStep> data) {
        mSwitcherHelper.updateData(data);
        // An empty list hides the save button, and nothing here shows it again, so its visibility
        // can only be restored by rebuilding the view.
        if(data.size()==0){
            btn_save.setVisibility(View.GONE);
        }
    }

    @Override
    public long getRequestWoHId() {
        // Read from the arguments on every call without caching. A missing key yields 0.
        return getArguments().getLong("woHId");
    }

    public int getStatus() {
        if (mStatus > 0)
            return mStatus;
        if (getArguments() != null) {
            mStatus = getArguments().getInt("status");
        }
        return mStatus;
    }

    @Override
    public void setCallback(MaintainStepController.WorkStepCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(mActivity,""+msg,Toast.LENGTH_SHORT).show();
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showProgress(boolean isLoading, String msg) {
        // Only the start of loading is handled here. Passing false changes nothing; the view
        // leaves the loading state through updateData, restoreView or showNoNetwork.
        if (isLoading) {
            mSwitcherHelper.showLoading();
        }
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }
}
