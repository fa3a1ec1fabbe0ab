/*
 * Scanning screen built on the HMS RemoteView, which it embeds into the rim layout and drives
 * through the fragment's lifecycle calls. Every decoded, typed or selected code goes to the
 * controller's ScannerCallback2, and the controller answers through returnResult, showError or
 * showNotFoundDialog. Typing a code or picking a device pauses the scanner and opens another
 * activity for a result; those results come back through onActivityResult. Camera permission is
 * checked on each resume, requested with code 1 and checked again in onRequestPermissionsResult.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.InputBarCodeActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.base.framework.utils.PermissionUtils;

/**
 * 扫码Fragment
 */
public class ScannerFragment2 extends BaseFragment<ScannerController2.ScannerUi2> implements ScannerController2.ScannerUi2, OnScannerCompletionListener, OnResultCallback{
    public static final String TAG = "ScannerFragment2";
    /**
     * Request codes that onActivityResult uses to tell a typed barcode apart from a device picked
     * from the list.
     */
    public static final int INPUT_BARCODE_REQUEST = 222;
    public static final int SELECT_EQUI_REQUEST = 333;
    public static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ScannerController2.ScannerCallback2 mCallback;
    private RemoteView remoteView;


    /**
     * The dialog cannot be dismissed by tapping outside it. Allowing re-requests the permissions
     * with the given code, while refusing just closes the dialog.
     */
    private void showRationaleDialog(String message, final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", (dialog, which) -> requestPermissions(permissions, requestCode))
                .setNegativeButton("拒绝", (dialog, which) -> {

                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }
    private FrameLayout rim;

    TextView inputCodeView;
    TextView selectEqui;
    @Override public void onInitView(View rootView) {
        rim = rootView.findViewById(R.id.rim);
        // The view accepts all scan types and reports results to this fragment's onResult.
        // onCreate must run before the start, resume, pause, stop and destroy calls forwarded
        // below.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);

        inputCodeView = rootView.findViewById(R.id.tv_input_code);
        selectEqui = rootView.findViewById(R.id.tv_select_equi);
        //参数selectEquipEnable默认为true，为false时隐藏选择设备
        if(getArguments()!= null && !getArguments().getBoolean("selectEquipEnable",true)){
            selectEqui.setVisibility(View.GONE);
        }

        if (PreferenceHelper.getInstance().getLoginInfo().platformType == 1) {
            VersionUtils.compareVersion(StringUtils.ifNull(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "0.0"), "6.0");
        }

        inputCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning is paused before the other screen opens, and it resumes through
                // onResume when this fragment returns.
                remoteView.onPause();
                InputBarCodeActivity.launch(ScannerFragment2.this,INPUT_BARCODE_REQUEST);
            }
        });

        selectEqui.setOnClickListener(view -> {
            remoteView.onPause();
            SelectEquipActivity2.launch(this, SELECT_EQUI_REQUEST);
        });
    }


    @Override protected int getLayoutId() {
        return R.layout.scanner;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Code 1 matches the request made in onResume. For a target SDK below 23 without
                // the permissions, the method returns quietly; otherwise any denied entry shows an
                // error and closes the activity.
                if (PermissionUtils.getTargetSdkVersion(mActivity) < 23
                        && !PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_CAMERA)) {
                    return;
                }
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    showError("权限受限");
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so scanning starts only once both permissions are held.
        if (PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_CAMERA)) {
            remoteView.onResume();
            //权限已获取，恢复扫码
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity,
                    PERMISSION_CAMERA)) {
                //如果曾经拒绝过，可以在此处弹框提示用户，是否重新请求该权限
                showRationaleDialog("程序需要相机操作权限，才能进行扫码", PERMISSION_CAMERA, 1);
            } else {
                //如果不需要弹框提示，直接申请该权限
                requestPermissions(PERMISSION_CAMERA, 1);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        remoteView.onDestroy();
    }

    @Override
    public void setCallback(ScannerController2.ScannerCallback2 callback) {
        mCallback = callback;
    }

    @Override public void OnScannerCompletion(String cameraSource, Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // The cameraSource string is what gets handed to the controller as the barcode.
        mCallback.handleScanResult(cameraSource);
    }

    AlertDialog mNotFoundDialog = null;
    @Override public void showNotFoundDialog() {
        // Built once and reused. Retry resumes continuous scanning, and cancel closes the activity
        // without setting a result.
        if (mNotFoundDialog == null) {
            mNotFoundDialog = new AlertDialog.Builder(mActivity)
                    .setMessage("未找到条码相关的任何设备信息")
                    .setPositiveButton("再试一次",(dialogInterface, i) -> {
                        //继续扫描
                        remoteView.resumeContinuouslyScan();
                        }
                    ).setNegativeButton("取消",(dialogInterface, i) -> mActivity.finish()).create();

        }
        mNotFoundDialog.show();
    }

    @Override public void showError(String errorMessage) {
        ToastUtil.showToast(mActivity, errorMessage);
        // Resuming continuous scanning after each error lets the user scan again without leaving
        // the screen.
        remoteView.resumeContinuouslyScan();
    }


    @Override
    public void returnResult(Equip2 equip,int resultSource) {
        Intent intent = new Intent();
        // The equipment is sent twice, as a serialized object and as Gson JSON, together with the
        // source tag that tells cache, network and list selection apart.
        intent.putExtra("equip", equip);
        intent.putExtra("equipJsonStr",new Gson().toJson(equip));
        intent.putExtra("source_type",resultSource);
        mActivity.setResult(Activity.RESULT_OK,intent);
        mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned intent is required, so a screen closed without a result changes nothing here.
        if(requestCode == INPUT_BARCODE_REQUEST && mCallback != null && data != null){
            mCallback.handleScanResult(data.getStringExtra("barcode"));
        }
        else if(requestCode == SELECT_EQUI_REQUEST && mCallback != null && data != null){
            // A picked device bypasses the controller and is returned straight away, tagged as
            // selected.
            returnResult((Equip2) data.getSerializableExtra("equip"),Constants.EquipSource.SELECT_EQUIP);
        }
    }

    @Override
    public void onResult(HmsScan[] hmsScans) {
        //扫码结果回调接口。
        mCallback.handleScanResult(hmsScans[0].getOriginalValue());
    }
}
