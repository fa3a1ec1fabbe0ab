/*
 * Routes this module's navigation requests to concrete screens. Fragment requests build the
 * fragment, copy the launching Intent's extras into it as arguments, and hand it to the base
 * class's showFragmentContent. Image preview, the submit result screen and phone calls are started
 * as activities from the stored activity.
 */
package com.welvitix.highvaluerecycling.controller;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.MateSubmitResultActivity;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.fragment.InputFragment;
import com.welvitix.highvaluerecycling.fragment.MateListFragment;
import com.welvitix.highvaluerecycling.fragment.MateScanCameraFragment;
import com.welvitix.highvaluerecycling.fragment.MateScanGunFragment;

import java.util.List;

public class AndroidDisplay extends BaseDisplay {
    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        // Stores the activity in mActivity, which the launch helpers below use as their context.
        this.mActivity = activity;
    }

    public void showMateListFragment(Intent intent) {
        MateListFragment fragment = new MateListFragment();
        // With a null intent the fragment is shown with no arguments at all.
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showMateScanFragment(Intent intent){
        BaseFragment fragment;
        // Comparing against the literal first means a missing "flag_key" extra picks the scan-gun
        // fragment instead of throwing. The intent itself must be non-null, since it is read here
        // and again below.
        if("flag_camera".equals(intent.getStringExtra("flag_key"))){
            fragment = new MateScanCameraFragment();
        }else{
            fragment = new MateScanGunFragment();
        }
        fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showImagePreview(int current, List<LocalMedia> images){
        SimplePicturePreviewActivity.launch(mActivity,current,images);
    }

    public void showInputFragment(Intent intent){
        InputFragment fragment = new InputFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void telphone(String telphone) {
        // ACTION_CALL places the call without showing the dialer, so the host app must hold the
        // CALL_PHONE permission. The number is appended to "tel:" as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
        mActivity.startActivity(intent);
    }

    public void showEnsureResult(boolean succ, int count, MateListInfo mateListInfo, String message) {
        MateSubmitResultActivity.launch(mActivity, succ, count, mateListInfo, message);
    }
}
