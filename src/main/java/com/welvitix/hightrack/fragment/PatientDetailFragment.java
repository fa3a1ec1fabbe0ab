/*
 * Shows one patient's header details and their list of material advice items. From here the user
 * can delete items, submit, or open camera or Bluetooth scanning. The adapter and SwitcherHelper
 * are built in setCallback from the controller's scan results. So a non-null setCallback has to
 * come after onInitView, which finds the list view, and before updateUi. The controller fills the
 * screen through updateUi and asks for delete confirmation through showDeleteItemConfirm. User
 * actions go back to it through submitPatient, doDeleteItem and the adapter listeners.
 */
package com.welvitix.hightrack.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.PatientScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.PatientDetailMateAdapter;
import com.welvitix.hightrack.bean.PatientDetail;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.controller.PatientDetailController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.libs.switcher.SwitcherHelper;

public class PatientDetailFragment extends BaseFragment<PatientDetailController.DetailUi>
        implements PatientDetailController.DetailUi, View.OnClickListener {
    TextView patientName;
    TextView patientSex;
    TextView patientCode;
    TextView doctorName;
    TextView doctorDept;
    TextView hosCode;
    TextView datetime;
    ImageView status;
    RecyclerView mRecyclerView;

    PatientDetailMateAdapter mAdapter;
    private PatientDetailController.DetailCallback mCallback;
    SwitcherHelper mSwitcherHelper;


    @Override
    protected void onInitView(View view) {
        patientName = view.findViewById(R.id.patient_name);
        patientSex = view.findViewById(R.id.patient_sex);
        patientCode = view.findViewById(R.id.patient_code);
        doctorName = view.findViewById(R.id.doctor_name);
        doctorDept = view.findViewById(R.id.doctor_dept);
        hosCode = view.findViewById(R.id.hos_code);
        datetime = view.findViewById(R.id.datetime);
        status = view.findViewById(R.id.patient_status_img);
        mRecyclerView = view.findViewById(R.id.rv_details);

        // Both labels route to onClick, which launches scanning in the matching mode.
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_bluetooth).setOnClickListener(this);

        setHasOptionsMenu(true);

        mRecyclerView.setHasFixedSize(true);
        // No adapter is set here; setCallback attaches it once the controller is known.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void setCallback(PatientDetailController.DetailCallback callback) {
        // A null callback only clears mCallback; the adapter and switcher keep whatever they were
        // before.
        mCallback = callback;
        if (mCallback != null) {
            // The adapter is seeded with the controller's scan result, and it sends item clicks
            // and delete taps straight to the callback.
            mAdapter = new PatientDetailMateAdapter(mActivity, mCallback.getScanResult());
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setOnDeleteBtnClickListener(mCallback);
            mRecyclerView.setAdapter(mAdapter);

            // Wraps the list with loading, no-network and empty views; the no-network view is
            // given tv_refresh, while the empty view gets no id.
            mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                    .setLoading(R.layout.view_loading)
                    .setDataAdatper(mAdapter)
                    .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                    .setEmpty(R.layout.view_empty, null)
                    .create();
        }
    }

    @Override
    public void updateUi(PatientDetail patientDetail) {
        // mSwitcherHelper exists only after setCallback has run with a non-null callback, so
        // updateUi depends on that call.
        mSwitcherHelper.updateData(patientDetail.mateAdviceList);
        patientName.setText(patientDetail.patientName);
        patientSex.setText(patientDetail.patientSex);
        // The patient id and advice id get fixed text prefixes and the doctor name a fixed suffix,
        // all by string concatenation.
        patientCode.setText("编号" + patientDetail.patientId);
        doctorName.setText(patientDetail.doctorName + "医生");
        doctorDept.setText(patientDetail.deptCode);
        hosCode.setText("医嘱编号" + patientDetail.docAdviceId);
        // Every space in the advice date becomes a line break, so a date and time separated by one
        // space show on two lines; a null date stays null.
        String dateTime = patientDetail.docAdviceDate != null? patientDetail.docAdviceDate.replace(" ", "\n") : patientDetail.docAdviceDate;
        datetime.setText(dateTime);

    }

    @Override
    public void showDeleteItemConfirm(PatientDetailMate mate) {
        AlertUtil.showPositiveAndNegativeDailog(mActivity, "确定删除吗？", new AlertUtil.OnDialogClickListener() {
            @Override
            public void positiveBtnClick(DialogInterface dialog, int which) {
                // Confirming hands the same item to the controller for deletion; cancelling only
                // closes the dialog.
                mCallback.doDeleteItem(mate);
            }

            @Override
            public void negativeBtnClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_detail;
    }

    @Override
    public String getPatientCodeParam() {
        // Patient barcode from the arguments, or null when it is missing.
        return getArguments().getString("patient_barcode", null);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true; the host activity is finished only from the dialog's positive
        // button, whose message warns that leaving clears the scan results.
        AlertUtil.showPositiveAndNegativeDailog(getActivity(), "退出此界面，会清空扫码结果，是否确认退出此界面",
                "退出",new AlertUtil.OnDialogClickListener(){

                    @Override
                    public void positiveBtnClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                        dialog.dismiss();

                    }

                    @Override
                    public void negativeBtnClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Single text item with id 1, always shown in the action bar.
        menu.add(Menu.NONE, 1,
                Menu.NONE, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no callback set, the submit item falls through to the base class.
        if (item.getItemId() == 1) {
            if (mCallback != null) {
                mCallback.submitPatient();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera) {
            // Both branches open PatientScanActivity with the current patient detail and scan
            // results, differing only in scan type.
            PatientScanActivity.launch(mActivity, Constants.SCANTYPE.BARCODE, mCallback.getPatientDetail(), mCallback.getScanResult());
        } else if (id == R.id.tv_bluetooth) {
            PatientScanActivity.launch(mActivity, Constants.SCANTYPE.BLUETOOTH, mCallback.getPatientDetail(), mCallback.getScanResult());
        }
    }
}
