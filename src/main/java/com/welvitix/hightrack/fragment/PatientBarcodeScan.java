/*
 * Hosts a camera barcode scanner above a list of scan results for one patient, and sends every
 * decoded string to the controller's ScanCallback. Text arrives three ways, and each calls
 * handleBarcode: the scan-kit RemoteView's onResult, the ZXing OnScannerCompletion hook, and PDA
 * events from the Otto bus while the fragment is resumed. The controller answers through refresh,
 * the two dialogs and restartScan. It reads its inputs back through getScanResultParam and
 * getPatientDetailParam. The RemoteView is created in onInitView and then driven through the
 * fragment lifecycle, and its resume depends on the camera permission.
 */
package com.welvitix.hightrack.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.PatientScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.PatientScanResultAdapter;
import com.welvitix.hightrack.bean.PatientDetail;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.controller.PatientScanController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.hightrack.utils.UIHelper;

import java.util.HashMap;
import java.util.List;

public class PatientBarcodeScan extends BaseFragment<PatientScanController.CameraScanUi>
        implements PatientScanController.CameraScanUi, OnScannerCompletionListener, OnResultCallback {

    /**
     * Built in onInitView; refresh replaces its data with each list the controller sends.
     */
    PatientScanResultAdapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Container from the layout that the RemoteView is added into, with MATCH_PARENT in both
     * directions so the preview fills it.
     */
    private FrameLayout rim;

    private RemoteView remoteView;
    /**
     * Set by the controller through setCallback; OnScannerCompletion and onPdaReceive skip their
     * work while it is null.
     */
    private PatientScanController.ScanCallback mCallback;

    /**
     * Explains why the camera is needed before asking again. The positive button re-issues the
     * same request with the given code, so its answer also lands in onRequestPermissionsResult.
     * The dialog is not cancelable, so the user has to choose a button.
     */
    private void showRationaleDialog(String message, final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, requestCode);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i("BaseFragment", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, which is the camera request made from onResume or from
        // the rationale dialog.
        switch (requestCode) {
            case 1: {
                //在Android M之前
                if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(mActivity,
                        Constants.Permission.PERMISSION_CAMERA)) {
                    // 权限被拒绝时不做处理
                } else if (!PermissionUtils.verifyPermissions(grantResults)) {
                    showToast("权限受限");
                    mActivity.finish();
                }
                break;
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each fragment lifecycle step from onStart through onDestroyView is forwarded to the
        // RemoteView, so the camera preview starts, pauses, stops and is released together with
        // the screen.
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // RemoteView.onResume runs only when the permission is already held. If it is missing,
        // this pass either shows the rationale or requests the permission directly, and the
        // preview is not resumed.
        if (PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
            remoteView.onResume();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
            showRationaleDialog("程序需要相机操作权限，才能进行扫码",
                    Constants.Permission.PERMISSION_CAMERA, 1);
        } else {
            requestPermissions(Constants.Permission.PERMISSION_CAMERA, 1);
        }
        // Registered on every resume and unregistered in onPause, so PDA events reach onPdaReceive
        // only while the fragment is in the foreground.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        remoteView.onPause();
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroyView() {
        remoteView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item ids 1 and 2 are the keys onOptionsItemSelected matches on; both show as icons in
        // the action bar at all times.
        menu.add(Menu.NONE, 1,
                Menu.NONE, "蓝牙").setIcon(R.drawable.btn_bluetooth_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(Menu.NONE, 2,
                Menu.NONE, "手动输入").setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Item 1 switches the scan screen to Bluetooth mode, and item 2 opens manual barcode
            // entry aimed at the patient detail target. Any other id goes to the base class, and
            // handled items return true.
            PatientScanActivity.launch(mActivity, Constants.SCANTYPE.BLUETOOTH);
        } else if (item.getItemId() == 2) {
            InputBarcodeActivity.launch(mActivity, Constants.InputBarcodeTarget.PATIENT_DTL);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onInitView(View view) {
        rim = view.findViewById(R.id.rim);
        // The view is built with format 0, given this fragment as its result callback and put
        // through onCreate(null) here, before onStart forwards later lifecycle steps to it.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(0).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);


        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The complete button calls the controller directly, so setCallback has to have run before
        // the user taps it.
        view.findViewById(R.id.btn_complete).setOnClickListener(v ->
                mCallback.clickComplete()
        );

        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        // reverseLayout together with stackFromEnd anchors the list to the bottom; refresh then
        // scrolls to the last adapter position after each update.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PatientScanResultAdapter(mActivity, true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_result;
    }

    @Override
    public void OnScannerCompletion(String rawResult, Result barCode, ParsedResult parsedResult, Bitmap thumb) {
        if (mCallback == null) {
            return;
        }
        // Only the raw text is used; the ZXing Result, the parsed form and the thumbnail are
        // ignored.
        mCallback.handleBarcode(rawResult);

    }

    /**
     * 刷新扫码结果
     *
     * @param resultList
     */
    @Override
    public void refresh(List<PatientScanResult> resultList) {
        // For example, three results give getItemCount() 3, so the list scrolls smoothly to
        // position 2.
        mAdapter.setData(resultList);
        UIHelper.smoothScrollTo(mRecyclerView, mAdapter.getItemCount() - 1);
    }

    @Override
    public void showScanTipDialog() {
        // Both prompts go through AlertUtil with 2000 passed as the delay argument.
        AlertUtil.showDialogAndDissmissDelayed(mActivity, "请扫描SN码", 2000);
    }

    @Override
    public void showOverCountDialog() {
        AlertUtil.showDialogAndDissmissDelayed(mActivity, "此物资材料库存不足，请扫描其他物资材料", 2000);
    }

    /**
     * Continuous scanning is resumed on the RemoteView so it can read the next code.
     */
    @Override
    public void restartScan(int delay) {
        //继续扫描
        remoteView.resumeContinuouslyScan();
    }

    @Override
    public HashMap<Integer, List<PatientScanResult>> getScanResultParam() {
        // Unchecked cast of the "scan_result" argument, which holds result lists keyed by Integer;
        // Bundle.get returns null when the key is absent.
        return (HashMap<Integer, List<PatientScanResult>>) getArguments().get("scan_result");
    }

    @Override
    public PatientDetail getPatientDetailParam() {
        // Parcelable patient detail from the arguments, or null when the key is absent.
        return getArguments().getParcelable("patient_detail");
    }

    @Override
    public void setCallback(PatientScanController.ScanCallback callback) {
        mCallback = callback;
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        if (mCallback != null) {
            mCallback.handleBarcode(event.dataString);
        }
    }


    @Override
    public void onResult(HmsScan[] hmsScans) {
        // Only the first decoded code is used, and its original value goes to the controller.
        String result = hmsScans[0].getOriginalValue();
        mCallback.handleBarcode(result);
    }
}
