/*
 * Turns requests from the material-confirmation controllers into screen changes. It swaps
 * fragments into the host activity through BaseDisplay.showFragmentContent, and starts other
 * activities (image preview, submit result, ensure page, phone call) with the stored activity as
 * context. Fragments shown here can receive the launching Intent's extras as their arguments, so
 * data passed to the activity reaches the fragment.
 */
package com.welvitix.mateconfirm.controller;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.mateconfirm.MateEnsureActivity;
import com.welvitix.mateconfirm.MateSubmitResultActivity;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.fragment.InputFragment;
import com.welvitix.mateconfirm.fragment.MateListFragment;
import com.welvitix.mateconfirm.fragment.MateScanCameraFragment;
import com.welvitix.mateconfirm.fragment.MateScanGunFragment;

import java.util.List;

public class AndroidDisplay extends BaseDisplay {

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        // Stores the activity in the inherited mActivity field, which every launch method below
        // passes as its context.
        mActivity = activity;
    }

    /**
     * 显示列表fragment
     */
    public void showMateListFragment(Intent intent) {
        MateListFragment fragment = new MateListFragment();
        // A null intent leaves the fragment without arguments instead of failing.
        if (intent != null) {
            fragment.setArguments(intent.getExtras());
        }
        showFragmentContent(fragment);
    }

    /**
     * 显示扫码fragment
     * @param intent
     */
    public void showMateScanFragment(Intent intent) {
        BaseFragment fragment;
        // The literal is compared first, so a missing "flag_key" extra falls through to the gun
        // branch. Only the camera fragment receives the extras. The intent itself must be non-null
        // here because getStringExtra is called on it.
        if ("flag_camera".equals(intent.getStringExtra("flag_key"))) {
            //显示相机扫码
            fragment = new MateScanCameraFragment();
            fragment.setArguments(intent.getExtras());
        } else {
            fragment = new MateScanGunFragment();
        }
        showFragmentContent(fragment);
    }

    /**
     * 显示图片预览页面
     * @param position
     * @param mImages
     */
    public void showImagePreview(int position, List<LocalMedia> mImages) {
        SimplePicturePreviewActivity.launch(mActivity, position, mImages);
    }

    /**
     *手动输入
     */
    public void showInputFragment(Intent intent) {
        InputFragment fragment = new InputFragment();
        if (intent != null) {
            fragment.setArguments(intent.getExtras());
        }
        showFragmentContent(fragment);
    }


    /**
     * 直接拨打电话
     */
    public void telphone(String telphone) {
        // ACTION_CALL places the call directly instead of opening the dialer, and Android requires
        // the CALL_PHONE permission for it. The number is appended to the tel: scheme unchanged.
        Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
        mActivity.startActivity(intent);
    }

    public void showEnsureResult(boolean succ, String message) {
        MateSubmitResultActivity.launch(mActivity, succ, message);
    }

    public void launchEnsureActivity(MateListInfo mateListInfo, boolean isView) {
        MateEnsureActivity.launch(mActivity, mateListInfo , isView);
    }

}
