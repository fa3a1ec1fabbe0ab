/*
 * Runs a camera barcode scanner inside the fragment and turns a scan, a typed code or a picked
 * device into a result for the host activity. The scanner view is created in onInitView and driven
 * through onResume, onPause and onDestroyView, with camera permission requested first when it is
 * missing. Each decoded value, and each code returned by the input screen, goes to the controller
 * callback, which answers through showError, showNotFoundDialog or returnResult. After a scan the
 * camera is paused and restarted two seconds later by a posted task.
 */
package com.welvitix.failureport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.InputBarCodeActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectEquipActivity;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.controller.ScannerController;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.base.framework.utils.PermissionUtils;

public class ScannerFragment extends BaseFragment<ScannerController.ScannerUi> implements ScannerController.ScannerUi, OnResultCallback {

    public static final String TAG = "ScannerFragment";
    /**
     * Camera permission is requested with code 1, the only request code onRequestPermissionsResult
     * handles.
     */
    public static final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA};
    TextView inputCodeView;
    TextView selectEqui;
    private FrameLayout rim;
    private RemoteView remoteView;
    private ScannerController.ScannerCallback mCallback;
    /**
     * Posted on the scanner view to restart the preview after a scan; it is removed in onPause and
     * before each new post, so at most one is pending and it cannot restart the camera while the
     * fragment is paused.
     */
    private final Runnable mResumeScanTask = () -> remoteView.onResume();


    /**
     * Request codes for the two child screens, matched in onActivityResult.
     */
    public static final int INPUT_BARCODE_REQUEST = 222;
    public static final int SELECT_EQUI_REQUEST = 333;

    /**
     * Only the positive button asks again, using errorCode as the request code; the dialog cannot
     * be dismissed by tapping outside it.
     */
    private void showRationaleDialog(String message, final String[] permissions, final int errorCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", (dialog, which) -> requestPermissions(permissions, errorCode))
                .setNegativeButton("拒绝", (dialog, which) -> {
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    @Override
    public void onInitView(View view) {

        rim = view.findViewById(R.id.rim);
        // format 0: recognize all barcode types
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.setOnResultCallback(this);
        // The scanner view needs its lifecycle forwarded by hand: onCreate here, then onResume,
        // onPause and onDestroy from the fragment's matching callbacks.
        remoteView.onCreate(null);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        rim.addView(remoteView, layoutParams);

        inputCodeView = view.findViewById(R.id.tv_input_code);
        selectEqui = view.findViewById(R.id.tv_select_equi);
        // The select-device entry is hidden only when the "selectEquipEnable" argument is present
        // and false; with no arguments or no such key it stays visible.
        if (getArguments() != null && !getArguments().getBoolean("selectEquipEnable", true)) {
            selectEqui.setVisibility(View.GONE);

        }
        inputCodeView.setOnClickListener(v -> InputBarCodeActivity.launch(ScannerFragment.this, INPUT_BARCODE_REQUEST));
        selectEqui.setOnClickListener(v -> SelectEquipActivity.launch(ScannerFragment.this, SELECT_EQUI_REQUEST));


    }

    @Override
    protected int getLayoutId() {
        return R.layout.scanner;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }

        // Below target SDK 23 permissions are granted at install, so a missing camera permission
        // there is not handled as a denial.
        if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_CAMERA)) {
            return;
        }
        // A denial shows the message and closes the host activity, since scanning cannot work
        // without the camera.
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            String bd = "权限受限";
            showError(bd);
            mActivity.finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_CAMERA)) {
            remoteView.onResume();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity, PERMISSION_CAMERA)) {
                String bd = "程序需要相机操作权限，才能进行扫码";
                showRationaleDialog(bd, PERMISSION_CAMERA, 1);
            } else {
                requestPermissions(PERMISSION_CAMERA, 1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending delayed resume before pausing, so the task cannot restart the preview
        // while the fragment is in the background.
        remoteView.removeCallbacks(mResumeScanTask);
        remoteView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        remoteView.onDestroy();
    }

    @Override
    public void setCallback(ScannerController.ScannerCallback callback) {
        mCallback = callback;
    }

    AlertDialog mNotFoundDialog = null;

    @Override
    public void showNotFoundDialog() {

        // Built once and reused; "try again" restarts continuous scanning and "cancel" closes the
        // host activity.
        if (mNotFoundDialog == null) {
            mNotFoundDialog = new AlertDialog.Builder(mActivity)
                    .setMessage("未找到条码相关的任何设备信息")
                    .setPositiveButton("再试一次", (dialog, which) -> remoteView.resumeContinuouslyScan())
                    .setNegativeButton("取消", (dialog, which) -> mActivity.finish())
                    .create();
        }

        mNotFoundDialog.show();

    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mActivity, error);
        // Scanning restarts after every error so the user can try another code.
        remoteView.resumeContinuouslyScan();
    }

    @Override
    public void returnResult(Equip equip, int sourceType) {


        Intent intent = new Intent();
        // The device is sent both as a parcelable extra and as a Gson JSON string, together with
        // the source type, under RESULT_OK.
        intent.putExtra("equip", equip);
        intent.putExtra("equipJsonStr", new Gson().toJson(equip));
        intent.putExtra("source_type", sourceType);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null data, as when the child screen closes without setting
        // a result, is what skips handling. A typed barcode takes the same callback path as a
        // camera scan.
        if (requestCode == INPUT_BARCODE_REQUEST && mCallback != null && data != null) {
            mCallback.handleScanResult(data.getStringExtra("barcode"));
        } else if (requestCode == SELECT_EQUI_REQUEST && mCallback != null && data != null) {
            Equip equip = (Equip) data.getParcelableExtra("equip");
            // A picked device is returned at once, tagged with the select-equipment source,
            // without a lookup through the callback.
            returnResult(equip, Constants.EquipSource.SELECT_EQUIP);


        }
    }

    @Override
    public void onResult(HmsScan[] hmsScans) {
        // Ignores empty results and blank values; only the first decoded code is used.
        if (hmsScans == null || hmsScans.length <= 0 || hmsScans[0] == null || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            return;
        }

        // Pausing stops the same code from being read again while the callback works; the restart
        // is scheduled for 2000 ms later, replacing any earlier pending one.
        remoteView.onPause();
        remoteView.removeCallbacks(mResumeScanTask);
        remoteView.postDelayed(mResumeScanTask, 2000);
        mCallback.handleScanResult(hmsScans[0].getOriginalValue());

    }
}
