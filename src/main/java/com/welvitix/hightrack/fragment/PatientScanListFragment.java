/*
 * Shows the scanned results for one patient material: a header with its name, model and spec, a
 * scanned-versus-expected count and an over-count marker, above a list of scan batches. onInitView
 * builds the views, the adapter and a SwitcherHelper around the list. The controller then sets a
 * callback and pushes data through updateUi, and it reads its inputs from the fragment arguments
 * through the two param getters. The same callback serves both the adapter's delete buttons and
 * the clear menu item.
 */
package com.welvitix.hightrack.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.PatientScanBatchListAdapter;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.controller.PatientScanListController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class PatientScanListFragment extends BaseFragment<PatientScanListController.ScanListUi> implements PatientScanListController.ScanListUi{
    TextView mTvMateName;
    TextView mTvMateCountStatus;
    TextView mTvMateModel;
    TextView mTvCount;

    RecyclerView mRecyclerView;

    PatientScanBatchListAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;
    /**
     * Set by setCallback; the clear menu item calls it without a null check, so it must be set
     * before the menu is used.
     */
    private PatientScanListController.ScanListCallback mCallback;

    /**
     * Also registers the callback on the adapter's delete buttons; mAdapter is only created in
     * onInitView, so this must run after the view is initialised.
     */
    @Override
    public void setCallback(PatientScanListController.ScanListCallback callback) {
        this.mCallback = callback;
        mAdapter.setOnDeleteBtnClickListener(callback);
    }

    @Override
    protected void onInitView(View container) {
        mTvMateName = container.findViewById(R.id.tv_mate_name);
        mTvMateCountStatus = container.findViewById(R.id.tv_status);
        mTvMateModel = container.findViewById(R.id.tv_mate_model);
        mTvCount = container.findViewById(R.id.tv_count);
        mRecyclerView = container.findViewById(R.id.recyclerView);

        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PatientScanBatchListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // The helper wraps the RecyclerView and adapter with loading, no-network (with a refresh
        // view id) and empty layouts; updateUi passes data through it rather than to the adapter
        // directly.
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setDataAdatper(mAdapter)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, null)
                .create()
        ;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is the one matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, "清空").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            mCallback.clearAllScanResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_scan_result_list;
    }

    /**
     * Requires the fragment to be created with arguments holding a Parcelable under
     * "patient_detail_mate"; with no arguments bundle, getArguments returns null and this throws.
     */
    @Override
    public PatientDetailMate getPatientDetailMateParam() {
        return (PatientDetailMate) getArguments().getParcelable("patient_detail_mate");
    }

    @Override
    public List<PatientScanResult> getScanResultParam() {
        return getArguments().getParcelableArrayList("scan_result");
    }

    @Override
    public void updateUi(PatientDetailMate patientDetailMate, List<PatientScanResult> scanResultList) {
        // Shows the scanned count over the expected amount, e.g. 3 results against an amount of 5
        // gives "3/5".
        mTvCount.setText(scanResultList.size() + "/" + patientDetailMate.amount);
        mTvMateName.setText(patientDetailMate.invName);
        // A missing model or spec is replaced by a fallback text before the two are joined with a
        // space.
        mTvMateModel.setText(StringUtils.ifNull(patientDetailMate.invModel, "无规格") + " " + StringUtils.ifNull(patientDetailMate.invSpec, "无型号"));
        // The marker shows only when more items are scanned than expected: 6 of 5 shows it, while
        // 5 of 5 or fewer hides it.
        if (scanResultList.size() > patientDetailMate.amount) {
            mTvMateCountStatus.setVisibility(View.VISIBLE);
        } else {
            mTvMateCountStatus.setVisibility(View.GONE);
        }
        mSwitcherHelper.updateData(scanResultList);
    }
}
