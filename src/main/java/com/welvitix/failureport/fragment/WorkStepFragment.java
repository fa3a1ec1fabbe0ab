/*
 * Shows the ordered repair steps of one work note under a header built from the equipment name.
 * The fragment needs arguments "equiName" and "woHId". The controller reads the note id through
 * getRequestWoHId and delivers the steps through refresh. A SwitcherHelper around the list swaps
 * between the loading, empty, no-network and data views, and tapping the empty view asks the
 * controller to reload.
 */
package com.welvitix.failureport.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.WorkStepAdapter;
import com.welvitix.failureport.bean.WorkStep;
import com.welvitix.failureport.controller.WorkStepController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class WorkStepFragment extends BaseFragment<WorkStepController.WorkStepUi> implements WorkStepController.WorkStepUi {
    RecyclerView mRecyclerView;
    WorkStepAdapter        mAdapter;
    SwitcherHelper         mSwitcherHelper;
    TextView               mTvEquiName;

    @Override
    public void onInitView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.work_steps);
        mTvEquiName = (TextView) view.findViewById(R.id.equi_name);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new WorkStepAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Adds a divider that uses the text bottom margin dimension on both sides and a light grey
        // colour.
        mRecyclerView.addItemDecoration(new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom),
                (int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom),
                0, 0, 0xFFEEEEEE));
        // Wraps the RecyclerView itself, so the loading, empty and no-network layouts replace the
        // list in place.
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.refresh();
                    }
                })
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .create();
        mTvEquiName.setText(getArguments().getString("equiName")+"维修流程");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_steps;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh(List<WorkStep> datas) {
        mSwitcherHelper.updateData(datas);
    }

    @Override
    public long getRequestWoHId() {
        // Bundle.getLong returns 0 when "woHId" is absent.
        return getArguments().getLong("woHId");
    }

    @Override
    public void setCallback(WorkStepController.WorkStepCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        // After the toast, restoreView takes the list out of the loading state.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showProgress(boolean show, String progressMessage) {
        // Only turns loading on; leaving it is handled by refresh through updateData or by
        // showError through restoreView.
        if (show) mSwitcherHelper.showLoading();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }


    private WorkStepController.WorkStepCallback mCallback;
}
