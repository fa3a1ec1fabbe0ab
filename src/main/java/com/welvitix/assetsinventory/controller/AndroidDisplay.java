/*
 * Opens each screen of the inventory module from the activity held by BaseDisplay. Most show
 * methods call the target activity's static launch helper, while the three handset-specific RFID
 * methods navigate by ARouter path to screens in the RFID module and pass only the check id.
 * showNormalScanner is the only method with logic of its own: it registers a permission callback
 * on the host activity, then on Android 6.0 and later asks for camera permission before it opens
 * the camera scanner.
 */
package com.welvitix.assetsinventory.controller;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.assetsinventory.AssetsInputActivity;
import com.welvitix.assetsinventory.BlindCheckActivity;
import com.welvitix.assetsinventory.ChooseAssetsActivity;
import com.welvitix.assetsinventory.DetailInputActivity;
import com.welvitix.assetsinventory.EquipCheckSearchActivity;
import com.welvitix.assetsinventory.GunScanActivity;
import com.welvitix.assetsinventory.ModuleBaseActivity;
import com.welvitix.assetsinventory.NormalCheckActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.RfidScanActivity;
import com.welvitix.assetsinventory.ScannerActivity;
import com.welvitix.assetsinventory.SelectCardActivity;
import com.welvitix.assetsinventory.SelectCardInputActivity;
import com.welvitix.assetsinventory.SelectDictActivity;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;

public class AndroidDisplay extends BaseDisplay {
    /**
     * Passed to requestPermissions; the registered listener receives it, but the methods shown do
     * not check it.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 1;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
    }

    public void showDetailInput(EquipCheckDetail equipCheckDetail) {
        DetailInputActivity.launch(mActivity, equipCheckDetail);
    }

    public void showNormalCheck(EquipCheck equipCheck) {
        NormalCheckActivity.launch(mActivity, equipCheck.getCheckId());
    }

    /**
     * mActivity must be a ModuleBaseActivity, or the cast throws ClassCastException. The listener
     * is registered before the permission request because the result comes back later through the
     * host activity, and without a listener a grant would not open the scanner.
     */
    public void showNormalScanner(final int equipCheckId) {
        ((ModuleBaseActivity)mActivity).setOnPermissionResultListener(new ModuleBaseActivity.onPermissionResultListener() {
            @Override
            public void permissionGranted(int requestCode) {
                ScannerActivity.launch(mActivity, equipCheckId);
            }

            @Override
            public void permissionDenied(int requestCode) {
                ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.msg_camera_framework_bug));
            }
        });

        // 判断 Android 版本是否是 Android 6.0 及以上
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否已经有权限
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // 判断是否需要向用户解释权限用途
                if (mActivity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // This toast appears only when the system reports that a rationale should be
                    // shown. The request on the next statement is made either way.
                    ToastUtil.showToast(mActivity, "请同意应用使用摄像头");
                }

                // 请求权限
                mActivity.requestPermissions(new String[]{ Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION_CODE);
            } else {
                // The permission is already granted, so the scanner opens at once and the listener
                // is not used.
                ScannerActivity.launch(mActivity, equipCheckId);
            }
        } else {
            // Below Android 6.0 the camera permission is granted at install time, so no runtime
            // check is needed.
            ScannerActivity.launch(mActivity, equipCheckId);
        }
    }

    public void showGunScanner(final int equipCheckId) {
        GunScanActivity.launch(mActivity, equipCheckId);
    }

    public void showRfidScanner(ArrayList<EquipCheckDetail> result, int equipCheckId) {
        RfidScanActivity.launch(mActivity, result, equipCheckId);
    }

    /**
     * The result list is not forwarded; only the check id is sent, under the key "rfid_check_id".
     * The C72 and D730 methods below follow the same pattern with their own routes. navigation()
     * without a context argument starts the screen through ARouter's own context, not through
     * mActivity.
     */
    public void showRfidScannerMSM8956(ArrayList<EquipCheckDetail> result, int equipCheckId) {
        ARouter.getInstance().build("/ft_rfid/U8Activity")
                .withInt("rfid_check_id", equipCheckId)
                .navigation();
    }

    public void showRfidScannerC72(ArrayList<EquipCheckDetail> result, int equipCheckId) {
        ARouter.getInstance().build("/ft_rfid/RfidC72Activity")
                .withInt("rfid_check_id", equipCheckId)
                .navigation();
    }

    public void showRfidScannerD730(ArrayList<EquipCheckDetail> result, int equipCheckId) {
        ARouter.getInstance().build("/ft_rfid/RfidD730Activity")
                .withInt("rfid_check_id", equipCheckId)
                .navigation();
    }

    public void showBlindCheck() {
        BlindCheckActivity.launch(mActivity);
    }

    public void showChooseAssets(int equipCheckId, String code, String name, boolean isShow) {
        ChooseAssetsActivity.launch(mActivity, equipCheckId, code, name, isShow);
    }

    public void showAddItem(EquipCheck equipCheck, SysEquiDict sysEquiBean) {
        AssetsInputActivity.launch(mActivity, equipCheck, sysEquiBean);
    }

    public void showAddItemCard(EquipCheck equipCheck, EquipCheckDetail equipCheckDetail) {
        SelectCardInputActivity.launch(mActivity, equipCheck, equipCheckDetail);
    }

    public void showSelectDict(EquipCheck equipCheck) {
        SelectDictActivity.launch(mActivity, equipCheck);
    }

    public void showSelectCard(EquipCheck equipCheck) {
        SelectCardActivity.launch(mActivity, equipCheck);
    }

    public void showCheckSearch(EquipCheck equipCheck) {
        EquipCheckSearchActivity.launch(mActivity, equipCheck);
    }
}
