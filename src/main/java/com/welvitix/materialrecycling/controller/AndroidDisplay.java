/*
 * Navigation helper for the material screens, built on BaseDisplay. Each show method builds a
 * fragment, gives it the Intent's extras as arguments and passes it to showFragmentContent. The
 * other methods open an image preview, the submit-result screen or a phone call from the stored
 * activity.
 */
package com.welvitix.materialrecycling.controller;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.materialrecycling.MateSubmitResultActivity;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.fragment.InputFragment;
import com.welvitix.materialrecycling.fragment.MateListFragment;
import com.welvitix.materialrecycling.fragment.MateScanCameraFragment;
import com.welvitix.materialrecycling.fragment.MateScanGunFragment;

import java.util.List;

public class AndroidDisplay extends BaseDisplay {
    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public void showMateListFragment(Intent data) {
        MateListFragment fragment = new MateListFragment();
        // A null Intent still shows the fragment, just with no arguments.
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    public void showMateScanFragment(Intent data) {
        BaseFragment fragment;
        // data must not be null here because it is dereferenced at once. A "flag_key" extra of
        // "flag_camera" picks the camera scanner, and any other value or a missing key picks the
        // scan-gun fragment.
        if ("flag_camera".equals(data.getStringExtra("flag_key"))) {
            fragment = new MateScanCameraFragment();
        } else {
            fragment = new MateScanGunFragment();
        }

        fragment.setArguments(data.getExtras());

        showFragmentContent(fragment);
    }

    public void showImagePreview(int position, List<LocalMedia> mImages) {
        SimplePicturePreviewActivity.launch(mActivity, position, mImages);
    }

    public void showInputFragment(Intent data) {
        InputFragment fragment = new InputFragment();
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        showFragmentContent(fragment);
    }

    public void telphone(String number) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        mActivity.startActivity(intent);
    }

    /**
     * 显示提交结果
     *
     * @param succ    是否提交成功
     * @param size    数量
     * @param info    材料集合
     * @param message 提交成功或者失败的消息
     */
    public void showEnsureResult(boolean succ, int size, MateListInfo info, String message) {
        // The success flag, count, material list and message go unchanged to the result activity.
        MateSubmitResultActivity.launch(mActivity, succ, size, info, message);

    }
}
