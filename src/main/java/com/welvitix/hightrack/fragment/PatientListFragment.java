/*
 * Shows the patient list inside a SwitcherHelper, which swaps among loading, no-network, empty and
 * data views. A button opens the patient scanning screen. The controller supplies data through
 * refresh, which passes it straight to the switcher.
 */
package com.welvitix.hightrack.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.PatientScanPatientActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.PatientListAdapter;
import com.welvitix.hightrack.bean.PatientItem;
import com.welvitix.hightrack.controller.PatientListController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class PatientListFragment extends BaseFragment<PatientListController.PatientListUi>
        implements PatientListController.PatientListUi {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    PatientListAdapter mAdapter;

    private PatientListController.PatientListCallback mCallback;
    private SwitcherHelper mSwitcherHelper;

    @Override
    public void setCallback(PatientListController.PatientListCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.refresh);
        mRecyclerView = view.findViewById(R.id.rv);
        // 跳转到扫描患者
        view.findViewById(R.id.tv_scan).setOnClickListener(v ->
                PatientScanPatientActivity.launch(mActivity)
        );

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PatientListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        // Unlike the detail screen, the switcher here is built during view setup, so refresh works
        // any time after onInitView.
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setLoading(R.layout.view_loading)
                .setEmpty(R.layout.view_empty, null)
                .create();
        // Starts the switcher with no data until the controller's first refresh.
        mSwitcherHelper.updateData(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_list;
    }

    @Override
    public void refresh(List<PatientItem> list) {
        // The list goes unchanged to the switcher, which decides which of its views to show.
        mSwitcherHelper.updateData(list);
    }
}
