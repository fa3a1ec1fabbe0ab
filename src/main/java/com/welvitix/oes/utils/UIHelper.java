/*
 * Provides UI helpers for activities: confirmation dialogs, a network check, and navigation to the
 * picknote detail and scanner screens. The two scan launchers build an Intent carrying the
 * picknote extras and register a permission-result listener on the activity. That listener starts
 * the intent when camera access is granted and shows a toast when it is denied. Each launcher then
 * either starts the scanner directly or requests the camera permission first. launchToScan also
 * reads the chosen scanner type from shared preferences and stores it back.
 */
package com.welvitix.oes.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.oes.BaseActivity;
import com.welvitix.oes.Constants;
import com.welvitix.oes.PicknoteDetailListActivity;
import com.welvitix.oes.PicknoteScanner2Activity;
import com.welvitix.oes.PicknoteScannerActivity;
import com.welvitix.oes.PicknoteScannerDataWedgeActivity;
import com.welvitix.oes.R;

public class UIHelper {
    /**
     * Both scan launchers request the camera with this same code, and their listeners ignore the
     * code they receive.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 1;


    /**
     * Uses fixed Chinese labels for the positive and negative buttons.
     */
    public static void showDialog(BaseActivity activity,
                                  String title,
                                  String message,
                                  DialogInterface.OnClickListener onOkClick,
                                  DialogInterface.OnClickListener onCancelClick) {
        showDialog(activity, title, message,
                "确定", onOkClick,
                "取消", onCancelClick);
    }

    public static void showDialog(BaseActivity activity,
                                  String title,
                                  String message,
                                  String textOk,
                                  DialogInterface.OnClickListener onClickOk,
                                  String textCancel,
                                  DialogInterface.OnClickListener onClickCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(textOk, onClickOk)
                .setNegativeButton(textCancel, onClickCancel)
                .create()
                .show();
    }

    /**
     * Returns false when there is no active network; otherwise returns whether that network is
     * available.
     */
    public static boolean isNetworkOk(final Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null){
            return info.isAvailable();
        }

        return false;
    }

    public static void launchToDetailWithComplete(BaseActivity activity, long picknoteId, String pickno, boolean bCompleted) {
        PicknoteDetailListActivity.launch(activity, picknoteId, pickno);
        // The current activity is closed only after the detail screen is started, and only when
        // the picknote is completed; otherwise pressing back returns to it.
        if (bCompleted) {
            activity.finish();
        }
    }

    public static void launchToScan2(BaseActivity activity, int picknoteId, String pickno, int pickDetailId) {
        // open qr scan
        SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance();

        final Intent intent = new Intent();
        // The ids are stored as int extras here but as long extras in launchToScan, so the
        // receiving screen must read the matching type.
        intent.putExtra("picknoteId", picknoteId);
        intent.putExtra("pickNo", pickno);
        intent.putExtra("pickDetailId", pickDetailId);
        intent.setClass(activity, PicknoteScanner2Activity.class);

        // The listener is set before any permission request so that a result arriving later can
        // start this same intent.
        activity.setOnPermissionResultListener(new BaseActivity.onPermissionResultListener() {
            @Override
            public void permissionGranted(int requestCode) {
                activity.startActivity(intent);
            }

            @Override
            public void permissionDenied(int requestCode) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.msg_camera_framework_bug));
            }
        });

        // 小于23直接执行
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                // The permission request is sent in both cases; a toast asking for camera consent
                // appears only when the system says a rationale should be shown.
                if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    //用户点击拒绝后不再提示使用摄像头
                } else {
                    ToastUtil.showToast(activity, "请同意应用使用摄像头");
                }
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            } else {
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * @param scannerTypeFromUI    0: use sp , 1: internal , 2: datawedge
     */
    public static void launchToScan(BaseActivity activity, long picknoteId, String pickno, long pickDetailId, int iOrder, int scannerTypeFromUI) {
        // open qr scan
        SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance();

        int scannerType = scannerTypeFromUI;
        // The default type means the stored type is used, with DataWedge as the fallback when
        // nothing is stored. Storing the resolved value makes an explicit choice the new default.
        if (scannerTypeFromUI == Constants.TYPE_SCANNER_DEFAULT) {
            scannerType = helper.getInt("scanner_type", Constants.TYPE_SCANNER_DATAWEDGE);
        }

        helper.putInt("scanner_type", scannerType);

        final Intent intent = new Intent();
        intent.putExtra("picknoteId", picknoteId);
        intent.putExtra("pickNo", pickno);
        intent.putExtra("pickDetailId", pickDetailId);
        intent.putExtra("iOrder", iOrder);

        // Only the barcode and DataWedge types set a target activity.
        switch (scannerType) {
            case Constants.TYPE_SCANNER_BARCODE: {
                intent.setClass(activity, PicknoteScannerActivity.class);
                break;
            }

            case Constants.TYPE_SCANNER_DATAWEDGE: {
                intent.setClass(activity, PicknoteScannerDataWedgeActivity.class);
                break;
            }
        }

        // DataWedge scanning starts without a camera permission check; every other type goes
        // through the same permission flow as launchToScan2.
        if (scannerType == Constants.TYPE_SCANNER_DATAWEDGE) {
            activity.startActivity(intent);
        } else {
            activity.setOnPermissionResultListener(new BaseActivity.onPermissionResultListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    activity.startActivity(intent);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.msg_camera_framework_bug));
                }
            });

            // 小于23直接执行
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        //用户点击拒绝后不再提示使用摄像头
                    } else {
                        ToastUtil.showToast(activity, "请同意应用使用摄像头");
                    }
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                } else {
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }
        }

    }
}
