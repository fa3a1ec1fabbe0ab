/*
 * Camera barcode scanning for the patient step: a RemoteView scanner is built in onInitView,
 * embedded in the rim container and driven by the fragment's lifecycle callbacks. Camera
 * permission is checked on each resume. If it is granted the scanner resumes; otherwise the user
 * is asked, and a denied request finishes the host activity. Decoded values from onResult or
 * OnScannerCompletion go to the controller's callback through handleScanResult. The options menu
 * switches to Bluetooth scanning, saving that choice in preferences, or opens manual barcode
 * entry.
 */
package com.welvitix.hightrack.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.PatientScanPatientActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.controller.PatientScanPatientController;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.hightrack.utils.PreferenceHelper;

public class PatientScanPatient extends BaseFragment<PatientScanPatientController.ScanPatientUi> implements PatientScanPatientController.PatientScanPatientBarcodeScanUi, OnScannerCompletionListener, OnResultCallback {
    /**
     * Request code matched in onRequestPermissionsResult; the rationale dialog's request uses it
     * too.
     */
    private static final int PERMISSION_CANMERA_REQUEST_CODE = 1;

    private PatientScanPatientController.ScanPatientCallback mCallback;
    private RemoteView remoteView;
    private FrameLayout rim;

    /**
     * The dialog is not cancelable, so the user must press a button: the positive one requests the
     * permissions, and the negative one does nothing, which leaves the scanner not resumed.
     */
    private void showRationaleDialog(String rationale, String[] permission, int requestCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", (dialog, which) ->
                        requestPermissions(permission, requestCode))
                .setNegativeButton("拒绝", (dialog, which) -> { })
                .setCancelable(false)
                .setMessage(rationale)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("BaseFragment", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CANMERA_REQUEST_CODE) {
            // For apps targeting below API 23 with the camera permission still missing, the result
            // is ignored rather than checked.
            if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(
                    mActivity, Constants.Permission.PERMISSION_CAMERA)) {
                return;
            }
            // Any denied entry shows a toast and closes the host activity, since the scanner
            // cannot run without the camera.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                showToast("权限受限");
                mActivity.finish();
            }
        }
    }

    /**
     * remoteView is created in onInitView; this and the other lifecycle forwards assume that has
     * already run.
     */
    @Override public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked on every resume so the scanner only starts with camera access;
        // otherwise a rationale dialog or a direct request is shown instead.
        if (PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
            remoteView.onResume();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
                showRationaleDialog("程序需要相机操作权限，才能进行扫码", Constants.Permission.PERMISSION_CAMERA, PERMISSION_CANMERA_REQUEST_CODE);
            } else {
                requestPermissions(Constants.Permission.PERMISSION_CAMERA, PERMISSION_CANMERA_REQUEST_CODE);
            }
        }
    }

    @Override public void onPause() {
        // The scanner is paused before the fragment's own pause.
        remoteView.onPause();
        super.onPause();
    }

    @Override public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override public void onDestroyView() {
        // The scanner is released before the view hierarchy that holds it is torn down.
        remoteView.onDestroy();
        super.onDestroyView();
    }

    @Override public void setCallback(PatientScanPatientController.ScanPatientCallback callback) {
        this.mCallback = callback;
    }

    @Override protected void onInitView(View container) {
        rim = container.findViewById(R.id.rim);
        // Built against the host activity with a format value of 0, then given this fragment as
        // its result callback and created before it is attached.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(0).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);
        // Makes the scanner fill the rim container completely.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);
        setHasOptionsMenu(true);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_patient_scan_patient;
    }

    @Override public void OnScannerCompletion(String rawResult, Result source, ParsedResult parsedResult,
            Bitmap barcode) {
        // Forwards only the raw text; the parsed result and the bitmap are not passed on.
        mCallback.handleScanResult(rawResult);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 1, Menu.NONE, "蓝牙")
                .setIcon(R.drawable.btn_bluetooth_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, Menu.NONE, "手动输入")
                .setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Stores Bluetooth as the scan mode, then relaunches the patient scan activity.
            PreferenceHelper.getInstance().saveScanCodeState(Constants.SCANTYPE.BLUETOOTH);
            PatientScanPatientActivity.launch(mActivity);
            return true;
        } else if (item.getItemId() == 2) {
            InputBarcodeActivity.launch(mActivity, Constants.InputBarcodeTarget.PATIENT_PATIENT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(HmsScan[] hmsScans) {
        // Only the first decoded code is used when the scanner reports several.
        mCallback.handleScanResult(hmsScans[0].originalValue);
    }
}
