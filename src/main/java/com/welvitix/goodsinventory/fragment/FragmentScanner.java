/*
 * Runs a camera scanning screen. It embeds a RemoteView scanner in the rim frame and ties the
 * scanner's lifecycle to the fragment's own. Each decoded value goes to the controller's
 * checkScanResult, but only while no dialog is showing. The controller answers through
 * showAlertDialog or addData. Each dialog button, a cancel, or addData restarts continuous
 * scanning. The light button toggles the torch, and the ZXing completion listener follows the same
 * guard as the scanner callback.
 */
package com.welvitix.goodsinventory.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.ScannerController;
import com.welvitix.libs.utils.ToastUtil;

public class FragmentScanner extends ModuleBaseFragment<ScannerController.ScannerUi> implements ScannerController.ScannerUi, OnScannerCompletionListener, OnResultCallback {
    private FrameLayout rim;
    private RemoteView remoteView;
    LinearLayout scanerBack;
    LinearLayout scanerLight;
    TextView lightIcon;
    TextView lightText;
    private ScannerController.ScannerCallback mCallback;
    /**
     * Flipped by the light button before setLightState runs, so the icon reflects the new state.
     */
    private boolean lightIsOpen;
    /**
     * Holds the most recent result dialog; while it is showing, new scan results are dropped.
     */
    private AlertDialog alertDialog;//弹框

    @Override
    public void setCallback(ScannerController.ScannerCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mActivity, "" + message);
    }

    @Override
    protected void onInitView(View view) {
        rim = (FrameLayout) view.findViewById(R.id.rim);
        // Accepts every code format the scanner supports; onCreate gets null because there is no
        // saved scanner state.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the rim frame, so the camera preview takes its whole area.
        rim.addView(remoteView, params);
        scanerBack = (LinearLayout) view.findViewById(R.id.wz_ll_scaner_back);
        scanerLight = (LinearLayout) view.findViewById(R.id.wz_ll_scaner_light);
        lightIcon = (TextView) view.findViewById(R.id.wz_tv_scaner_light_icon);
        lightText = (TextView) view.findViewById(R.id.wz_tv_scaner_light_text);
        view.findViewById(R.id.wz_ll_scaner_back).setOnClickListener(this::onClick);
        view.findViewById(R.id.wz_ll_scaner_light).setOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_scanner;
    }

    @Override
    public void onStart() {
        // Each lifecycle method passes its step on to remoteView so the camera starts and stops
        // with the fragment.
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scanner is destroyed with the view because onInitView creates it again when the view
        // is rebuilt.
        remoteView.onDestroy();
    }


    @Override
    public void OnScannerCompletion(String s, Result result, ParsedResult parsedResult, Bitmap bitmap) {
        // Skips a result while a dialog is up, so one scan is not reported twice.
        if (alertDialog == null || !alertDialog.isShowing())
        if (mCallback != null)
            mCallback.checkScanResult(s);
    }

    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wz_ll_scaner_back){
            mActivity.finish();
        }else if (id == R.id.wz_ll_scaner_light){
            // The field is toggled here, and setLightState then draws the icon from it.
            lightIsOpen = !lightIsOpen;
            setLightState(lightIsOpen);
        }
    }

    @Override
    public int getOriginDataCheckId() {
        Bundle bundle = getArguments();
        int scanneR_ARG = -1;
        if (bundle != null && bundle.size() > 0) {
            // This getInt has no default: a bundle without the key yields 0, while missing
            // arguments give -1.
            scanneR_ARG = bundle.getInt("scanner_arg");
        }
        return scanneR_ARG;
    }

    @Override
    public String getIsCom() {
        Bundle bundle = getArguments();
        String isCom = "0";
        if (bundle != null && bundle.size() > 0) {
            isCom = bundle.getString("scanner_arg2", "0");
        }
        return isCom;
    }

    @Override
    public synchronized void showAlertDialog(EquipCheckDetail data, String content, String message, String buttonTxt, boolean isCancelable) {
        // In cancelable mode, confirm hands the item to addScanResultToList, and scanning resumes
        // later in addData; Cancel resumes scanning at once.
        if (isCancelable) {
            alertDialog = new AlertDialog.Builder(getActivity()).setTitle(content).setMessage(message).setPositiveButton(buttonTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCallback.addScanResultToList(data);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    remoteView.resumeContinuouslyScan();
                }
            }).create();
        } else {
            // In non-cancelable mode there is a single button, and it only resumes scanning.
            alertDialog = new AlertDialog.Builder(getActivity()).setTitle(content).setMessage(message).setPositiveButton(buttonTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    remoteView.resumeContinuouslyScan();
                }
            }).create();
        }
        // Back or outside taps also resume scanning; otherwise the scanner would stay paused after
        // the dialog goes away.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                remoteView.resumeContinuouslyScan();
            }
        });
        alertDialog.show();
    }


    @Override
    public void setLightState(boolean isOpen) {
        // switchLight toggles the torch regardless of isOpen; the icon follows the lightIsOpen
        // field.
        remoteView.switchLight();
        if (lightIsOpen){
            lightIcon.setBackgroundResource(R.drawable.wz_ic_light_on);
        }else{
            lightIcon.setBackgroundResource(R.drawable.wz_ic_light_off);
        }
    }

    @Override
    public void addData(EquipCheckDetail data) {
        // Called after an item is accepted, so the camera starts looking for the next code.
        remoteView.resumeContinuouslyScan();
    }

    @Override
    public void onResult(HmsScan[] hmsScans) {
        if (alertDialog == null || !alertDialog.isShowing())
        if (mCallback != null)
            mCallback.checkScanResult(hmsScans[0].originalValue);
    }
}
