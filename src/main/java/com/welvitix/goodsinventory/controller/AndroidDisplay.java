/*
 * Turns controller requests into screen navigation. Each show method passes its arguments to a
 * launch helper on the target activity, started from the activity this display holds. The camera
 * scanner is the one path that checks the camera permission at runtime. When the permission is
 * missing, it asks for it and relies on the hosting activity to report the outcome through a
 * listener.
 */
package com.welvitix.goodsinventory.controller;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.goodsinventory.BlindCheckGoodsActivity;
import com.welvitix.goodsinventory.ChooseGoodsActivity;
import com.welvitix.goodsinventory.EquipGsActivity;
import com.welvitix.goodsinventory.GoodsCheckInputActivity;
import com.welvitix.goodsinventory.GoodsCheckSearchActivity;
import com.welvitix.goodsinventory.GoodsInputActivity;
import com.welvitix.goodsinventory.GunScanGoodsActivity;
import com.welvitix.goodsinventory.ModuleBaseActivity;
import com.welvitix.goodsinventory.NormalCheckGoodsActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.ScannerActivity;
import com.welvitix.goodsinventory.SelectDictActivity;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.libs.utils.ToastUtil;

public class AndroidDisplay extends BaseDisplay {
    /**
     * Request code handed to requestPermissions and returned to the listener, whose two callbacks
     * here do not look at it.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0x01;
    /**
     * Package-visible so controllers in this package can use the activity directly, for example to
     * get service instances or build helpers.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void showNormalCheck(EquipCheck checkData) {
        // Pulls the check id and isCom out of the check record, so a null record throws here.
        NormalCheckGoodsActivity.launch(mActivity, checkData.getCheckId(), checkData.getIsCom());
    }

    public void showNormalScanner(int equipCheckId, String isCom) {
        ((ModuleBaseActivity)mActivity).setOnPermissionResultListener(new ModuleBaseActivity.onPermissionResultListener() {
            @Override
            public void permissionGranted(int requestCode) {
                ScannerActivity.launch(mActivity, equipCheckId, isCom);
            }

            @Override
            public void permissionDenied(int requestCode) {
                ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.msg_camera_framework_bug));
            }
        });
        // Runtime permissions exist from API 23 (M). Below that, the manifest grant is enough and
        // the scanner opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // True when the user refused before without choosing not to be asked again; a
                // toast then explains the need, and the request is still made.
                if (mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    ToastUtil.showToast(mActivity, "请同意应用使用摄像头");
                }
                // The answer comes back asynchronously through the activity. The listener set
                // above then either launches the scanner or shows the failure message.
                mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            } else {
                ScannerActivity.launch(mActivity, equipCheckId, isCom);
            }
        } else {
            ScannerActivity.launch(mActivity, equipCheckId, isCom);
        }

    }

    public void showGunScanner(int equipCheckId, String isCom) {
        GunScanGoodsActivity.launch(mActivity, equipCheckId, isCom);
    }

    public void showBlindCheck(EquipCheck checkData) {
        BlindCheckGoodsActivity.launch(mActivity, checkData.getCheckId(), checkData.getIsCom());
    }

    public void showChooseAssets(int checkId, String isCom, String deptCode) {
        ChooseGoodsActivity.launch(mActivity, checkId, isCom, deptCode);
    }

    public void showAddItem(EquipCheck equipCheck, MateDict mateDict) {
        GoodsInputActivity.launch(mActivity, equipCheck, mateDict);
    }

    public void showSelectDict(EquipCheck equipCheck) {
        SelectDictActivity.launch(mActivity, equipCheck);
    }

    public void showCheckSearch(EquipCheck equipCheck) {
        GoodsCheckSearchActivity.launch(mActivity, equipCheck);
    }

    public void showEquipGs() {
        EquipGsActivity.launch(mActivity);
    }

    public void showCheckInput(EquipCheckDetail equipCheckDetail) {
        GoodsCheckInputActivity.launch(mActivity,equipCheckDetail);
    }

}
